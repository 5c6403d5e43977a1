/*
 * Horizontal scroll view used as a swipe-to-reveal row: its child is wider than the view, and the
 * extra width holds a menu. On release or cancel the row snaps to one of two positions: fully
 * open, scrolled to the end, or closed at 0. The choice uses a 30dp threshold and the current
 * isOpen state, and an open row is reported to the listener. Every touch event is also forwarded
 * to the listener, and close resets the row from outside.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * 左右滑动的滚动View
 */

public class HorizontalSlideScrollView extends HorizontalScrollView {

    private int touchSlop;
    private boolean isOpen;

    public interface Listener {

        void onOpen();

        void onTouchEvent();
    }

    private Listener listener;

    public HorizontalSlideScrollView(Context context) {
        this(context, null);
    }

    public HorizontalSlideScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSlideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean isSetup;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base scroll handling runs first, so getScrollX below is the position after this
        // event.
        boolean result = super.onTouchEvent(event);
        //外层的可以回调事件
        if (listener != null) {
            listener.onTouchEvent();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //Step 1 : 计算是否打开菜单布局
                float threshold = getResources().getDisplayMetrics().density * 30;
                // When already open, it stays open only within 30dp of the end. When closed, it
                // opens once scrolled past 30dp. At density 3 the threshold is 90px.
                // The end is the content's width past the view's: the scroll that shows the menu.
                int end = getChildAt(0).getWidth() - getWidth();
                // This local holds the new state. The field keeps the old state until it is
                // assigned below, and the test above reads that old state.
                boolean isOpen = this.isOpen ? end - getScrollX() < threshold : getScrollX() > threshold;

                //Step 2 : 停止滑动
                smoothScrollTo(isOpen ? end : 0, 0);

                //Step 3 ：打开状态
                this.isOpen = isOpen;

                if (this.isOpen && listener != null) {
                    // onOpen fires on every release that ends open, including one where the row
                    // was already open.
                    listener.onOpen();
                }
                break;
        }

        return result;

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 关闭菜单布局
     */
    public void close(boolean isAnimated) {
        // Does nothing unless the row is open. Otherwise the state is cleared before scrolling
        // back to 0.
        if (!isOpen) {
            return;
        }
        isOpen = false;
        if (getScrollX() != 0) {
            if (isAnimated) {
                smoothScrollTo(0, 0);
            } else {
                scrollTo(0, 0);
            }
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

}
