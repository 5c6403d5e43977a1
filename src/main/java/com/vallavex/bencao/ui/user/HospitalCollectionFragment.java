/*
 * Shows the user's collected hospitals as a paged list with pull-to-refresh and load-more, and
 * opens a hospital's details on tap. First load, retry and refresh all call getData(false), which
 * resets currentPage to 1; load-more advances it. The presenter answers through
 * onGetCollectionList or the two failure callbacks, which read and adjust the same currentPage.
 * While attached, the fragment listens on the default EventBus for collection changes: it reloads
 * on a new collection and drops the matching row on a removal.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.CollectionBean;
import com.vallavex.bencao.event.HospitalCollectionEvent;
import com.vallavex.bencao.ui.hospital.HospitalDetailsActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.HospitalCollectionPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.DataStateLayout;

public class HospitalCollectionFragment extends BaseMvpFragment<UserContract.HospitalCollectionView, HospitalCollectionPresenter>
        implements UserContract.HospitalCollectionView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list shared with the adapter; it is cleared only when page 1 arrives and is appended
     * to for every other page.
     */
    private List<CollectionBean> collectionList;
    FastAdapter<CollectionBean> adapter;
    /**
     * 1-based page last requested; it is changed before the request goes out, so callbacks see the
     * page being answered.
     */
    private int currentPage = 1;


    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_hospital_collection;
    }

    @Override
    protected void initView() {
        initRefreshLayout();
        // Retry goes through lazyLoadData so the loading layout shows before the page-1 request.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);

        collectionList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FastAdapter<CollectionBean>(getContext(), collectionList, R.layout.item_find_hospital) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap can land on a row that is being removed or rebound; NO_POSITION
                        // means it no longer maps to an item, so the lookup is skipped.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        HospitalDetailsActivity.start(
                                HospitalCollectionFragment.this.getContext(),
                                getDataList().get(holder.getAdapterPosition()).id
                        );
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, CollectionBean item) {
                // The shared hospital item layout has a second section that this list hides.
                holder.setVisibility(R.id.layout2, View.GONE);
                holder.image(R.id.ivCover, item.pic);
                holder.text(R.id.tvTitle, item.name);
                holder.text(R.id.tvContent, item.content);
                holder.text(R.id.tvAddress, item.address);
            }

            private void openMap(ViewHolder holder) {
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData(false);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getData(true);
        });
    }

    @Override
    protected void lazyLoadData() {
        stateLayout.showLoadingLayout();
        getData(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HospitalCollectionPresenter createPresenter() {
        return new HospitalCollectionPresenter();
    }

    /**
     * Page size is fixed at 20. Example: a refresh requests page 1, two load-mores request pages 2
     * and 3, and a later refresh asks for page 1 again.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            currentPage += 1;
        } else {
            currentPage = 1;
        }
        getPresenter().getCollectionList(currentPage, 20);
    }

    @Override
    public void onGetCollectionList(List<CollectionBean> list) {
        finishRefreshLayout();
        // Only an empty first page shows the empty layout; an empty later page keeps the content
        // layout and appends nothing.
        if (currentPage == 1 && list.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
        if (currentPage == 1) {
            collectionList.clear();
        }
        collectionList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onTimeout() {
        // The error layout replaces the list even when earlier pages had loaded.
        // A failed load-more gives its page back, so the next one asks for it again.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onNoNetwork() {
        // Same page rollback and error layout as onTimeout.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach and unregistered in onDetach, so events arrive only while
        // attached; onEventMessage runs on the main thread, so it can touch the list and adapter
        // directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(HospitalCollectionEvent event) {
        // A new collection triggers a page-1 reload. A removal drops only the first row whose id
        // equals the event id and then stops, and nothing changes if no row matches.
        if (event.isCollect) {
            getData(false);
        } else {
            CollectionBean bean;
            for (int i = 0; i < collectionList.size(); i++) {
                bean = collectionList.get(i);
                if (event.id.equals(bean.id)) {
                    collectionList.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
