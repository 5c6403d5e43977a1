/*
 * Shows one hospital's details: banner images, name, description, address, phone and a two-column
 * grid of doctors, loaded through HospitalDetailsPresenter for the id passed in the start intent.
 * initView reads the id and sets up adapters over lists the activity owns. initData shows the
 * loading state, requests data and may place a banner ad. The presenter answers either with
 * onGetHospitalDetails, which fills the views and refills the lists in place, or with onNoNetwork
 * or onTimeout, which show the error layout; each of these paths ends any pull-to-refresh. The
 * more-info, address, phone and correction handlers do nothing until details has arrived.
 */
package com.vallavex.bencao.ui.hospital;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.AdManager;
import com.vallavex.bencao.ad.baidu.BDBannerAdHelper;
import com.vallavex.bencao.ad.beans.AdItem;
import com.vallavex.bencao.bean.DoctorItemBean;
import com.vallavex.bencao.bean.HospitalDetailsBean;
import com.vallavex.bencao.tools.HomeHelper;
import com.vallavex.bencao.tools.MapUtils;
import com.vallavex.bencao.ui.grass.CorrectActivity;
import com.vallavex.bencao.ui.home.banner.HomeBannerAdapter;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.HospitalDetailsPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.DataStateLayout;

public class HospitalDetailsActivity extends BaseMvpActivity<HospitalContract.HospitalDetailsView, HospitalDetailsPresenter> implements HospitalContract.HospitalDetailsView {
    /**
     * The id goes in under the key "id", which initView reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, HospitalDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.banner)
    Banner<String, HomeBannerAdapter<String>> banner;
    @BindView(R.id.bannerIndicator)
    CircleIndicator bannerIndicator;
    @BindView(R.id.tvTitleBarTitle)
    TextView tvTitleBarTitle;
    @BindView(R.id.tvContentTitle)
    TextView tvContentTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;
    private String id;
    private List<String> imageList;
    private HomeBannerAdapter<String> bannerAdapter;
    private List<DoctorItemBean> doctorItems;
    private FastAdapter<DoctorItemBean> doctorAdapter;

    @Override
    protected HospitalDetailsPresenter createPresenter() {
        return new HospitalDetailsPresenter();
    }

    @Override
    protected void initView() {
        // Read before any request is made; every request sends this id, and a missing extra gives
        // null.
        id = getIntent().getStringExtra("id");

        // Pull-to-refresh only requests the data again and keeps the current content visible,
        // while retry goes through initData and shows the loading layout.
        refreshLayout.setOnRefreshListener(refreshLayout -> getHospitalData());
        stateLayout.setOnTryAgainListener(this::initData);
        imageList = new ArrayList<>();
        // The adapter is built over imageList itself, so later responses must refill this same
        // list. The mapper passes each image string through unchanged.
        bannerAdapter = new HomeBannerAdapter<>(this, imageList, content -> content);
        banner.setAdapter(bannerAdapter);
        banner.setIndicator(bannerIndicator, false);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        doctorItems = new ArrayList<>();
        doctorAdapter = new FastAdapter<DoctorItemBean>(this, doctorItems, R.layout.item_doctor_grid) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                // The position is read at click time rather than bind time, so the click opens the
                // doctor at that row after the list has changed.
                holder.itemView.setOnClickListener(v -> {
                    // NO_POSITION means the holder is no longer attached to a row, for example
                    // during removal, so the click is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    DoctorDetailsActivity.start(HospitalDetailsActivity.this.getContext(), getDataList().get(holder.getAdapterPosition()).getId());
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, DoctorItemBean data) {
                holder.image(R.id.ivCover, data.getPic());
                holder.text(R.id.tvName, data.getName());
                holder.text(R.id.tvHospital, data.getHid());
            }
        };
        recyclerView.setAdapter(doctorAdapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getHospitalData();
        // The ad is shown only when AdManager has an entry under "hospital_details"; otherwise the
        // container stays empty.
        AdItem adItem = AdManager.instance().getAdItemByKey("hospital_details");
        if (adItem != null) BDBannerAdHelper.inject(flAdContainer, adItem.codeId).load(20, 3);
    }

    private void getHospitalData() {
        getPresenter().getHospitalDetails(id);
    }

    @OnClick(R.id.ivMoreInfo)
    void ivMoreInfo() {
        // details stays null until the first successful response, so this click does nothing
        // before then.
        if (details == null) return;
        HospitalMoreDetailsActivity.start(this, id);
    }

    @OnClick(R.id.ivClose)
    void ivClose() {
        HomeHelper.checkByPosition(this, 3);
    }

    @OnClick(R.id.tvAddress)
    void tvAddress() {
        if (details == null) return;
        HospitalDetailsBean.Clinic clinic = details.getClinic();
        // Map apps are tried in a fixed order, AMap, then Baidu, then Tencent, and the first
        // installed one opens at the clinic's coordinates, passed longitude first. With none of
        // them installed, a toast is shown instead.
        if (MapUtils.isAMapInstalled()) {
            MapUtils.openAmap(this, clinic.getLongitude(), clinic.getLatitude());
        } else if (MapUtils.isBaiduMapInstalled()) {
            MapUtils.openBaiduMap(this, clinic.getLongitude(), clinic.getLatitude());
        } else if (MapUtils.isTencentMapInstalled()) {
            MapUtils.openTencentMap(this, clinic.getLongitude(), clinic.getLatitude());
        } else {
            ToastHelper.show("未找到地图应用");
        }
    }

    @OnClick(R.id.tvPhone)
    void tvPhone() {
        if (details == null) return;
        String phone = details.getClinic().getPhone();
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. A null
        // or empty phone does nothing.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvCorrect)
    void tvCorrect() {
        if (details == null) return;
        CorrectActivity.startFromHospital(this, details.getClinic().getName(), details.getClinic().getId());
    }

    /**
     * Latest successful response, read by the click handlers and replaced on each refresh.
     */
    private HospitalDetailsBean details;

    @Override
    public void onGetHospitalDetails(HospitalDetailsBean details) {
        // Ends a pull-to-refresh if one started this request. When the request came from initData,
        // this has no visible effect.
        stopRefreshLayout();
        stateLayout.showContentLayout();
        this.details = details;
        tvTitleBarTitle.setText(details.getClinic().getName());
        tvContentTitle.setText(details.getClinic().getName());
        tvContent.setText(details.getClinic().getContent());
        tvAddress.setText(details.getClinic().getAddress());
        tvPhone.setText(details.getClinic().getPhone());
        // Clearing and refilling keeps the same list objects the adapters hold. Assigning new
        // lists to the fields would leave the adapters showing the old data.
        imageList.clear();
        imageList.addAll(details.getClinic().getPics());
        bannerAdapter.notifyDataSetChanged();

        doctorItems.clear();
        doctorItems.addAll(details.getDoctor().getList());
        doctorAdapter.notifyDataSetChanged();
    }

    /**
     * The error paths also end the refresh, so a failed pull-to-refresh does not keep spinning.
     */
    @Override
    public void onNoNetwork() {
        stopRefreshLayout();
        stateLayout.showErrorLayout();
    }

    @Override
    public void onTimeout() {
        stopRefreshLayout();
        stateLayout.showErrorLayout();
    }

    private void stopRefreshLayout() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_hospital_details;
    }
}
