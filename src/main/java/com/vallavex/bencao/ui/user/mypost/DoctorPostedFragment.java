/*
 * Lists DoctorItemBean entries in pages of 10, opens an entry for editing on tap, and lets the
 * user delete selected entries or all of them. Refresh, load-more and try-again all pass through
 * getData, which updates currentPage and asks the presenter for a page. Results arrive in
 * onGetDoctorPostList, and failures arrive in onNoNetwork or onTimeout. Edit mode, switched by
 * toggleEditMode and reported to the host through observer, shows checkboxes and the delete bar
 * and collects checked rows in selectMap. A DoctorEditEvent from the EventBus, or a finished
 * delete, reloads page 1.
 */
package com.vallavex.bencao.ui.user.mypost;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.DoctorItemBean;
import com.vallavex.bencao.event.DoctorEditEvent;
import com.vallavex.bencao.interfaces.EditPageObserver;
import com.vallavex.bencao.interfaces.EditablePage;
import com.vallavex.bencao.ui.hospital.post.DoctorPostActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.DoctorPostedPresenter;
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

public class DoctorPostedFragment extends BaseMvpFragment<UserContract.DoctorPostedView, DoctorPostedPresenter> implements UserContract.DoctorPostedView, EditablePage {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.llOperationContainer)
    LinearLayout llOperationContainer;
    /**
     * 1-based page of the latest request; it is stepped back when a load-more fails.
     */
    private int currentPage = 1;
    private FastAdapter<DoctorItemBean> adapter;
    /**
     * The adapter holds this same list, so it is cleared and filled in place, never reassigned.
     */
    private List<DoctorItemBean> doctorItems;

    /**
     * Only toggleEditMode flips it; bind and click code in the adapter read it.
     */
    private boolean isEditMode;
    /**
     * Selection keyed by adapter position. Leaving edit mode and reloading page 1 clear it, so it
     * matches the rows shown.
     */
    HashMap<Integer, DoctorItemBean> selectMap;
    private EditPageObserver observer;

    @Override
    protected void initView() {
        selectMap = new HashMap<>();
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        doctorItems = new ArrayList<>();
        adapter = new FastAdapter<DoctorItemBean>(getContext(), doctorItems, R.layout.item_doctor_posted) {
            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                // Each holder gets its listeners once, so they read the adapter position when the
                // event fires.
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int adapterPosition = holder.getAdapterPosition();
                        // A row that is being removed has NO_POSITION; indexing getDataList() with
                        // it would fail.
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
                            // Toggling the box also runs the checkbox listener, which makes the
                            // same map change, so the result is unchanged.
                            checkbox.setChecked(!checkbox.isChecked());
                            boolean checked = checkbox.isChecked();
                            int adapterPosition = holder.getAdapterPosition();
                            if (checked) {
                                selectMap.put(holder.getAdapterPosition(), getDataList().get(adapterPosition));
                            } else {
                                selectMap.remove(adapterPosition);
                            }
                        } else {
                            DoctorItemBean bean = getDataList().get(holder.getAdapterPosition());
                            // Outside edit mode a tap opens DoctorPostActivity in edit mode for
                            // this entry's id.
                            DoctorPostActivity.startWithEdit(DoctorPostedFragment.this.getContext(), bean.getId());
                        }
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, DoctorItemBean data) {
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                // Set on each bind because rows are recycled; the tick must come from selectMap,
                // not from the holder's previous row.
                checkbox.setChecked(selectMap.containsKey(position));
                holder.setVisibility(R.id.checkbox, isEditMode ? View.VISIBLE : View.GONE);
                holder.image(R.id.ivCover, data.getPic());
                // The name is shown in bold, followed by getHid() in grey inside full-width
                // parentheses.
                holder.text(R.id.tvTitle, Html.fromHtml(String.format("<b>%s</b><font color='#999999'>（%s）</font>", data.getName(), data.getHid())));
                holder.text(R.id.tvContent, data.intro);
                holder.text(R.id.tvDate, data.add_time);
            }
        };
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoadData() {
        // Shows the loading layout and asks for page 1; try-again also comes here.
        stateLayout.showLoadingLayout();
        getData(false);
    }

    private void getData(boolean loadMore) {
        if (loadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        // Ten rows per request. After a refresh and two load-mores, currentPage is 3.
        getPresenter().getDoctorPostList(currentPage, 10);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_doctor_posted;
    }

    @Override
    protected DoctorPostedPresenter createPresenter() {
        return new DoctorPostedPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach and removed in onDetach, so events are received only while the
        // fragment is attached. The cast below needs the host Context to implement
        // EditPageObserver.
        EventBus.getDefault().register(this);
        observer = (EditPageObserver) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(DoctorEditEvent event) {
        // Runs on the main thread. autoRefresh with zero delay starts a refresh at once, which
        // fires the refresh listener from initView and reloads page 1.
        refreshLayout.autoRefresh(0);
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void toggleEditMode() {
        // Leaving edit mode clears the selection before every row is rebound, so no box stays
        // ticked; the observer is told after the views match the new mode.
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
        // An empty selection gives a toast and no dialog.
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
                        // Copy the selection first, because toggleEditMode clears selectMap when
                        // edit mode is left.
                        List<DoctorItemBean> list = new ArrayList<>();
                        for (Integer key : selectMap.keySet()) {
                            list.add(selectMap.get(key));
                        }
                        toggleEditMode();
                        // getId of each selected bean is passed with "," to ArrayUtils.toString to
                        // build the one argument of doctorDelete.
                        getPresenter().doctorDelete(ArrayUtils.toString(list, ",", DoctorItemBean::getId));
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
                        // For delete-all, null goes to doctorDelete instead of an id string.
                        getPresenter().doctorDelete(null);
                    }
                })
                .show();
    }

    @Override
    public void onGetDoctorPostList(List<DoctorItemBean> doctorItems) {
        // Empty layout only when page 1 comes back empty; an empty later page keeps what is shown.
        if (currentPage == 1 && doctorItems.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
        finishRefreshLayout();
        if (doctorItems.isEmpty()) {
            // Only an empty page stops load-more; a page of, say, 4 rows still allows the next
            // request.
            refreshLayout.setNoMoreData(true);
        }
        if (currentPage == 1) {
            // A fresh page 1 replaces all rows and drops the selection, whose position keys would
            // now point at other rows.
            this.doctorItems.clear();
            clearSelect();
        }
        this.doctorItems.addAll(doctorItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDoctorDelete() {
        // Reloads page 1 once the presenter reports the delete done.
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
        // Rolls back the page and shows the error layout, as in onNoNetwork.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void clearSelect() {
        selectMap.clear();
    }

    private void finishRefreshLayout() {
        // Ends the refresh and load-more indicators, whichever was active.
        refreshLayout.finishRefresh().finishLoadMore();
    }
}
