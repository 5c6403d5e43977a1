/*
 * Shows herbal treatment methods page by page (15 per page) in a list or grid look. The list is
 * filtered by a trimmed keyword and an optional category picked on MethodCategorySearchActivity.
 * All loads go through getData, which sets currentPage and calls the presenter. Replies arrive in
 * onGetMethodList, onNoNetwork or onTimeout, which update the shared item list, the adapter and
 * the state layout. The picked category comes back through onActivityResult. There it is stored,
 * shown, and a fresh page-1 search is run.
 */
package com.vallavex.bencao.ui.hospital;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.MethodItemBean;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.post.MethodPostActivity;
import com.vallavex.bencao.ui.hospital.presenter.FindMethodPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 中药疗法
 */
public class FindMethodActivity extends BaseMvpActivity<HospitalContract.FindMethodView, FindMethodPresenter> implements HospitalContract.FindMethodView {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbList)
    RadioButton rbList;
    @BindView(R.id.rbGrid)
    RadioButton rbGrid;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvCategory)
    TextView tvCategory;

    /**
     * Read at bind time to pick which half of each item is visible.
     */
    private boolean isListMode = true;
    private int currentPage = 1;
    /**
     * Null until a category is picked, and it is passed unchanged with every request.
     */
    private String categoryId;

    private List<MethodItemBean> methodItems;
    private FastAdapter<MethodItemBean> methodAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindMethodActivity.class));
    }

    @Override
    protected FindMethodPresenter createPresenter() {
        return new FindMethodPresenter();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_find_method;
    }

    @OnClick(R.id.tvRecommend)
    void tvRecommend() {
        MethodPostActivity.start(getContext());
    }

    @Override
    protected void initView() {
        // The keyboard search key reuses the search icon's handler and consumes the action.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ivSearch();
                return true;
            }
            return false;
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false, false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true, false));
        stateLayout.setOnTryAgainListener(this::initData);
        // Checking before the listener exists avoids a redraw during setup.
        rbList.setChecked(true);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            isListMode = (checkedId == R.id.rbList);
            onListModeChanged();
        });

        methodItems = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        methodAdapter = new FastAdapter<MethodItemBean>(this, methodItems, R.layout.item_find_method) {

            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                holder.itemView.setOnClickListener(view -> {
                    // NO_POSITION comes up for a tap during removal or rebinding, so it is ignored
                    // rather than used as an index.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MethodItemBean bean = getDataList().get(holder.getAdapterPosition());
                    MedicineMethodDetailsActivity.start(FindMethodActivity.this.getContext(), bean.getId());
                });

            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MethodItemBean bean) {
                // layout1 (list) and layout2 (grid) both live in each item. Only list mode fills
                // tvContent with the description.
                holder.setVisibility(R.id.layout1, isListMode ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.layout2, isListMode ? View.GONE : View.VISIBLE);
                holder.text(R.id.tvTitle, bean.getName());
                holder.text(R.id.tvTitle1, bean.getName());
                holder.text(R.id.tvContent, bean.getIntor());
            }

        };
        recyclerView.setAdapter(methodAdapter);
    }

    @Override
    protected void initData() {
        // The first load and a retry use the full-page loading layout, not the presenter's
        // indicator.
        stateLayout.showLoadingLayout();
        getData(false, false);
    }

    @OnClick(R.id.ivSearch)
    void ivSearch() {
        getData(false, true);
    }

    private void onListModeChanged() {
        methodAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tvCategory)
    void tvCategory() {
        // The picked category returns through onActivityResult, not through this call.
        MethodCategorySearchActivity.start(this);
    }

    @Override
    public void onGetMethodList(List<MethodItemBean> list) {
        finishRefreshLayout();
        // Page 1 replaces the items, and an empty page 1 shows the empty layout and leaves the
        // list as it was. A later page appends. For example, 15 items on page 1 and then 6 on page
        // 2 give 21.
        if (currentPage == 1) {
            if (list.isEmpty()) {
                stateLayout.showEmptyLayout();
                return;
            } else {
                methodItems.clear();
            }
        }
        stateLayout.showContentLayout();
        // An empty later page stops further load-more. For example, an empty page 3 sets
        // no-more-data and adds nothing.
        if (list.isEmpty()) {
            refreshLayout.setNoMoreData(true);
        }
        methodItems.addAll(list);
        methodAdapter.notifyDataSetChanged();
    }

    private void getData(boolean isLoadMore, boolean isShowLoading) {
        if (isLoadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        // The page size is 15, so page 2 covers items 16 to 30.
        getPresenter().getMethodList(isShowLoading, etContent.getText().toString().trim(), categoryId, currentPage, 15);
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
        // A timeout gets the same rollback and error layout as a lost connection.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void finishRefreshLayout() {
        refreshLayout.finishRefresh().finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the category and the list unchanged.
        if (resultCode != RESULT_OK) return;
        MethodCategorySearchActivity.handleResult(requestCode, data, new MethodCategorySearchActivity.ResultCallback() {
            @Override
            public void result(String name, String id) {
                // The id filters later requests, the name is shown, and ivSearch reloads from page
                // 1 with the loading indicator.
                FindMethodActivity.this.categoryId = id;
                FindMethodActivity.this.tvCategory.setText(name);
                FindMethodActivity.this.ivSearch();
            }
        });
    }
}
