/*
 * Lists FootPrintBean entries as news rows in pages of 10 and lets the user select some or all of
 * them for deletion. Pull-to-refresh, load-more and try-again all go through getData, which sets
 * currentPage and asks the presenter for a page. The presenter answers through onGetFootprintList,
 * onNoNetwork or onTimeout. Edit mode is flipped by toggleEditMode and reported to the host
 * through observer; in it, rows show checkboxes, the delete bar appears, and checked rows are
 * collected in selectMap. A confirmed delete first leaves edit mode, then calls the presenter,
 * whose onFootprintDelete reloads page 1.
 */
package com.vallavex.bencao.ui.user.footprint;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.FootPrintBean;
import com.vallavex.bencao.interfaces.EditPageObserver;
import com.vallavex.bencao.interfaces.EditablePage;
import com.vallavex.bencao.ui.news.NewsDetailsActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.NewsFootprintPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.AlertDialog2;
import org.privirix.core.widgets.DataStateLayout;

public class NewsFootprintFragment extends BaseMvpFragment<UserContract.NewsFootprintView, NewsFootprintPresenter> implements EditablePage, UserContract.NewsFootprintView {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.llOperationContainer)
    LinearLayout llOperationContainer;
    /**
     * 1-based page of the latest request. getData sets it before each request, and the failure
     * callbacks step it back after a failed load-more.
     */
    private int currentPage = 1;
    private FastAdapter<FootPrintBean> adapter;
    /**
     * The adapter is built on this same list, so onGetFootprintList changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<FootPrintBean> footPrintItems;
    /**
     * Read by the adapter's bind and click code; only toggleEditMode changes it.
     */
    private boolean isEditMode;
    /**
     * Selection keyed by adapter position. Leaving edit mode and reloading page 1 clear it, so it
     * matches the rows shown.
     */
    HashMap<Integer, FootPrintBean> selectMap;
    private EditPageObserver observer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes attaching to a Context that does not implement EditPageObserver fail here
        // with ClassCastException, instead of later inside toggleEditMode.
        observer = (EditPageObserver) context;
    }

    @Override
    protected void initView() {
        // Created before the adapter because onBindHolderData reads it for every row.
        selectMap = new HashMap<>();
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        footPrintItems = new ArrayList<>();
        adapter = new FastAdapter<FootPrintBean>(getContext(), footPrintItems, R.layout.item_news) {
            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                // Listeners are attached once per holder and holders are reused, so they read the
                // adapter position when the event fires instead of keeping the position from
                // creation.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int adapterPosition = holder.getAdapterPosition();
                        // NO_POSITION means the row is being removed or is not laid out yet; using
                        // it as an index into getDataList() would go out of range.
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        if (isChecked) {
                            selectMap.put(holder.getAdapterPosition(), getDataList().get(adapterPosition));
                        } else {
                            selectMap.remove(adapterPosition);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        if (isEditMode) {
                            CheckBox checkbox = holder.findViewById(R.id.checkbox);
                            // setChecked also fires the checkbox listener above, which makes the
                            // same put or remove, so the map ends in the same state.
                            checkbox.setChecked(!checkbox.isChecked());
                            boolean checked = checkbox.isChecked();
                            int adapterPosition = holder.getAdapterPosition();
                            if (checked) {
                                selectMap.put(holder.getAdapterPosition(), getDataList().get(adapterPosition));
                            } else {
                                selectMap.remove(adapterPosition);
                            }
                        } else {
                            // Outside edit mode a tap opens NewsDetailsActivity with the entry's
                            // id.
                            NewsDetailsActivity.start(NewsFootprintFragment.this.getContext(), getDataList().get(holder.getAdapterPosition()).id);
                        }
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, FootPrintBean data) {
                holder.setVisibility(R.id.checkbox, isEditMode ? View.VISIBLE : View.GONE);
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                // Reset on every bind because holders are recycled; otherwise a reused row would
                // keep the tick of the row it showed before.
                checkbox.setChecked(selectMap.containsKey(position));

                // All three picture blocks are hidden first, so a recycled holder does not keep
                // the block from its previous row.
                holder.setVisibility(R.id.ivBig, View.GONE);
                holder.setVisibility(R.id.llMiddlePic, View.GONE);
                holder.setVisibility(R.id.llSmallPic, View.GONE);
                holder.text(R.id.tvTitle, data.title);
                holder.text(R.id.tvSource, String.format("来源：%s", data.source));
                holder.text(R.id.tvDate, data.add_time);
                holder.text(R.id.tvBrowseCount, data.visit);
                List<String> pics = data.pics;
                // The picture count chooses the block. Three or more show pics 0 to 2 in the small
                // row, exactly two show the middle pair, exactly one shows the big image, and zero
                // or null shows none. For example, 5 pictures show only the first three.
                int picsSize = pics == null ? 0 : pics.size();
                if (picsSize > 2) {
                    holder.setVisibility(R.id.llSmallPic, View.VISIBLE);
                    holder.image(R.id.ivSmall1, pics.get(0));
                    holder.image(R.id.ivSmall2, pics.get(1));
                    holder.image(R.id.ivSmall3, pics.get(2));
                } else if (picsSize > 1) {
                    holder.setVisibility(R.id.llMiddlePic, View.VISIBLE);
                    holder.image(R.id.ivMiddle1, pics.get(0));
                    holder.image(R.id.ivMiddle2, pics.get(1));
                } else if (picsSize > 0) {
                    holder.setVisibility(R.id.ivBig, View.VISIBLE);
                    holder.image(R.id.ivBig, pics.get(0));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tvDelete)
    void tvDelete() {
        // With nothing selected, a toast is shown and no dialog opens, so no empty delete request
        // is sent.
        if (selectMap.size() == 0) {
            ToastHelper.show("请选择");
            return;
        }
        new AlertDialog2.Builder(getContext())
                .setMessage("确认删除所选项目?")
                .setPositiveButton(null, new AlertDialog2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog2 dialog) {
                        dialog.dismiss();
                        // The beans are copied out before toggleEditMode, because leaving edit
                        // mode clears selectMap. HashMap iteration order is not row order, so the
                        // ids need not follow the list.
                        List<FootPrintBean> list = new ArrayList<>();
                        for (Integer key : selectMap.keySet()) {
                            list.add(selectMap.get(key));
                        }
                        toggleEditMode();
                        // The fid of each selected bean goes to ArrayUtils.toString with "," as
                        // separator, and the result is the single argument of footprintDelete.
                        getPresenter().footprintDelete(ArrayUtils.toString(list, ",", bean -> bean.fid));
                    }
                })
                .show();
    }

    @OnClick(R.id.tvDeleteAll)
    void tvDeleteAll() {
        new AlertDialog2.Builder(getContext())
                .setMessage("确认删除所有项目?")
                .setPositiveButton(null, new AlertDialog2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog2 dialog) {
                        dialog.dismiss();
                        // Flips edit mode, which hides the checkboxes and delete bar and notifies
                        // the host, before the request is sent.
                        toggleEditMode();
                        // Delete-all passes null instead of an id string.
                        getPresenter().footprintDelete(null);
                    }
                })
                .show();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoadData() {
        // The loading layout is shown only on the first load and on try-again; a pull refresh
        // keeps the current rows visible.
        stateLayout.showLoadingLayout();
        getData(false);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_news_footprint;
    }

    @Override
    protected NewsFootprintPresenter createPresenter() {
        return new NewsFootprintPresenter();
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void toggleEditMode() {
        // When edit mode is left, the selection is dropped. refreshEditLayout then rebinds every
        // row so the checkboxes show or hide, and the observer is told last, once the state is
        // settled.
        isEditMode = !isEditMode;
        if (!isEditMode) {
            clearSelect();
        }
        refreshEditLayout();
        observer.onEditPageModeChanged(this);
    }

    private void refreshEditLayout() {
        adapter.notifyDataSetChanged();
        llOperationContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetFootprintList(List<FootPrintBean> footPrints) {
        finishRefreshLayout();
        // The empty layout appears only when page 1 is empty; an empty later page keeps the
        // existing rows on screen.
        if (currentPage == 1 && footPrints.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
        if (footPrints.isEmpty()) {
            // Any empty page turns load-more off. A short page that is not empty leaves it on: 7
            // rows on page 2 still let page 3 be requested.
            refreshLayout.setNoMoreData(true);
        }
        if (currentPage == 1) {
            // Page 1 replaces the list. The position-keyed selection is cleared with it, since the
            // positions now point at different rows.
            footPrintItems.clear();
            clearSelect();
        }
        footPrintItems.addAll(footPrints);
        adapter.notifyDataSetChanged();
    }

    /**
     * The page size is fixed at 10. For example, the first load asks for page 1, two load-mores
     * ask for pages 2 and 3, and a pull refresh goes back to 1.
     */
    private void getData(boolean loadMore) {
        if (loadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        getPresenter().getFootprintList(currentPage, 10);
    }

    @Override
    public void onFootprintDelete() {
        // After a delete, reload from page 1 so that rows and positions start fresh.
        getData(false);
    }

    @Override
    public void onNoNetwork() {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        // Same rollback and error display as onNoNetwork.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void clearSelect() {
        selectMap.clear();
    }

    private void finishRefreshLayout() {
        // Ends both indicators, whichever one was running.
        refreshLayout.finishLoadMore().finishRefresh();
    }
}
