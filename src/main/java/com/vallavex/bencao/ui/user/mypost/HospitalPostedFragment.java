/*
 * Requests the user's hospitals from HospitalPostedPresenter in pages of 10 and shows them in a
 * FastAdapter. Pull-to-refresh resets to page 1 and load-more advances currentPage;
 * onGetHospitalPostList replaces or appends rows according to currentPage. In edit mode, rows show
 * check boxes and the choices are kept in selectMap. The delete buttons send the chosen ids, or
 * null for all, and onHospitalDelete then reloads page 1. A HospitalEditEvent from EventBus also
 * refreshes the list, and each edit-mode change is reported to the observer taken from the host in
 * onAttach.
 */
package com.vallavex.bencao.ui.user.mypost;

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
import com.vallavex.bencao.bean.HospitalItemBean;
import com.vallavex.bencao.event.HospitalEditEvent;
import com.vallavex.bencao.interfaces.EditPageObserver;
import com.vallavex.bencao.interfaces.EditablePage;
import com.vallavex.bencao.ui.hospital.post.HospitalPostActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.HospitalPostedPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.AlertDialog2;
import org.privirix.core.widgets.DataStateLayout;

/**
 * Lists the hospitals the user has published (医馆 tab of MyPostActivity), with an edit mode for
 * multi-select delete. The host context must implement EditPageObserver.
 */
public class HospitalPostedFragment extends BaseMvpFragment<UserContract.HospitalPostedView, HospitalPostedPresenter> implements UserContract.HospitalPostedView, EditablePage {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.llOperationContainer)
    LinearLayout llOperationContainer;
    /**
     * Set before each request and read again when its answer arrives, to choose between replacing
     * and appending rows.
     */
    private int currentPage = 1;
    private FastAdapter<HospitalItemBean> adapter;
    /**
     * The adapter's own list instance, changed in place so the adapter sees new rows.
     */
    private List<HospitalItemBean> hospitalItems;

    private boolean isEditMode;
    /**
     * Selection keyed by adapter position. Leaving edit mode and reloading page 1 clear it, so it
     * matches the rows shown.
     */
    HashMap<Integer, HospitalItemBean> selectMap;
    /**
     * The host context, cast in onAttach; toggleEditMode notifies it after each switch.
     */
    private EditPageObserver observer;

    @Override
    protected void initView() {
        selectMap = new HashMap<>();
        // A retry from the error layout shows loading and asks for page 1 again.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hospitalItems = new ArrayList<>();
        adapter = new FastAdapter<HospitalItemBean>(getContext(), hospitalItems, R.layout.item_hospital_posted) {
            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                // This also runs when onBindHolderData calls setChecked; that puts or removes the
                // same entry, so the map stays as it was. NO_POSITION covers a holder that has no
                // current adapter position.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int adapterPosition = holder.getAdapterPosition();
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
                        // In edit mode a row tap toggles selection. Otherwise it opens the post
                        // editor for that hospital id.
                        if (isEditMode) {
                            CheckBox checkbox = holder.findViewById(R.id.checkbox);
                            // Flipping the box runs its change listener, which already records the
                            // selection; the lines below set the same entry again.
                            checkbox.setChecked(!checkbox.isChecked());
                            boolean checked = checkbox.isChecked();
                            int adapterPosition = holder.getAdapterPosition();
                            if (checked) {
                                selectMap.put(holder.getAdapterPosition(), getDataList().get(adapterPosition));
                            } else {
                                selectMap.remove(adapterPosition);
                            }
                        } else {
                            // Outside edit mode, a tap opens the post editor with this hospital's
                            // id.
                            HospitalItemBean bean = getDataList().get(holder.getAdapterPosition());
                            HospitalPostActivity.startWithEdit(HospitalPostedFragment.this.getContext(), bean.getId());
                        }
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, HospitalItemBean data) {
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                // Holders are reused, so the box is reset from selectMap instead of keeping the
                // state of the row it showed before.
                checkbox.setChecked(selectMap.containsKey(position));
                holder.setVisibility(R.id.checkbox, isEditMode ? View.VISIBLE : View.GONE);
                holder.text(R.id.tvTitle, data.getName());
                holder.image(R.id.ivCover, data.getPic());
                holder.text(R.id.tvContent, data.getContent());
                holder.text(R.id.tvAddress, data.getAddress());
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

    /**
     * For example, load-more after page 2 requests page 3, and a refresh always requests page 1;
     * the page size is 10 either way.
     */
    private void getData(boolean loadMore) {
        if (loadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        getPresenter().getHospitalPostList(currentPage, 10);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_hospital_posted;
    }

    @Override
    protected HospitalPostedPresenter createPresenter() {
        return new HospitalPostedPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so events arrive only while the fragment
        // is attached.
        EventBus.getDefault().register(this);
        // The cast throws ClassCastException when the host does not implement EditPageObserver.
        observer = (EditPageObserver) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(HospitalEditEvent event) {
        // autoRefresh with no delay starts the refresh listener, which reloads page 1.
        refreshLayout.autoRefresh(0);
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void toggleEditMode() {
        // Leaving edit mode drops the selection. notifyDataSetChanged then rebinds every row, so
        // boxes are hidden or shown and unchecked to match.
        isEditMode = !isEditMode;
        if (!isEditMode) {
            clearSelect();
        }
        adapter.notifyDataSetChanged();
        llOperationContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        observer.onEditPageModeChanged(this);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @OnClick(R.id.tvDelete)
    void tvDelete() {
        // With nothing selected, only a toast is shown and no dialog opens.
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
                        // Copies the chosen beans in the map's key order, not by row position.
                        List<HospitalItemBean> list = new ArrayList<>();
                        for (Integer key : selectMap.keySet()) {
                            list.add(selectMap.get(key));
                        }
                        // The bar holding this button is visible only in edit mode, so this leaves
                        // edit mode and clears selectMap. That is why the beans were copied out
                        // first.
                        toggleEditMode();
                        // The ids come from each bean's getId and are joined with "," by
                        // ArrayUtils.toString.
                        getPresenter().hospitalDelete(ArrayUtils.toString(list, ",", HospitalItemBean::getId));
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
                        toggleEditMode();
                        // Sends null in place of an id list; selectMap is not read for this
                        // request.
                        getPresenter().hospitalDelete(null);
                    }
                })
                .show();
    }

    @Override
    public void onGetHospitalPostList(List<HospitalItemBean> hospitalItems) {
        // The empty layout appears only when page 1 has no rows. An empty later page keeps the
        // rows already shown.
        if (currentPage == 1 && hospitalItems.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
        finishRefreshLayout();
        if (hospitalItems.isEmpty()) {
            // An empty page stops further load-more requests.
            refreshLayout.setNoMoreData(true);
        }
        // The parameter shadows the field, so this.hospitalItems is the adapter's list. Page 1
        // replaces it and later pages append to it.
        if (currentPage == 1) {
            this.hospitalItems.clear();
            clearSelect();
        }
        this.hospitalItems.addAll(hospitalItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHospitalDelete() {
        // Reloads from page 1 so the removed rows disappear and the positions in selectMap start
        // fresh.
        getData(false);
    }

    @Override
    public void onNoNetwork() {
        // No network and a timeout are handled alike: the error layout offers a retry, and the
        // refresh indicators stop.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void clearSelect() {
        selectMap.clear();
    }

    private void finishRefreshLayout() {
        // Stops whichever of the refresh and load-more animations is running.
        refreshLayout.finishRefresh().finishLoadMore();
    }
}
