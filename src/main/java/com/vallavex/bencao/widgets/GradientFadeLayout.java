/*
 * Frame layout whose children fade to transparent along the top 30dp. The children are drawn into
 * an offscreen layer, then a mask bitmap with a vertical alpha gradient is drawn over them in
 * DST_IN mode. That mode keeps each child pixel scaled by the mask's alpha, and content below the
 * mask's height is left as it is.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.privirix.core.tools.DimensionHelper;

/**
 * 渐变布局
 */

public class GradientFadeLayout extends FrameLayout {

    private Paint paint;
    private PorterDuffXfermode porterDuffXfermode;
    private Bitmap bitmap;

    public GradientFadeLayout(Context context) {
        this(context, null);
    }

    public GradientFadeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientFadeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            bitmap.recycle();
        }
        //需叠加的渐变图片
        bitmap = Bitmap.createBitmap(w, DimensionHelper.dip2px(30), Bitmap.Config.ARGB_8888);

        //创建LinearGradient对象，起点和结束点的X坐标相同，Y坐标不同，代表是竖直渐变，
        Shader shader = new LinearGradient(0, 0, 0, bitmap.getHeight(), new int[]{0x00000000, 0xFF000000, 0xFF000000}, new float[]{0, 0.50f, 1}, Shader.TileMode.CLAMP);
        // Alpha rises from 0 at the top to full at half the mask's height (15dp) and stays full to
        // its bottom.
        paint.setShader(shader);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, w, h, paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layerId = canvas.saveLayer(0F, 0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        // The shared paint still carries the gradient shader from onSizeChanged, so the shader is
        // cleared before the mask is drawn.
        paint.setShader(null);
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        paint.setXfermode(null);

        canvas.restoreToCount(layerId);
    }
}
