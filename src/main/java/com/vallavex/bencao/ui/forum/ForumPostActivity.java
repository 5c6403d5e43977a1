/*
 * A screen for writing a new forum post or editing an existing one, with the mode set by whether
 * an "id" extra is present. Pictures live in wrapperList as ImageWrapper items, each either a
 * local compressed file or an already uploaded URL. On post, local files go to the presenter for
 * upload first; onUploadImages then merges the returned URLs with the existing ones and calls
 * post, and onForumPosted broadcasts a ForumEditEvent and closes the screen. In edit mode initData
 * loads the post, and onGetForumDetails fills in its text and pictures. Every post tap that gets
 * past the checks also requests a rewarded video through lookAd.
 */
package com.vallavex.bencao.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.AppGlobals;
import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.TTAdManagerHolder;
import com.vallavex.bencao.bean.ForumItemBean;
import com.vallavex.bencao.bean.ImageWrapper;
import com.vallavex.bencao.event.ForumEditEvent;
import com.vallavex.bencao.tools.GlideEngine;
import com.vallavex.bencao.tools.ImageCacheUtil;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.forum.contract.ForumContract;
import com.vallavex.bencao.ui.forum.presenter.ForumPostPresenter;
import com.vallavex.bencao.ui.home.adapter.ForumPostPicAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.bottomdialog.BottomMenuDialog;
import org.privirix.core.widgets.bottomdialog.MenuBean;

