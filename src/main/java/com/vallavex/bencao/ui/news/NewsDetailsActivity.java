/*
 * Shows one news item in a WebView with a paged comment list under it, and lets the user share it,
 * post comments, reply to comments and praise them. Requests go out through NewsDetailsPresenter
 * and come back through the on... view methods. Details load first, and their arrival triggers the
 * first comment page. The comment adapter's callbacks store the touched row in
 * currentOperatePosition and currentOperateItem so that later presenter results know which row to
 * update. Rewarded video ads are requested through lookAd when the screen opens and after a
 * top-level comment is sent, and a banner ad may be loaded into flAdContainer.
 */
package com.vallavex.bencao.ui.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.AppGlobals;
import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.AdManager;
import com.vallavex.bencao.ad.TTAdManagerHolder;
import com.vallavex.bencao.ad.baidu.BDBannerAdHelper;
import com.vallavex.bencao.ad.beans.AdItem;
import com.vallavex.bencao.bean.CommentBean;
import com.vallavex.bencao.bean.NewsDetailsBean;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.tools.WebViewMeasureTool;
import com.vallavex.bencao.tools.umeng.UmengEventID;
import com.vallavex.bencao.tools.umeng.UmengEventParams;
import com.vallavex.bencao.tools.umeng.UmengUtil;
import com.vallavex.bencao.ui.news.contract.NewsContract;
import com.vallavex.bencao.ui.news.presenter.NewsDetailsPresenter;
import com.vallavex.bencao.widgets.CommentDialog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.base.NoScrollLinearLayoutManager;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.base.utils.ActivityStackManager;
import org.privirix.core.tools.LogHelper;
import org.privirix.core.tools.ToastHelper;

