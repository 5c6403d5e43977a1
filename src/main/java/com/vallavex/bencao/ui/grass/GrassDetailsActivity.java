/*
 * Shows one entry's name, text and picture carousel, fetched by id through the presenter, and sets
 * up a reward video ad and a banner ad. initView reads the id, wires retry and pull-to-refresh to
 * the same fetch, binds the banner adapter to picList and starts the reward video request;
 * initData shows the loading state, fetches the details and injects a banner ad when one is
 * configured. onGetGrassDetails stores the result, which tvCorrect needs before it acts, and
 * refills picList in place for the carousel. The reward video is shown as soon as its video is
 * cached, and a completed video posts an event on LiveDataBus.
 */
package com.vallavex.bencao.ui.grass;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.AppGlobals;
import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.AdManager;
import com.vallavex.bencao.ad.TTAdManagerHolder;
import com.vallavex.bencao.ad.baidu.BDBannerAdHelper;
import com.vallavex.bencao.ad.beans.AdItem;
import com.vallavex.bencao.ad.consants.AdKeys;
import com.vallavex.bencao.bean.GrassDetailsBean;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.ui.grass.contract.GrassContract;
import com.vallavex.bencao.ui.grass.presenter.GrassDetailsPresenter;
import com.vallavex.bencao.ui.home.banner.HomeBannerAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.TitleBar;

