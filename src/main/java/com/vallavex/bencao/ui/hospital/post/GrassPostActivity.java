/*
 * Lets a user create a grass entry, or edit an existing one when an id extra is passed, by
 * choosing a category, name, description, one cover image and up to nine gallery images. Images
 * picked from the camera or album are compressed to local files and held as file-backed
 * ImageWrapper items, while images from loaded details are URL-backed. On post, tvPost validates
 * the form, checkPicList uploads a local cover first and then any local gallery files through the
 * presenter, and each onUploadImages callback re-enters the chain until post sends the final
 * request. A successful save posts a GrassEditEvent and closes the screen.
 */
package com.vallavex.bencao.ui.hospital.post;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.GrassCategoryBean;
import com.vallavex.bencao.bean.GrassDetailsBean;
import com.vallavex.bencao.bean.ImageWrapper;
import com.vallavex.bencao.event.GrassEditEvent;
import com.vallavex.bencao.tools.GlideEngine;
import com.vallavex.bencao.tools.ImageCacheUtil;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.home.adapter.ForumPostPicAdapter;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.GrassPostPresenter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.bottomdialog.BottomMenuDialog;
import org.privirix.core.widgets.bottomdialog.MenuBean;

public class GrassPostActivity extends BaseMvpActivity<HospitalContract.GrassPostView, GrassPostPresenter> implements HospitalContract.GrassPostView, ForumPostPicAdapter.Callback {
    /**
     * Opens the screen in edit mode; initView reads the id extra, which makes isEditMode true.
     * Unlike start, this does not go through the login check.
     */
    public static void startWithEdit(Context context, String id) {
        Intent intent = new Intent(context, GrassPostActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a new entry, but only when UserManager's login check runs the callback.
     */
    public static void start(Context context) {
        UserManager.instance().doThingsWithLogin(context, () -> {
            context.startActivity(new Intent(context, GrassPostActivity.class));
        });
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etDescription)
    EditText etDescription;
    /**
     * categoryId is set by the picker or by loaded details; name and description keep the trimmed
     * text from the last tvPost so post can send them after the asynchronous uploads finish.
     */
    private String categoryId;
    private String name;
    private String description;
    /**
     * Cover image: file-backed after a local pick, URL-backed after details load or after the
     * cover upload returns.
     */
    ImageWrapper thumbNailWrapper;
    private String id;
    /**
     * Loaded entry in edit mode; it stays null until onGetGrassDetails, and tvPost returns
     * silently while it is null.
     */
    private GrassDetailsBean details;
    /**
     * Null until the first fetch, after which taps on the category open the picker without a
     * request.
     */
    private List<GrassCategoryBean> grassCategories;
    /**
     * The adapter shows this same list instance, so adding to it and calling notifyDataSetChanged
     * updates the grid.
     */
    List<ImageWrapper> wrapperList;
    ForumPostPicAdapter<ImageWrapper> adapter;
    /**
     * Both are rebuilt on each checkPicList pass: fileList holds local gallery files to upload,
     * imageURLList collects the URLs sent with the post.
     */
    List<File> fileList = new ArrayList<>();
    List<String> imageURLList = new ArrayList<>();

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_grass_post;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        wrapperList = new ArrayList<>();
        // The item mapper shows a wrapper's local file when it has one, otherwise its URL.
        adapter = new ForumPostPicAdapter<>(this, wrapperList, item -> item.isFile() ? item.file : item.url);
        // Nine matches the limit onAddPic uses when it computes how many more photos may be
        // picked.
        adapter.setMax(9);
        adapter.setPlaceHolder(R.mipmap.ic_add_pic_text);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setCallback(this);
    }

    @Override
    protected void initData() {
        // Only edit mode fetches details; a new entry starts with an empty form.
        if (isEditMode()) {
            getPresenter().getGrassDetails(id);
        }
    }

    private boolean isEditMode() {
        return !TextUtils.isEmpty(id);
    }

    @Override
    protected GrassPostPresenter createPresenter() {
        return new GrassPostPresenter();
    }

    @OnClick(R.id.tvCategory)
    void tvCategory() {
        // The first tap fetches categories and onGetGrassCategories opens the picker; later taps
        // reuse the cached list.
        if (grassCategories != null) {
            showCategoryPicker();
        } else {
            getPresenter().getGrassCategories();
        }
    }

    @OnClick(R.id.tvPost)
    void tvPost() {
        // Checks run in order: category, name, description, cover, then at least one gallery
        // image. The first failure shows a toast and stops.
        if (TextUtils.isEmpty(categoryId)) {
            ToastHelper.show("请选择栏目");
            return;
        }
        name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastHelper.show("请输入名称");
            return;
        }
        description = etDescription.getText().toString().trim();
        if (description.isEmpty()) {
            ToastHelper.show("请输入介绍");
            return;
        }
        if (thumbNailWrapper == null) {
            ToastHelper.show("请选择缩略图");
            return;
        }
        if (wrapperList.size() == 0) {
            ToastHelper.show("请选择图集");
            return;
        }
        // unchanged only matters in edit mode; a new entry always falls through to checkPicList.
        boolean unchanged = true;
        if (isEditMode()) {
            // Without loaded details there is nothing to compare against, so no request is sent.
            if (details == null) {
                return;
            }
            // Nothing changed in edit mode: just close
            if (name.equals(details.getName())
                    && !thumbNailWrapper.isFile()
                    && details.getPic().equals(thumbNailWrapper.url)
                    && description.equals(details.getContent())
                    && details.getCid().equals(categoryId)
                    && details.getPics().size() == wrapperList.size()) {
                // All scalar fields match and the counts are equal. unchanged stays true only when no
                // gallery item is a newly picked local file. In that case the activity closes
                // without a request.
                for (int i = 0; i < wrapperList.size(); i++) {
                    if (wrapperList.get(i).isFile()) {
                        unchanged = false;
                        break;
                    }
                }
                if (unchanged) {
                    finish();
                    return;
                }
            }
        }
        // Starts the upload-then-post chain.
        checkPicList();
    }

