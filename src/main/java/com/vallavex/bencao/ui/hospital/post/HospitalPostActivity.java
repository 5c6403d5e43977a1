/*
 * Validates a hospital form, uploads any local images, then posts the form through
 * HospitalPostPresenter, which answers on the HospitalPostView callbacks. Submitting chains
 * tvPost, checkPicList, uploadImages, onUploadImages and post; a successful post broadcasts
 * HospitalEditEvent and closes. In edit mode initData fetches the details, onGetHospitalDetails
 * fills the form and the image fields with URLs, and changed decides whether anything needs
 * sending. Images enter through pickPhotos, which asks for camera and storage permission, offers
 * camera or album, and compresses the picks before storing them.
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
import com.vallavex.bencao.bean.HospitalDetailsBean;
import com.vallavex.bencao.bean.ImageWrapper;
import com.vallavex.bencao.bean.area.Area;
import com.vallavex.bencao.bean.area.AreaPickHelper;
import com.vallavex.bencao.bean.area.Province;
import com.vallavex.bencao.event.HospitalEditEvent;
import com.vallavex.bencao.tools.GlideEngine;
import com.vallavex.bencao.tools.ImageCacheUtil;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.home.adapter.ForumPostPicAdapter;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.HospitalPostPresenter;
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

/**
 * Form for recommending a new hospital or editing one. A non-empty "id" extra switches it to edit
 * mode, which pre-fills the form and sends that id with the post.
 */
