/*
 * Lets a drag that starts at the left edge slide the page right and finish the activity.
 * dispatchTouchEvent sees every event first: on DOWN it reads isTaskRoot, and it feeds every event
 * to the velocity tracker. onInterceptTouchEvent and onTouchEvent share the down point,
 * edgeTouched and dragging. Both call start on DOWN and checkDrag on MOVE, so a drag can be
 * recognised whether or not a child consumed the touch. On UP the offset or the fling speed
 * decides release(true), which slides the children off. After that, finishing blocks further
 * swipes.
 */
package org.privirix.core.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import org.privirix.core.tools.DimensionHelper;

/**
 * A drag that starts at the left edge moves the page right; let go past a third of the width
 * (or flung right) and the activity finishes. The task root (e.g. MainActivity) is never swiped.
 */
public class SwipeBackLayout extends FrameLayout {
    private final Activity activity;
    private final int edgeSize;
    private final int touchSlop;
    private final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean edgeTouched;
    private boolean dragging;
    /**
     * Set once a closing release starts, and never cleared. Touches during the slide-out then go
     * to the default handling.
     */
    private boolean finishing;
    private boolean taskRoot;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // A DOWN whose view-local x is at most this many pixels counts as an edge touch.
        edgeSize = DimensionHelper.dip2px(20);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // Compared with the velocity from computeCurrentVelocity(1000), so the unit is pixels per
        // second.
        minFlingVelocity = DimensionHelper.dip2px(1000);
    }

    private boolean canSwipe() {
        return !finishing && !taskRoot;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // asked once a gesture, not on every move: isTaskRoot is a call to the system
            taskRoot = activity.isTaskRoot();
        }
        // Created lazily because reset recycles the tracker and clears it at the end of each
        // gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        // Returns true only once checkDrag has recognised the drag. From then on this layout takes
        // the gesture and the child receives a CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                // Takes the gesture when no child consumed the DOWN, but only if it began at the
                // edge.
                return edgeTouched;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (dragging) {
                    // The offset is clamped at 0, so dragging left of the start point leaves the
                    // page in place.
                    setContentOffset(Math.max(0, ev.getRawX() - downX));
                }
                return edgeTouched;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float offset = Math.max(0, ev.getRawX() - downX);
                    // With a width of 1080 the threshold is 360px. A 400px drag closes, and so
                    // does a shorter one flung right faster than minFlingVelocity.
                    release(offset > getWidth() / 3f || velocityTracker.getXVelocity() > minFlingVelocity);
                }
                reset();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release(false);
                }
                reset();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void start(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        // The edge test uses view-local x, while the distances in checkDrag and onTouchEvent use
        // raw screen coordinates.
        edgeTouched = ev.getX() <= edgeSize;
        dragging = false;
    }

    private void checkDrag(MotionEvent ev) {
        if (edgeTouched && !dragging) {
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            // With a slop of 24, dx 30 and dy 10 start a drag, but dx 30 and dy 40 do not.
            // Disallowing intercept stops ancestors from taking the gesture afterwards.
            if (dx > touchSlop && dx > Math.abs(dy)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void reset() {
        edgeTouched = false;
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            // The children are translated, not this layout, so the edge test keeps working in
            // local coordinates.
            getChildAt(i).setTranslationX(offset);
        }
    }

    private void release(final boolean close) {
        if (close) {
            finishing = true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().translationX(close ? getWidth() : 0).setDuration(200)
                    .setListener(i > 0 || !close ? null : new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            activity.finish();
                            // Removes the window transition, since the page has already slid off.
                            activity.overridePendingTransition(0, 0);
                        }
                    }).start();
        }
    }
}