    /**
     * Runs in up to three passes. Example: a local cover plus a gallery of two URLs and one file.
     * Pass one uploads the cover and returns. onUploadImages swaps in the cover URL and calls back
     * here. Pass two splits the gallery into one file and two URLs and uploads the file. That
     * callback appends its URL and posts with three URLs.
     */
    private void checkPicList() {
        if (thumbNailWrapper.isFile()) {
            getPresenter().uploadImages(Collections.singletonList(thumbNailWrapper.file), true);
            return;
        }
        // Cleared so a repeated tap or a second pass does not carry entries over from an earlier
        // pass.
        fileList.clear();
        imageURLList.clear();
        for (ImageWrapper wrapper : wrapperList) {
            if (wrapper.isFile()) {
                fileList.add(wrapper.file);
            } else {
                imageURLList.add(wrapper.url);
            }
        }
        // Uploaded URLs are appended after the existing ones, so in the sent list remote images
        // come before newly picked ones, whatever the grid order.
        if (!fileList.isEmpty()) {
            getPresenter().uploadImages(fileList, false);
            return;
        }
        post();
    }

    @Override
    public void onGetGrassCategories(List<GrassCategoryBean> beans) {
        // Cached so the next tap skips the request.
        grassCategories = beans;
        showCategoryPicker();
    }

    @Override
    public void onUploadImages(List<String> imageURLs, boolean isCover) {
        // isCover echoes the flag given to uploadImages, and only the first returned URL is used.
        // Replacing the cover with a URL wrapper makes the re-entry into checkPicList skip the
        // cover branch.
        if (isCover) {
            thumbNailWrapper = new ImageWrapper(imageURLs.get(0));
            checkPicList();
        } else {
            // imageURLList already holds the gallery's existing URLs from checkPicList, so the
            // upload results complete it.
            imageURLList.addAll(imageURLs);
            post();
        }
    }

    @Override
    public void onGrassPostAndEdit() {
        // Notifies listeners that an entry was created or changed, then closes.
        EventBus.getDefault().post(new GrassEditEvent());
        finish();
    }

