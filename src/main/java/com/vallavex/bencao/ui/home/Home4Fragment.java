/*
 * Shows the hospital home page: a clinic banner, a horizontal famous-doctor list and a
 * prescription banner, each headed by a total count. Home4Presenter fetches all three sections in
 * one request. onGetHospitalHomeData replaces every list and count at once, while network failure
 * or timeout switches to the error layout. Pull-to-refresh, load-more and try-again all repeat
 * that same request, so there is no paging. Taps on banner items, doctors and section headers open
 * the matching detail or search screens.
 */
package com.vallavex.bencao.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.DoctorItemBean;
import com.vallavex.bencao.bean.HospitalHomeDataBean;
import com.vallavex.bencao.bean.HospitalItemBean;
import com.vallavex.bencao.bean.MethodItemBean;
import com.vallavex.bencao.ui.home.banner.HomeHospitalAdapter;
import com.vallavex.bencao.ui.home.banner.HomeMedicineMethodAdapter;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.vallavex.bencao.ui.home.presenter.Home4Presenter;
import com.vallavex.bencao.ui.hospital.DoctorDetailsActivity;
import com.vallavex.bencao.ui.hospital.FindDoctorActivity;
import com.vallavex.bencao.ui.hospital.FindHospitalActivity;
import com.vallavex.bencao.ui.hospital.FindMethodActivity;
import com.vallavex.bencao.ui.hospital.HospitalCategoryActivity;
import com.vallavex.bencao.ui.hospital.HospitalDetailsActivity;
import com.vallavex.bencao.ui.hospital.MedicineMethodDetailsActivity;
import com.vallavex.bencao.ui.hospital.post.HospitalPostActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.ButtonHandler;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * Refresh and try-again listeners are lambdas, so the fragment only implements the presenter's
 * view callbacks.
 */
