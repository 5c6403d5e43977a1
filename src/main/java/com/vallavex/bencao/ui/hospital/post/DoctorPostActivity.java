/*
 * Provides a form to create or edit a doctor entry with a hospital, name, introduction, specialty
 * and one thumbnail. An "id" extra switches the screen to edit mode. In that mode initData asks
 * the presenter for the doctor's details, and onGetDoctorDetails fills the form and keeps the
 * loaded doctor for comparison. Submitting validates the fields, then either uploads a newly
 * picked local thumbnail and posts from onUploadImages, or posts at once when the thumbnail is
 * already a URL. On success it broadcasts a DoctorEditEvent and closes.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.DoctorDetailsBean;
import com.vallavex.bencao.bean.HospitalItemBean;
import com.vallavex.bencao.bean.ImageWrapper;
import com.vallavex.bencao.event.DoctorEditEvent;
import com.vallavex.bencao.tools.GlideEngine;
import com.vallavex.bencao.tools.ImageCacheUtil;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.DoctorPostPresenter;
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

public class DoctorPostActivity extends BaseMvpActivity<HospitalContract.DoctorPostView, DoctorPostPresenter>
    implements HospitalContract.DoctorPostView {

    @BindView(R.id.tvHospital)
    TextView tvHospital;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etDescription)
    EditText etDescription;
    @BindView(R.id.etGoodAt)
    EditText etGoodAt;
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;

    /**
     * Doctor id taken from the intent. When it is null or empty the screen is in create mode,
     * otherwise in edit mode (see isEditMode).
     */
    private String id;

    /**
     * Set either by the hospital picker or from the loaded doctor. tvPost refuses to submit while
     * it is empty.
     */
    private String hospitalId;

    private String name;

    private String description;

    private String goodAt;

    /**
     * Holds either a compressed local file waiting for upload (isFile true) or a remote URL. After
     * an upload it is replaced by a URL wrapper, so post can read url.
     */
    ImageWrapper thumbNailWrapper;

    /**
     * Stays null until the first fetch. The first tap on the hospital field loads the list, and
     * later taps reuse it.
     */
    private List<HospitalItemBean> hospitalItems;

    /**
     * The doctor as loaded in edit mode, used to tell whether the user changed anything.
     */
    private DoctorDetailsBean.Doctor doctor;

    /**
     * Unlike start, this opens the screen directly and does not go through doThingsWithLogin.
     */
    public static void startWithEdit(Context context, String id) {
        Intent intent = new Intent(context, DoctorPostActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Opens the screen only once UserManager confirms a login, and in create mode, because no id
     * extra is set.
     */
    public static void start(Context context) {
        UserManager.instance().doThingsWithLogin(context, () -> context.startActivity(new Intent(context, DoctorPostActivity.class)));
    }

    @Override
    protected void initView() {
        // Absent when the screen is opened through start, which leaves id null and the screen in
        // create mode.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {
        if (isEditMode()) {
            getPresenter().getDoctorDetails(id);
        }
    }

    private boolean isEditMode() {
        return !TextUtils.isEmpty(id);
    }

    @Override
    protected DoctorPostPresenter createPresenter() {
        return new DoctorPostPresenter();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_doctor_post;
    }

    @OnClick(R.id.tvHospital)
    void tvHospital() {
        // The fetch path ends in onGetHospitalDataList, which caches the list and then opens the
        // picker.
        if (hospitalItems != null) {
            showHospitalPicker();
        } else {
            getPresenter().getHospitalDataList();
        }
    }

    @OnClick(R.id.tvPost)
    void tvPost() {
        // Checks run in form order and stop at the first failure with a toast, so only one problem
        // is reported per tap.
        if (TextUtils.isEmpty(hospitalId)) {
            ToastHelper.show("请选择医馆");
            return;
        }
        name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastHelper.show("请输入姓名");
            return;
        }
        description = etDescription.getText().toString().trim();
        if (description.isEmpty()) {
            ToastHelper.show("请输入介绍");
            return;
        }
        goodAt = etGoodAt.getText().toString().trim();
        if (goodAt.isEmpty()) {
            ToastHelper.show("请输入擅长治疗");
            return;
        }
        if (thumbNailWrapper == null) {
            ToastHelper.show("请选择缩略图");
            return;
        }

        if (isEditMode()) {
            // In edit mode, a tap before the details have loaded does nothing, because the
            // unchanged check needs the loaded doctor.
            if (doctor == null) return;
            // nothing was changed, close without posting
            if (name.equals(doctor.getName())
                && !thumbNailWrapper.isFile() && doctor.getPic().equals(thumbNailWrapper.url)
                && description.equals(doctor.getIntro())
                && goodAt.equals(doctor.getSpeciality())
                && doctor.getHid().equals(hospitalId)
            ) {
                finish();
                return;
            }
        }
        // A local file must become a URL first. The upload result arrives in onUploadImages, which
        // then calls post. A URL already in place is posted at once.
        if (thumbNailWrapper.isFile()) {
            getPresenter().uploadImages(Collections.singletonList(thumbNailWrapper.file));
        } else {
            post();
        }
    }

    @Override
    public void onGetHospitalDataList(List<HospitalItemBean> hospitalItems) {
        this.hospitalItems = hospitalItems;
        showHospitalPicker();
    }

    @Override
    public void onUploadImages(List<String> images) {
        // Takes the single URL that matches the one file uploaded in tvPost.
        thumbNailWrapper = new ImageWrapper(images.get(0));
        post();
    }

    @Override
    public void onDoctorPostAndEdit() {
        // Posted before finish so that subscribers can refresh.
        EventBus.getDefault().post(new DoctorEditEvent());
        finish();
    }

    @Override
    public void onGetDoctorDetails(DoctorDetailsBean doctorDetails) {
        this.doctor = doctorDetails.getDoctor();
        hospitalId = this.doctor.getHid();
        tvHospital.setText(this.doctor.getHname());
        etName.setText(this.doctor.getName());
        etDescription.setText(this.doctor.getIntro());
        etGoodAt.setText(this.doctor.getSpeciality());
        Glide.with(this).load(this.doctor.getPic()).into(ivThumbnail);
        // Wrapping the remote URL rather than a file means an unchanged thumbnail is not uploaded
        // again. It also lets the unchanged check compare the thumbnail with getPic.
        thumbNailWrapper = new ImageWrapper(this.doctor.getPic());
    }

    private void post() {
        // Passes id as it is, which is null in create mode, so the same presenter call serves both
        // create and edit.
        getPresenter().doctorPostAndEdit(
            id, hospitalId, name, description, goodAt, thumbNailWrapper.url
        );
    }

    @OnClick(R.id.ivThumbnail)
    void ivThumbnail() {
        // Both storage and camera permissions must be granted before the menu appears. A denial
        // only shows a toast.
        AndPermission.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .onGranted(permissions -> {
                new BottomMenuDialog.Builder<MenuBean>(this)
                    .setDataList(Arrays.asList("拍照", "从相册选择")
                        , s -> new MenuBean(s)
                    ).setOnItemClickListener((title, position) -> {
                    (
                        position == 0 ? EasyPhotos.createCamera(this) : EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                    ).setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                        .setCount(1).start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            // Picked photos are first compressed into cache files. The loading
                            // dialog covers the compression and is hidden on both error and
                            // result.
                            ImageCacheUtil.newCompressedCacheFile(
                                ArrayUtils.listToList(photos, photo -> new File(photo.path)),
                                new ImageCacheUtil.CompressCallback() {
                                    @Override
                                    public void beforeCompress() {
                                        DoctorPostActivity.this.showLoading("压缩图片中");
                                    }

                                    @Override
                                    public void error() {
                                        DoctorPostActivity.this.hideLoading();
                                    }

                                    @Override
                                    public void result(List<File> result) {
                                        DoctorPostActivity.this.hideLoading();
                                        // The compressed file becomes the pending thumbnail, so
                                        // the next submit uploads it.
                                        thumbNailWrapper = new ImageWrapper(result.get(0));
                                        Glide.with(DoctorPostActivity.this.getContext())
                                            .load(thumbNailWrapper.file)
                                            .into(ivThumbnail);
                                    }
                                });
                        }
                    });
                }).show();
            })
            .onDenied((permissions) -> Toast.makeText(DoctorPostActivity.this, "权限授予失败！", Toast.LENGTH_SHORT).show())
            .start();
    }

    private void showHospitalPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Only the first wheel is used, because setPicker gets a single list, so options1
            // indexes hospitalItems directly.
            HospitalItemBean hospitalItem = hospitalItems.get(options1);
            tvHospital.setText(hospitalItem.getName());
            hospitalId = hospitalItem.getId();
        })
            .setSubCalSize(15)//确定和取消文字大小
            .setSubmitColor(0xff205e43)//确定按钮文字颜色
            .setCancelColor(0xff999999)//取消按钮文字颜色
            .setTitleBgColor(0xffeeeeee)//标题背景颜色
            .setBgColor(0xffffffff)//滚轮背景颜色
            .setContentTextSize(16)//滚轮文字大小
            .setLineSpacingMultiplier(2.6f)
            .setItemVisibleCount(6)//设置可见数量
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)
            .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
            .build();
        // Passing one list gives a single-column picker.
        pvOptions.setPicker(hospitalItems);
        pvOptions.show();
    }
}