public class NewsDetailsActivity extends BaseMvpActivity<NewsContract.NewsDetailsView, NewsDetailsPresenter>
        implements NewsContract.NewsDetailsView {
    @BindView(R.id.refreshLayout)       SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)        RecyclerView recyclerView;
    @BindView(R.id.webView)             WebView webView;
    @BindView(R.id.flAdContainer)       FrameLayout flAdContainer;
    private WebViewMeasureTool webViewMeasureTool;
    /**
     * News id read from the "id" extra that start puts on the intent; every presenter call for
     * details, comments and replies passes it.
     */
    String id;
    /**
     * Set once details arrive; it decides whether pull-to-refresh reloads the details or the
     * comments.
     */
    private boolean isNewsLoaded;
    /**
     * Null until onGetNewsDetails runs; ivShare does nothing while it is null.
     */
    private NewsDetailsBean details;
    private List<CommentBean> commentList;
    private NewsCommentAdapter commentAdapter;
    /**
     * One-based page of top-level comments: reset to 1 by a refresh and raised by one on each
     * load-more.
     */
    private int currentPage = 1;
    /**
     * Position and item of the row last praised or replied to, recorded inside the login-gated
     * callbacks and read by onPraiseResult, onCommentSuccess and the reply branch of
     * onGetNewsComments.
     */
    int currentOperatePosition;
    CommentBean currentOperateItem;

    /**
     * Puts the news id under the "id" key that initView reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded rewarded ad between onRewardVideoAdLoad and onRewardVideoCached, and is
     * cleared once the ad is shown.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    //激励视频是否已经加载完毕
    private Boolean mIsLoaded = false;
    /**
     * Set on the first download progress callback and cleared on idle; it is only written in this
     * class.
     */
    private boolean mHasShowDownloadActive=false;

    /**
     * Set just before each lookAd call; the completion callback posts whatever value it holds at
     * that moment on the "AD_ID" bus.
     */
    private int currentAdId;
    /**
     * Requests a rewarded video for codeId and shows it as soon as it is cached. When codeId is
     * empty it returns before any request, though mTTAdNative has already been created. The SDK
     * first calls onRewardVideoAdLoad, which stores the ad and attaches its listeners, and then
     * onRewardVideoCached, which shows it.
     */
    private void lookAd(String codeId){
        // 步骤3:创建TTAdNative对象,用于调用广告请求接口
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // 初始化SDK后，动态申请权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative= ttAdManager.createAdNative(getApplicationContext());

        if("".equals(codeId) || codeId.isEmpty()){
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                .build();
//步骤5:请求广告，调用激励视频异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("xcy", "Callback --> onError: " + code + ", " + String.valueOf(message));
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("xcy", "Callback --> onRewardVideoCached");
                // The ad is shown only if onRewardVideoAdLoad has already stored it. Clearing the
                // reference afterwards keeps a repeated cached callback from showing the same ad
                // twice.
                mIsLoaded = true;

                //步骤6:在获取到广告后展示激励视频广告
                if (mttRewardVideoAd != null && mIsLoaded) {
                    mttRewardVideoAd.showRewardVideoAd(NewsDetailsActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Marks the ad as loaded but not yet cached; onRewardVideoCached sets the flag
                // back to true.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("xcy", "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("xcy", "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("xcy", "Callback --> rewardVideoAd close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d("xcy", "Callback --> rewardVideoAd complete");
                        // Publishes the ad id whose video finished, so listeners on the "AD_ID"
                        // channel can react to the completed view.
                        LiveDataBus.get().with("AD_ID").postValue(currentAdId);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("xcy", "Callback --> rewardVideoAd error");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        String logString = "b=" + rewardVerify + " i=" + rewardAmount + " s=" + rewardName;
                        Log.e("xcy", "Callback --> " + logString);

                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("xcy", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });

                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName="+fileName+",appName="+appName);
                    }
                });
            }
        });
    }
    /**
     * Configures the WebView, reads the news id, wires pull-to-refresh and load-more, sets up the
     * comment list and its callbacks, and ends by requesting the first rewarded ad with ad id 5.
     */
    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);   // 设置是否允许web页面运行JavaScript脚本
        //HTTPS页面中允许加载HTTP图片等媒体内容，不加载HTTP脚本
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webViewMeasureTool = new WebViewMeasureTool(webView);
        // Once progress reaches 100, the measure tool is asked to reset the WebView height.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    LogHelper.e("finish");
                    webViewMeasureTool.resetHeight();

                }
            }

        });
        id = getIntent().getStringExtra("id");

        // If the details never arrived, a pull retries them; otherwise it reloads the comments
        // from page 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!isNewsLoaded) {
                getNewsDetails();
            } else {
                getNewsComments(false);
            }
        });

        // Load-more asks for the next comment page; currentPage is advanced inside
        // getNewsComments.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getNewsComments(true));
        recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(this));
        commentList = new ArrayList<>();
        commentAdapter = new NewsCommentAdapter(this, commentList);
        commentAdapter.setOperationCallback(new NewsCommentAdapter.OperationCallback() {
            @Override
            public void onPraise(int position, CommentBean item) {

                // The row is recorded only inside the lambda, so it changes only after login
                // succeeds. The praise result then updates that recorded row.
                UserManager.instance().doThingsWithLogin(getContext(), () -> {
                    currentOperatePosition = position;
                    currentOperateItem = item;
                    getPresenter().praise(item.getId());
                });
            }

            @Override
            public void onComment(int position, CommentBean item, CommentBean itemReply) {

                UserManager.instance().doThingsWithLogin(getContext(), () -> {
                    currentOperatePosition = position;
                    currentOperateItem = item;
                    // The hint names itemReply, the comment being answered, while item is the row
                    // whose replies get refreshed. The request passes itemReply's custom cid and
                    // fid with a false level flag, so onCommentSuccess takes its reply branch.
                    new CommentDialog.Builder(getContext()).setHintText("回复 " + itemReply.getFname())
                            .setButtonText("发送").setListener(new CommentDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirm(EditText editText, Dialog dialog) {
                                    String content = editText.getText().toString().trim();
                                    // Input that is empty after trimming shows a toast and leaves
                                    // the dialog open.
                                    if (content.length() == 0) {
                                        ToastHelper.show("请输入");
                                        return;
                                    }
                                    dialog.dismiss();
                                    getPresenter().comment(id, itemReply.getCustomCid(),
                                            itemReply.getFid(),content, false);
                                }
                            }).show();
                });
            }

        });
        recyclerView.setAdapter(commentAdapter);

        // The code string for the rewarded ad comes from AppGlobals.isOpen for this ad id; lookAd
        // skips the request when that string is empty.
        currentAdId = 5;
        lookAd(AppGlobals.isOpen(currentAdId));

    }

    @Override
    protected void initData() {
        getNewsDetails();
        AdItem adItem = AdManager.instance().getAdItemByKey("news_details");
        if (adItem != null) {
            BDBannerAdHelper.inject(flAdContainer, adItem.codeId).load(20, 3);
        }

    }

    @OnClick(R.id.ivClose)
    void ivClose() {
        // Opens the news list first when no NewsActivity instance is on the stack, so closing a
        // detail page that was opened from elsewhere lands on the list.
        if (!ActivityStackManager.hasInstanceOf(NewsActivity.class)) {
            NewsActivity.start(getContext());
        }
        finish();
    }

    @OnClick(R.id.ivShare)
    void ivShare() {
        if (details == null) {
            return;
        }

        UmengUtil.onCustomEvent(this, UmengEventID.SHARE_NEWS,
                UmengEventParams.newParams().put("news_id", details.getId())
                        .put("news_title", details.getTitle()).build());
        //分享功能，用系统自带分享通道
        Intent shareIntent = new Intent(Intent.ACTION_SEND);//隐式
        // The shared text is the title, a newline, and then the content string.
        shareIntent.putExtra(Intent.EXTRA_TEXT, details.getTitle() + "\n" + details.getContent());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    private void getNewsDetails() {
        getPresenter().getNewsDetails(id);
    }

    @Override
    protected NewsDetailsPresenter createPresenter() {
        return new NewsDetailsPresenter();
    }

    @OnClick(R.id.tvComment)
    void tvComment() {
        UserManager.instance().doThingsWithLogin(getContext(), () -> {
            new CommentDialog.Builder(this).setHintText("写评论...").setButtonText("发布")
                    .setListener((editText, dialog) -> {
                        String content = editText.getText().toString().trim();
                        if (content.length() == 0) {
                            ToastHelper.show("请输入");
                            return;
                        }
                        dialog.dismiss();
                        getPresenter().comment(id, null, null, content, true);
                        currentAdId = 4;
                        lookAd(AppGlobals.isOpen(currentAdId));
                    }).show();
        });
    }

    @Override
    public void onGetNewsDetails(NewsDetailsBean details) {
        this.details = details;
        isNewsLoaded = true;
        finishRefreshLayout();
        webView.loadUrl(details.getContent());
        getNewsComments(false);

    }

    /**
     * A refresh resets the page to 1 and load-more increments it. For example, a refresh followed
     * by two load-mores asks for pages 1, 2 and 3. The page size is 8, and the first argument is
     * true only on refresh; the last argument is true here and false in the reply request of
     * onCommentSuccess.
     */
    private void getNewsComments(boolean isLoadmore) {
        if (isLoadmore) {
            currentPage++;
        } else {
            currentPage = 1;
        }

        getPresenter().getNewsComments(!isLoadmore, id, null, currentPage, 8, true);
    }

    @Override
    public void onGetNewsComments(List<CommentBean> list, boolean commentLevel) {
        finishRefreshLayout();
        if (commentLevel) {
            // An empty page only marks that there is no more data and leaves the current list as
            // it is.
            if (list == null || list.isEmpty()) {
                refreshLayout.setNoMoreData(true);
            } else {
                // Page 1 replaces the list and later pages append to it. For example, after page 2
                // arrives with 8 items, the list holds 16.
                if (currentPage == 1) {
                    commentList.clear();
                }
                commentList.addAll(list);
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            if (currentOperateItem == null) {
                return;
            }
            // The returned list replaces the stored item's replies, and only that row is redrawn.
            currentOperateItem.setReply(list);
            commentAdapter.notifyItemChanged(currentOperatePosition);
        }
    }

    @Override
    public void onCommentSuccess(boolean commentLevel) {

        if (commentLevel) {
            getNewsComments(false);
        } else {
            if (currentOperateItem == null) {
                return;
            }
            getPresenter().getNewsComments(true, id, currentOperateItem.getCustomCid(), 1, 100, false);
        }


    }

    @Override
    public void onPraiseResult(boolean isPraise) {
        if (currentOperateItem == null) {
            return;
        }
        // Called only for an accepted toggle: praised marks the row and adds 1, un-praised clears the
        // mark and subtracts 1.
        currentOperateItem.setIs_praise(isPraise ? 1 : 0);
        // For example, a count of 3 becomes 4 when isPraise is true, and 4 goes back to 3 when it
        // is false.
        if (isPraise) {
            currentOperateItem.praise++;
        } else {
            currentOperateItem.praise--;
        }
        commentAdapter.notifyItemChanged(currentOperatePosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy, because WebView must be removed
        // from the view hierarchy before it is destroyed.
        ViewGroup parent = (ViewGroup)webView.getParent();
        parent.removeView(webView);
        webView.destroy();
    }

    private void finishRefreshLayout() {
        // Ends both the refresh and the load-more indicators, whichever one is running.
        refreshLayout.finishRefresh().finishLoadMore();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_news_details;
    }
}
