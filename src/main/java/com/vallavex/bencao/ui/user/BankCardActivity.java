/*
 * Shows the logged-in user's bank cards as a paged list with pull-to-refresh and load-more, plus
 * an entry point for adding a card. Each request goes through BankCardPresenter with the user id
 * and the current page. Results come back to getBankList, which replaces or appends the list and
 * then advances page. The page counter is the state shared by the refresh listener, initData,
 * onRestart and getBankList, so each request path reads it before the result callback moves it on.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.adapter.BankCardAdapter;
import com.vallavex.bencao.bean.BankCardBean;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.BankCardPresenter;
import com.vallavex.bencao.view.RoundRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.privirix.core.base.mvp.BaseMvpActivity;

public class BankCardActivity extends BaseMvpActivity<UserContract.BankCardView, BankCardPresenter> implements UserContract.BankCardView {
    private BankCardAdapter mAdapter = new BankCardAdapter(R.layout.rv_bank_card_item);
    private SmartRefreshLayout swipe;
    /**
     * Next page to request, starting at 1. getBankList raises it after each response, and refresh
     * and onRestart set it back to 1.
     */
    private int page = 1;


    //绑定银行卡
    public static void start(Context context) {
        Intent intent = new Intent(context, BankCardActivity.class);
        // The intent is built up front, but UserManager.doThingsWithLogin decides whether and
        // when startActivity runs.
        UserManager.instance().doThingsWithLogin(context, () -> {
            context.startActivity(intent);
        });
    }


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initView() {
        RecyclerView rv = findViewById(R.id.rv_bank_card);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
        RoundRelativeLayout rl_add_bank = findViewById(R.id.rl_add_bank);

        rl_add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerificationBankCardActivity.start(getContext());
            }
        });

        swipe = findViewById(R.id.swipe);
        // Load-more reuses the current page because getBankList has already advanced it. Refresh
        // resets to page 1 first, so its result replaces the list instead of appending.
        swipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
        getPresenter().getBankList(UserManager.instance().getUserId(),String.valueOf(page));
    }


    @Override
    protected BankCardPresenter createPresenter() {
        return new BankCardPresenter();
    }

    @Override
    public void getBankList(List<BankCardBean.DataBean> listData) {
        Log.e("xcy", "当前银行卡信息:" + listData.size());

        // An empty page ends both refresh and load-more in the no-more-data state, which stops
        // further load-more. A non-empty page only closes the spinners.
        if (listData.size() == 0){
            swipe.finishLoadMoreWithNoMoreData();
            swipe.finishRefreshWithNoMoreData();
        }else {
            swipe.finishLoadMore();
            swipe.finishRefresh();
        }
        // Page 1 replaces the adapter contents and later pages append. Example: the first load
        // asks for page 1 and leaves page at 2; a load-more then asks for page 2, appends it and
        // leaves page at 3.
        if (page == 1){
            mAdapter.setList(listData);
        }else {
            mAdapter.addData(listData);
        }
        page ++;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reset and reloaded on every return (initData loads the first open), so returning from
        // VerificationBankCardActivity reloads the list from page 1.
        page = 1;
        getPresenter().getBankList(UserManager.instance().getUserId(),String.valueOf(page));
    }
}
