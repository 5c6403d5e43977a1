/*
 * Shows a searchable, paged list of herb entries and their total count, with data supplied by
 * Home2Presenter through the Home2View callbacks. initView routes the search key, the search icon,
 * pull-to-refresh, load-more and retry into getData. getData sets currentPage and asks the
 * presenter for 10 items matching the trimmed search text. onGetGrassList replaces the list on
 * page 1 and appends to it on later pages, while the no-network and timeout callbacks show the
 * error layout. Every callback ends any running refresh or load-more animation.
 */
package com.vallavex.bencao.ui.home;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.GrassItemBean;
import com.vallavex.bencao.ui.grass.GrassCategoryActivity;
import com.vallavex.bencao.ui.grass.GrassDetailsActivity;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.vallavex.bencao.ui.home.presenter.Home2Presenter;
import com.vallavex.bencao.ui.hospital.post.GrassPostActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.ButtonHandler;
import org.privirix.core.widgets.titlebar.TitleBar;

public class Home2Fragment extends BaseMvpFragment<HomeContract.Home2View, Home2Presenter> implements HomeContract.Home2View {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvGrassCount)
    TextView tvGrassCount;

    /**
     * grassItems is the list handed to the adapter; onGetGrassList changes it in place and then
     * calls notifyDataSetChanged.
     */
    private FastAdapter<GrassItemBean> grassAdapter;
    private List<GrassItemBean> grassItems;
    /**
     * A 1-based page number that getData writes and onGetGrassList reads to choose between
     * replacing and appending.
     */
    private int currentPage = 1;

    @Override
    protected void initView() {
        // The keyboard's search action runs the same path as the search icon; returning true
        // consumes the action, and any other action falls through to default handling.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ivSearch();
                return true;
            }
            return false;
        });
        // Pull-to-refresh resets to page 1, and load-more moves to the next page; neither asks for
        // an empty-result toast.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false, false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true, false));
        // Retry goes through lazyLoadData, so the loading layout appears before page 1 is
        // requested again.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
        titleBar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onLeftClick(View iv_back) {
                GrassCategoryActivity.start(Home2Fragment.this.getContext());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        grassItems = new ArrayList<>();
        grassAdapter = new FastAdapter<GrassItemBean>(getContext(), grassItems, R.layout.item_home_grass) {

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(view -> {
                    // The position is NO_POSITION while the adapter is changing, and indexing the
                    // list with it would fail, so such clicks are ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    GrassDetailsActivity.start(Home2Fragment.this.getContext(), getDataList().get(holder.getAdapterPosition()).getId());
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, GrassItemBean item) {
                holder.image(R.id.ivCover, item.getPic());
                holder.text(R.id.tvTitle, item.getName());
                holder.text(R.id.tvContent, item.getContent());
                holder.text(R.id.tvDate, item.getAdd_time());
            }
        };
        recyclerView.setAdapter(grassAdapter);
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.ivSearch)
    void ivSearch() {
        // Search differs from refresh only in passing toastIfEmpty as true; either way it restarts
        // at page 1.
        getData(false, true);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void lazyLoadData() {
        stateLayout.showLoadingLayout();
        getData(false, false);
    }

    @Override
    protected Home2Presenter createPresenter() {
        return new Home2Presenter();
    }

    @OnClick(R.id.tvWannaRecord)
    void tvWannaRecord() {
        GrassPostActivity.start(getContext());
    }

    @Override
    public void onGetGrassList(int count, List<GrassItemBean> items) {
        // The total count is shown on every response, including pages after the first.
        tvGrassCount.setText(String.format("共收录%s种本草", count));
        finishRefreshLayout();
        // On page 1, an empty result shows the empty layout and returns without clearing
        // grassItems, while a non-empty result clears the list first. On a later page, for example
        // page 3 with 0 items, the content layout stays and nothing is added.
        if (currentPage == 1) {
            if (items.isEmpty()) {
                stateLayout.showEmptyLayout();
                return;
            } else {
                grassItems.clear();
            }
        }
        stateLayout.showContentLayout();
        grassItems.addAll(items);
        grassAdapter.notifyDataSetChanged();
    }

    /**
     * For example, two load-mores take currentPage from 1 to 3, and any refresh or search sets it
     * back to 1.
     */
    private void getData(boolean loadMore, boolean toastIfEmpty) {
        if (loadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        getPresenter().getGrassList(toastIfEmpty, etContent.getText().toString().trim(), null, currentPage, 10);
    }

    @Override
    public void onNoNetwork() {
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void finishRefreshLayout() {
        // finishRefresh returns the layout, so both calls chain and end whichever animation is
        // running.
        refreshLayout.finishRefresh().finishLoadMore();
    }
}