public class HospitalPostActivity extends BaseMvpActivity<HospitalContract.HospitalPostView, HospitalPostPresenter>
        implements HospitalContract.HospitalPostView, ForumPostPicAdapter.Callback {

    /**
     * Opens the form in edit mode. Like the sibling forms, this does not go through the login check.
     */
    public static void startWithEdit(Context context, String id) {
        Intent intent = new Intent(context, HospitalPostActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        // Creating a new hospital goes through UserManager's login gate, which receives the launch
        // as a callback.
        UserManager.instance().doThingsWithLogin(context, () -> context.startActivity(new Intent(context, HospitalPostActivity.class)));
    }

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etLongitude)
    EditText etLongitude;
    @BindView(R.id.etLatitude)
    EditText etLatitude;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String id;
    /**
     * The fetched record edit mode compares against; stays null until onGetHospitalDetails runs.
     */
    private HospitalDetailsBean.Clinic clinic;
    /**
     * "province city district", the form the list screens filter cities in.
     */
    private String area;
    private String name;
    private String address;
    private String phone;
    private String longitude;
    private String latitude;
    private String content;
    /**
     * The cover: a local file while picked but not uploaded, a URL once fetched or uploaded.
     */
    ImageWrapper thumbNailWrapper;
    /**
     * Gallery items shown in the grid, mixing kept URLs and new local files, at most 9.
     */
    List<ImageWrapper> wrapperList;
    ForumPostPicAdapter<ImageWrapper> adapter;
    /**
     * Both are rebuilt by checkPicList: local files awaiting upload and URLs already on the
     * server, later joined by the uploaded ones.
     */
    List<File> fileList = new ArrayList<>();
    List<String> imageURLList = new ArrayList<>();

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_hospital_post;
    }

    @Override
    protected HospitalPostPresenter createPresenter() {
        return new HospitalPostPresenter();
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        wrapperList = new ArrayList<>();
        // Picked images are local files and fetched ones are URLs; both share one grid.
        adapter = new ForumPostPicAdapter<>(this, wrapperList, item -> item.isFile() ? item.file : item.url);
        // The same limit that onAddPic uses to size each album pick.
        adapter.setMax(9);
        adapter.setPlaceHolder(R.mipmap.ic_add_pic_text);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setCallback(this);
    }

    @Override
    protected void initData() {
        // Only edit mode has a record to load; a new form starts empty.
        if (isEditMode()) {
            getPresenter().getHospitalDetails(id);
        }
    }

    private boolean isEditMode() {
        return !TextUtils.isEmpty(id);
    }

    @OnClick(R.id.tvArea)
    void tvArea() {
        // The city list is fetched only when AreaPickHelper has none yet; onGetCityList stores it
        // there and opens the picker.
        if (AreaPickHelper.hasData()) {
            showAreaPicker();
        } else {
            getPresenter().getCityList();
        }
    }

    private void showAreaPicker() {
        AreaPickHelper.showPicker(this, 3, new AreaPickHelper.Callback() {
            @Override
            protected void onResult(Area province, Area city, Area district) {
                // Overwrites any area loaded in edit mode; the text shown is the same string that
                // is posted.
                area = province.name + " " + city.name + " " + district.name;
                tvArea.setText(area);
            }
        });
    }

    @OnClick(R.id.tvPost)
    void tvPost() {
        // Checks run in form order and stop at the first failure: name, area, address, phone,
        // introduction, cover, gallery. Longitude and latitude are sent as typed, possibly empty.
        name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastHelper.show("请输入医馆名称");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            ToastHelper.show("请选择所在地区");
            return;
        }
        address = etAddress.getText().toString().trim();
        if (address.isEmpty()) {
            ToastHelper.show("请输入详细地址");
            return;
        }
        phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastHelper.show("请输入联系电话");
            return;
        }
        longitude = etLongitude.getText().toString().trim();
        latitude = etLatitude.getText().toString().trim();
        content = etContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastHelper.show("请输入医馆介绍");
            return;
        }
        if (thumbNailWrapper == null) {
            ToastHelper.show("请选择缩略图");
            return;
        }
        if (wrapperList.isEmpty()) {
            ToastHelper.show("请选择图集");
            return;
        }
        if (isEditMode()) {
            // The details have not arrived yet, so there is nothing to compare against.
            if (clinic == null) {
                return;
            }
            // An edit with nothing changed closes without a request.
            if (!changed()) {
                finish();
                return;
            }
        }
        checkPicList();
    }

    /**
     * Any differing text field, a cover that is a local file or a different URL, a different
     * gallery count, or any local gallery file counts as a change. Kept gallery URLs are only
     * counted, not compared one by one.
     */
    private boolean changed() {
        if (!name.equals(clinic.getName()) || !area.equals(clinic.getArea())
                || !address.equals(clinic.getAddress()) || !phone.equals(clinic.getPhone())
                || !longitude.equals(clinic.getLongitude()) || !latitude.equals(clinic.getLatitude())
                || !content.equals(clinic.getContent())
                || thumbNailWrapper.isFile() || !thumbNailWrapper.url.equals(clinic.getPic())
                || wrapperList.size() != clinic.getPics().size()) {
            return true;
        }
        for (ImageWrapper wrapper : wrapperList) {
            if (wrapper.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cover is uploaded first, then the new gallery files, then the form is posted; each upload
     * answer calls this again.
     */
    private void checkPicList() {
        // After the cover upload, onUploadImages swaps in a URL wrapper, so the second pass skips
        // this branch.
        if (thumbNailWrapper.isFile()) {
            getPresenter().uploadImages(Collections.singletonList(thumbNailWrapper.file), true);
            return;
        }
        // Cleared first because this method runs a second time after the cover upload.
        fileList.clear();
        imageURLList.clear();
        for (ImageWrapper wrapper : wrapperList) {
            if (wrapper.isFile()) {
                fileList.add(wrapper.file);
            } else {
                imageURLList.add(wrapper.url);
            }
        }
        // Trace: a local cover, one kept URL and two new files upload the cover, come back here,
        // upload the two files, and post the kept URL followed by the two new ones.
        if (!fileList.isEmpty()) {
            getPresenter().uploadImages(fileList, false);
            return;
        }
        post();
    }

    private void post() {
        // id comes from the intent and is null for a new hospital opened through start; the cover
        // is a URL here because checkPicList uploads a local cover first.
        getPresenter().hospitalPostAndEdit(id, name, area, address, phone, longitude, latitude, content,
                thumbNailWrapper.url, imageURLList);
    }

    @Override
    public void onUploadImages(List<String> images, boolean isThumbnail) {
        // The flag tells the two upload stages apart: a cover answer resumes checkPicList, a
        // gallery answer appends the new URLs after the kept ones and posts.
        if (isThumbnail) {
            thumbNailWrapper = new ImageWrapper(images.get(0));
            checkPicList();
        } else {
            imageURLList.addAll(images);
            post();
        }
    }

    @Override
    public void onHospitalPostAndEdit() {
        // Posted before finishing so subscribers learn of the change.
        EventBus.getDefault().post(new HospitalEditEvent());
        finish();
    }

    @Override
    public void onGetHospitalDetails(HospitalDetailsBean hospital) {
        clinic = hospital.getClinic();
        // Setting area here lets an unchanged area pass validation without opening the picker.
        area = clinic.getArea();
        etName.setText(clinic.getName());
        tvArea.setText(area);
        etAddress.setText(clinic.getAddress());
        etPhone.setText(clinic.getPhone());
        etLongitude.setText(clinic.getLongitude());
        etLatitude.setText(clinic.getLatitude());
        etContent.setText(clinic.getContent());
        Glide.with(this).load(clinic.getPic()).into(ivThumbnail);
        // The fetched cover and gallery enter as URL wrappers, so changed sees no files until the
        // user picks new ones.
        thumbNailWrapper = new ImageWrapper(clinic.getPic());
        // Appended, so the grid shows the fetched images after anything already added.
        wrapperList.addAll(ArrayUtils.listToList(clinic.getPics(), ImageWrapper::new));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCityList(List<Province> cities) {
        AreaPickHelper.setData(cities);
        showAreaPicker();
    }

    @OnClick(R.id.ivThumbnail)
    void ivThumbnail() {
        pickPhotos(1, list -> {
            // Only one photo is requested, so the compressed list has a single entry.
            thumbNailWrapper = new ImageWrapper(list.get(0));
            Glide.with(this).load(thumbNailWrapper.file).into(ivThumbnail);
        });
    }

    @Override
    public void onAddPic() {
        // Asks for only the free slots: with 4 images, up to 5 more.
        pickPhotos(9 - wrapperList.size(), list -> {
            wrapperList.addAll(ArrayUtils.listToList(list, ImageWrapper::new));
            adapter.notifyDataSetChanged();
        });
    }

    private interface Picked {
        void on(List<File> files);
    }

    /**
     * Camera or album, as in the other forms; the picked photos are compressed before use.
     */
    private void pickPhotos(int count, Picked picked) {
        // Permission is asked on every pick, and a denial only shows a toast. Menu position 0
        // opens the camera, 1 the album.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> new BottomMenuDialog.Builder<>(this)
                        .setDataList(Arrays.asList("拍照", "从相册选择"), MenuBean::new)
                        .setOnItemClickListener((bean, position) -> (position == 0 ? EasyPhotos.createCamera(this) : EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()))
                                .setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                                .setCount(count)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Photos are compressed into new cache files before use;
                                        // on a compression error the loading dialog closes and
                                        // picked is never called, so the form stays as it was.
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
                                                picked.on(list);
                                            }
                                        });
                                    }
                                })).show())
                .onDenied(permissions -> Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show())
                .start();
    }
}
