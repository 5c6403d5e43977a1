/*
 * Shows the signed-in user's own forum posts as a paged list with pull-to-refresh and load-more,
 * plus an edit mode for selecting rows and deleting them. initView builds the adapter over
 * forumItems. Refresh and load-more both go through getData, which asks the presenter for a page
 * of 10, and onGetForumPostList either replaces or appends the rows. toggleEditMode shows the row
 * checkboxes and the bottom operation bar, and checked rows are tracked in selectMap. Every delete
 * goes through the presenter, and onForumDelete then reloads from page 1. A ForumEditEvent on the
 * default EventBus also triggers a refresh.
 */
package com.vallavex.bencao.ui.user.mypost;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.ForumItemBean;
import com.vallavex.bencao.event.ForumEditEvent;
import com.vallavex.bencao.interfaces.EditPageObserver;
import com.vallavex.bencao.interfaces.EditablePage;
import com.vallavex.bencao.ui.forum.ForumPostActivity;
import com.vallavex.bencao.ui.home.adapter.ForumPicAdapter;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.vallavex.bencao.ui.user.presenter.ForumPostedPresenter;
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
 * Acts as the presenter's view callback target and as an EditablePage whose edit state the host
 * activity queries and is told about through EditPageObserver.
 */
public class ForumPostedFragment extends BaseMvpFragment<UserContract.ForumPostedView, ForumPostedPresenter>
        implements UserContract.ForumPostedView, EditablePage {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    @BindView(R.id.llOperationContainer)
    LinearLayout llOperationContainer;

    private FastAdapter<ForumItemBean> adapter;
    private List<ForumItemBean> forumItems;
    /**
     * Last page requested, 1-based; getData changes it before each request, so the list callback
     * reads it to tell a first page from an appended one.
     */
    private int currentPage = 1;
    /**
     * The host activity, cast in onAttach; toggleEditMode reports every mode change to it.
     */
    private EditPageObserver observer;

    /**
     * Read at bind time to show or hide the checkboxes, and at row click time to decide whether a
     * click toggles selection.
     */
    private boolean isEditMode;
    // Selected items keyed by adapter position
    HashMap<Integer, ForumItemBean> selectMap;

    @Override
    protected void initView() {
        // Created before the adapter because onBindHolderData reads it on every bind.
        selectMap = new HashMap<>();

        // Retry after an error re-runs lazyLoadData, so the loading layout shows again and page 1
        // is requested.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        forumItems = new ArrayList<>();
        adapter = new FastAdapter<ForumItemBean>(getContext(), forumItems, R.layout.item_forum_posted) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                // Each holder gets its own nested 3-column picture grid once; onBindHolderData
                // fetches that adapter back with getAdapter and only swaps its data.
                holder.adapter(R.id.recyclerView, new ForumPicAdapter(ForumPostedFragment.this.getContext(), new ArrayList<>()),
                        new GridLayoutManager(ForumPostedFragment.this.getContext(), 3));

                holder.findViewById(R.id.tvEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skips clicks on a row that is being removed or not yet laid out, where
                        // getAdapterPosition returns NO_POSITION and indexing the list would fail.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        ForumPostActivity.startWithEdit(ForumPostedFragment.this.getContext(), getDataList().get(holder.getAdapterPosition()).getId());
                    }
                });
                CheckBox checkBox = holder.findViewById(R.id.checkbox);
                // Keeps selectMap keyed by adapter position. This listener also fires when
                // onBindHolderData calls setChecked, but there it only puts or removes the same
                // entry the map already reflects.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        final int position = holder.getAdapterPosition();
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
                        // Outside edit mode a row click does nothing. Inside it, setChecked
                        // already runs the listener above, so the put or remove below repeats it
                        // for the same position and leaves the map in the same state.
                        if (isEditMode) {
                            CheckBox checkBox = holder.findViewById(R.id.checkbox);
                            checkBox.setChecked(!checkBox.isChecked());

                            boolean checked = checkBox.isChecked();
                            final int position = holder.getAdapterPosition();
                            if (checked) {
                                selectMap.put(holder.getAdapterPosition(), getDataList().get(position));
                            } else {
                                selectMap.remove(position);
                            }
                        }
                    }
                });
                holder.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // Leaving edit mode first clears selectMap and hides the operation bar, so
                        // a single-row delete never coexists with a pending multi-select.
                        if (isEditMode()) toggleEditMode();
                        new AlertDialog2.Builder(ForumPostedFragment.this.getContext())
                                .setMessage("确认删除此项?")
                                .setPositiveButton(null, new AlertDialog2.OnClickListener() {
                                    @Override
                                    public void onClick(AlertDialog2 dialog) {
                                        dialog.dismiss();
                                        // Position is checked again after the dialog because the
                                        // list may have been reloaded while it was open.
                                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                        getPresenter().forumDelete(getDataList().get(holder.getAdapterPosition()).getId());
                                    }
                                }).show();
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, final int position, ForumItemBean item) {
                holder.text(R.id.tvDate, item.getAdd_time());
                holder.text(R.id.tvContent, item.getContent());

                // Shows "today" for current posts. Otherwise it shows element 1 of item.data
                // followed by element 0 with a 月 suffix, in doubly reduced text size.
                holder.text(R.id.tvDate, item.isNow() ? "今天" : Html.fromHtml(
                        String.format("%s<small><small>%s月</small></small>",
                                item.data.get(1), item.data.get(0))));

                RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);
                ForumPicAdapter adapter = (ForumPicAdapter) recyclerView.getAdapter();
                adapter.upgradeData(item.getPics());

                CheckBox checkBox = holder.findViewById(R.id.checkbox);
                // Restores the checkbox from selectMap by position, so recycled holders do not
                // carry over another row's checked state.
                checkBox.setChecked(selectMap.containsKey(position));

                // Checkboxes only exist visually in edit mode; toggleEditMode's
                // notifyDataSetChanged rebinds every row so this takes effect.
                holder.setVisibility(R.id.checkbox, isEditMode ? View.VISIBLE : View.GONE);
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
     * A refresh resets to page 1, and a load-more advances first: after pages 1 and 2 are loaded,
     * a load-more requests page 3 with size 10.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        getPresenter().getForumPostList(currentPage, 10);
    }

    @Override
    protected ForumPostedPresenter createPresenter() {
        return new ForumPostedPresenter();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_forum_posted;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregistering in onDetach. The cast requires the host
        // context to implement EditPageObserver, or a ClassCastException is thrown on attach.
        EventBus.getDefault().register(this);
        observer = (EditPageObserver) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ForumEditEvent event) {
        // Runs on the main thread and starts a refresh with no delay, which fires the refresh
        // listener and so getData(false).
        refreshLayout.autoRefresh(0);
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
        // Leaving edit mode drops all selections. The full rebind updates checkbox visibility and
        // checked state, the bar follows the mode, and the host is notified last.
        isEditMode = !isEditMode;
        if (!isEditMode) clearSelect();
        adapter.notifyDataSetChanged();
        llOperationContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        observer.onEditPageModeChanged(this);
    }

    @OnClick(R.id.tvDelete)
    void tvDelete() {
        // With nothing checked it shows a "please select" toast instead of a confirmation dialog.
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

                        // Values are copied out before toggleEditMode clears selectMap. Their
                        // order follows HashMap iteration, not list order.
                        List<ForumItemBean> list = new ArrayList<>();
                        for (Integer key : selectMap.keySet()) {
                            list.add(selectMap.get(key));
                        }
                        toggleEditMode();
                        // Ids of the selected posts are joined by ArrayUtils.toString with a comma
                        // separator into one delete request.
                        getPresenter().forumDelete(ArrayUtils.toString(list, ",", ForumItemBean::getId));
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
                        // Delete-all sends null instead of an id list.
                        getPresenter().forumDelete(null);
                    }
                }).show();
    }

    @Override
    public void onGetForumPostList(List<ForumItemBean> list) {
        // The empty layout is shown only when the first page comes back empty; an empty later page
        // keeps the existing content visible.
        if (currentPage == 1 && list.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }

        finishRefreshLayout();
        // Any empty page, including page 1, switches load-more to its no-more-data state.
        if (list.isEmpty()) refreshLayout.setNoMoreData(true);

        // A first page replaces the rows, so selections keyed by old positions are dropped with
        // them.
        if (currentPage == 1) {
            forumItems.clear();
            clearSelect();
        }
        forumItems.addAll(list);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onForumDelete() {
        // After any delete the list is reloaded from page 1 instead of removing rows locally.
        getData(false);
    }

    @Override
    public void onNoNetwork() {
        // Shows the error layout, whose retry calls lazyLoadData, and stops any running indicator.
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
        // Stops both indicators, since the callback does not know whether a refresh or a load-more
        // started the request.
        refreshLayout.finishRefresh().finishLoadMore();
    }
}
