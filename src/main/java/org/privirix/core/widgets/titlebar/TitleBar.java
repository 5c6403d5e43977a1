/*
 * A title bar that inflates its own row of views into itself and configures them from the TitleBar
 * XML attributes. Clicks are forwarded to a replaceable ButtonHandler. onMeasure fixes the height
 * unless the parent gives an exact one.
 */
package org.privirix.core.widgets.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.privirix.core.R;

/**
 * Left button, title, right button, set from XML (title, leftText, rightText, buttonTextColor,
 * showLeft). Children declared in XML are laid out over the bar as in a RelativeLayout. The bar
 * is 48dp tall plus padding unless its height is exact.
 */
public class TitleBar extends RelativeLayout {
    private TextView tvTitle;
    private ButtonHandler buttonHandler = new ButtonHandler();
    private int barHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once here and used on every measure pass.
        barHeight = getResources().getDimensionPixelSize(R.dimen.core_title_bar_height);
        // attachToRoot is true, so the bar's views become children of this RelativeLayout ahead of
        // any children declared in XML, which are then added and drawn over them.
        LayoutInflater.from(context).inflate(R.layout.core_title_bar, this, true);
        View left = findViewById(R.id.core_title_left);
        View right = findViewById(R.id.core_title_right);
        ImageView ivLeft = findViewById(R.id.core_title_left_icon);
        TextView tvLeft = findViewById(R.id.core_title_left_text);
        TextView tvRight = findViewById(R.id.core_title_right_text);
        tvTitle = findViewById(R.id.core_title_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tvTitle.setText(a.getString(R.styleable.TitleBar_title));
        // Without the attribute, the button text keeps the colour from the layout. The fallback 0
        // is never applied.
        if (a.hasValue(R.styleable.TitleBar_buttonTextColor)) {
            int color = a.getColor(R.styleable.TitleBar_buttonTextColor, 0);
            tvLeft.setTextColor(color);
            tvRight.setTextColor(color);
        }
        String leftText = a.getString(R.styleable.TitleBar_leftText);
        // the left button is a back arrow unless it has a text
        ivLeft.setVisibility(TextUtils.isEmpty(leftText) ? VISIBLE : GONE);
        tvLeft.setText(leftText);
        // showLeft defaults to true, so the left button shows unless it is turned off.
        left.setVisibility(a.getBoolean(R.styleable.TitleBar_showLeft, true) ? VISIBLE : GONE);

        String rightText = a.getString(R.styleable.TitleBar_rightText);
        tvRight.setText(rightText);
        // The right button is shown only when it has text.
        right.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        a.recycle();

        // The lambdas read buttonHandler at click time, so a handler set later with
        // setButtonHandler takes effect.
        left.setOnClickListener(v -> buttonHandler.onLeftClick(v));
        right.setOnClickListener(v -> buttonHandler.onRightClick(v));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // With a bar height of 144px and padding of 10 top and 0 bottom, the height becomes
            // exactly 154px. An exact parent height is kept as given.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    barHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setButtonHandler(ButtonHandler handler) {
        buttonHandler = handler;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
