/*
 * A screen for picking a method category: it lists categories from the presenter in pages of 10,
 * with the trimmed text of etContent passed along, and returns the tapped category to its caller.
 * start launches it for a result with a private request code, and the caller passes its
 * onActivityResult request code and data to handleResult, which hands the name and id to a
 * ResultCallback. initData loads page one with isSearch false, and the search button reloads page
 * one with isSearch true. onGetMethodCategories replaces the list for page one and appends for
 * later pages; both failure callbacks show the error layout.
 */
package com.vallavex.bencao.ui.hospital;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.MethodCategoryBean;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.MethodCategorySearchPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.NoScrollLinearLayoutManager;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

public class MethodCategorySearchActivity extends BaseMvpActivity<HospitalContract.MethodCategorySearchView, MethodCategorySearchPresenter> implements HospitalContract.MethodCategorySearchView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.etContent)
    EditText etContent;
    /**
     * Shared by start and handleResult, so only results for this request code reach the callback.
     */
    private static final int REQUEST_GOT_A_CATEGORY = 1212;
    private List<MethodCategoryBean> categoryItems;
    private FastAdapter<MethodCategoryBean> categoryAdapter;
    /**
     * Page numbers start at 1; any fetch that is not a load-more resets this to 1.
     */
    private int currentPage = 1;


    /**
     * Needs an Activity because the choice comes back through startActivityForResult.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MethodCategorySearchActivity.class), REQUEST_GOT_A_CATEGORY);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_method_category_search;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(this));
        categoryItems = new ArrayList<>();
        categoryAdapter = new FastAdapter<MethodCategoryBean>(this, categoryItems, R.layout.item_medicine_method_simple) {
            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MethodCategoryBean item) {
                holder.text(R.id.tvTitle, item.name);
            }

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Tapping a row returns that category immediately and closes the screen.
                    setResult(getDataList().get(holder.getAdapterPosition()));
                });
            }
        };
        recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getData(false, false);
    }

    @OnClick(R.id.ivSearch)
    void ivSearch() {
        // A search always restarts at page one, so its results replace the list instead of being
        // appended.
        getData(false, true);
    }

    @Override
    protected MethodCategorySearchPresenter createPresenter() {
        return new MethodCategorySearchPresenter();
    }

    @Override
    public void onGetMethodCategories(List<MethodCategoryBean> items) {
        finishRefreshLayout();
        // On page one an empty result shows the empty layout and stops; a non-empty page one
        // clears the old items first.
        if (currentPage == 1) {
            if (items.isEmpty()) {
                stateLayout.showEmptyLayout();
                return;
            }
            categoryItems.clear();
        }
        stateLayout.showContentLayout();
        // On a later page an empty result marks that there is no more data, while the items
        // already shown stay.
        if (items.isEmpty()) refreshLayout.setNoMoreData(true);
        categoryItems.addAll(items);
        categoryAdapter.notifyDataSetChanged();
    }

    private void getData(boolean isLoadMore, boolean isSearch) {
        if (isLoadMore) {
            currentPage += 1;
        } else {
            currentPage = 1;
        }
        // Example: typing "  abc " sends "abc" with the current page and a fixed page size of 10.
        getPresenter().getMethodCategories(isSearch, etContent.getText().toString().trim(), currentPage, 10);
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
        // Ends both refresh and load-more, so one helper covers whichever one is running.
        refreshLayout.finishRefresh().finishLoadMore();
    }

    /**
     * Packs the name and id under the "name" and "id" extras that handleResult reads back, then
     * closes with RESULT_OK.
     */
    private void setResult(MethodCategoryBean category) {
        Intent intent = new Intent();
        intent.putExtra("name", category.name);
        intent.putExtra("id", category.id);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Any other request code is ignored; for the matching code, data must be non-null because
     * getStringExtra is called on it directly.
     */
    public static void handleResult(int requestCode, Intent data, ResultCallback resultCallback) {
        switch (requestCode) {
            case REQUEST_GOT_A_CATEGORY:
                resultCallback.result(data.getStringExtra("name"), data.getStringExtra("id"));
                break;
            default:
                break;
        }
    }

    public interface ResultCallback {
        void result(String name, String id);
    }

}
