/*
 * Draws a 270° arc centred in the padded area and sized from its smaller side. Each draw takes the
 * angle from the animation clock and, while the view is shown, asks for another frame, so the arc
 * makes one full turn every TURN_MS.
 */
package org.privirix.core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import org.privirix.core.R;

/**
 * A turning arc in the core_loading colour; 32dp unless sized by the layout.
 */
public class LoadingView extends View {
    private static final long TURN_MS = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getResources().getColor(R.color.core_loading));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this dimension unless the parent gives an exact size or an AT_MOST
        // limit smaller than it.
        int size = getResources().getDimensionPixelSize(R.dimen.core_loading_size);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Padding can leave no room at all, and then nothing is drawn.
        if (size <= 0) {
            return;
        }
        // Stroke is a tenth of the side, never under 2px: a 96px side gives 9.6px and a 15px side
        // gives 2px.
        float stroke = Math.max(2f, size / 10f);
        paint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // The oval is inset by half the stroke on each side, so the stroke's outer edge stays
        // inside the square.
        oval.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
        // At 250 ms into a turn the angle is 250 * 360 / 1000 = 90°.
        float angle = (AnimationUtils.currentAnimationTimeMillis() % TURN_MS) * 360f / TURN_MS;
        canvas.drawArc(oval, angle, 270, false, paint);
        // Redraw requests stop while the view is hidden. Spinning resumes only when something
        // invalidates the view again.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
