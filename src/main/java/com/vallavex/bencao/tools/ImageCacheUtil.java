/*
 * Shrinks and re-encodes photos as JPEG files in the app cache's "compressed" folder.
 * newCompressedCacheFile wraps the work in a TaskHelper task: onPrepare calls beforeCompress,
 * onExecute runs compress on each input in turn, and the task then reports through result or, on
 * any exception, through a log line and error. compress decodes each file twice, first bounds only
 * to choose a sample size, then the pixels.
 */
package com.vallavex.bencao.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallavex.bencao.MyApplication;

import org.privirix.core.tools.LogHelper;
import org.privirix.core.tools.TaskHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses picked photos into new cache files off the main thread; the callbacks run on the
 * main thread, and the result keeps the input order.
 */
public class ImageCacheUtil {
    /**
     * Longest side, in pixels, that sampleSize aims for before re-encoding.
     */
    private static final int MAX_SIDE = 1280;

    public interface CompressCallback {
        void beforeCompress();

        void error();

        void result(List<File> files);
    }

    public static void newCompressedCacheFile(List<File> src, CompressCallback callback) {
        File dir = new File(MyApplication.getAppContext().getCacheDir(), "compressed");
        TaskHelper.execute(new TaskHelper.Task<List<File>, List<File>>(src) {
            @Override
            public void onPrepare() {
                callback.beforeCompress();
            }

            @Override
            public List<File> onExecute(List<File> input) throws IOException {
                List<File> files = new ArrayList<>();
                // Called on every run; mkdirs returns false without failing when the folder
                // already exists.
                dir.mkdirs();
                for (File file : input) {
                    // One unreadable file throws out of the loop, so the whole batch fails and no
                    // partial list is returned.
                    files.add(compress(file, dir));
                }
                return files;
            }

            @Override
            public void onError(Exception e) {
                LogHelper.e("compress failed: " + e);
                callback.error();
            }

            @Override
            public void onPostResult(List<File> files) {
                callback.result(files);
            }
        });
    }

    /** The power of two that brings the decoded bounds down to maxSide or less. */
    static int sampleSize(BitmapFactory.Options bounds, int maxSide) {
        // Doubles until the longer side fits, using integer division: 4000x3000 gives 4000, 2000,
        // then 1000, so 4. Zero bounds from an undecodable file give 1.
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        return sample;
    }

    private static File compress(File file, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = sampleSize(options, MAX_SIDE);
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
