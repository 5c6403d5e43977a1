/*
 * Lists doctors in pages of 20, filtered by the search box text, and opens a doctor's details on
 * tap. Search, pull-to-refresh and retry all restart at page 1, while load-more asks for the next
 * page. onGetDoctorList then replaces the rows for page 1 and appends them for later pages. The
 * list and grid radio buttons only toggle whether each row's cover image shows, since the layout
 * manager is a two-column grid in both modes. tvRecommend opens DoctorPostActivity.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.DoctorItemBean;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.post.DoctorPostActivity;
import com.vallavex.bencao.ui.hospital.presenter.FindDoctorPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 找医生
 */
public class FindDoctorActivity extends BaseMvpActivity<HospitalContract.FindDoctorView, FindDoctorPresenter> implements HospitalContract.FindDoctorView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindDoctorActivity.class));
    }

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvDoctorCount)
    TextView tvDoctorCount;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbList)
    RadioButton rbList;
    @BindView(R.id.rbGrid)
    RadioButton rbGrid;


    private List<DoctorItemBean> doctorItems;
    private FastAdapter<DoctorItemBean> doctorAdapter;

    private boolean isListMode = true;
    private String TAG = FindDoctorActivity.class.getSimpleName();
    private int currentPage = 1;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_find_doctor;
    }

    @Override
    protected void initView() {
        // The keyboard's search key runs the same search as the search icon and returns true to
        // consume the action; other actions return false.
        this.etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ivSearch();
                return true;
            }
            return false;
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false, false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true, false));
        stateLayout.setOnTryAgainListener(this::initData);

        // Checked before the change listener is attached, so this does not fire it; isListMode
        // already starts true to match.
        this.rbList.setChecked(true);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            isListMode = checkedId == R.id.rbList;
            onListModeChanged();
        });

        this.doctorItems = new ArrayList<>();
        // Two columns in both modes; only the cover visibility set in onBindHolderData differs.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.doctorAdapter = new FastAdapter<DoctorItemBean>(this, doctorItems, R.layout.item_doctor_grid) {
            @Override
            protected void onHolderCreated(ViewHolder viewHolder) {
                viewHolder.itemView.setOnClickListener(v -> {
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    DoctorDetailsActivity.start(FindDoctorActivity.this.getContext(), this.getDataList().get(viewHolder.getAdapterPosition()).getId());
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder viewHolder, int i, DoctorItemBean item) {
                // List mode shows the cover and grid mode hides it; onListModeChanged redraws
                // every row so a switch applies at once.
                viewHolder.setVisibility(R.id.ivCover, FindDoctorActivity.this.isListMode ? View.VISIBLE : View.GONE);
                viewHolder.image(R.id.ivCover, item.getPic());
                viewHolder.text(R.id.tvName, item.getName());
                viewHolder.text(R.id.tvHospital, item.getHid());
            }
        };
        this.recyclerView.setAdapter(this.doctorAdapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        // The first load and retry both request page 1 without the search loading flag.
        getData(false, false);
    }

    @OnClick(R.id.ivSearch)
    void ivSearch() {
        // Passes showLoading as true; the search path is the only caller that does.
        getData(false, true);
    }

    private void onListModeChanged() {
        this.doctorAdapter.notifyDataSetChanged();
    }

    @Override
    protected FindDoctorPresenter createPresenter() {
        return new FindDoctorPresenter();
    }

    @Override
    public void onGetDoctorList(int totalCount, List<DoctorItemBean> items) {
        // totalCount fills the %s, so 35 shows as "共35位名医"; this runs before the empty check, so
        // the count updates on every result.
        tvDoctorCount.setText(String.format("共%s位名医", totalCount));
        finishRefreshLayout();
        // On page 1, an empty result shows the empty layout and stops; otherwise the old rows are
        // cleared so the new page replaces them.
        if (currentPage == 1) {
            if (items.isEmpty()) {
                stateLayout.showEmptyLayout();
                return;
            }
            this.doctorItems.clear();
        }
        stateLayout.showContentLayout();
        // Later pages are appended; for example, with page 1 holding 20 rows, a load-more that
        // returns 20 leaves 40.
        this.doctorItems.addAll(items);
        this.doctorAdapter.notifyDataSetChanged();
    }

    /**
     * currentPage changes before the request, so the page-1 check in the callback matches the page
     * just requested. Page size is 20. The loading flag is true only for an explicit search.
     */
    private void getData(boolean loadMore, boolean showLoading) {
        if (loadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        getPresenter().getDoctorList(showLoading, etContent.getText().toString().trim(), currentPage,20);
    }

    @Override
    public void onNoNetwork() {
        // The error layout's retry runs initData, which resets to page 1.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void finishRefreshLayout() {
        // Ends both the refresh and the load-more animation, because either one can have started
        // the request.
        refreshLayout.finishRefresh().finishLoadMore();
    }

    @OnClick(R.id.tvRecommend)
    void tvRecommend() {
        DoctorPostActivity.start(getContext());
    }

}
