/*
 * Shows the user's doctor footprints in a two-column grid, paged ten items at a time, with an edit
 * mode for deleting some or all of them. getData sets currentPage and asks
 * DoctorFootprintPresenter for that page. onGetFootprintList either replaces the list (page 1) or
 * appends to it, and updates the state layout and refresh indicators. In edit mode, taps record
 * positions in selectMap, and the delete buttons leave edit mode and call footprintDelete; its
 * completion reloads page 1. Every mode change is reported to the host through EditPageObserver.
 */
package com.vallavex.bencao.ui.user.footprint;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.FootPrintBean;
import com.vallavex.bencao.interfaces.EditPageObserver;
import com.vallavex.bencao.interfaces.EditablePage;
import com.vallavex.bencao.ui.hospital.DoctorDetailsActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.DoctorFootprintPresenter;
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
 * Acts as the MVP view for its presenter and also as an EditablePage, so the host can query
 * isEditable and isEditMode and can call toggleEditMode.
 */
public class DoctorFootprintFragment extends BaseMvpFragment<UserContract.DoctorFootprintView, DoctorFootprintPresenter> implements EditablePage, UserContract.DoctorFootprintView {


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llOperationContainer)
    LinearLayout llOperationContainer;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    /**
     * Controls whether the checkboxes and the delete bar are shown; only toggleEditMode flips it.
     */
    private boolean isEditMode;
    private FastAdapter<FootPrintBean> adapter;
    /**
     * The 1-based page requested last; onGetFootprintList reads it to choose between replacing the
     * list and appending to it.
     */
    private int currentPage = 1;

    private EditPageObserver observer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement EditPageObserver; any other host makes this cast throw
        // ClassCastException at attach time.
        observer = (EditPageObserver) context;
    }

    /**
     * onGetFootprintList clears and refills this same list rather than assigning a new one, and
     * then notifies the adapter.
     */
    private List<FootPrintBean> footPrintItems;

    @Override
    protected void initView() {
        // Created before the adapter so its bind and click callbacks never read a null map.
        selectMap = new HashMap<>();

        // The error layout's retry reruns the first load: the loading view, then page 1.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);

        // Pull-to-refresh starts again at page 1, while load-more requests the following page.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        footPrintItems = new ArrayList<>();
        adapter = new FastAdapter<FootPrintBean>(getContext(), footPrintItems, R.layout.item_doctor_footprint) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                CheckBox checkBox = holder.findViewById(R.id.checkbox);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // While the adapter is recomputing, the position can be NO_POSITION (-1);
                        // such events are dropped instead of indexing the list with -1.
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        if(isChecked)
                            selectMap.put(holder.getAdapterPosition(), getDataList().get(pos));
                        else
                            selectMap.remove(pos);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;

                        // In edit mode a tap anywhere on the card toggles its checkbox; otherwise
                        // the tap opens DoctorDetailsActivity with the item's id.
                        if(isEditMode){
                            CheckBox cb = holder.findViewById(R.id.checkbox);
                            // setChecked also fires the checked-change listener registered above,
                            // and both paths write the same key, so selectMap ends up matching the
                            // checkbox.
                            cb.setChecked(!cb.isChecked());
                            boolean isChecked = cb.isChecked();
                            int pos = holder.getAdapterPosition();
                            if(isChecked)
                                selectMap.put(holder.getAdapterPosition(), getDataList().get(pos));
                            else
                                selectMap.remove(pos);
                        }else
                            DoctorDetailsActivity.start(getContext(), getDataList().get(holder.getAdapterPosition()).id);
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, FootPrintBean item) {
                // Each rebind recomputes checkbox visibility and state from isEditMode and
                // selectMap, which is why mode changes and reloads call notifyDataSetChanged.
                holder.setVisibility(R.id.checkbox, isEditMode ? View.VISIBLE : View.GONE);
                CheckBox checkBox = holder.findViewById(R.id.checkbox);
                checkBox.setChecked(selectMap.containsKey(position));
                holder.text(R.id.tvTitle, item.name);
                holder.text(R.id.tvDescription, item.hid);
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps the selected adapter positions to their items. It is emptied whenever edit mode is
     * switched off or page 1 is reloaded.
     */
    HashMap<Integer, FootPrintBean> selectMap;

    @OnClick(R.id.tvDelete)
    void tvDelete(){
        // This button is reachable only while llOperationContainer is visible in edit mode; with
        // nothing selected it shows a toast and sends no request.
        if(selectMap.size() == 0){
            ToastHelper.show("请选择");
            return;
        }

        new AlertDialog2.Builder(getContext())
                .setMessage("确认删除所选项目?")
                .setPositiveButton(null, new AlertDialog2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog2 dialog) {
                        dialog.dismiss();
                        // Copies the items out before toggleEditMode, because leaving edit mode
                        // clears selectMap; the copy follows HashMap iteration order, not grid
                        // order.
                        List<FootPrintBean> selectList = new ArrayList<>();
                        for(int pos : selectMap.keySet()){
                            FootPrintBean bean = selectMap.get(pos);
                            selectList.add(bean);
                        }
                        // Edit mode is on here, so this turns it off: the bar and checkboxes are
                        // hidden and the observer is notified.
                        toggleEditMode();
                        // The fid values of the selected items go through ArrayUtils.toString with
                        // a "," separator, and the resulting single string is the delete argument.
                        getPresenter().footprintDelete(ArrayUtils.toString(selectList, ",", item -> item.fid));
                    }
                })
                .show();
    }

    @OnClick(R.id.tvDeleteAll)
    void tvDeleteAll(){


        new AlertDialog2.Builder(getContext())
                .setMessage("确认删除所有项目?")
                .setPositiveButton(null, new AlertDialog2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog2 dialog) {
                        dialog.dismiss();
                        toggleEditMode();
                        // Delete-all needs no selection, so there is no empty check; it passes
                        // null where an id string would go.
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
        // Runs on the first visible load and again on retry: it shows the loading view, then
        // requests page 1.
        stateLayout.showLoadingLayout();
        getData(false);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_doctor_footprint;
    }

    @Override
    protected DoctorFootprintPresenter createPresenter() {
        return new DoctorFootprintPresenter();
    }

    @Override
    public boolean isEditable() {
        // Always true, so the host may offer the edit toggle on this page.
        return true;
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void toggleEditMode() {
        isEditMode = !isEditMode;

        // Turning edit mode off drops every selection, so the next edit session starts with
        // nothing checked.
        if(!isEditMode)
            clearSelect();
        refreshEditLayout();
        // Reports every flip to the host, including those made by the two delete dialogs.
        observer.onEditPageModeChanged(this);
    }

    private void refreshEditLayout(){
        adapter.notifyDataSetChanged();
        llOperationContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetFootprintList(List<FootPrintBean> list) {

        // The empty view appears only when page 1 is empty. Example: page 1 returns 10 items, then
        // load-more gets [] for page 2; the content view stays and no-more-data is set.
        if(currentPage == 1 && list.isEmpty())
            stateLayout.showEmptyLayout();
        else
            stateLayout.showContentLayout();

        // Stops both indicators, whichever one triggered the request.
        finishRefreshLayout();

        // Only an empty page marks the end; a short but non-empty page leaves load-more enabled.
        if(list.isEmpty())
            refreshLayout.setNoMoreData(true);

        // Page 1 replaces the list and forgets selections, since the stored positions would now
        // point at different items.
        if(currentPage == 1) {
            footPrintItems.clear();
            clearSelect();
        }

        footPrintItems.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void getData(boolean isLoadMore) {
        // Example: after pages 1 and 2 a refresh requests page 1 again, and the next load-more
        // requests page 2; each request asks for 10 items.
        if(isLoadMore)
            currentPage++;
        else
            currentPage = 1;

        getPresenter().getFootprintList(currentPage, 10);
    }

    @Override
    public void onFootprintDelete() {
        // After any delete, reload from page 1 so the grid and the position-keyed selection match
        // the fresh list.
        getData(false);
    }

    @Override
    public void onNoNetwork() {
        // Shows the error view, whose retry reruns lazyLoadData, and stops the spinners so a pull
        // can start another request.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        // A timeout gets the same handling as having no network.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void clearSelect(){
        selectMap.clear();
    }

    private void finishRefreshLayout(){
        refreshLayout.finishLoadMore().finishRefresh();
    }
}
