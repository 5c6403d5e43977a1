/*
 * Shows a paged list of medicine-method footprints, requested from the presenter ten per page.
 * Each row shows only a title and, in edit mode, a checkbox. Refresh, retry and delete completion
 * reload page 1, while load-more advances currentPage. onGetFootprintList either replaces or
 * extends footPrintItems depending on that page. Edit-mode taps record items in selectMap, which
 * tvDelete turns into a delete request. Outside edit mode a tap opens the method details. On a
 * failed load-more, the error callbacks step currentPage back.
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
import com.vallavex.bencao.ui.hospital.MedicineMethodDetailsActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.MethodFootprintPresenter;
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

/**
 * 用药方法记录
 *
 * Medicine-method footprints with paging and edit-mode deletion. The host context must implement
 * EditPageObserver.
 * */
public class MethodFootprintFragment extends BaseMvpFragment<UserContract.MethodFootprintView, MethodFootprintPresenter>
        implements EditablePage, UserContract.MethodFootprintView {

    /**
     * Assigned by the view binding and nulled when it unbinds, so these are usable only while the
     * view is bound.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.llOperationContainer)
    LinearLayout llOperationContainer;

    /**
     * Obtained in onAttach by casting the host context, and called after every edit-mode change.
     */
    private EditPageObserver observer;

    private FastAdapter<FootPrintBean> adapter;
    private List<FootPrintBean> footPrintItems;

    /**
     * Read by the adapter during each bind, so a change shows only after notifyDataSetChanged.
     */
    private boolean isEditMode;
    /**
     * 1-based page number. getData sets it before each request, and onGetFootprintList and the
     * error callbacks read it.
     */
    private int currentPage = 1;

    /**
     * Selected items keyed by their adapter position when they were checked. Emptied whenever edit
     * mode is left or page 1 is reloaded.
     */
    HashMap<Integer, FootPrintBean> selectMap;

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_method_footprint;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement EditPageObserver.
        observer = (EditPageObserver) context;
    }

    @Override
    protected void initView() {
        selectMap = new HashMap<>();
        // Retry shows the loading layout and restarts from page 1 through lazyLoadData.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
        refreshLayout.setOnRefreshListener(layout -> getData(false));
        refreshLayout.setOnLoadMoreListener(layout -> getData(true));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        footPrintItems = new ArrayList<>();
        adapter = new FastAdapter<FootPrintBean>(getContext(), footPrintItems, R.layout.item_medicine_method_simple) {

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                // The listeners are set once per holder, so each one reads the holder's current
                // adapter position when it fires.
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int position = holder.getAdapterPosition();
                        // NO_POSITION arrives while the holder is being removed or is awaiting
                        // layout. Skipping it keeps getDataList from being indexed with -1.
                        if (position == RecyclerView.NO_POSITION) return;
                        if (isChecked) {
                            selectMap.put(holder.getAdapterPosition(), getDataList().get(position));
                        } else {
                            selectMap.remove(position);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        if (isEditMode) {
                            CheckBox checkbox = holder.findViewById(R.id.checkbox);
                            // Flipping the box fires the checkbox listener, which records the same
                            // key and item that the lines below record again.
                            checkbox.setChecked(!checkbox.isChecked());

                            boolean checked = checkbox.isChecked();
                            int position = holder.getAdapterPosition();
                            if (checked) {
                                selectMap.put(holder.getAdapterPosition(), getDataList().get(position));
                            } else {
                                selectMap.remove(position);
                            }
                        } else {
                            // Outside edit mode the tap opens the medicine-method details for this
                            // row's item id.
                            FootPrintBean item = getDataList().get(holder.getAdapterPosition());
                            MedicineMethodDetailsActivity.start(MethodFootprintFragment.this.getContext(), item.id);
                        }
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, FootPrintBean item) {
                holder.setVisibility(R.id.checkbox, isEditMode ? View.VISIBLE : View.GONE);
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                // Restores the check state from selectMap for a recycled holder. If the box flips,
                // the listener writes the same membership back for this position.
                checkbox.setChecked(selectMap.containsKey(position));

                holder.text(R.id.tvTitle, item.name);
            }

        };
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tvDelete)
    void tvDelete() {
        // An empty selection only shows a toast and no confirmation dialog.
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
                        // The selected items are gathered before toggleEditMode empties selectMap.
                        // The order is HashMap iteration order.
                        List<FootPrintBean> items = new ArrayList();
                        for (Integer k : selectMap.keySet()) {
                            items.add(selectMap.get(k));
                        }
                        // The delete bar is shown only in edit mode, so toggling here leaves edit
                        // mode and clears the selection before the request goes out.
                        toggleEditMode();
                        // Passes the selected items' fid values to ArrayUtils.toString with a ","
                        // separator. The list reloads via onFootprintDelete.
                        getPresenter().footprintDelete(ArrayUtils.toString(items, ",", item -> item.fid));
                    }
                }).show();
    }

    @OnClick(R.id.tvDeleteAll)
    void tvDeleteAll() {
        new AlertDialog2.Builder(getContext())
                .setMessage("确认删除所有项目?")
                .setPositiveButton(null, new AlertDialog2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog2 dialog) {
                        dialog.dismiss();
                        toggleEditMode();
                        // Null stands for delete-all in this request, in place of an id list.
                        getPresenter().footprintDelete(null);
                    }
                }).show();
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    protected void lazyLoadData() {
        // The loading layout covers only the first load and retries. Pull-to-refresh uses its own
        // header.
        stateLayout.showLoadingLayout();
        getData(false);
    }

    @Override
    protected MethodFootprintPresenter createPresenter() {
        return new MethodFootprintPresenter();
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void toggleEditMode() {
        isEditMode = !isEditMode;

        if (!isEditMode) {
            // Selections do not survive leaving edit mode, so re-entering it starts with nothing
            // checked.
            clearSelect();
        }
        refreshEditLayout();
        observer.onEditPageModeChanged(this);
    }

    private void refreshEditLayout() {
        // Rebinding all rows is what shows or hides every checkbox for the new mode.
        adapter.notifyDataSetChanged();
        llOperationContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取足迹列表
     * */
    @Override
    public void onGetFootprintList(List<FootPrintBean> items) {
        // Only an empty first page shows the empty layout. An empty later page leaves the loaded
        // rows visible.
        if (currentPage == 1 && items.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }

        finishRefreshLayout();

        // Load-more stops only on a page with zero items. For example, pages of 10 and then 4
        // items still allow one more request, which returns 0 and sets no-more-data.
        if (items.isEmpty()) {
            refreshLayout.setNoMoreData(true);
        }

        if (currentPage == 1) {
            footPrintItems.clear();
            // The selection keys are positions, so they are dropped when page 1 rebuilds the list.
            clearSelect();
        }
        footPrintItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    private void getData(boolean more) {
        if (more) {
            // Advanced before the request and stepped back by onNoNetwork or onTimeout if a
            // load-more fails.
            ++currentPage;
        } else {
            currentPage = 1;
        }
        // Requests pages of 10 items, with currentPage as the page number.
        getPresenter().getFootprintList(currentPage, 10);
    }

    @Override
    public void onFootprintDelete() {
        //刷新当前页面
        getData(false);
    }

    @Override
    public void onNoNetwork() {
        // The error layout's retry calls lazyLoadData, which restarts at page 1.
        // A failed load-more gives its page back, so the next one asks for it again.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        // Same rollback as in onNoNetwork. For example, a timed-out load-more of page 3 leaves
        // currentPage at 2, so the next load-more asks for page 3 again.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void clearSelect() {
        selectMap.clear();
    }


    private void finishRefreshLayout() {
        // Finishes both gestures, because the request may have started from either refresh or
        // load-more.
        refreshLayout.finishLoadMore().finishRefresh();
    }
}
