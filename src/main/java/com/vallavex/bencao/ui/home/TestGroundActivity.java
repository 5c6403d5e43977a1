/*
 * Builds a 2000×1000 bitmap filled with one color, encodes it as JPEG at quality 100, and shows it
 * fitted into an ImageView. A bounds-only decode reads the encoded size, and an inSampleSize is
 * chosen from the view's size. A second, real decode then applies that subsampling. The decoded
 * bitmap is scaled by a matrix so that its longest side matches the view's shortest side.
 */
package com.vallavex.bencao.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallavex.bencao.R;

import java.io.ByteArrayOutputStream;

import org.privirix.core.tools.LogHelper;

public class TestGroundActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, TestGroundActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ground);
        ImageView image = findViewById(R.id.image);
        // Posting delays the work past onCreate, where the view's width and height would still be
        // zero.
        image.post(new Runnable() {
            @Override
            public void run() {
                Bitmap source = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(source);
                canvas.drawColor(0xFFFFDDDD);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With this flag set, the decode fills only outWidth and outHeight and returns no
                // bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size(), options);
                int w = image.getWidth();
                int h = image.getHeight();
                if (options.outHeight > h || options.outWidth > w) {
                    // For a 1000×500 view, both ratios round to 2, so the decode yields a 1000×500
                    // bitmap.
                    options.inSampleSize = Math.max(Math.round(options.outWidth * 1.0f / w), Math.round(options.outHeight * 1.0f / h));
                } else {
                    options.inSampleSize = 1;
                }
                // Cleared so that the second decode returns pixels; afterwards outWidth and
                // outHeight hold the subsampled size, which is what gets logged.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size(), options);

                LogHelper.e(String.format("bitmap w%s h%s, imageView w%s h%s",
                        options.outWidth, options.outHeight, w, h));
                Matrix matrix = new Matrix();
                int minSide = Math.min(w, h);
                int maxSide = Math.max(options.outWidth, options.outHeight);
                // Continuing the example, 500 / 1000 gives 0.5, so the final bitmap is 500×250.
                float scale = minSide * 1.0f / maxSide;
                matrix.setScale(scale, scale);
                // The width and height come from the second decode, so they cover the whole
                // decoded bitmap.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap,
                        0, 0, options.outWidth, options.outHeight, matrix, true);
                image.setImageBitmap(newBitmap);
            }
        });
    }
}
