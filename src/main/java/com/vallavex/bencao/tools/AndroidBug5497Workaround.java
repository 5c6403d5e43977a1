/*
 * Resizes an activity's content view to the visible window height while the soft keyboard is up,
 * and restores the full height when it goes. assistActivity attaches a global layout listener to
 * the first child of the content frame. On each layout pass the usable height is recomputed, and
 * only when it has changed is the child's layout height set and a new layout requested. The
 * activity's content view must already be set, since the constructor reads child 0.
 */
package com.vallavex.bencao.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.privirix.core.tools.StatusBarHelper;

/**
 * 软键盘弹出或收起时调整内容布局的高度
 */
public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    public static void assistActivity(Activity activity) {
        // The instance stays reachable through the listener it registers, so no reference is kept
        // here.
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first nonzero measurement always counts as a change.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Equal heights skip the work, so the requestLayout below does not repeat on every layout
        // pass it triggers.
        if (usableHeightNow != usableHeightPrevious) {

            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap over a quarter of the root height is taken as the keyboard. Example: with root
            // 2000 and usable 1200, the gap of 800 is over 500, so the height becomes 1200; with
            // usable 1950, the gap of 50 restores 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);

        // The status bar height is added to the visible frame's height before it is compared with
        // the root view height.
        return (r.bottom - r.top) + StatusBarHelper.getStatusBarHeight();
    }

}