public class GrassDetailsActivity extends BaseMvpActivity<GrassContract.GrassDetailsView, GrassDetailsPresenter>
        implements GrassContract.GrassDetailsView {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.banner)
    Banner<String, HomeBannerAdapter<String>> banner;
    @BindView(R.id.bannerIndicator)
    CircleIndicator bannerIndicator;
    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;

    private String id;
    private ArrayList<String> picList;
    private HomeBannerAdapter<String> bannerAdapter;
    /**
     * Null until the first successful load.
     */
    private GrassDetailsBean grassDetails;
    private TTAdNative mTTAdNative;
    /**
     * Set when ad material loads and cleared right after the ad is shown, so each loaded ad is
     * shown at most once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Cleared when new ad material loads and set once its video is cached; onRewardVideoCached
     * checks it together with mttRewardVideoAd.
     */
    private Boolean mIsLoaded = false;
    /**
     * Set on the first active download report for the ad's app and cleared when the download goes
     * idle.
     */
    private boolean mHasShowDownloadActive = false;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, GrassDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick(R.id.tvCorrect)
    void tvCorrect() {
        // Taps before the details arrive are ignored, since the correction screen is given the
        // loaded name and id.
        if (grassDetails == null) return;
        CorrectActivity.startFromGrass(this, grassDetails.getName(), grassDetails.getId());
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        stateLayout.setOnTryAgainListener(this::initData);
        // A refresh asks for the details again without the loading layout; onGetGrassDetails and
        // both failure callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(refreshLayout -> getGrassDetails());
        picList = new ArrayList<>();
        // The carousel adapter is given picList itself, so onGetGrassDetails refills that same
        // list and notifies instead of building a new adapter.
        bannerAdapter = new HomeBannerAdapter<>(this, picList, s -> s);
        banner.setAdapter(bannerAdapter);
        banner.setIndicator(bannerIndicator, false);

        // The returned string is used as the reward video slot id; lookAd makes no request when it
        // is empty.
        String adCodeId = AppGlobals.isOpen(6);
        lookAd(adCodeId);
    }

    private void lookAd(String adCodeId) {
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        // The loader is built from the application context, while showing the ad later passes this
        // activity.
        mTTAdNative = mTTAdManager.createAdNative(getApplicationContext());
        // Only a non-empty slot id starts a request; with an empty one no ad is loaded and none of
        // the callbacks below run.
        if (!"".equals(adCodeId) && !adCodeId.isEmpty()) {
            //给广告位的id加载广告
            AdSlot adSlot = new AdSlot.Builder()
                    //广告位id
                    .setCodeId(adCodeId)
                    //期望模板广告view的size
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
            //广告事件回调
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    // Load failures are only logged; the page works the same without an ad.
                    Log.e("xcy", "Callback --> " + "onError: " + code + ", " + message);

                }

                //视频资源缓存到本地的回调
                @Override
                public void onRewardVideoCached() {
                    Log.e("xcy", "Callback --> " + "onRewardVideoCached");
                    //缓存完成后直接展示广告
                    mIsLoaded = true;
                    // Caching follows onRewardVideoAdLoad, which already stored the ad, so it is
                    // shown here with a custom scene name; clearing the reference afterwards keeps
                    // a later cache callback from showing it again.
                    if (mttRewardVideoAd != null && mIsLoaded) {
                        mttRewardVideoAd.showRewardVideoAd(GrassDetailsActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                    }
                }

                //视频广告的素材加载完毕
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // Reset for each newly loaded ad, so the flag turns true only after this ad's
                    // video is cached.
                    mIsLoaded = false;
                    mttRewardVideoAd = ad;
                    // Listeners are attached here, before onRewardVideoCached can show the ad and
                    // clear the reference.
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("xcy", "Callback --> " + "rewardVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("xcy", "Callback --> " + "rewardVideoAd bar click");
                        }

                        //视频广告被关闭
                        @Override
                        public void onAdClose() {
                            Log.d("xcy", "Callback --> " + "rewardVideoAd close");
                        }

                        //广告播放完毕
                        @Override
                        public void onVideoComplete() {
                            Log.d("xcy", "Callback --> " + "rewardVideoAd complete");
                            // The only callback in this listener that does more than log: it posts
                            // 6 on the AD_ID channel, the same number passed to AppGlobals.isOpen
                            // in initView; postValue lets this run from any thread.
                            LiveDataBus.get().with("AD_ID").postValue(6);
                        }

                        //视频广告播放出错
                        @Override
                        public void onVideoError() {
                            Log.e("xcy", "Callback --> " + "rewardVideoAd error");
                        }

                        //奖励验证回调
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // The verification result, amount and name are only logged; no reward
                            // is granted here.
                            String msg = "b=" + rewardVerify + " i=" + rewardAmount + " s=" + rewardName;
                            Log.e("xcy", "Callback --> " + msg);

                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e("xcy", "Callback --> " + "rewardVideoAd has onSkippedVideo");
                        }
                    });

                    //下载状态回调
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                            // Only the first active report changes the flag; later reports just
                            // log their progress.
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

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getGrassDetails();

        // The banner ad is separate from the details request and appears only when AdManager has
        // an item for the grass_details key, whose code id is passed to BDBannerAdHelper.
        AdItem adItemByKey = AdManager.instance().getAdItemByKey(AdKeys.grass_details);
        if (adItemByKey != null) {
            BDBannerAdHelper.inject(flAdContainer, adItemByKey.codeId).load(20, 3);
        }
    }

    private void getGrassDetails() {
        getPresenter().getGrassDetails(id);
    }

    @Override
    protected GrassDetailsPresenter createPresenter() {
        return new GrassDetailsPresenter();
    }

    @Override
    public void onGetGrassDetails(GrassDetailsBean grassDetails) {
        // Stored before the views are filled, so tvCorrect works from here on.
        this.grassDetails = grassDetails;
        finishRefreshLayout();
        stateLayout.showContentLayout();
        titleBar.setTitleText(grassDetails.getName());
        tvTitle.setText(grassDetails.getName());
        tvContent.setText(grassDetails.getContent());
        // Cleared even when the new details have no pictures, so a refresh never keeps earlier
        // images; null pics leave the carousel empty.
        picList.clear();
        if (grassDetails.getPics() != null) {
            picList.addAll(grassDetails.getPics());
        }
        bannerAdapter.notifyDataSetChanged();
    }

    private void finishRefreshLayout() {
        // This page has pull-to-refresh only, so there is no load-more to finish.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onTimeout() {
        // Used for failures of both the first load and a refresh; retry from the error layout runs
        // initData.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onNoNetwork() {
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_grass_details;
    }

}
