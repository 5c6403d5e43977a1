/*
 * Lets a logged-in user submit a correction to the name of an entry of one of three kinds, with a
 * text note and at least one photo. Photos come from the camera or the album once permissions are
 * granted. They are compressed and appended to the files list, which also backs the grid adapter.
 * Posting runs in two steps through the presenter: tvPost uploads the files, then onUploadImages
 * sends the correction with the returned image list. The presenter reports back through
 * onCorrectPosted, which closes the screen.
 */
package com.vallavex.bencao.ui.grass;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.tools.GlideEngine;
import com.vallavex.bencao.tools.ImageCacheUtil;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.grass.contract.GrassContract;
import com.vallavex.bencao.ui.grass.presenter.GrassCorrectPresenter;
import com.vallavex.bencao.ui.home.adapter.ForumPostPicAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.tools.interfaces.ContentConverter;
import org.privirix.core.widgets.bottomdialog.BottomMenuDialog;
import org.privirix.core.widgets.bottomdialog.MenuBean;

public class CorrectActivity extends BaseMvpActivity<GrassContract.GrassCorrectView, GrassCorrectPresenter> implements ForumPostPicAdapter.Callback, GrassContract.GrassCorrectView {
    /**
     * Kind codes that are sent to the presenter with both the upload and the correction.
     */
    private static final int TYPE_GRASS = 1;
    private static final int TYPE_HOSPITAL = 2;
    private static final int TYPE_METHOD = 3;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvCorrectName)
    TextView tvCorrectName;
    @BindView(R.id.tvPost)
    TextView tvPost;
    /**
     * files is the one list that the adapter displays and tvPost uploads, so adding to it and
     * notifying the adapter keeps the grid and the upload in step.
     */
    ForumPostPicAdapter adapter;
    ArrayList<File> files;
    private String id;
    private int type;

    /**
     * Each public entry point fixes the label shown in the heading and the kind code for one entry
     * kind.
     */
    public static void startFromGrass(Context context, String name, String id) {
        start(context, name, id, "本草", TYPE_GRASS);
    }

    public static void startFromHospital(Context context, String name, String id) {
        start(context, name, id, "医馆", TYPE_HOSPITAL);
    }

    public static void startFromMethod(Context context, String name, String id) {
        start(context, name, id, "良方", TYPE_METHOD);
    }

    private static void start(Context context, String name, String id, String item, int type) {
        // The Intent is only built inside the callback given to doThingsWithLogin, so opening
        // depends on UserManager running it.
        UserManager.instance().doThingsWithLogin(context, () -> {
            Intent intent = new Intent(context, CorrectActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("id", id);
            intent.putExtra("item", item);
            intent.putExtra("type", type);
            context.startActivity(intent);
        });
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_correct;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        String item = getIntent().getStringExtra("item");
        // A missing type extra falls back to TYPE_GRASS, so an Intent not built by start still
        // maps to a kind.
        type = getIntent().getIntExtra("type", TYPE_GRASS);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The post button stays enabled only while the trimmed text is non-empty, so
                // whitespace alone cannot be posted. The text that is actually sent is the
                // untrimmed field content.
                String content = s.toString().trim();
                tvPost.setEnabled(!TextUtils.isEmpty(content));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The heading combines the entry kind label and the entry name, and the name is coloured
        // through an HTML font tag.
        tvCorrectName.setText(Html.fromHtml(String.format("您要纠正%s名称：<font color='#205E43'>%s</font>", item, name)));
        files = new ArrayList<>();
        // Identity converter: the adapter receives each File unchanged for display.
        ContentConverter<Object, File> converter = new ContentConverter<Object, File>() {
            @Override
            public Object convert(File src) {
                return src;
            }
        };
        adapter = new ForumPostPicAdapter(this, files, converter);
        recyclerView.setAdapter(adapter);
        // Photos show three per row, and setCallback routes the adapter's add-photo taps to
        // onAddPic.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setCallback(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tvPost)
    void tvPost() {
        // At least one photo is required before anything is sent, so text alone is rejected here
        // even though the button is enabled.
        if (files.isEmpty()) {
            ToastHelper.show("请选择图片");
            return;
        }
        // Only the upload starts here; the correction itself is sent from onUploadImages once the
        // image list comes back.
        getPresenter().uploadImages(files, type);
    }

    @Override
    protected GrassCorrectPresenter createPresenter() {
        return new GrassCorrectPresenter();
    }

    @Override
    public void onCorrectPosted() {
        finish();
    }

    @Override
    public void onUploadImages(List<String> imgs) {
        // Second step: the uploaded image list and the current text go to the presenter, together
        // with the id and kind taken from the Intent.
        getPresenter().correct(id, type, etContent.getText().toString(), imgs);
    }

    @Override
    public void onAddPic() {
        // Storage and camera permissions are requested first, and the menu appears only when they
        // are granted. In the menu, position 0 opens the camera and position 1 opens the album.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(data -> new BottomMenuDialog.Builder<>(CorrectActivity.this)
                        .setDataList(Arrays.asList("拍照", "从相册选择"), MenuBean::new)
                        .setOnItemClickListener((item, position) -> (position == 0 ?
                                        EasyPhotos.createCamera(CorrectActivity.this) :
                                        EasyPhotos.createAlbum(CorrectActivity.this, false, GlideEngine.getInstance())
                                ).setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                                .setCount(9)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Picked photos are turned into Files and compressed into
                                        // cache copies. The loading message shows during
                                        // compression and is hidden on error or on result, and
                                        // only the compressed files are added.
                                        ImageCacheUtil.newCompressedCacheFile(ArrayUtils.listToList(photos, photo -> new File(photo.path)), new ImageCacheUtil.CompressCallback() {
                                            @Override
                                            public void beforeCompress() {
                                                showLoading("压缩图片中");
                                            }

                                            @Override
                                            public void error() {
                                                hideLoading();
                                            }

                                            @Override
                                            public void result(List<File> files) {
                                                hideLoading();
                                                CorrectActivity.this.files.addAll(files);
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }))
                        .show())
                .onDenied(data -> Toast.makeText(CorrectActivity.this, "权限授予失败！", Toast.LENGTH_SHORT).show())
                .start();
    }
}
