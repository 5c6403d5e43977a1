// Stand-in for the PhotoView library (com.bm.library): only the members this app calls, enable()
// and setMaxScale(float). Written from the app's callers; no registry serves the real library.
// An ImageView that, once enabled, zooms the picture with a pinch (a ScaleGestureDetector scaling
// the image matrix between the fitted size and maxScale times it).
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final ScaleGestureDetector detector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private ScaleType fittedScaleType;
    private boolean zoomEnabled;
    private float maxScale = 2.5f;
    private float scale = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    /** Turns on pinch zoom. */
    public void enable() {
        zoomEnabled = true;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new picture starts at the fitted size again.
        if (fittedScaleType != null) {
            setScaleType(fittedScaleType);
            fittedScaleType = null;
        }
        scale = 1f;
        super.setImageDrawable(drawable);
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (fittedScaleType == null) {
            // Start from the matrix the fitted scale type draws with, then take it over.
            baseMatrix.set(getImageMatrix());
            fittedScaleType = getScaleType();
            setScaleType(ScaleType.MATRIX);
            zoomMatrix.reset();
        }
        float target = Math.max(1f, Math.min(maxScale, scale * factor));
        float applied = target / scale;
        scale = target;
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        if (scale == 1f) {
            zoomMatrix.reset();
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        setImageMatrix(m);
    }
}
