/*
 * Shows a paged, searchable list of entries for one category, whose title and id arrive as intent
 * extras set by start. initView reads the extras, wires search, pull-to-refresh, load-more and the
 * list/grid toggle, and builds an adapter over the shared grassItems list; initData then shows the
 * loading state and asks for page one. Every request goes through getData, which sets currentPage
 * before calling the presenter, and onGetGrassList reads that same currentPage to decide whether
 * to replace or append. Tapping an item opens GrassDetailsActivity with that item's id, and both
 * failure callbacks show the error state and stop the spinners.
 */
package com.vallavex.bencao.ui.grass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.GrassItemBean;
import com.vallavex.bencao.ui.grass.contract.GrassContract;
import com.vallavex.bencao.ui.grass.presenter.GrassCategoryPagePresenter;
import com.vallavex.bencao.ui.hospital.post.GrassPostActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.TitleBar;

public class GrassCategoryPageActivity
        extends BaseMvpActivity<GrassContract.GrassCategoryPageView, GrassCategoryPagePresenter>
        implements GrassContract.GrassCategoryPageView {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbList)
    RadioButton rbList;
    @BindView(R.id.rbGrid)
    RadioButton rbGrid;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvGrassCount)
    TextView tvGrassCount;
    @BindView(R.id.etContent)
    EditText etContent;

    private String title;
    private String id;
    private List<GrassItemBean> grassItems;
    private FastAdapter<GrassItemBean> grassAdapter;
    /**
     * Read by onBindHolderData for every row, so changing it needs a notifyDataSetChanged to
     * redraw rows that are already bound.
     */
    private boolean isListMode = true;
    private GridLayoutManager layoutManager;
    /**
     * One-based page number; getData sets it before each request, and onGetGrassList assumes it
     * still matches the request whose result arrived.
     */
    private int currentPage = 1;

    /**
     * Both extras are read back in initView under these same keys, so renaming a key on one side
     * leaves the other reading null.
     */
    public static void start(Context context, String title, String id) {
        Intent intent = new Intent(context, GrassCategoryPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick(R.id.tvWannaRecord)
    void tvWannaRecord() {
        GrassPostActivity.start(getContext());
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        titleBar.setTitleText(title);
        // The keyboard's search action runs the same path as tapping the search icon; any other
        // action returns false so the default handling still happens.
        etContent.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ivSearch();
                return true;
            }
            return false;
        });
        // Pull-to-refresh restarts at page one and load-more asks for the next page; neither is
        // treated as a search.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false, false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true, false));
        // Retry from the error layout reruns initData, which shows the loading state again before
        // asking for page one.
        stateLayout.setOnTryAgainListener(this::initData);
        // Checked before the change listener is attached, so this first selection does not call
        // onListModeChanged.
        rbList.setChecked(true);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            isListMode = checkedId == R.id.rbList;
            onListModeChanged();
        });
        // Span count 1 matches the default list mode; onListModeChanged switches this same manager
        // between 1 and 2 columns instead of replacing it.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        grassItems = new ArrayList<>();
        // The adapter is given grassItems itself, so onGetGrassList changes that list in place and
        // only has to notify.
        grassAdapter = new FastAdapter<GrassItemBean>(this, grassItems, R.layout.item_find_grass) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    // The position is NO_POSITION (-1) while the holder is being removed or
                    // rebound, and looking it up then would index -1.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    GrassDetailsActivity.start(GrassCategoryPageActivity.this.getContext(),
                            getDataList().get(holder.getAdapterPosition()).getId());
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, GrassItemBean data) {
                // Each row holds one layout for list mode and one for grid mode; only the current
                // one is shown, and name and date are bound into both, so switching modes needs no
                // new request.
                holder.setVisibility(R.id.layout1, isListMode ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.layout2, isListMode ? View.GONE : View.VISIBLE);
                holder.image(R.id.ivCover, data.getPic());
                holder.text(R.id.tvTitle, data.getName());
                holder.text(R.id.tvTitle1, data.getName());
                holder.text(R.id.tvContent, data.getContent());
                holder.text(R.id.tvDate, data.getAdd_time());
                holder.text(R.id.tvDate1, data.getAdd_time());
            }
        };
        recyclerView.setAdapter(grassAdapter);
    }

    @Override
    protected void initData() {
        // The full-screen loading state is used only here, for the first load and retries; refresh
        // and load-more rely on the refresh layout's own indicators.
        stateLayout.showLoadingLayout();
        getData(false, false);
    }

    @OnClick(R.id.ivSearch)
    void ivSearch() {
        // A search restarts at page one with fromSearch true; the keyword itself is read from
        // etContent inside getData.
        getData(false, true);
    }

    private void onListModeChanged() {
        // For example, checking rbGrid sets isListMode false, so the grid gets two columns and
        // every visible row rebinds to show layout2 instead of layout1.
        layoutManager.setSpanCount(isListMode ? 1 : 2);
        grassAdapter.notifyDataSetChanged();
    }

    @Override
    protected GrassCategoryPagePresenter createPresenter() {
        return new GrassCategoryPagePresenter();
    }

    @Override
    public void onGetGrassList(int total, List<GrassItemBean> grassList) {
        // The count line is filled from the category title and the total sent with the page,
        // whichever page it is.
        tvGrassCount.setText(String.format("共收录%s %s 种本草", title, total));
        finishRefreshLayout();
        // On page one an empty result means the category has no entries, so the empty state is
        // shown and the old items are left untouched; a non-empty first page replaces them.
        if (currentPage == 1) {
            if (grassList.isEmpty()) {
                stateLayout.showEmptyLayout();
                return;
            }
            grassItems.clear();
        }
        // Only reached with an empty list after page one, which marks the end so load-more stops
        // asking.
        if (grassList.isEmpty()) {
            refreshLayout.setNoMoreData(true);
        }
        stateLayout.showContentLayout();
        grassItems.addAll(grassList);
        grassAdapter.notifyDataSetChanged();
    }

    private void getData(boolean loadMore, boolean fromSearch) {
        // Example: on page 3 a load-more requests page 4, while a refresh or search resets to page
        // 1.
        if (loadMore) {
            currentPage += 1;
        } else {
            currentPage = 1;
        }
        // The trimmed search text is sent with every request, not only searches, and each page
        // asks for 20 items.
        getPresenter().getGrassList(fromSearch, etContent.getText().toString().trim(),
                id, currentPage, 20);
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
        // Both are finished whatever gesture started the request; finishRefresh returns the
        // layout, so the calls chain.
        refreshLayout.finishRefresh().finishLoadMore();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_grass_category_page;
    }
}
