/*
 * Survey screen where the user picks one age option from a list fetched by the presenter and
 * submits it. initData asks the presenter for the list, and onGetAgeList replaces the contents of
 * ageList, which the single-selection adapter renders. tvNextStep sends the chosen value through
 * modifyUserInfo. onModifyComplete then moves on to the purpose survey and closes this screen.
 * Back presses are swallowed, so the survey cannot be left midway.
 */
package com.vallavex.bencao.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.AgeBean;
import com.vallavex.bencao.ui.account.contract.AccountContract;
import com.vallavex.bencao.ui.account.presenter.InvestigateAgePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.SelectionAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * 年龄调查
 */
public class InvestigateAgeActivity
        extends BaseMvpActivity<AccountContract.InvestigateAgeView, InvestigateAgePresenter>
        implements AccountContract.InvestigateAgeView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvestigateAgeActivity.class));
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter. It is mutated in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<AgeBean> ageList;
    private SelectionAdapter<AgeBean> adapter;

    @Override
    protected void initView() {
        // The refresh indicator is stopped at once and the list is simply requested again; new
        // rows arrive later through onGetAgeList.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            initData();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ageList = new ArrayList<>();
        adapter = new SelectionAdapter<AgeBean>(this, R.layout.item_investigate_age, ageList, SelectionAdapter.TYPE_SINGLE_SELECTION_MODE) {
            @Override
            protected void onBindData(ViewHolder viewHolder, int position, AgeBean item, boolean checked) {
                // The selected row shows the sign icon, a larger text size (50 against 40) and a
                // different text colour. Unselected rows collapse the icon with GONE.
                viewHolder.setVisibility(R.id.ivSign, checked ? View.VISIBLE : View.GONE);
                viewHolder.textSize(R.id.tvTitle, checked ? 50 : 40);
                viewHolder.text(R.id.tvTitle, item.getVal());
                viewHolder.textColor(R.id.tvTitle, checked ? 0xff205e43 : 0xff63636a);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getPresenter().getAgeList();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_investigate_age;
    }

    /**
     * Left empty without calling super, so the system back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.tvNextStep)
    void tvNextStep() {
        if (!adapter.hasSelected()) {
            ToastHelper.show("请选择");
            return;
        }
        // The adapter's selection position indexes directly into ageList, which holds because the
        // adapter was built on that same list.
        AgeBean ageBean = ageList.get(adapter.getSelectionPosition());
        getPresenter().modifyUserInfo(ageBean.getVal());
    }

    @Override
    protected InvestigateAgePresenter createPresenter() {
        return new InvestigateAgePresenter();
    }

    @Override
    public void onModifyComplete() {
        InvestigatePurposeActivity.start(this);
        finish();
    }

    @Override
    public void onGetAgeList(List<AgeBean> list) {
        // A null list is treated as empty, which clears the rows instead of failing.
        ageList.clear();
        if (list != null) {
            ageList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
