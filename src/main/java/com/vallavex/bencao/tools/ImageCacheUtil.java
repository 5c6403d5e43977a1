package com.vallavex.bencao.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.vallavex.bencao.MyApplication;

import org.privirix.core.tools.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Compresses picked photos into new cache files off the main thread; the callbacks run on the
 * main thread, and the result keeps the input order.
 */
public class ImageCacheUtil {
    private static final int MAX_SIDE = 1280;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface CompressCallback {
        void beforeCompress();

        void error();

        void result(List<File> files);
    }

    public static void newCompressedCacheFile(List<File> src, CompressCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(MyApplication.getAppContext().getCacheDir(), "compressed");
        main.post(callback::beforeCompress);
        executor.execute(() -> {
            List<File> files = new ArrayList<>();
            try {
                dir.mkdirs();
                for (File file : src) {
                    files.add(compress(file, dir));
                }
                main.post(() -> callback.result(files));
            } catch (IOException e) {
                LogHelper.e("compress failed: " + e);
                main.post(callback::error);
            }
        });
    }

    private static File compress(File file, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        File out = File.createTempFile("img_", ".jpg", dir);
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out;
    }
}
