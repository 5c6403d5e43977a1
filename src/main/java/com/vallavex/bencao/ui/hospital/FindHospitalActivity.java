/*
 * Shows hospitals page by page (10 per page) in a list or grid look, filtered by a trimmed keyword
 * and an optional city. Refresh, load-more, the search button, the keyboard search key, a city
 * pick and retry all go through getData. getData sets currentPage and asks the presenter. The
 * presenter answers through onGetHospitalList, onNoNetwork or onTimeout. These update the shared
 * item list, the adapter and the loading, empty, error or content state. The city list is fetched
 * once through the presenter and stored in AreaPickHelper before the picker opens.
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
import com.vallavex.bencao.bean.HospitalItemBean;
import com.vallavex.bencao.bean.area.Area;
import com.vallavex.bencao.bean.area.AreaPickHelper;
import com.vallavex.bencao.bean.area.Province;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.post.HospitalPostActivity;
import com.vallavex.bencao.ui.hospital.presenter.FindHospitalPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 寻找医院
 */
public class FindHospitalActivity extends BaseMvpActivity<HospitalContract.FindHospitalView, FindHospitalPresenter> implements HospitalContract.FindHospitalView {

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
    @BindView(R.id.tvLocation)
    TextView tvLocation;

    /**
     * Read by onBindHolderData at bind time, so switching modes needs only a redraw and no reload.
     */
    private boolean isListMode = true;
    /**
     * Stays null until a city is picked, and it is passed as is to the presenter with each
     * request.
     */
    private String cityName;
    /**
     * The 1-based page of the latest request. getData resets it or increments it, and the error
     * callbacks roll back a failed load-more.
     */
    private int currentPage = 1;

    /**
     * Handed to the adapter when it is built. Later code only clears and appends to this list and
     * never replaces it.
     */
    private List<HospitalItemBean> hospitalItems;
    private FastAdapter<HospitalItemBean> hospitalAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindHospitalActivity.class));
    }

    @Override
    protected FindHospitalPresenter createPresenter() {
        return new FindHospitalPresenter();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_find_hospital;
    }

    @OnClick(R.id.tvRecommend)
    void tvRecommend() {
        HospitalPostActivity.start(getContext());
    }

    @Override
    protected void initView() {
        // The keyboard's search key runs the same search as the search icon. Returning true
        // consumes the action.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ivSearch();
                return true;
            }
            return false;
        });

        // Pull-to-refresh restarts at page 1 with no loading dialog. Load-more asks for the next
        // page.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false, false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true, false));
        stateLayout.setOnTryAgainListener(this::initData);
        // The list button is checked before the change listener is attached, so this first check
        // does not call onListModeChanged.
        rbList.setChecked(true);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            isListMode = (checkedId == R.id.rbList);
            onListModeChanged();
        });

        hospitalItems = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        hospitalAdapter = new FastAdapter<HospitalItemBean>(this, hospitalItems, R.layout.item_find_hospital) {
            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap that lands while the item is being removed or rebound reports
                        // NO_POSITION, and indexing with it would fail.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        HospitalItemBean bean = getDataList().get(holder.getAdapterPosition());
                        HospitalDetailsActivity.start(FindHospitalActivity.this.getContext(), bean.getId());
                    }
                });

            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, HospitalItemBean bean) {
                // Every item holds both looks. layout1 is shown in list mode and layout2 in grid
                // mode, and each gets the title and address.
                holder.setVisibility(R.id.layout1, isListMode ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.layout2, isListMode ? View.GONE : View.VISIBLE);
                holder.image(R.id.ivCover, bean.getPic());
                holder.text(R.id.tvTitle, bean.getName());
                holder.text(R.id.tvTitle1, bean.getName());
                holder.text(R.id.tvContent, bean.getContent());
                holder.text(R.id.tvAddress, bean.getAddress());
                holder.text(R.id.tvAddress1, bean.getAddress());
            }

            private void openMap(ViewHolder holder) {
            }

        };
        recyclerView.setAdapter(hospitalAdapter);
    }

    @OnClick(R.id.tvLocation)
    void tvLocation() {
        // The city list is requested only while the helper has none. onGetCityList stores it and
        // then opens the picker.
        if (AreaPickHelper.hasData()) {
            showAreaPicker();
        } else {
            getPresenter().getCityList();
        }
    }

    void showAreaPicker() {
        AreaPickHelper.showPicker(this, 2, new AreaPickHelper.Callback() {

            @Override
            protected void onResult(Area city) {
                FindHospitalActivity.this.cityName = city.name;
                FindHospitalActivity.this.ivSearch();
                FindHospitalActivity.this.tvLocation.setText(city.name);

                FindHospitalActivity.this.cityName = city.name;
                FindHospitalActivity.this.ivSearch();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load and a retry show the full-page loading layout instead of the presenter's
        // loading indicator.
        stateLayout.showLoadingLayout();
        getData(false, false);
    }

    @OnClick(R.id.ivSearch)
    void ivSearch() {
        // An explicit search restarts at page 1 and lets the presenter show its loading indicator.
        getData(false, true);
    }

    private void onListModeChanged() {
        hospitalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCityList(List<Province> list) {
        // Storing the list first means later taps on the location view open the picker with no
        // network call.
        AreaPickHelper.setData(list);
        showAreaPicker();
    }

    @Override
    public void onGetHospitalList(List<HospitalItemBean> list) {
        // Both refresh and load-more animations are stopped, whichever of them started this
        // request.
        finishRefreshLayout();
        // Page 1 replaces the items, and a later page appends. For example, 10 items on page 1 and
        // then 4 on page 2 leave 14. An empty page 1 shows the empty layout and returns before
        // clearing.
        if (currentPage == 1) {
            if (list.isEmpty()) {
                stateLayout.showEmptyLayout();
                return;
            } else {
                hospitalItems.clear();
            }
        }
        stateLayout.showContentLayout();
        hospitalItems.addAll(list);
        hospitalAdapter.notifyDataSetChanged();
    }

    private void getData(boolean isLoadMore, boolean isShowLoading) {
        if (isLoadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        // The keyword is trimmed and the page size is 10, so a load-more after page 1 asks for
        // items 11 to 20.
        getPresenter().getHospitalList(isShowLoading, cityName, etContent.getText().toString().trim(), currentPage, 10);
    }

    @Override
    public void onNoNetwork() {
        // The error layout's try-again action calls initData, which starts again from page 1.
        // A failed load-more gives its page back, so the next one asks for it again.
        if (refreshLayout.isLoading()) currentPage--;
        // The error layout is shown for every failure, including a failed load-more on a list that
        // already has items.
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        // A timeout is handled exactly like a lost connection.
        if (refreshLayout.isLoading()) currentPage--;
        stateLayout.showErrorLayout();
        finishRefreshLayout();
    }

    private void finishRefreshLayout() {
        refreshLayout.finishRefresh().finishLoadMore();
    }
}
