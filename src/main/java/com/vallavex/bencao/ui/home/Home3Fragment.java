/*
 * Shows a paged forum feed in a pull-to-refresh list and lets a logged-in user praise posts and
 * write comments, with feed ads and rewarded video ads mixed in. Home3Presenter sends the page,
 * praise and comment requests. Its callbacks write back into the shared forumItems list and
 * ForumAdapter. Praise and comment store the touched row in fields, so the later callbacks know
 * which row to update. Each of those actions also loads a rewarded video whose completion is
 * posted on LiveDataBus under the key AD_ID. A ForumEditEvent from EventBus forces a refresh from
 * page 1.
 */
package com.vallavex.bencao.ui.home;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavex.bencao.AppGlobals;
import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.tools.ForumFeedAdHelper;
import com.vallavex.bencao.ad.TTAdManagerHolder;
import com.vallavex.bencao.bean.CommentBean;
import com.vallavex.bencao.bean.ForumItemBean;
import com.vallavex.bencao.event.ForumEditEvent;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.forum.ForumPostActivity;
import com.vallavex.bencao.ui.home.adapter.ForumAdapter;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.vallavex.bencao.ui.home.presenter.Home3Presenter;
import com.vallavex.bencao.widgets.CommentDialog;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.ButtonHandler;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * The fragment is its own refresh, load-more and try-again listener, so each of those gestures
 * ends in getData or lazyLoadData below.
 */
