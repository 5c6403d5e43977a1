/*
 * Paged two-column grid of the user's collected doctors, 20 per page, with pull-to-refresh,
 * load-more and a state layout for loading, empty, content and error. Every load goes through
 * getData, which moves currentPage and asks DoctorCollectionPresenter for that page. The reply
 * lands in onGetCollectionList or in one of the failure callbacks. While attached, the fragment
 * listens on EventBus for DoctorCollectionEvent, so changes made elsewhere either drop an item
 * locally or reload the list.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.CollectionBean;
import com.vallavex.bencao.event.DoctorCollectionEvent;
import com.vallavex.bencao.ui.hospital.DoctorDetailsActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.DoctorCollectionPresenter;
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

public class DoctorCollectionFragment extends BaseMvpFragment<UserContract.DoctorCollectionView, DoctorCollectionPresenter> implements UserContract.DoctorCollectionView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter. A page-1 reply clears it, and later pages append to it.
     */
    private List<CollectionBean> collectionList;
    FastAdapter<CollectionBean> adapter;
    /**
     * Page last requested, starting at 1. getData sets it, and the failure callbacks roll back a
     * failed load-more.
     */
    private int currentPage = 1;
    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_doctor_collection;
    }
    @Override
    protected void initView() {
        initRefreshLayout();
        // Try-again goes through lazyLoadData, so it shows the loading layout and restarts from
        // page 1.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        collectionList = new ArrayList<>();
        adapter = new FastAdapter<CollectionBean>(getContext(), collectionList,
                R.layout.item_doctor_grid) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder whose item is being removed or is not yet laid out reports
                        // NO_POSITION. The click is ignored instead of indexing the list with that
                        // value.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        CollectionBean bean = getDataList().get(holder.getAdapterPosition());
                        DoctorDetailsActivity.start(DoctorCollectionFragment.this.getContext(), bean.id);
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, CollectionBean item) {
                holder.image(R.id.ivCover, item.pic);
                holder.text(R.id.tvName, item.name);

                // The hospital text is filled from the bean's hid field as is.
                holder.text(R.id.tvHospital, item.hid);
            }
        };
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void lazyLoadData() {
        stateLayout.showLoadingLayout();
        getData(false);
    }
    @Override
    protected DoctorCollectionPresenter createPresenter() {
        return new DoctorCollectionPresenter();
    }
    @Override
    public void onGetCollectionList(List<CollectionBean> list) {
        finishRefreshLayout();
        // The empty layout appears only when page 1 is empty. An empty later page leaves the
        // current items on screen.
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
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener((layout) -> {
            getData(false);
        });
        refreshLayout.setOnLoadMoreListener((layout) -> {
            getData(true);
        });
    }
    /**
     * Example: with currentPage 2, a load-more requests page 3 with a page size of 20, while any
     * refresh requests page 1.
     */
    private void getData(boolean loadMore) {
        if (loadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        getPresenter().getCollectionList(currentPage, 20);
    }
    private void finishRefreshLayout() {
        // Both spinners are closed on every reply, because the same callbacks serve refresh and
        // load-more.
        refreshLayout.finishRefresh()
                .finishLoadMore();
    }
    @Override
    public void onTimeout() {
        // Timeout and no-network both show the error layout, whose try again reloads page 1.
        // A failed load-more gives its page back, so the next one asks for it again.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }
    @Override
    public void onNoNetwork() {
        // Handled the same way as onTimeout.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach keeps one subscription per attachment, so
        // events stop once the fragment is detached.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(DoctorCollectionEvent event) {
        // An uncollect removes the first item with the matching id and stops there. A collect has
        // no item to insert locally, so the list reloads from page 1.
        if (!event.isCollect) {
            for (int i = 0; i < collectionList.size(); i++) {
                CollectionBean bean = collectionList.get(i);
                if (event.id.equals(bean.id)) {
                    collectionList.remove(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else {
            getData(false);
        }
    }
}
