/*
 * Shows the user's reward list with an integral total, paged through SmartRefreshLayout
 * pull-to-refresh and load-more. Refresh resets page to 1, while load-more keeps the current page.
 * Each result from RewardPresenter replaces the list when page is 1 and appends to it otherwise,
 * then advances page. The integral value of every response overwrites the total shown in
 * tv_integral.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.adapter.RewardListAdapter;
import com.vallavex.bencao.bean.RewardBean;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.RewardPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.privirix.core.base.mvp.BaseMvpActivity;

public class RewardActivity extends BaseMvpActivity<UserContract.RewardView, RewardPresenter> implements UserContract.RewardView {
    private RewardListAdapter mAdapter = new RewardListAdapter(R.layout.rv_reward_item);
    private TextView tv_integral;
    private SmartRefreshLayout swipe;
    /**
     * Next page to request; only getRewardList advances it, so a request with no result leaves it
     * unchanged.
     */
    int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, RewardActivity.class);
        UserManager.instance().doThingsWithLogin(context, () -> context.startActivity(intent));
    }

    @Override
    protected void initView() {
        RecyclerView rv_integral = findViewById(R.id.rv_integral);
        rv_integral.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_integral.setAdapter(mAdapter);
        tv_integral = findViewById(R.id.tv_integral);

        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the current page, which the last result already advanced past
                // the rows on screen.
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The page number is sent as a string together with the user id.
        getPresenter().getRewardList(UserManager.instance().getUserId(), String.valueOf(page));
    }

    @Override
    protected RewardPresenter createPresenter() {
        return new RewardPresenter();
    }

    @Override
    public void getRewardList(RewardBean.DataBean bean) {
        Log.e("xcy", "获取收益列表:" + bean.toString());

        // An empty page ends both indicators in the no-more-data state; otherwise both are simply
        // finished.
        if (bean.getList().size() == 0 || bean == null) {
            swipe.finishRefreshWithNoMoreData();
            swipe.finishLoadMoreWithNoMoreData();

        } else {
            swipe.finishLoadMore();
            swipe.finishRefresh();
        }
        tv_integral.setText(bean.getIntegral() + "");
        // Example: after a refresh, page 1 replaces all rows and page becomes 2; the next
        // load-more fetches page 2, appends it, and page becomes 3.
        if (page == 1) {
            mAdapter.setList(bean.getList());
        } else {
            mAdapter.addData(bean.getList());
        }
        // page advances after every result, an empty page included.
        page++;
    }


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_reward;
    }
}