public class Home3Fragment extends BaseMvpFragment<HomeContract.Home3View, Home3Presenter>
        implements OnRefreshListener, OnLoadMoreListener, HomeContract.Home3View, DataStateLayout.OnTryAgainListener {
    /**
     * The four view fields are assigned by Home3Fragment_ViewBinding and are null until that
     * binding runs.
     */
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ForumAdapter forumAdapter;
    /**
     * Backing list given to ForumAdapter; pages are appended to it, and it is only cleared when a
     * page-1 result arrives.
     */
    private List<ForumItemBean> forumItems;
    //当前页码
    private int currentPage = 1;
    /**
     * Row touched by the last praise or comment; onPraiseResult, onCommentSuccess and
     * onGetComments act on whichever row was touched most recently.
     */
    private int currentOperatePosition;
    private ForumItemBean currentOperateItem;

    /**
     * Recreated on every lookAd call.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds a loaded reward video until it is shown, then is set back to null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private Boolean mIsLoaded = false;
    /**
     * Set true once a reward-ad download reports progress, and reset by onIdle.
     */
    private boolean mHasShowDownloadActive = false;



    @Override
    protected void initView() {
        // Try again goes through lazyLoadData, so it shows the loading layout and asks for page 1
        // again.
        stateLayout.setOnTryAgainListener(this);
        // The list must exist before initData hands it to ForumAdapter.
        forumItems = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        titleBar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onRightClick(View v) {
                // The title bar's right button opens ForumPostActivity to write a new post.
                ForumPostActivity.start(getContext());
            }
        });
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Glide image requests are paused while the list moves and resumed once it comes
                // to rest, so scrolling does not trigger loads for rows that fly past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
            }
        });
        forumAdapter = new ForumAdapter(getContext(), forumItems);
        forumAdapter.setOperationCallback(new ForumAdapter.OperationCallback() {
            @Override
            public void onPraise(int position, ForumItemBean forumItemBean) {
                // The body only runs through UserManager's login gate; the row and item are stored
                // for onPraiseResult.
                UserManager.instance().doThingsWithLogin(getContext(), () -> {
                    currentOperatePosition = position;
                    currentOperateItem = forumItemBean;
                    // The praise request goes out before the ad is requested, so its result does
                    // not wait for the video.
                    getPresenter().praise(forumItemBean.getId());
                    //需要看视频广告才能点赞
                    currentAdId = 3;
                    // AppGlobals.isOpen turns ad id 3 into the code id string for lookAd; an empty
                    // string means lookAd requests nothing.
                    lookAd(AppGlobals.isOpen(currentAdId));
                });
            }

            @Override
            public void onComment(int position, ForumItemBean forumItemBean, CommentBean commentBean) {
                UserManager.instance().doThingsWithLogin(getContext(), () -> {
                    currentOperatePosition = position;
                    currentOperateItem = forumItemBean;
                    // The hint names whom the user answers. In reply mode it uses getFname,
                    // otherwise getNickname. For example, a reply to a comment by A shows "回复 A".
                    new CommentDialog.Builder(getContext())
                            .setButtonText("发送")
                            .setHintText("回复 " + (commentBean.isReplyMode() ? commentBean.getFname() : commentBean.getNickname()))
                            .setListener((text, dialog) -> {
                                // Empty input shows a toast and returns without dismissing, so the
                                // dialog stays open for typing.
                                if (text.getText().length() == 0) {
                                    ToastHelper.show("请输入内容");
                                    return;
                                }
                                dialog.dismiss();
                                // The comment request carries the post id, the comment's custom
                                // id, the current user id, the comment's fid and the typed text;
                                // onCommentSuccess follows.
                                getPresenter().comment(forumItemBean.getId(), commentBean.getCustomCid(), UserManager.instance().getUserId(), commentBean.getFid(), text.getText().toString());
                            })
                            .show();

                    //需要看一个视频广告才能评论
                    currentAdId = 2;
                    // Ad id 2 is requested as soon as the dialog opens, whether or not the comment
                    // is then sent.
                    lookAd(AppGlobals.isOpen(currentAdId));


                });
            }
        });
        recyclerView.setAdapter(forumAdapter);
        // Feed ads load asynchronously and reach the adapter through addAdList.
        ForumFeedAdHelper.getFeedAds(getActivity(), recyclerView, forumAdapter::addAdList);
    }


    /**
     * Read when a video completes, not when it was requested. If another praise or comment changes
     * it first, the newer id is posted on AD_ID.
     */
    private int currentAdId = 0;
    /**
     * Loads one rewarded video for the given code id and shows it as soon as it is cached; an
     * empty code id skips the request.
     */
    private void lookAd(String codeId) {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getActivity().getApplicationContext());

        if (!"".equals(codeId) && !codeId.isEmpty()) {
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();


            //请求广告，调用激励视频异步请求接口
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("xcy", "Callback --> onError: " + code + ", " + message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // Stays false until onRewardVideoCached; loading only stores the ad and
                    // attaches listeners, and showing waits for the cache callback.
                    mIsLoaded = false;
                    mttRewardVideoAd = ttRewardVideoAd;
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

                        @Override
                        public void onVideoComplete() {
                            Log.d("xcy", "Callback --> rewardVideoAd complete");
                                // Completing the video posts the current ad id (2 for comment, 3
                                // for praise) to listeners of the AD_ID channel.
                                LiveDataBus.get()
                                .with("AD_ID")
                                .postValue(currentAdId);
                        }

                        @Override
                        public void onVideoError() {
                            Log.e("xcy", "Callback --> rewardVideoAd error");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            String msg = "b=" + rewardVerify
                                    + " i=" + rewardAmount
                                    + " s=" + rewardName;
                            Log.e("xcy","Callback --> " + msg);
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e("xcy","Callback --> rewardVideoAd has onSkippedVideo");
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
                            // Only the first progress report flips the flag; later ones only log.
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

                @Override
                public void onRewardVideoCached() {
                    Log.e("xcy", "Callback --> onRewardVideoCached");
                    // Once cached, the video is shown straight away, and the reference is dropped
                    // so the same ad cannot be shown twice.
                    mIsLoaded = true;

                    if (mttRewardVideoAd != null && mIsLoaded) {
                        mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                    }
                }
            });
       }
    }

    private void stopRefreshLayout() {
        // Ends both animations, whichever one is running.
        refreshLayout.finishRefresh().finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh resets paging to page 1.
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load-more animation ends when the result arrives, so no second load-more starts
        // while this one is pending.
        getData(true);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home3;
    }

    @Override
    protected void lazyLoadData() {
        // The loading layout covers the list until onGetForumList or an error callback replaces
        // it.
        stateLayout.showLoadingLayout();
        getData(false);
    }

    /**
     * Keeps currentPage in step with the request. For example, at page 2 a load-more asks for page
     * 3 with 10 items, while a refresh asks for page 1.
     */
    private void getData(boolean loadMore) {
        if (loadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        getPresenter().getForumList(currentPage, 10);
    }

    @Override
    protected Home3Presenter createPresenter() {
        return new Home3Presenter();
    }

    @Override
    public void onGetForumList(List<ForumItemBean> items) {
        stateLayout.showContentLayout();
        stopRefreshLayout();
        // Page 1 replaces the list and any later page appends to it, so a refresh drops old rows.
        if (currentPage == 1) {
            forumItems.clear();
        }
        // A null or empty page marks the end of data, so the load-more footer stops asking for
        // more.
        if (items != null && !items.isEmpty()) {
            forumItems.addAll(items);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        forumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPraiseResult(boolean likeState) {
        if (currentOperateItem == null) return;
        // is_zan is stored as 1 or 0, and the item's praise list gains or loses the user's own
        // entry to match.
        currentOperateItem.setIs_zan(likeState ? 1 : 0);
        if (likeState) {
            currentOperateItem.addMyPraise();
        } else {
            currentOperateItem.removeMyPraise();
        }
        // Only the stored row is redrawn.
        forumAdapter.notifyItemChanged(currentOperatePosition);
    }

    @Override
    public void onCommentSuccess() {
        if (currentOperateItem == null) return;
        // After a comment is sent, the post's comments are fetched again; the answer arrives in
        // onGetComments.
        getPresenter().forumCommentBlockList(currentOperateItem.getId(), null);
    }

    @Override
    public void onGetComments(List<CommentBean> items) {
        if (currentOperateItem == null) return;
        // The fetched comments replace the item's comment list, and the whole list is redrawn.
        currentOperateItem.setComment(items);
        forumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoNetwork() {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        stopRefreshLayout();
    }

    @Override
    public void onTimeout() {
        // Same rule as onNoNetwork. If load-more is in progress, the page count steps back: going
        // from page 3 back to 2 makes the next load-more ask for 3 again.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        stopRefreshLayout();
    }

    @Override
    public void onTryAgain() {
        // Retries from page 1 with the loading layout.
        lazyLoadData();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered on attach and unregistered on detach, so events only reach an attached
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ForumEditEvent event) {
        // Runs on the main thread and starts a refresh at once, which ends in onRefresh and a
        // page-1 request.
        refreshLayout.autoRefresh(0);
    }
}