public class ForumPostActivity extends BaseMvpActivity<ForumContract.ForumPostView, ForumPostPresenter> implements ForumPostPicAdapter.Callback, ForumContract.ForumPostView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvPost)
    TextView tvPost;

    ForumPostPicAdapter<ImageWrapper> adapter;
    List<ImageWrapper> wrapperList;
    /**
     * Scratch lists rebuilt on each post tap; imageURLList must keep its contents until
     * onUploadImages appends them to the uploaded URLs.
     */
    List<File> fileList = new ArrayList<>();
    List<String> imageURLList = new ArrayList<>();
    /**
     * Null or empty means a new post; isEditMode tests exactly this.
     */
    private String id;
    /**
     * Stays null until onGetForumDetails runs; until then, post taps in edit mode are ignored.
     */
    private ForumItemBean forumBean;
    /**
     * 广告加载对象
     */
    private TTAdNative mTTAdNative;
    /**
     * 激励视频广告对象
     */
    private TTRewardVideoAd mttRewardVideoAd;

    private Boolean mIsLoaded = false;
    //判断是否有展示过一次下载条
    private boolean mHasShowDownloadActive = false;

    /**
     * Starts the activity in edit mode directly, without the login wrapper that start uses.
     */
    public static void startWithEdit(Context context, String id) {
        Intent intent = new Intent(context, ForumPostActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        // The launch is handed to UserManager.doThingsWithLogin as an action instead of being run
        // directly.
        UserManager.instance().doThingsWithLogin(context, () -> context.startActivity(new Intent(context, ForumPostActivity.class)));
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contentStr = s.toString().trim();
                // The post button is enabled only while the trimmed text is non-empty, so input
                // made only of spaces keeps it disabled.
                tvPost.setEnabled(!TextUtils.isEmpty(contentStr));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        wrapperList = new ArrayList<>();
        // The converter hands the adapter the File for local items and the URL string for remote
        // ones.
        adapter = new ForumPostPicAdapter<>(this, wrapperList, t -> t.isFile() ? t.file : t.url);
        // The cap of 9 matches the 9 - wrapperList.size() remaining count passed to the picker in
        // onAddPic.
        adapter.setMax(9);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setCallback(this);
    }

    @Override
    protected void initData() {
        if (isEditMode()) {
            getPresenter().getForumDetails(id);
        }
    }

    @OnClick(R.id.tvPost)
    void tvPost() {
        // At least one picture is required; with none, a toast is shown and nothing is sent.
        if (wrapperList.isEmpty()) {
            ToastHelper.show("请选择图片");
            return;
        }
        // In edit mode a tap before the details arrive returns silently, because there is nothing
        // yet to compare against.
        if (isEditMode() && forumBean == null) {
            return;
        } else if (isEditMode() && etContent.getText().toString().equals(forumBean.getContent())) {
            if (forumBean.getPics().size() == wrapperList.size()) {
                boolean withFile = false;
                for (int i = 0; i < wrapperList.size(); i++) {
                    if (wrapperList.get(i).isFile()) {
                        withFile = true;
                        break;
                    }
                }
                if (!withFile) {
                    finish();
                    return;
                }
            }
        }
        // Clearing stops repeated taps from piling up entries from earlier attempts.
        fileList.clear();
        imageURLList.clear();
        for (ImageWrapper wrapper : wrapperList) {
            if (wrapper.isFile()) {
                fileList.add(wrapper.file);
            } else {
                imageURLList.add(wrapper.url);
            }
        }
        // With local files present, posting is deferred until onUploadImages returns their URLs;
        // otherwise it posts right away with the existing URLs.
        if (!fileList.isEmpty()) {
            getPresenter().uploadImages(fileList);
        } else {
            post(imageURLList);
        }
        // The ad request is made on every tap that reaches here, alongside the upload or post,
        // whatever its outcome.
        lookAd(AppGlobals.isOpen(1));

    }

    /**
     * Requests a rewarded video for the slot id in codeId. With an empty id the ad-native object is
     * still created, but nothing is requested.
     */
    private void lookAd(String codeId) {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //step1:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        // lookAd returns here before building any AdSlot, while mTTAdNative has already been
        // replaced above.
        if ("".equals(codeId) || codeId.isEmpty()) {
            return;
        }
        //step2:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size
                .build();
        //step3:调用loadRewardVideoAd请求广告，请求结果回调到OnRewardVideoAdListener中
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("xcy", "Callback --> " + "onError: " + code + ", " + message);
            }

            /**
             * 视频缓存成功回调
             */
            @Override
            public void onRewardVideoCached() {
                Log.e("xcy", "Callback --> " + "onRewardVideoCached");
                // The ad is shown only if onRewardVideoAdLoad has already stored it; the field is
                // cleared afterwards so the same ad object is not shown twice.
                mIsLoaded = true;
                if (mttRewardVideoAd != null && mIsLoaded) {
                    //step6:在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(ForumPostActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                }
            }

            /**
             * 视频广告素材加载到内存回调
             */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Storing the ad here is what lets onRewardVideoCached find and show it.
                mIsLoaded = false;
                //step4:请求成功后将返回的TTRewardVideoAd对象保存到成员变量
                mttRewardVideoAd = ad;
                //step5:设置TTRewardVideoAd.RewardAdInteractionListener监听广告的展示及交互
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("xcy", "Callback --> " + "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("xcy", "Callback --> " + "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("xcy", "Callback --> " + "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("xcy", "Callback --> " + "rewardVideoAd complete");
                        // Finishing the video posts the value 1 on the LiveDataBus channel "AD_ID"
                        // for any observers.
                        LiveDataBus.get().with("AD_ID").postValue(1);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("xcy", "Callback --> " + "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        String logString = "b=" + rewardVerify + " i=" + rewardAmount + " s=" + rewardName;
                        Log.e("xcy", "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("xcy", "Callback --> " + "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // The flag is reset when the download goes idle, so the next active phase
                        // counts as a first one again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            // Set on the first active callback only; later progress callbacks
                            // leave it true.
                            mHasShowDownloadActive = true;

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });
            }
        });
    }


    private void post(List<String> imageUrls) {
        // Sends the current text with the given URLs; id is null in new-post mode.
        getPresenter().forumPost(id, etContent.getText().toString(), imageUrls);
    }

    @Override
    public void onAddPic() {
        AndPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> new BottomMenuDialog.Builder<>(this)
                        .setDataList(Arrays.asList("拍照", "从相册选择"), MenuBean::new)
                        .setOnItemClickListener((item, position) -> {
                            (position == 0 ?
                                    EasyPhotos.createCamera(this) :
                                    EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()))
                                    .setFileProviderAuthority("wiki.medicine.grass.FileProvider")
                                    .setCount(9 - wrapperList.size())
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // Picked photos are compressed into cache files before
                                            // they join the list, and a loading dialog covers the
                                            // wait. On error the dialog is hidden and nothing is
                                            // added.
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
                                                public void result(List<File> out) {
                                                    hideLoading();
                                                    // Each compressed file is wrapped as a local
                                                    // ImageWrapper and appended after the existing
                                                    // pictures.
                                                    wrapperList.addAll(ArrayUtils.listToList(out, ImageWrapper::new));
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });

                                        }
                                    });
                        })
                        .show())
                .onDenied(permissions -> Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show())
                .start();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_forum_post;
    }

    @Override
    protected ForumPostPresenter createPresenter() {
        return new ForumPostPresenter();
    }

    @Override
    public void onForumPosted() {
        // The EventBus event lets other screens refresh before this one closes.
        EventBus.getDefault().post(new ForumEditEvent());
        finish();
    }

    @Override
    public void onUploadImages(List<String> urls) {
        // Uploaded URLs come first and existing ones follow: an upload returning [u1, u2] with
        // existing [a] posts [u1, u2, a], whatever their order in wrapperList.
        urls.addAll(imageURLList);
        post(urls);
    }


    @Override
    public void onGetForumDetails(ForumItemBean data) {
        forumBean = data;
        etContent.setText(data.getContent());
        // Existing pictures are added as URL wrappers, appended after anything already in the
        // list.
        for (String pic : data.getPics()) {
            wrapperList.add(new ImageWrapper(pic));
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isEditMode() {
        return !TextUtils.isEmpty(id);
    }
}
