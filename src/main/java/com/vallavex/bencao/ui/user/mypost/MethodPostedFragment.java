package com.vallavex.bencao.ui.user.mypost;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.MethodItemBean;
import com.vallavex.bencao.event.MethodEditEvent;
import com.vallavex.bencao.interfaces.EditPageObserver;
import com.vallavex.bencao.interfaces.EditablePage;
import com.vallavex.bencao.ui.hospital.post.MethodPostActivity;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.MethodPostedPresenter;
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
 * The user's own prescriptions (药方 tab of MyPostActivity), 10 per page, with the same edit-mode
 * multi-delete as DoctorPostedFragment. The host must implement EditPageObserver.
 */
public class MethodPostedFragment extends BaseMvpFragment<UserContract.MethodPostedView, MethodPostedPresenter>
        implements UserContract.MethodPostedView, EditablePage {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.llOperationContainer)
    LinearLayout llOperationContainer;

    private int currentPage = 1;
    private FastAdapter<MethodItemBean> adapter;
    private List<MethodItemBean> methodItems;
    private boolean isEditMode;
    /** Selection keyed by adapter position; cleared on leaving edit mode. */
    HashMap<Integer, MethodItemBean> selectMap;
    private EditPageObserver observer;

    @Override
    protected void initView() {
        selectMap = new HashMap<>();
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        methodItems = new ArrayList<>();
        adapter = new FastAdapter<MethodItemBean>(getContext(), methodItems, R.layout.item_method_posted) {
            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    int position = holder.getAdapterPosition();
                    if (isChecked) {
                        selectMap.put(position, getDataList().get(position));
                    } else {
                        selectMap.remove(position);
                    }
                });
                holder.itemView.setOnClickListener(v -> {
                    // In edit mode a tap toggles the row (the listener above keeps selectMap);
                    // otherwise it opens the editor for that prescription.
                    if (isEditMode) {
                        checkbox.setChecked(!checkbox.isChecked());
                    } else {
                        MethodPostActivity.startWidthEdit(getContext(), getDataList().get(holder.getAdapterPosition()).getId());
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MethodItemBean data) {
                CheckBox checkbox = holder.findViewById(R.id.checkbox);
                checkbox.setChecked(selectMap.containsKey(position));
                holder.setVisibility(R.id.checkbox, isEditMode ? View.VISIBLE : View.GONE);
                holder.text(R.id.tvTitle, data.getName());
                holder.text(R.id.tvContent, data.getIntor());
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

    private void getData(boolean loadMore) {
        currentPage = loadMore ? currentPage + 1 : 1;
        getPresenter().getMethodPostList(currentPage, 10);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_method_posted;
    }

    @Override
    protected MethodPostedPresenter createPresenter() {
        return new MethodPostedPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
        observer = (EditPageObserver) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /** Posted by MethodPostActivity after a save: reload page 1. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MethodEditEvent event) {
        refreshLayout.autoRefresh(0);
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void toggleEditMode() {
        isEditMode = !isEditMode;
        if (!isEditMode) {
            selectMap.clear();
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
        if (selectMap.size() == 0) {
            ToastHelper.show("请选择");
            return;
        }
        new AlertDialog2.Builder(getContext())
                .setMessage("确认删除所选项目?")
                .setPositiveButton(null, dialog -> {
                    dialog.dismiss();
                    // copied out before toggleEditMode clears the selection
                    List<MethodItemBean> list = new ArrayList<>(selectMap.values());
                    toggleEditMode();
                    getPresenter().methodDelete(ArrayUtils.toString(list, ",", MethodItemBean::getId));
                })
                .show();
    }

    @OnClick(R.id.tvDeleteAll)
    void tvDeleteAll() {
        new AlertDialog2.Builder(getContext())
                .setMessage("确认删除所有项目?")
                .setPositiveButton(null, dialog -> {
                    dialog.dismiss();
                    toggleEditMode();
                    getPresenter().methodDelete(null);
                })
                .show();
    }

    @Override
    public void onGetMethodPostList(List<MethodItemBean> list) {
        if (currentPage == 1 && list.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
        finishRefreshLayout();
        if (list.isEmpty()) {
            refreshLayout.setNoMoreData(true);
        }
        if (currentPage == 1) {
            methodItems.clear();
        }
        methodItems.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMethodDelete() {
        getData(false);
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
        refreshLayout.finishRefresh().finishLoadMore();
    }
}
