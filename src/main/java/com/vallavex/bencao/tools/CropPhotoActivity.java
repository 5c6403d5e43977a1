/*
 * Callers open it through start, which passes the picture Uri as intent data and waits for
 * REQUEST_CODE. initData decodes the picture into bitmap, and confirm reads that bitmap to map the
 * frame from view coordinates to bitmap pixels before cropping. The result intent carries no data;
 * the crop exists only as the cache file.
 */
package com.vallavex.bencao.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.ImageView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.widgets.SelectionBorderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * Shows a picked picture with a draggable frame (SelectionBorderView). 确定 crops the picture to
 * the frame, writes it to cacheDir/avatar.jpg and returns RESULT_OK; 取消 or back returns
 * RESULT_CANCELED.
 */
public class CropPhotoActivity extends BaseActivity {
    public static final int REQUEST_CODE = 10021;
    /**
     * Longest side wanted after sampling, so that a large photo decodes to a smaller bitmap.
     */
    private static final int MAX_SIDE = 2048;

    private ImageView ivPhoto;
    private SelectionBorderView borderView;
    private Bitmap bitmap;

    public static void start(Activity activity, Uri uri) {
        activity.startActivityForResult(new Intent(activity, CropPhotoActivity.class).setData(uri), REQUEST_CODE);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_crop_photo;
    }

    @Override
    protected void init() {
        requestTranslucentStatusBar(0, false);
    }

    @Override
    protected void initView() {
        ivPhoto = findViewById(R.id.ivPhoto);
        borderView = findViewById(R.id.borderView);
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.tvConfirm).setOnClickListener(v -> confirm());
    }

    @Override
    protected void initData() {
        // A null result comes from a missing Uri, an unreadable stream or an undecodable file. The
        // page then closes with a toast and sets no result, so the caller gets RESULT_CANCELED.
        bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            ToastHelper.show("图片读取失败");
            finish();
            return;
        }
        ivPhoto.setImageBitmap(bitmap);
    }

    /** The frame's left corners lie in the swipe-back edge, so the page does not swipe. */
    @Override
    protected boolean supportSwipeBack() {
        return false;
    }

    /** Decodes the picture, sampled down so that its longer side is at most MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass fills only the width and height into options, without pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = ImageCacheUtil.sampleSize(options, MAX_SIDE);
            options.inJustDecodeBounds = false;
            // The stream is reopened because the bounds pass has already read the first one.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void confirm() {
        // The frame lies over the image view (fitCenter), so map it back into bitmap pixels.
        Rect crop = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect frame = borderView.getBorderRect();
        int vw = ivPhoto.getWidth();
        int vh = ivPhoto.getHeight();
        // Swaps the edges so that left < right and top < bottom, even if the frame was dragged
        // past itself.
        frame.sort();
        // fitCenter scales by the smaller ratio and centres the picture. Example: a 2000×1000
        // bitmap in a 1000×1000 view gives scale 0.5, dx 0 and dy 250. A frame of
        // (100,300,600,700) then maps to (200,100,1200,900).
        float scale = Math.min(vw / (float) bitmap.getWidth(), vh / (float) bitmap.getHeight());
        float dx = (vw - bitmap.getWidth() * scale) / 2;
        float dy = (vh - bitmap.getHeight() * scale) / 2;
        Rect mapped = new Rect(Math.round((frame.left - dx) / scale), Math.round((frame.top - dy) / scale),
                Math.round((frame.right - dx) / scale), Math.round((frame.bottom - dy) / scale));
        // intersect clips the mapped rect to the bitmap. If the frame misses the picture or clips
        // to nothing, the whole bitmap is kept.
        if (mapped.intersect(crop) && !mapped.isEmpty()) {
            crop = mapped;
        }
        Bitmap out = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        // Overwrites any earlier avatar.jpg, at JPEG quality 90.
        try (FileOutputStream stream = new FileOutputStream(new File(getCacheDir(), "avatar.jpg"))) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            // Returns without finishing, so the page stays open with no result set.
            ToastHelper.show("图片保存失败");
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