public class Home4Fragment extends BaseMvpFragment<HomeContract.Home4View, Home4Presenter> implements HomeContract.Home4View {


    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tvHospitalCount)
    TextView tvHospitalCount;
    /**
     * The banner's type parameters tie it to HospitalItemBean data drawn by HomeHospitalAdapter,
     * which is what OnBannerClick receives.
     */
    @BindView(R.id.bnHospital)
    Banner<HospitalItemBean, HomeHospitalAdapter> bnHospital;
    @BindView(R.id.bnHospitalIndicator)
    CircleIndicator bnHospitalIndicator;
    @BindView(R.id.tvDoctorCount)
    TextView tvDoctorCount;
    @BindView(R.id.rvFamousDoctor)
    RecyclerView rvFamousDoctor;
    @BindView(R.id.tvMethodCount)
    TextView tvMethodCount;
    @BindView(R.id.bnMedicineMethod)
    Banner<MethodItemBean, HomeMedicineMethodAdapter> bnMedicineMethod;
    @BindView(R.id.bnMedicineIndicator)
    CircleIndicator bnMedicineIndicator;

    /**
     * Each section's list is filled in place by onGetHospitalHomeData and then its adapter is
     * notified.
     */
    private List<HospitalItemBean> hospitalItems;
    private HomeHospitalAdapter hospitalAdapter;

    private List<DoctorItemBean> doctorItems;
    private FastAdapter<DoctorItemBean> doctorAdapter;

    private List<MethodItemBean> methodItems;
    private HomeMedicineMethodAdapter methodAdapter;


    @Override
    protected Home4Presenter createPresenter() {
        return new Home4Presenter();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home4;
    }

    @Override
    protected void initView() {
        titleBar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onLeftClick(View v) {
                // The title bar's left button opens HospitalCategoryActivity.
                HospitalCategoryActivity.start(getContext());
            }

        });

        refreshLayout.setOnRefreshListener(layout -> getHospitalHomeData());
        // Load-more fetches the whole home data again instead of a next page, and
        // finishRefreshLayout ends whichever animation started.
        refreshLayout.setOnLoadMoreListener(layout -> getHospitalHomeData());
        // Try again reruns lazyLoadData, showing the loading layout before the request.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);


        hospitalItems = new ArrayList<>();
        hospitalAdapter = new HomeHospitalAdapter(getContext(), hospitalItems);
        bnHospital.setAdapter(hospitalAdapter);
        bnHospital.setOnBannerListener(new OnBannerListener<HospitalItemBean>() {
            @Override
            public void OnBannerClick(HospitalItemBean data, int position) {
                // A banner tap opens the clinic's details by its id.
                HospitalDetailsActivity.start(getContext(), data.getId());
            }
        });
        // With false, the indicator view from the layout stays in its own place instead of being
        // added into the banner.
        bnHospital.setIndicator(bnHospitalIndicator, false);

        // Doctors scroll sideways in a single row.
        rvFamousDoctor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        doctorItems = new ArrayList<>();
        doctorAdapter = new FastAdapter<DoctorItemBean>(getContext(), doctorItems, R.layout.item_home_famous_doctor) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while the row has no adapter position, such as during removal, is
                        // ignored to avoid reading a wrong index.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // The doctor is looked up at tap time from the adapter's data list, so the
                        // id matches the row's current position.
                        DoctorDetailsActivity.start(Home4Fragment.this.getContext(), getDataList().get(holder.getAdapterPosition()).getId());
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, DoctorItemBean item) {
                holder.image(R.id.ivCover, item.getPic());
                holder.text(R.id.tvTitle, item.getName());
                // The description line shows the doctor's hid value.
                holder.text(R.id.tvDescription, item.getHid());
            }
        };
        rvFamousDoctor.setAdapter(doctorAdapter);

        methodItems = new ArrayList<>();
        methodAdapter = new HomeMedicineMethodAdapter(getContext(), methodItems);
        bnMedicineMethod.setAdapter(methodAdapter);
        bnMedicineMethod.setOnBannerListener(new OnBannerListener<MethodItemBean>() {
            @Override
            public void OnBannerClick(MethodItemBean data, int position) {
                MedicineMethodDetailsActivity.start(getContext(), data.getId());
            }
        });
        bnMedicineMethod.setIndicator(bnMedicineIndicator, false);


    }

    @Override
    protected void initData() {

    }

    /**
     * Section header and link clicks only open their activities and never touch this fragment's
     * data.
     */
    @OnClick(R.id.tvRecommend)
    void tvRecommend() {
        HospitalPostActivity.start(getContext());
    }

    @OnClick(R.id.llNewHospital)
    void llNewHospital() {
        FindHospitalActivity.start(getContext());
    }

    @OnClick(R.id.llFamousDoctorRecommend)
    void llFamousDoctorRecommend() {
        FindDoctorActivity.start(getContext());
    }

    @OnClick(R.id.llRecommendMethod)
    void llRecommendMethod() {
        FindMethodActivity.start(getContext());
    }

    @Override
    protected void lazyLoadData() {
        // The loading layout stays until the data or an error callback replaces it.
        stateLayout.showLoadingLayout();
        getHospitalHomeData();
    }

    private void getHospitalHomeData() {
        getPresenter().getHospitalHomeData();
    }

    @Override
    public void onGetHospitalHomeData(HospitalHomeDataBean data) {
        stateLayout.showContentLayout();
        finishRefreshLayout();

        // Each header shows its section's count. For example, a clinic count of 12 reads
        // "共12家医馆入驻".
        tvHospitalCount.setText(String.format("共%s家医馆入驻", data.getClinic().getCount()));
        tvDoctorCount.setText(String.format("共%s位名医", data.getDoctor().getCount()));
        tvMethodCount.setText(String.format("共%s种药方", data.getPrescription().getCount()));

        // Each list is cleared before refilling, so a refresh never duplicates entries.
        hospitalItems.clear();
        hospitalItems.addAll(data.getClinic().getList());
        hospitalAdapter.notifyDataSetChanged();

        doctorItems.clear();
        doctorItems.addAll(data.getDoctor().getList());
        doctorAdapter.notifyDataSetChanged();

        methodItems.clear();
        methodItems.addAll(data.getPrescription().getList());
        methodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoNetwork() {
        // The error layout's try-again button leads back to lazyLoadData.
        stateLayout.showErrorLayout();

        finishRefreshLayout();
    }

    @Override
    public void onTimeout() {
        stateLayout.showErrorLayout();

        finishRefreshLayout();
    }


    private void finishRefreshLayout() {
        // Ends both the refresh and load-more animations, since either gesture may have started
        // the request.
        refreshLayout.finishRefresh().finishLoadMore();

    }

}
