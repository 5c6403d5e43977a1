/*
 * Shows the user's saved methods as a paged list that grows with load-more, and keeps it in step
 * with collect and uncollect events. Pull-to-refresh, the retry button and a collect event all
 * call getData(false), which resets currentPage to 1, while load-more calls getData(true) to ask
 * for the next page. The presenter answers through onGetCollectionList or an error callback. Page
 * 1 replaces the list and later pages are appended to it. currentPage and collectionList are
 * shared by all of these paths, and collectionList is the adapter's backing list.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.CollectionBean;
import com.vallavex.bencao.event.MethodCollectionEvent;
import com.vallavex.bencao.ui.hospital.MedicineMethodDetailsActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.MethodCollectionPresenter;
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

public class MethodCollectionFragment extends BaseMvpFragment<UserContract.MethodCollectionView, MethodCollectionPresenter> implements UserContract.MethodCollectionView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Number of rows requested per call. currentPage is 1-based, and page 1 is the page that
     * clears the list when it arrives.
     */
    private static final int PAGE_SIZE = 20;
    private int currentPage = 1;

    FastAdapter<CollectionBean> adapter;
    /**
     * This same list object is handed to the adapter, so it must only be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<CollectionBean> collectionList;

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_method_collection;
    }

    @Override
    protected void initView() {
        initRefreshLayout();
        // Retry goes through lazyLoadData, so it shows the loading layout again and restarts from
        // page 1.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        collectionList = new ArrayList<>();
        adapter = new FastAdapter<CollectionBean>(getContext(), collectionList, R.layout.item_find_method) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder has no adapter position while its row is being removed or
                        // laid out, so a tap at that moment is ignored instead of indexing the
                        // list with -1.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // getDataList() is the list given to the adapter's constructor, so this
                        // looks up the clicked row's id in collectionList.
                        MedicineMethodDetailsActivity.start(MethodCollectionFragment.this.getContext(), getDataList().get(holder.getAdapterPosition()).id);
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, CollectionBean item) {
                // The item layout is shared with another list, and its layout2 section is hidden
                // for this one.
                holder.setVisibility(R.id.layout2, View.GONE);
                holder.text(R.id.tvTitle, item.name);
                holder.text(R.id.tvContent, item.intor);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoadData() {
        stateLayout.showLoadingLayout();
        getData(false);
    }

    @Override
    protected void initData() {}

    @Override
    protected MethodCollectionPresenter createPresenter() {
        return new MethodCollectionPresenter();
    }

    /**
     * Runs for both a refresh and a load-more, so both refresh-layout animations are stopped
     * first.
     */
    @Override
    public void onGetCollectionList(List<CollectionBean> records) {
        finishRefreshLayout();
        // The empty layout is shown only when the first page comes back empty. An empty later page
        // keeps the rows already loaded.
        if(currentPage == 1 && records.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
        // Page 1 replaces the list and any later page is appended. For example, with page size 20,
        // page 2 adds rows 21 to 40 below the first 20.
        if(currentPage == 1) {
            collectionList.clear();
        }
        collectionList.addAll(records);
        adapter.notifyDataSetChanged();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(layout -> getData(false));
        refreshLayout.setOnLoadMoreListener(layout -> getData(true));
    }

    /**
     * Load-more moves one page ahead, and any other request restarts from page 1. For example,
     * going from page 3, a load-more asks for page 4 and a refresh asks for page 1.
     */
    private void getData(boolean pullUp) {
        if(pullUp) {
            currentPage += 1;
        } else {
            currentPage = 1;
        }
        getPresenter().getCollectionList(currentPage, PAGE_SIZE);
    }

    private void finishRefreshLayout() {
        // Both are finished because the caller does not track whether a refresh or a load-more was
        // running.
        refreshLayout.finishRefresh().finishLoadMore();
    }

    @Override
    public void onTimeout() {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (refreshLayout.isLoading()) currentPage--;
        // The error layout is shown for a failure on any page, including a failed load-more.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onNoNetwork() {
        // Same rollback as onTimeout: if load-more was the request that failed, the page number
        // returns to its previous value.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is tied to attach and detach, so events reach this fragment only while it
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes the list and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MethodCollectionEvent event) {
        if (event.isCollect) {
            // A newly collected item is picked up by reloading from page 1 rather than being
            // inserted locally.
            getData(false);
        } else {
            for (int i = 0; i < collectionList.size(); i++) {
                CollectionBean item = collectionList.get(i);
                // event.id must be non-null because it is the receiver of equals. Only the first
                // row with that id is removed, because the loop breaks after the removal.
                if (event.id.equals(item.id)) {
                    collectionList.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