    @Override
    public void onGetGrassDetails(GrassDetailsBean bean) {
        details = bean;
        // Prefilling the form state from details lets an untouched form match details in tvPost's
        // comparison and close without a request.
        categoryId = details.getCid();
        tvCategory.setText(details.cname);
        etName.setText(details.getName());
        etDescription.setText(details.getContent());
        Glide.with(this).load(details.getPic()).into(ivThumbnail);
        thumbNailWrapper = new ImageWrapper(bean.getPic());
        // Existing gallery images become URL-backed wrappers, so checkPicList puts them straight
        // into imageURLList without an upload.
        wrapperList.addAll(ArrayUtils.listToList(bean.getPics(), ImageWrapper::new));
        adapter.notifyDataSetChanged();
    }

    private void post() {
        // id is null for a new entry and the loaded id in edit mode. thumbNailWrapper.url is set
        // by now because checkPicList uploads any local cover before reaching here.
        getPresenter().grassPostAndEdit(id, categoryId, name, description, thumbNailWrapper.url, imageURLList);
    }

    @OnClick(R.id.ivThumbnail)
    void ivThumbnail() {
        // Asks for storage and camera permissions, then offers camera (position 0) or album. One
        // photo is picked, compressed, and kept as a local cover file that is shown in the
        // thumbnail until it is uploaded.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                    new BottomMenuDialog.Builder<>(this)
                            .setDataList(Arrays.asList("拍照", "从相册选择"), MenuBean::new)
                            .setOnItemClickListener((bean, position) -> (position == 0 ? EasyPhotos.createCamera(this) : EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()))
                                    .setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                                    .setCount(1)
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            ImageCacheUtil.newCompressedCacheFile(ArrayUtils.listToList(photos, item -> new File(item.path)), new ImageCacheUtil.CompressCallback() {
                                                @Override
                                                public void beforeCompress() {
                                                    showLoading("压缩图片中");
                                                }

                                                @Override
                                                public void error() {
                                                    hideLoading();
                                                }

                                                @Override
                                                public void result(List<File> list) {
                                                    hideLoading();
                                                    // Only the first compressed file is used, matching
                                                    // the selection count of one.
                                                    thumbNailWrapper = new ImageWrapper(list.get(0));
                                                    Glide.with(getContext()).load(thumbNailWrapper.file).into(ivThumbnail);
                                                }
                                            });
                                        }
                                    })).show();
                })
                .onDenied(permissions -> Toast.makeText(this, "权限授予失败！",
                        Toast.LENGTH_SHORT).show())
                .start();

    }

    @Override
    public void onAddPic() {
        // Same permission and picker flow as the cover, but the compressed files are added to the
        // gallery.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                    new BottomMenuDialog.Builder<>(this)
                            .setDataList(Arrays.asList("拍照", "从相册选择"), MenuBean::new)
                            .setOnItemClickListener((bean, position) -> (position == 0 ? EasyPhotos.createCamera(this) : EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()))
                                    .setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                                    .setCount(9 - wrapperList.size())
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            ImageCacheUtil.newCompressedCacheFile(ArrayUtils.listToList(photos, item -> new File(item.path)), new ImageCacheUtil.CompressCallback() {
                                                @Override
                                                public void beforeCompress() {
                                                    showLoading("压缩图片中");
                                                }

                                                @Override
                                                public void error() {
                                                    hideLoading();
                                                }

                                                @Override
                                                public void result(List<File> list) {
                                                    hideLoading();
                                                    // New items are file-backed, so tvPost treats the
                                                    // gallery as changed and checkPicList uploads them.
                                                    wrapperList.addAll(ArrayUtils.listToList(list, ImageWrapper::new));
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    })).show();
                })
                .onDenied(permissions -> Toast.makeText(this, "权限授予失败！",
                        Toast.LENGTH_SHORT).show())
                .start();

    }

    private void showCategoryPicker() {
        // Only the first column index is used, since the picker is given one flat list of
        // categories.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            GrassCategoryBean bean = grassCategories.get(options1);
            tvCategory.setText(bean.getName());
            categoryId = bean.getId();
        })
                .setSubCalSize(15)
                .setSubmitColor(0xff205e43)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xffeeeeee)
                .setBgColor(0xffffffff)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.6f)
                .setItemVisibleCount(6)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        optionsPickerView.setPicker(grassCategories);
        optionsPickerView.show();
    }
}
