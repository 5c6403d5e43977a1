/*
 * Draws a four-cornered frame with a filled square handle at each corner, and lets one finger drag
 * those corners. onSizeChanged places the corners once, inset from the view's edges. They go into
 * the list in the order top-left, top-right, bottom-right, bottom-left, which is the order onDraw
 * follows to outline the frame. A down event near a corner stores that corner as currentPoint.
 * Each move then shifts it, computePoints drags along the two neighbours that share its edges, and
 * the view redraws; getBorderRect reads the result from the top-left and bottom-right corners.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.tools.DimensionHelper;

public class SelectionBorderView extends View {
    /**
     * These Point objects are the same ones held in points, so moving one through either reference
     * moves it in both; computePoints compares them by identity.
     */
    private Point topLeft, topRight, bottomLeft, bottomRight;
    /**
     * Corners sit this far inside each edge so their handle squares, 2 * halfPointSize wide, stay
     * fully within the view.
     */
    private int halfPointSize;
    private Paint paint = new Paint();
    private int touchRange;
    private List<Point> points;
    private Point currentPoint;
    private float lastTouchX;
    private float lastTouchY;
    private Path path;

    public SelectionBorderView(Context context) {
        this(context, null);
    }

    public SelectionBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(DimensionHelper.dip2px(1.0F));
        points = new ArrayList<>();
        halfPointSize = DimensionHelper.dip2px(5.0F);
        touchRange = DimensionHelper.dip2px(18.0F);
        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero size fills the list, and later size changes keep the corners
        // where they were dragged. Example: a 200x100 px view with halfPointSize 10 gets corners
        // (10,10), (190,10), (190,90) and (10,90).
        if (w > 0 && h > 0 && points.size() == 0) {
            topLeft = new Point(halfPointSize, halfPointSize);
            points.add(topLeft);

            topRight = new Point(w - halfPointSize, halfPointSize);
            points.add(topRight);

            bottomRight = new Point(w - halfPointSize, h - halfPointSize);
            points.add(bottomRight);

            bottomLeft = new Point(halfPointSize, h - halfPointSize);
            points.add(bottomLeft);
        }
    }

    /** The frame's rectangle in this view's coordinates; null before the first layout. */
    public Rect getBorderRect() {
        return topLeft == null ? null : new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event is accepted only near a corner, so touches elsewhere pass to views
                // beneath; returning false here means no MOVE reaches this view.
                if (isNeedHandlePoints(event)) {
                    handle = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the whole pixels of the delta since the last consumed position, which
                // keeps the finger's offset from the corner; the fraction is carried to the next
                // move. MOVE only arrives after DOWN returned true and set currentPoint.
                int dx = (int) (event.getX() - lastTouchX);
                int dy = (int) (event.getY() - lastTouchY);
                // Example: with lastTouchX at 100.0 and the event at 103.7, dx is 3, so the corner
                // moves 3 px and lastTouchX becomes 103.0.
                currentPoint.x += dx;
                currentPoint.y += dy;
                lastTouchX += dx;
                lastTouchY += dy;
                computePoints();
                handle = true;
                invalidate();
                break;
            default:
                // every event after an accepted down belongs to this view
                handle = true;
                break;
        }
        if (handle) {
            // Stops parents such as scrolling containers from taking over the gesture while a
            // corner is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // DOWN stores the baseline for the first MOVE, while MOVE advances the baseline above by
        // whole pixels only.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return handle;
    }

    private void computePoints() {
        // Each corner shares its y with its horizontal neighbour and its x with its vertical one.
        // For example, dragging topLeft to (30,25) sets topRight.y to 25 and bottomLeft.x to 30.
        if (currentPoint == topLeft) {
            topRight.y = currentPoint.y;
            bottomLeft.x = currentPoint.x;
        } else if (currentPoint == topRight) {
            topLeft.y = currentPoint.y;
            bottomRight.x = currentPoint.x;
        } else if (currentPoint == bottomLeft) {
            bottomRight.y = currentPoint.y;
            topLeft.x = currentPoint.x;
        } else if (currentPoint == bottomRight) {
            bottomLeft.y = currentPoint.y;
            topRight.x = currentPoint.x;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One paint serves both passes, so on each draw its style is set to FILL for the handles
        // and then switched to STROKE for the outline.
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        boolean isFirstPoint = true;
        for (Point point : points) {
            if (isFirstPoint) {
                path.moveTo(point.x, point.y);
                isFirstPoint = false;
            } else {
                path.lineTo(point.x, point.y);
            }
            canvas.drawRect(point.x - halfPointSize, point.y - halfPointSize,
                    point.x + halfPointSize, point.y + halfPointSize, paint);
        }
        // Closing the path joins bottom-left back to top-left, which draws the fourth edge.
        path.close();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    private boolean isNeedHandlePoints(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // Hit areas are open squares of half-side touchRange; where they overlap, the corner that
        // comes earlier in list order wins.
        for (Point point : points) {
            float leftRange = point.x - touchRange;
            float rightRange = point.x + touchRange;
            float topRange = point.y - touchRange;
            float bottomRange = point.y + touchRange;
            if (touchX > leftRange && touchX < rightRange
                    && touchY > topRange && touchY < bottomRange) {
                currentPoint = point;
                return true;
            }
        }
        return false;
    }
}
