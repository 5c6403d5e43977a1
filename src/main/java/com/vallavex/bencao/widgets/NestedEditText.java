/*
 * Edit text that, when its text is taller than its own height, asks its parent not to intercept
 * touches. A drag then scrolls the text rather than an enclosing scroll container.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 嵌套的EditText
 */

public class NestedEditText extends AppCompatEditText {

    public NestedEditText(Context context) {
        super(context);
    }

    public NestedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Line count times line height gives the full height of the text.
        if (getLineCount() * getLineHeight() > getHeight()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
