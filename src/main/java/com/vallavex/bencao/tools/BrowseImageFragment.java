/*
 * One page of the image viewer. newInstance stores a URL in the arguments, onCreate reads it back,
 * and lazyLoadData loads it with Glide into a PhotoView, keeping the decoded bitmap when the
 * result is a BitmapDrawable. savePicture writes that bitmap as a JPEG into the public Pictures
 * directory, named after the last path segment of the URL. A save before the bitmap has arrived,
 * or for a name that already exists, only shows a toast.
 */
package com.vallavex.bencao.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;

import butterknife.BindView;

import com.vallavex.bencao.R;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import org.privirix.core.base.LazyLoadFragment;
import org.privirix.core.tools.LogHelper;
import org.privirix.core.tools.ToastHelper;

public class BrowseImageFragment extends LazyLoadFragment {

    private static final String ARG_PHOTO_URL = "photo_url";

    public static BrowseImageFragment newInstance(String url) {
        BrowseImageFragment fragment = new BrowseImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PHOTO_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.photoView)
    PhotoView mPhotoView;

    private String mPhotoUrl;
    /**
     * Set only by the load listener. It stays null if loading fails or the drawable is not a
     * BitmapDrawable, which savePicture treats as not yet loaded.
     */
    private Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhotoUrl = getArguments().getString(ARG_PHOTO_URL);
        }
    }


    @Override
    protected void init() {

    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_browse_image;
    }

    @Override
    protected void lazyLoadData() {
        // Caps the PhotoView zoom at a scale of 2.
        mPhotoView.setMaxScale(2F);
        Glide.with(getContext()).load(mPhotoUrl).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    mBitmap = bd.getBitmap();
                }
                // Returning false lets Glide still place the image into the view.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                // Returning false leaves failure handling to Glide, and mBitmap stays null.
                return false;
            }
        }).into(mPhotoView);
    }

    @Override
    protected void initView() {
        mPhotoView.enable();
    }

    @Override
    protected void initData() {


    }


    public void savePicture() {

        if (mBitmap == null) {
            ToastHelper.show("图片未加载完成");
            return;
        }

        File dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            // new URL throws MalformedURLException, an IOException, for a string it cannot parse,
            // so a bad URL ends in the failure toast.
            URL url = new URL(mPhotoUrl);
            String name = url.getFile();
            // Only a dot after the last slash starts an extension.
            boolean isdian = name.lastIndexOf(".") > name.lastIndexOf("/");
            // Example: for /img/photo.png the name becomes photo; for /img/photo there is no dot
            // after the slash, so photo is kept whole.
            int linexiegang = name.lastIndexOf("/") + 1;
            if (isdian) {
                name = name.substring(linexiegang, name.lastIndexOf("."));
            } else {
                name = name.substring(linexiegang);
            }
            // Always .jpg, matching the JPEG compression below, whatever the source format.
            name = name + ".jpg";
            LogHelper.e(name);
            File file = new File(dest, name);
            // A file with the same name is left untouched and the save stops.
            if (file.exists()) {
                ToastHelper.show("图片已在本地");
                return;
            }

            // try-with-resources closes the stream even if compress throws; 90 is the JPEG quality
            // out of 100.
            try (FileOutputStream out = new FileOutputStream(file)) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ToastHelper.show("图片已保存至" + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.show("图片保存失败");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
