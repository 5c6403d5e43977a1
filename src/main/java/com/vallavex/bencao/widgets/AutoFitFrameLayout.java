/*
 * Frame layout that adds status-bar padding to its own top the first time it is attached to a
 * window.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.privirix.core.tools.StatusBarHelper;

/**
 * 默认为顶部的padding
 */

public class AutoFitFrameLayout extends FrameLayout {

    public AutoFitFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AutoFitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set once the padding has been applied, so detaching and reattaching the view does not apply
     * it again.
     */
    private boolean hasFitStatusBar;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!hasFitStatusBar) {
            hasFitStatusBar = true;
            StatusBarHelper.setPaddingTop(this);
        }

    }


}
