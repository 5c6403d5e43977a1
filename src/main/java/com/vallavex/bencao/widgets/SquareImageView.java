/*
 * Displays an image forced square and, optionally, clipped to rounded corners. onMeasure passes
 * the width spec as the height spec too, so the height follows the width. When a positive
 * roundCornerRadius comes from XML, onSizeChanged rebuilds a view-sized rounded-rectangle mask
 * bitmap. onDraw draws the image in an offscreen layer and applies that mask with DST_IN, which
 * keeps image pixels only where the mask is opaque.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.privirix.core.R;

public class SquareImageView extends AppCompatImageView {
    private Bitmap roundCornerBitmap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private float roundCornerRadius;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without XML attributes the radius stays 0, so no mask is made and the image draws with
        // square corners.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
            roundCornerRadius = typedArray.getDimension(R.styleable.SquareImageView_roundCornerRadius, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 回收之前的圆角矩形bitmap
        if(null != roundCornerBitmap) {
            roundCornerBitmap.recycle();
        }

        // 创建一个矩形bitmap作为遮罩层
        if(roundCornerRadius > 0 && w > 0 && h > 0) {
            // The mask must match the view size because onDraw draws it unscaled at the origin, so
            // each new size needs a new bitmap.
            roundCornerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundCornerBitmap);
            canvas.drawRoundRect(0, 0, w, h, roundCornerRadius, roundCornerRadius, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer isolates the image so that DST_IN cuts only its pixels and not what lies
        // beneath the view; restoreToCount then composites the clipped result.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        if(roundCornerRadius > 0) {
            paint.setXfermode(porterDuffXfermode);
            canvas.drawBitmap(roundCornerBitmap, 0, 0, paint);
            paint.setXfermode(null);
        }
        canvas.restoreToCount(layerId);
    }
}
