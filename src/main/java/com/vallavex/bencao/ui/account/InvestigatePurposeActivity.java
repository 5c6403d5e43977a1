/*
 * Survey screen where the user selects any number of purposes from a list loaded by the presenter
 * and submits their ids. initData requests the list, and onGetPurposeList refills purposeList in
 * place for the multi-selection adapter. tvWelcome gathers the ids of the selected items and
 * passes them to modifyUserInfo, and onModifyComplete then opens the main screen. Unlike the
 * gender and age screens, back is not overridden here, and this activity is not finished on
 * completion.
 */
package com.vallavex.bencao.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.PurposeBean;
import com.vallavex.bencao.ui.account.contract.AccountContract;
import com.vallavex.bencao.ui.account.presenter.InvestigatePurposePresenter;
import com.vallavex.bencao.ui.home.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.privirix.core.adapter.SelectionAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * 目的调查
 */
public class InvestigatePurposeActivity
        extends BaseMvpActivity<AccountContract.InvestigatePurposeView, InvestigatePurposePresenter>
        implements AccountContract.InvestigatePurposeView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvestigatePurposeActivity.class));
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list instance is given to the adapter, so it is cleared and refilled rather than
     * reassigned.
     */
    private ArrayList<PurposeBean> purposeList;
    private SelectionAdapter<PurposeBean> adapter;

    @Override
    protected void initView() {
        // Ends the refresh animation immediately and reloads; the results arrive later through
        // onGetPurposeList.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            initData();
        });
        // Three columns of purpose tiles; the multi-selection mode below lets any number of tiles
        // be checked at once.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        purposeList = new ArrayList<>();
        adapter = new SelectionAdapter<PurposeBean>
                (this, R.layout.item_investigate_purpose, purposeList, SelectionAdapter.TYPE_MULTI_SELECTION_MODE) {
            @Override
            protected void onBindData(ViewHolder viewHolder, int position, PurposeBean item, boolean checked) {
                // Casts the item's root view, so item_investigate_purpose must have a TextView as
                // its root or binding throws ClassCastException.
                TextView itemView = (TextView) viewHolder.itemView;
                itemView.setTextColor(checked ? Color.WHITE : 0xff63636a);
                itemView.setText(item.getName());
                viewHolder.itemView.setBackgroundResource(checked
                        ? R.mipmap.bg_purpose_selected
                        : R.mipmap.bg_purpose_normal);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getPresenter().getPurposeList();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_investigate_purpose;
    }

    @OnClick(R.id.tvWelcome)
    void tvWelcome() {
        if (!adapter.hasSelected()) {
            ToastHelper.show("请选择");
            return;
        }
        List<String> purposeIds = new ArrayList<>();
        // Ids are read from the adapter's position-keyed map. HashMap iteration does not follow
        // key order, so the ids may not be in on-screen order. With three tiles selected, three
        // ids are sent.
        HashMap<Integer, PurposeBean> selectionPositionMap = adapter.getSelectionPositionMap();
        for (Integer position : selectionPositionMap.keySet()) {
            purposeIds.add(selectionPositionMap.get(position).getId());
        }
        getPresenter().modifyUserInfo(purposeIds);
    }

    @Override
    protected InvestigatePurposePresenter createPresenter() {
        return new InvestigatePurposePresenter();
    }

    @Override
    public void onGetPurposeList(List<PurposeBean> list) {
        purposeList.clear();
        // A null list is treated as empty, so the grid is cleared instead of failing.
        if (list != null) {
            purposeList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onModifyComplete() {
        MainActivity.start(this);
    }
}
