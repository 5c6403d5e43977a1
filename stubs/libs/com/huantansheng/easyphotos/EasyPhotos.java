// Stand-in for the EasyPhotos library: only the members this app calls (createAlbum/createCamera,
// then setFileProviderAuthority, setCount, start). Written from the app's callers; no registry
// serves the real library. The album is a plain multi-choice dialog over the image files in the
// public Pictures folder, newest first; the camera is a device that writes one small solid-colour
// JPEG under cacheDir/camera/ and returns it at once as a content URI of the caller's FileProvider.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class EasyPhotos {
    private EasyPhotos() {
    }

    public static Builder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new Builder(activity, false);
    }

    public static Builder createCamera(Activity activity) {
        return new Builder(activity, true);
    }

    public static final class Builder {
        private final Activity activity;
        private final boolean camera;
        private String authority;
        private int count = 1;

        Builder(Activity activity, boolean camera) {
            this.activity = activity;
            this.camera = camera;
        }

        public Builder setFileProviderAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public void start(SelectCallback callback) {
            if (camera) {
                takePicture(callback);
            } else {
                showAlbum(callback);
            }
        }

        private void takePicture(SelectCallback callback) {
            File dir = new File(activity.getCacheDir(), "camera");
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF5B8C6E);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                callback.onCancel();
                return;
            } finally {
                bitmap.recycle();
            }
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(FileProvider.getUriForFile(activity, authority, file), file.getAbsolutePath()));
            callback.onResult(photos, false);
        }

        private void showAlbum(SelectCallback callback) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Only files directly in the public Pictures folder are listed, not those in its
            // subfolders, while EasyPhotos lists the device's images through the media store.
            File[] found = dir == null ? null : dir.listFiles(f -> f.isFile() && isImage(f.getName()));
            if (found == null || found.length == 0) {
                callback.onCancel();
                return;
            }
            List<File> files = new ArrayList<>(Arrays.asList(found));
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            String[] names = new String[files.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = files.get(i).getName();
            }
            boolean[] checked = new boolean[names.length];
            int max = Math.max(1, count);
            new AlertDialog.Builder(activity)
                    .setTitle("选择图片（最多" + max + "张）")
                    .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                        checked[which] = isChecked;
                        if (isChecked && selected(checked) > max) {
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            Toast.makeText(activity, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        ArrayList<Photo> photos = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                File f = files.get(i);
                                photos.add(new Photo(Uri.fromFile(f), f.getAbsolutePath()));
                            }
                        }
                        if (photos.isEmpty()) {
                            callback.onCancel();
                        } else {
                            // isOriginal is false on both the album and the camera path, whereas
                            // EasyPhotos passes whether the user ticked its original-picture
                            // option.
                            callback.onResult(photos, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onCancel())
                    .setOnCancelListener(dialog -> callback.onCancel())
                    .show();
        }

        private static int selected(boolean[] checked) {
            int n = 0;
            for (boolean c : checked) {
                if (c) n++;
            }
            return n;
        }

        private static boolean isImage(String name) {
            String n = name.toLowerCase(Locale.ROOT);
            return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp");
        }
    }
}
