/*
 * Shows the user's recommendation list in a refreshable RecyclerView, loading it through
 * MyRecommendPresenter and switching DataStateLayout between loading, empty, content and error
 * states. initView sets up the retry button, pull-to-refresh and the adapter, and initData shows
 * the loading layout and sends the request. The presenter answers through onGetMyRecommendList,
 * onTimeout or onNoNetwork. The adapter is built around recommendBeans, so each result is copied
 * into that same list rather than replacing the reference.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.MyRecommendBean;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.MyRecommendPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

public class MyRecommendActivity extends BaseMvpActivity<UserContract.MyRecommendView, MyRecommendPresenter> implements UserContract.MyRecommendView {

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<MyRecommendBean> recommendBeans;
    private FastAdapter<MyRecommendBean> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyRecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MyRecommendPresenter createPresenter() {
        return new MyRecommendPresenter();
    }

    @Override
    protected void initView() {
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
        stateLayout.setOnTryAgainListener(this::initData);
        // Pull-to-refresh closes its indicator at once and then re-requests, so the spinner does
        // not wait for the reply and the state layout is not switched back to loading.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            getData();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recommendBeans = new ArrayList<>();
        // The adapter holds on to recommendBeans, so later updates must change that list in place;
        // assigning a new list to the field would leave the adapter showing the old one.
        adapter = new FastAdapter<MyRecommendBean>(this, recommendBeans, R.layout.item_my_recommend) {
            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MyRecommendBean item) {
                holder.text(R.id.tvTitle, item.nickname);
                holder.text(R.id.tvDate, item.add_time);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getData();
    }

    private void getData() {
        // There is no paging: every call, whether initial, retry or refresh, asks for page 1 with
        // a size of 100.
        getPresenter().getMyRecommendList(1, 100);
    }

    @Override
    public void onGetMyRecommendList(List<MyRecommendBean> list) {
        // An empty result shows the empty layout, and the lines below still clear any old rows so
        // nothing stale stays under it.
        if (list.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
        recommendBeans.clear();
        recommendBeans.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes both the refresh and the load-more indicators; only the two failure callbacks use it.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh().finishLoadMore();
    }

    @Override
    public void onTimeout() {
        // Both failures show the error layout, whose retry button calls initData and so shows the
        // loading layout again before re-requesting.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onNoNetwork() {
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_recommend;
    }
}
