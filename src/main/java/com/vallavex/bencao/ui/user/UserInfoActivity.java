/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname, gender, age
 * and followed purposes. Each edit calls the presenter's modifyUserInfo with only the changed
 * argument non-null. onModifyComplete then reloads the whole profile, so the views are refilled
 * from a fresh onGetUserInfo and not patched in place. The loaded LoginUserBean is kept in
 * userBean, and each profile row click does nothing until it has arrived. Nickname, gender and
 * purpose edits open other screens and come back through onActivityResult, while an avatar edit
 * runs through photo picking, cropping, upload and then modifyUserInfo.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.AgeBean;
import com.vallavex.bencao.bean.LoginUserBean;
import com.vallavex.bencao.bean.PurposeBean;
import com.vallavex.bencao.tools.CropPhotoActivity;
import com.vallavex.bencao.tools.GlideEngine;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.UserInfoPresenter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.widgets.AlertDialog2;
import org.privirix.core.widgets.bottomdialog.BottomMenuDialog;
import org.privirix.core.widgets.bottomdialog.MenuBean;

/**
 * 个人资料页
 */
public class UserInfoActivity extends BaseMvpActivity<UserContract.UserInfoView, UserInfoPresenter>
        implements UserContract.UserInfoView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvAge)
    TextView tvAge;

    /**
     * Profile from the last onGetUserInfo, and null until then. The row click handlers treat null
     * as "not loaded yet", and the result callbacks compare against it to skip unchanged values.
     */
    private LoginUserBean userBean;
    /**
     * Backing list shared with purposeAdapter. Each profile load clears and refills it in place,
     * so the adapter keeps the same reference.
     */
    private List<PurposeBean> purposeList;
    private FastAdapter<PurposeBean> purposeAdapter;

    /**
     * Age options, fetched lazily on the first age click and cached for every later click.
     */
    private List<AgeBean> ageList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        requestTranslucentStatusBar(0, false);

        // The spinner is finished at once and the reload is only started afterwards; the views
        // update later, when onGetUserInfo arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            getUserInfo();
        });

        //region 关注的领域
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column grid of followed purposes, where each cell shows just the purpose name.
        purposeList = new ArrayList<>();
        purposeAdapter = new FastAdapter<PurposeBean>(this, purposeList, R.layout.item_my_purpose) {
            @Override
            protected void onBindHolderData(ViewHolder holder, int position, PurposeBean bean) {
                holder.text(R.id.tvContent, bean.getName());
            }
        };
        recyclerView.setAdapter(purposeAdapter);
        //endregion
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    /**
     * Single path for loading the profile, used by initData, pull-to-refresh and onModifyComplete.
     */
    private void getUserInfo() {
        getPresenter().getUserInfo();
    }


    /**
     * Avatar row: once storage and camera permissions are granted, a two-item menu opens. Position
     * 0 opens the camera and any other position opens the album. The picked photo goes to
     * CropPhotoActivity, and the cropped result returns in onActivityResult under
     * CropPhotoActivity.REQUEST_CODE.
     */
    @OnClick(R.id.llAvatar)
    void llAvatar() {
        if (userBean == null) {
            return;
        }

        AndPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> new BottomMenuDialog.Builder<MenuBean>(this)
                        .setDataList(Arrays.asList("拍照", "从相册选择"), MenuBean::new)
                        .setOnItemClickListener((item, position) -> {
                            (position == 0 ?
                                    EasyPhotos.createCamera(this) :
                                    EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()))
                                    .setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                                    .start(new SelectCallback() {
                                        // Only the first returned photo is passed on to cropping.
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // 选择图片返回
                                            CropPhotoActivity.start(UserInfoActivity.this, photos.get(0).uri);
                                        }
                                    });
                        })
                        .show())
                .onDenied(strings -> Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show())
                .start();
    }


    /**
     * Age row: the first click only requests the list, and onGetAgeList then caches it and opens
     * the picker. Later clicks open the picker directly from the cache.
     */
    @OnClick(R.id.llAge)
    void llAge() {
        if (userBean == null) {
            return;
        }

        if (ageList == null) {
            getPresenter().getAgeList();
        } else {
            showAgeListDialog();
        }
    }

    /**
     * Builds a one-column picker over the cached ages. Choosing the value already in userBean
     * sends nothing; any other choice sends modifyUserInfo with just the age set.
     */
    private void showAgeListDialog() {
        //条件选择器
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes ageList directly because the picker rows were built from the
                // same list, in the same order.
                String age = ageList.get(options1).getVal();

                if (age.equals(userBean.getAge())) {
                    return;
                }

                getPresenter().modifyUserInfo(null, null, null, age, null);
            }
        })
                .setSubCalSize(15)//确定和取消文字大小
                .setSubmitColor(0xFF205E43)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFEEEEEE)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setLineSpacingMultiplier(3.0f)
                .setItemVisibleCount(5)//设置可见数量
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)
                .build();

        // Picker labels are the getVal strings of ageList, one per entry, so a selected index maps
        // straight back to its AgeBean.
        pvCustomOptions.setPicker(ArrayUtils.listToList(ageList, AgeBean::getVal));
        pvCustomOptions.show();
    }

    /**
     * Passes the currently shown nickname as the starting text; the edited value comes back in
     * onActivityResult.
     */
    @OnClick(R.id.llNickname)
    void llNickname() {
        if (userBean == null) {
            return;
        }

        EditNicknameActivity.start(this, tvNickName.getText().toString());
    }

    /**
     * Gender is passed as an index: 0 when the stored sex is "男", otherwise 1, so a null or
     * unknown value opens as 1. onActivityResult maps the returned index back with the same rule.
     */
    @OnClick(R.id.llGender)
    void llGender() {
        if (userBean == null) {
            return;
        }

        ChooseGenderActivity.start(this, "男".equals(userBean.getSex()) ? 0 : 1);
    }

    /**
     * The current liked purposes are handed over through a static field on ChoosePurposeActivity,
     * not through the Intent, so the field is set before start is called.
     */
    @OnClick(R.id.llPurpose)
    void llPurpose() {
        if (userBean == null) {
            return;
        }

        ChoosePurposeActivity.purposeList = userBean.getLike();
        ChoosePurposeActivity.start(this);
    }

    /**
     * Logs out only after confirmation: the dialog closes, UserManager logs the user out, then
     * this screen finishes.
     */
    @OnClick(R.id.tvLogout)
    void tvLogout() {
        new AlertDialog2.Builder(this)
                .setMessage("确认退出登录?")
                .setPositiveButton(null, dialog -> {
                    dialog.dismiss();
                    UserManager.instance().logout();
                    finish();
                })
                .show();
    }

    /**
     * Any result other than RESULT_OK is dropped. Each of the three handleResult helpers receives
     * the request code and data. The crop result is matched here against
     * CropPhotoActivity.REQUEST_CODE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        //region 处理更改用户昵称的结果
        EditNicknameActivity.handleResult(requestCode, data, nickname -> {
            // The callbacks compare against userBean, which is still null when the result reaches
            // a recreated screen before its profile; the change is then sent as it is.
            if (userBean != null && nickname.equals(userBean.getNickname())) {
                return;
            }

            getPresenter().modifyUserInfo(null, nickname, null, null, null);
        });
        //endregion

        //region 处理更改性别的结果
        ChooseGenderActivity.handleResult(requestCode, data, gender -> {
            // Index 0 maps back to "男" and any other index to "女", mirroring the index passed in
            // llGender.
            String sexVal = gender == 0 ? "男" : "女";

            if (userBean != null && sexVal.equals(userBean.getSex())) {
                return;
            }

            getPresenter().modifyUserInfo(null, null, sexVal, null, null);
        });
        //endregion

        ChoosePurposeActivity.handleResult(requestCode, data, purposeList -> {
            // The lambda parameter shadows the field, so this.purposeList is the list shown from
            // the last profile load. An equal list sends nothing; otherwise only the purpose ids
            // are sent.
            if (purposeList.equals(this.purposeList)) {
                return;
            }

            getPresenter().modifyUserInfo(null, null, null, null, ArrayUtils.listToList(purposeList, PurposeBean::getId));
        });

        // 裁剪头像返回
        if (requestCode == CropPhotoActivity.REQUEST_CODE) {
            // The cropped image is read from avatar.jpg in the cache directory and uploaded as a
            // one-element list; the URL comes back in onUploadImages.
            File avatarFile = new File(getCacheDir(), "avatar.jpg");
            getPresenter().uploadImages(Collections.singletonList(avatarFile));
        }
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * A successful modify triggers a full profile reload instead of updating the views locally.
     */
    @Override
    public void onModifyComplete() {
        getUserInfo();
    }

    /**
     * Stores the profile, which unlocks the row clicks, then fills the views. The grid is refilled
     * from getCheckedPurposes, while llPurpose hands getLike to the purpose screen.
     */
    @Override
    public void onGetUserInfo(LoginUserBean userBean) {
        this.userBean = userBean;

        Glide.with(this).load(userBean.getAvatar()).into(ivAvatar);
        tvNickName.setText(userBean.getNickname());
        tvPhone.setText(userBean.getPhone());
        tvGender.setText(userBean.getSex());
        tvAge.setText(userBean.getAge());

        purposeList.clear();
        purposeList.addAll(userBean.getCheckedPurposes());
        purposeAdapter.notifyDataSetChanged();
    }

    /**
     * Caches the list so later age clicks skip the request, then opens the picker for this click.
     */
    @Override
    public void onGetAgeList(List<AgeBean> ageList) {
        this.ageList = ageList;
        showAgeListDialog();
    }

    /**
     * Only the first URL becomes the new avatar; a null or empty list sends no change.
     */
    @Override
    public void onUploadImages(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            getPresenter().modifyUserInfo(urls.get(0), null, null, null, null);
        }
    }

}
