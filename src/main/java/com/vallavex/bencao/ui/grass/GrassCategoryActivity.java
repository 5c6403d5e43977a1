/*
 * Shows the grass categories as a three-column grid of square cells, loaded through
 * GrassCategoryPresenter. The list can be refreshed by pulling or by the state layout's retry
 * button. A first load shows the loading layout, while a pull refresh keeps the current content on
 * screen. Either path ends in onGetGrassCategories, which replaces the list, or in the timeout and
 * no-network callbacks, which show the error layout. Tapping a cell opens that category's page and
 * closes this screen.
 */
package com.vallavex.bencao.ui.grass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.GrassCategoryBean;
import com.vallavex.bencao.ui.grass.contract.GrassContract;
import com.vallavex.bencao.ui.grass.presenter.GrassCategoryPresenter;
import com.vallavex.bencao.ui.hospital.post.GrassPostActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

public class GrassCategoryActivity extends BaseMvpActivity<GrassContract.GrassCategoryView, GrassCategoryPresenter> implements GrassContract.GrassCategoryView {
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<GrassCategoryBean> categoryList;
    private FastAdapter<GrassCategoryBean> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, GrassCategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_grass_category;
    }

    @Override
    protected void initView() {
        // Retry goes through initData so the loading layout shows again, while a pull refresh
        // calls getCategories directly.
        stateLayout.setOnTryAgainListener(this::initData);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCategories());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        categoryList = new ArrayList<>();
        adapter = new FastAdapter<GrassCategoryBean>(getContext(), categoryList, R.layout.item_grass_category) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                // keep each grid cell square
                holder.itemView.post(() -> {
                    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                    lp.height = holder.itemView.getWidth();
                    holder.itemView.setLayoutParams(lp);
                });
                holder.itemView.setOnClickListener(view -> {
                    // A holder with no adapter position, such as one being removed, is ignored
                    // instead of indexing the list with -1.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    GrassCategoryBean category = getDataList().get(holder.getAdapterPosition());
                    GrassCategoryPageActivity.start(GrassCategoryActivity.this.getContext(), category.getName(), category.getId());
                    // Finishing here means that going back from the category page skips this
                    // screen.
                    GrassCategoryActivity.this.finish();
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, GrassCategoryBean category) {
                // Grid lines are drawn only on the outer edges: the top line for the first row
                // (positions 0 to 2) and the left line for the first column (position % 3 == 0).
                // So position 3 gets only a left line, and position 4 gets neither.
                holder.setVisibility(R.id.topLine, position < 3 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.leftLine, position % 3 == 0 ? View.VISIBLE : View.GONE);
                holder.image(R.id.ivIcon, category.getPic());
                holder.text(R.id.tvTitle, category.getName());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tvWannaRecord)
    void tvWannaRecord() {
        GrassPostActivity.start(getContext());
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getCategories();
    }

    private void getCategories() {
        getPresenter().getGrassCategories();
    }

    @Override
    protected GrassCategoryPresenter createPresenter() {
        return new GrassCategoryPresenter();
    }

    @Override
    public void onGetGrassCategories(List<GrassCategoryBean> categories) {
        finishRefreshLayout();
        stateLayout.showContentLayout();
        // Clearing and refilling the same list object keeps the list that the adapter was built
        // with in use.
        categoryList.clear();
        categoryList.addAll(categories);
        adapter.notifyDataSetChanged();
    }

    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onTimeout() {
        // Both failure callbacks also stop the refresh animation, so a failed pull refresh does
        // not keep spinning.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onNoNetwork() {
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }
}
