/*
 * Shows one doctor's profile and a list of that doctor's prescriptions, loaded through the
 * presenter by the id passed in the launch intent. initView reads the id, wires refresh and retry,
 * builds the prescription adapter and starts a reward-video ad request. initData then shows the
 * loading state, requests the details and injects a banner ad. onGetDoctorDetails stores the
 * result in the details field, which the address, phone and collect handlers read and which stays
 * null until the first load succeeds. After a collect request, the presenter's completion callback
 * reloads the details, so the collect icon follows the server's flag.
 */
package com.vallavex.bencao.ui.hospital;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.AppGlobals;
import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.AdManager;
import com.vallavex.bencao.ad.TTAdManagerHolder;
import com.vallavex.bencao.ad.baidu.BDBannerAdHelper;
import com.vallavex.bencao.ad.beans.AdItem;
import com.vallavex.bencao.bean.DoctorDetailsBean;
import com.vallavex.bencao.bean.MethodItemBean;
import com.vallavex.bencao.event.DoctorCollectionEvent;
import com.vallavex.bencao.tools.HomeHelper;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.MapUtils;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.DoctorDetailsPresenter;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.NoScrollLinearLayoutManager;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 医生详情
 */
public class DoctorDetailsActivity extends BaseMvpActivity<HospitalContract.DoctorDetailsView, DoctorDetailsPresenter> implements HospitalContract.DoctorDetailsView {

    /**
     * Opens the screen for one doctor; the id goes under the "id" extra, which initView reads
     * back.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, DoctorDetailsActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTitleBarTitle)
    TextView tvTitleBarTitle;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvHospital)
    TextView tvHospital;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvGoodAt)
    TextView tvGoodAt;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;

    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;

    /**
     * Doctor id from the launch intent, used for every details request and for the collect
     * request.
     */
    private String id;

    /**
     * Backing list shared with methodAdapter; it is refilled in place on each details result so
     * the adapter sees the new rows.
     */
    private List<MethodItemBean> methodItems;
    private FastAdapter<MethodItemBean> methodAdapter;

