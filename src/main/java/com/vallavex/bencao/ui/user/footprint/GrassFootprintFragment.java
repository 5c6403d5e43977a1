/*
 * Shows the user's grass footprints in a two-column grid, fetched 20 per page, with an edit mode
 * for deleting selected entries or all of them. getData chooses the page and calls
 * GrassFootprintPresenter. onGetFootprintList resets or extends footPrintItems and switches the
 * state layout. selectMap holds the checked positions in edit mode. The delete dialogs read it,
 * leave edit mode, and call footprintDelete, and onFootprintDelete reloads page 1. Mode changes
 * reach the host activity through EditPageObserver.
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
import com.vallavex.bencao.ui.grass.GrassDetailsActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.GrassFootprintPresenter;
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
 * Serves as the presenter's view and as an EditablePage, which lets the host toggle and query edit
 * mode.
 */
public class GrassFootprintFragment extends BaseMvpFragment<UserContract.GrassFootprintView, GrassFootprintPresenter> implements EditablePage, UserContract.GrassFootprintView {


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llOperationContainer)
    LinearLayout llOperationContainer;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    /**
     * When true, rows show checkboxes and llOperationContainer is visible; only toggleEditMode
     * changes it.
     */
    private boolean isEditMode;
    private FastAdapter<FootPrintBean> adapter;
    /**
     * Page counter starting at 1; page 1 means replace the list, any higher page means append.
     */
    private int currentPage = 1;

    private EditPageObserver observer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement EditPageObserver throws ClassCastException
        // here.
        observer = (EditPageObserver) context;
    }

    /**
     * Refilled in place by onGetFootprintList, never reassigned, before each notifyDataSetChanged.
     */
    private List<FootPrintBean> footPrintItems;

    @Override
    protected void initView() {
        // Must exist before the adapter runs, because binding reads selectMap.containsKey.
        selectMap = new HashMap<>();

        stateLayout.setOnTryAgainListener(this::lazyLoadData);

        // A refresh resets to page 1, and load-more advances by one page.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        footPrintItems = new ArrayList<>();
        adapter = new FastAdapter<FootPrintBean>(getContext(), footPrintItems, R.layout.item_grass_footprint) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                CheckBox checkBox = holder.findViewById(R.id.checkbox);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A NO_POSITION (-1) position means the row is being re-laid out; skipping
                        // it avoids getDataList().get(-1).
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

                        // With edit mode on, a tap flips the checkbox; with it off, the tap opens
                        // GrassDetailsActivity for the item's id.
                        if(isEditMode){
                            CheckBox cb = holder.findViewById(R.id.checkbox);
                            // This setChecked also triggers the checked-change listener above;
                            // both write the same position key, so the map stays consistent with
                            // the box.
                            cb.setChecked(!cb.isChecked());
                            boolean isChecked = cb.isChecked();
                            int pos = holder.getAdapterPosition();
                            if(isChecked)
                                selectMap.put(holder.getAdapterPosition(), getDataList().get(pos));
                            else
                                selectMap.remove(pos);
                        }else
                            GrassDetailsActivity.start(getContext(), getDataList().get(holder.getAdapterPosition()).id);
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, FootPrintBean item) {
                // Checkbox visibility and checked state are recomputed on every bind, so only
                // notifyDataSetChanged is needed after a mode change or reload.
                holder.setVisibility(R.id.checkbox, isEditMode ? View.VISIBLE : View.GONE);
                CheckBox checkBox = holder.findViewById(R.id.checkbox);
                checkBox.setChecked(selectMap.containsKey(position));
                holder.text(R.id.tvTitle, item.name);
                holder.text(R.id.tvDate, item.add_time);
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps selected adapter positions to their items; it is cleared whenever edit mode turns off or
     * page 1 is reloaded.
     */
    HashMap<Integer, FootPrintBean> selectMap;

    @OnClick(R.id.tvDelete)
    void tvDelete(){
        // Guards the empty case with a toast; no dialog or request follows.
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
                        // Built before toggleEditMode runs, since leaving edit mode empties
                        // selectMap; entries come in HashMap order.
                        List<FootPrintBean> selectList = new ArrayList<>();
                        for(int pos : selectMap.keySet()){
                            FootPrintBean bean = selectMap.get(pos);
                            selectList.add(bean);
                        }
                        // Edit mode is active here, so toggling it off hides the checkboxes and
                        // bar and informs the host.
                        toggleEditMode();
                        // The fid of each selected item is joined by ArrayUtils.toString with ","
                        // into the single argument sent for deletion.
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
                        // Passes null where the selected id string would go; delete-all does not
                        // depend on any selection.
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
        // Used for the initial lazy load and for the error retry: it shows the loading view, then
        // requests page 1.
        stateLayout.showLoadingLayout();
        getData(false);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_grass_footprint;
    }

    @Override
    protected GrassFootprintPresenter createPresenter() {
        return new GrassFootprintPresenter();
    }

    @Override
    public boolean isEditable() {
        // Returning true lets the host show the edit control for this page.
        return true;
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void toggleEditMode() {
        isEditMode = !isEditMode;

        // Leaving edit mode clears the selections, so stale checks never carry over into the next
        // session.
        if(!isEditMode)
            clearSelect();
        refreshEditLayout();
        // Every flip is reported, including those triggered by the delete dialogs.
        observer.onEditPageModeChanged(this);
    }

    private void refreshEditLayout(){
        adapter.notifyDataSetChanged();
        llOperationContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetFootprintList(List<FootPrintBean> list) {

        // Only an empty first page shows the empty view. Example: 20 items on page 1, then [] for
        // page 2, so the content stays and loading more stops.
        if(currentPage == 1 && list.isEmpty())
            stateLayout.showEmptyLayout();
        else
            stateLayout.showContentLayout();

        finishRefreshLayout();

        // Paging stops only on an empty page; a page of fewer than 20 items still allows another
        // load-more.
        if(list.isEmpty())
            refreshLayout.setNoMoreData(true);

        // A page-1 reply discards the old rows and their selections, whose positions would no
        // longer match.
        if(currentPage == 1) {
            footPrintItems.clear();
            clearSelect();
        }

        footPrintItems.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void getData(boolean isLoadMore) {
        // Example: pages 1 to 3 loaded, then a pull-to-refresh sets currentPage back to 1 and
        // requests 20 items.
        if(isLoadMore)
            currentPage++;
        else
            currentPage = 1;

        getPresenter().getFootprintList(currentPage, 20);
    }

    @Override
    public void onFootprintDelete() {
        // Any completed delete restarts from page 1, so the list and the position-keyed selection
        // line up again.
        getData(false);
    }

    @Override
    public void onNoNetwork() {
        // Shows the error view, whose retry calls lazyLoadData, and ends both refresh animations.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        // A timeout is handled the same way as having no network.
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