    /**
     * Last details result; null until onGetDoctorDetails runs, so each click handler that reads it
     * returns early before then.
     */
    private DoctorDetailsBean details;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_doctor_details;
    }

    @Override
    protected void initView() {
        this.id = getIntent().getStringExtra("id");

        // Pull-to-refresh reloads only the details, without showing the loading layout or
        // injecting a new banner ad.
        refreshLayout.setOnRefreshListener(refreshLayout -> getDoctorDetails());
        // Retry runs the whole initData, so it shows the loading layout again and injects the
        // banner again.
        stateLayout.setOnTryAgainListener(this::initData);

        this.recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(this));
        this.methodItems = new ArrayList<>();
        this.methodAdapter = new FastAdapter<MethodItemBean>(this, methodItems, R.layout.item_medicine_method_simple) {
            @Override
            protected void onHolderCreated(ViewHolder viewHolder) {
                viewHolder.itemView.setOnClickListener(v -> {
                    // A click can arrive while the row has no adapter position; NO_POSITION then
                    // skips it instead of indexing the list with -1.
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MedicineMethodDetailsActivity.start(DoctorDetailsActivity.this.getContext(), this.getDataList().get(viewHolder.getAdapterPosition()).getId());
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder viewHolder, int i, MethodItemBean item) {
                viewHolder.text(R.id.tvTitle, item.getName());
            }
        };
        this.recyclerView.setAdapter(this.methodAdapter);
        // AppGlobals.isOpen(7) supplies the ad code id string; an empty one makes lookAd return
        // before any ad request.
        lookAd(AppGlobals.isOpen(7));
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getDoctorDetails();
        // The banner is loaded only when the ad manager has an entry under "doctor_details"; with
        // none, the container is left untouched.
        AdItem item = AdManager.instance().getAdItemByKey("doctor_details");
        if (item != null) {
            BDBannerAdHelper.inject(flAdContainer, item.codeId).load(20, 3);
        }
    }

    private void getDoctorDetails() {
        getPresenter().getDoctorDetails(this.id);
    }

    @OnClick(R.id.ivClose)
    void ivClose() {
        HomeHelper.checkByPosition(this,3);
    }

    @OnClick(R.id.tvAddress)
    void tvAddress() {
        if (this.details == null) {
            return;
        }
        DoctorDetailsBean.Doctor doctor = this.details.getDoctor();
        // Opens the first installed of three map apps, checked in a fixed order, passing longitude
        // before latitude; with none installed, a toast says no map app was found.
        if (MapUtils.isAMapInstalled()) {
            MapUtils.openAmap(this, doctor.getLongitude(), doctor.getLatitude());
        } else if (MapUtils.isBaiduMapInstalled()) {
            MapUtils.openBaiduMap(this, doctor.getLongitude(), doctor.getLatitude());
        } else if (MapUtils.isTencentMapInstalled()) {
            MapUtils.openTencentMap(this, doctor.getLongitude(), doctor.getLatitude());
        } else {
            ToastHelper.show("未找到地图应用");
        }
    }

    @OnClick(R.id.ivCollect)
    void ivCollect() {
        // The body runs inside doThingsWithLogin, so the collect request is made for a logged-in
        // user.
        UserManager.instance().doThingsWithLogin(this, () -> {
            if (this.details == null) {
                return;
            }
            // The event carries the opposite of the current collected flag, so a doctor shown as
            // collected sends false, and it is posted before the server answers.
            EventBus.getDefault().post(new DoctorCollectionEvent(this.id, !this.details.getDoctor().isCollected()));
            // The icon is not changed here; onCollectComplete reloads the details, and
            // onGetDoctorDetails sets the icon from the reloaded flag.
            getPresenter().collect(this.id);
        });
    }

    @OnClick(R.id.tvPhone)
    void tvPhone() {
        if (this.details == null) {
            return;
        }
        String phone = this.details.getDoctor().getPhone();
        // An empty or null phone number does nothing.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected DoctorDetailsPresenter createPresenter() {
        return new DoctorDetailsPresenter();
    }

    @Override
    public void onGetDoctorDetails(DoctorDetailsBean details) {
        // Stored before the views are filled, so the address, phone and collect handlers work from
        // this point on.
        this.details = details;
        // Ends the pull-to-refresh animation in case this load came from one.
        stopRefreshLayout();
        stateLayout.showContentLayout();
        DoctorDetailsBean.Doctor doctor = details.getDoctor();
        Glide.with(this).load(doctor.getPic()).into(this.ivAvatar);
        tvTitleBarTitle.setText(doctor.getName());
        tvName.setText(doctor.getName());
        tvHospital.setText(doctor.getHname());
        tvDescription.setText(doctor.getIntro());
        tvGoodAt.setText(doctor.getSpeciality());
        tvAddress.setText(doctor.getAddress());
        tvPhone.setText(doctor.getPhone());
        // The icon follows the collected flag from the server, which is why a collect request ends
        // with a reload.
        ivCollect.setImageResource(doctor.isCollected() ? R.mipmap.ic_collected : R.mipmap.ic_collect);
        // Clearing and refilling the same list keeps the adapter's reference valid;
        // notifyDataSetChanged then redraws every row.
        methodItems.clear();
        methodItems.addAll(details.getPrescription());
        methodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectComplete() {
        // Reloads the details so the collected flag and icon show the state after the request.
        getDoctorDetails();
    }

    @Override
    public void onNoNetwork() {
        stopRefreshLayout();
        // Both failure paths stop the refresh and show the error layout, whose retry runs
        // initData.
        stateLayout.showErrorLayout();
    }

    @Override
    public void onTimeout() {
        stopRefreshLayout();
        stateLayout.showErrorLayout();
    }

    private void stopRefreshLayout() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ad loader created in lookAd from the application context.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set true when the video is cached and reset to false whenever a new ad object arrives.
     */
    private Boolean mIsLoaded = false;
    /**
     * Loaded reward ad waiting to be shown; cleared once shown, so each loaded ad plays once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set on the first download progress callback and reset when the download goes idle.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * codeId comes from AppGlobals.isOpen(7). The permission request and TTAdNative are set up
     * before the empty check, so they run even when no ad is requested.
     */
    private void lookAd(final String codeId) {

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        if ("".equals(codeId) || codeId.isEmpty()) {
            return;
        }

        // The slot carries the code id and an accepted express view size of 500 by 500.
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(500, 500)
            .build();

        //加载广告,请求广告网络
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoCached() {
                //展示广告，并传入广告展示的场景
                Log.e("xcy", "Callback --> " + "onRewardVideoCached");
                mIsLoaded = true;
                // When onRewardVideoAdLoad has already stored the ad, it is shown as soon as it is
                // cached, and the field is cleared so a second cached callback does nothing.
                if (mttRewardVideoAd != null && mIsLoaded) {
                    //此时展示激励视频
                    mttRewardVideoAd.showRewardVideoAd(DoctorDetailsActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.e("xcy", "Callback --> " + "onError: " + code + ", " + String.valueOf(message));
            }

            //视频广告返回数据结果
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A fresh ad counts as not loaded until its video is cached.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                // Listeners are attached here, before the cached callback shows the ad, so they
                // are in place for the whole playback.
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

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d("xcy", "Callback --> " + "rewardVideoAd complete");
                        // Posts 7, the same number passed to AppGlobals.isOpen in initView, on the
                        // "AD_ID" LiveDataBus channel when the video plays to the end.
                        LiveDataBus.get().with("AD_ID").postValue(7);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("xcy", "Callback --> " + "rewardVideoAd error");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        String logString = "b=" + rewardVerify +
                                " i=" + rewardAmount +
                                " s=" + rewardName;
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
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // Only the first progress callback flips the flag; later ones just log.
                        if (!mHasShowDownloadActive) {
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
}
