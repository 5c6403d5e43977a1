/*
 * Home screen fragment that shows a top banner, hospital and prescription carousels, and
 * horizontal lists of new herbs, doctors and news. initView wires every widget to its own list
 * field and adapter. lazyLoadData shows the loading state, asks Home1Presenter for the home data
 * and injects a banner ad if one is configured. The presenter answers through onGetHomeData, which
 * refills every list and sets the counts, or through onNoNetwork or onTimeout, which show the
 * error state. Try again repeats lazyLoadData. The unread-message dot is refreshed on resume and
 * on pull-to-refresh, at most once per ten seconds while logged in.
 */
package com.vallavex.bencao.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.AdManager;
import com.vallavex.bencao.ad.baidu.BDBannerAdHelper;
import com.vallavex.bencao.ad.beans.AdItem;
import com.vallavex.bencao.ad.consants.AdKeys;
import com.vallavex.bencao.bean.BannerBean;
import com.vallavex.bencao.bean.DoctorItemBean;
import com.vallavex.bencao.bean.GrassItemBean;
import com.vallavex.bencao.bean.HomeDataBean;
import com.vallavex.bencao.bean.HospitalItemBean;
import com.vallavex.bencao.bean.MethodItemBean;
import com.vallavex.bencao.bean.NewsItemBean;
import com.vallavex.bencao.tools.GeneralWebViewActivity;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.grass.GrassDetailsActivity;
import com.vallavex.bencao.ui.home.banner.HomeBannerAdapter;
import com.vallavex.bencao.ui.home.banner.HomeHospitalAdapter;
import com.vallavex.bencao.ui.home.banner.HomeMedicineMethodAdapter;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.vallavex.bencao.ui.home.presenter.Home1Presenter;
import com.vallavex.bencao.ui.hospital.DoctorDetailsActivity;
import com.vallavex.bencao.ui.hospital.FindDoctorActivity;
import com.vallavex.bencao.ui.hospital.FindMethodActivity;
import com.vallavex.bencao.ui.hospital.HospitalDetailsActivity;
import com.vallavex.bencao.ui.hospital.MedicineMethodDetailsActivity;
import com.vallavex.bencao.ui.news.NewsActivity;
import com.vallavex.bencao.ui.news.NewsDetailsActivity;
import com.vallavex.bencao.ui.user.MessageActivity;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.DataStateLayout;

public class Home1Fragment extends BaseMvpFragment<HomeContract.Home1View, Home1Presenter>
        implements HomeContract.Home1View, OnRefreshListener, DataStateLayout.OnTryAgainListener {

    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;

    @BindView(R.id.messageDot)
    View messageDot;

    @BindView(R.id.banner)
    Banner<BannerBean, HomeBannerAdapter<BannerBean>> banner;

    @BindView(R.id.bannerIndicator)
    CircleIndicator bannerIndicator;

    @BindView(R.id.bnHospital)
    Banner<HospitalItemBean, HomeHospitalAdapter> bnHospital;

    @BindView(R.id.bnHospitalIndicator)
    CircleIndicator bnHospitalIndicator;

    @BindView(R.id.rvNewGrass)
    RecyclerView rvNewGrass;

    @BindView(R.id.rvFamousDoctor)
    RecyclerView rvFamousDoctor;

    @BindView(R.id.bnMedicineMethod)
    Banner<MethodItemBean, HomeMedicineMethodAdapter> bnMedicineMethod;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    @BindView(R.id.rvNews)
    RecyclerView rvNews;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    @BindView(R.id.tvHospitalCount)
    TextView tvHospitalCount;

    @BindView(R.id.tvGrassCount)
    TextView tvGrassCount;

    @BindView(R.id.tvDoctorCount)
    TextView tvDoctorCount;

    @BindView(R.id.tvMethodCount)
    TextView tvMethodCount;

    @BindView(R.id.tvNewsCount)
    TextView tvNewsCount;

    /**
     * Each list below is handed to its adapter in initView. onGetHomeData clears and refills it in
     * place, never reassigning it, before notifying that adapter.
     */
    private List<BannerBean> bannerItems;
    private HomeBannerAdapter<BannerBean> bannerAdapter;
    private List<GrassItemBean> grassItems;
    private FastAdapter<GrassItemBean> grassAdapter;
    private List<HospitalItemBean> hospitalItems;
    private HomeHospitalAdapter hospitalAdapter;
    private List<DoctorItemBean> doctorItems;
    private FastAdapter<DoctorItemBean> doctorAdapter;
    private ArrayList<MethodItemBean> methodItems;
    private HomeMedicineMethodAdapter methodAdapter;
    private ArrayList<NewsItemBean> newsItems;
    private FastAdapter<NewsItemBean> newsAdapter;
    /**
     * Time of the last message-dot request, starting at 0. The first check therefore sees a huge
     * elapsed time and always sends a request.
     */
    private long lastRequestMessageTimeMillis;

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home1;
    }

    @Override
    protected void initView() {
        stateLayout.setOnTryAgainListener(this);

        refreshLayout.setOnRefreshListener(this);

        bannerItems = new ArrayList<>();
        bannerAdapter = new HomeBannerAdapter<>(getContext(), bannerItems, BannerBean::getPic);
        banner.setAdapter(bannerAdapter);
        // Opens the clicked banner's link in the general web view screen.
        banner.setOnBannerListener(new OnBannerListener<BannerBean>() {
            @Override
            public void OnBannerClick(BannerBean data, int position) {
                String url = data.getLink();
                GeneralWebViewActivity.start(getContext(), url);
            }
        });
        // Passing false keeps the indicator as its own view from the layout instead of adding it
        // inside the banner.
        banner.setIndicator(bannerIndicator, false);

        rvNewGrass.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        grassItems = new ArrayList<>();
        grassAdapter = new FastAdapter<GrassItemBean>(getContext(), grassItems, R.layout.item_home_new_grass) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                // The click listener is set once per holder when it is created, not on every bind.
                // It reads the position at click time, so it follows the item the holder shows at
                // that moment.
                holder.itemView.setOnClickListener(view -> {
                    // A holder whose item was removed, or whose data change is not yet laid out,
                    // reports NO_POSITION (-1), and get(-1) would throw.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    GrassItemBean grass = getDataList().get(holder.getAdapterPosition());
                    GrassDetailsActivity.start(Home1Fragment.this.getContext(), grass.getId());
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, GrassItemBean grass) {
                holder.image(R.id.ivCover, grass.getPic());
                holder.text(R.id.tvTitle, grass.getName());
                // Only the picture, name and add time are shown on each card; the id is used only
                // for the click.
                holder.text(R.id.tvDate, grass.getAdd_time());
            }
        };
        rvNewGrass.setAdapter(grassAdapter);

        hospitalItems = new ArrayList<>();
        hospitalAdapter = new HomeHospitalAdapter(getContext(), hospitalItems);
        bnHospital.setAdapter(hospitalAdapter);
        bnHospital.setOnBannerListener(new OnBannerListener<HospitalItemBean>() {
            @Override
            public void OnBannerClick(HospitalItemBean data, int position) {
                HospitalDetailsActivity.start(getContext(), data.getId());
            }
        });
        bnHospital.setIndicator(bnHospitalIndicator, false);

        rvFamousDoctor.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        doctorItems = new ArrayList<>();
        doctorAdapter = new FastAdapter<DoctorItemBean>(getContext(),
                doctorItems,
                R.layout.item_home_famous_doctor) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        DoctorItemBean doctor = getDataList().get(holder.getAdapterPosition());
                        DoctorDetailsActivity.start(Home1Fragment.this.getContext(), doctor.getId());
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, DoctorItemBean doctor) {
                holder.image(R.id.ivCover, doctor.getPic());
                holder.text(R.id.tvTitle, doctor.getName());
                // The description line shows the doctor's hid value as it is.
                holder.text(R.id.tvDescription, doctor.getHid());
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

        rvNews.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        newsItems = new ArrayList<>();
        newsAdapter = new FastAdapter<NewsItemBean>(getContext(), newsItems, R.layout.item_home_news) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // Reads newsItems directly, the same list object that was passed to this
                        // adapter.
                        NewsItemBean news = newsItems.get(holder.getAdapterPosition());
                        NewsDetailsActivity.start(Home1Fragment.this.getContext(), news.getId());
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, NewsItemBean news) {
                holder.image(R.id.ivCover, news.getPic());
                holder.text(R.id.tvTitle, news.getTitle());
                holder.text(R.id.tvReadCount, news.getVisit());
                holder.text(R.id.tvDate, news.getAdd_time());
            }
        };
        rvNews.setAdapter(newsAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Only the top banner is stopped here and restarted in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        banner.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the ten-second check inside keeps a quick pause and resume
        // from sending a second request.
        getMessageDotState();
        banner.start();
    }

    /**
     * When logged in, a request is skipped if less than 10000 ms have passed since the last one.
     * For example, with requests at t, t+4000 and t+12000, the second is skipped and the third is
     * sent. The timestamp is set before the request, so a request that fails still starts a new
     * window. When logged out, the dot is hidden without any request.
     */
    private void getMessageDotState() {
        if (UserManager.instance().isLogin()) {
            long duration = System.currentTimeMillis() - lastRequestMessageTimeMillis;
            if (duration < 10000) {
                return;
            }
            lastRequestMessageTimeMillis = System.currentTimeMillis();
            getPresenter().getMessageDotState();
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMessageDotState(boolean showDot) {
        messageDot.setVisibility(showDot ? View.VISIBLE : View.GONE);
    }

    /**
     * Used for the first load and again from onTryAgain, so a retry shows the loading layout again
     * and injects the ad again.
     */
    @Override
    protected void lazyLoadData() {
        stateLayout.showLoadingLayout();
        getHomeData();

        AdItem adItem = AdManager.instance().getAdItemByKey(AdKeys.home_banner);
        // The ad container is only filled when AdManager has an item for the home banner key;
        // otherwise it stays as laid out.
        if (adItem != null) {
            BDBannerAdHelper.inject(flAdContainer, adItem.codeId)
                    .load(20, 3);
        }
    }

    /**
     * Switches to the content layout and ends any pull-to-refresh or load-more animation before
     * filling the widgets. Each section replaces its old items entirely, so an item removed on the
     * server disappears on the next load.
     */
    @Override
    public void onGetHomeData(HomeDataBean homeData) {
        stateLayout.showContentLayout();
        stopRefreshLayout();

        Glide.with(getContext()).load(homeData.logo).into(ivLogo);

        bannerItems.clear();
        bannerItems.addAll(homeData.banner);
        bannerAdapter.notifyDataSetChanged();

        grassItems.clear();
        grassItems.addAll(homeData.herb.list);
        grassAdapter.notifyDataSetChanged();

        hospitalItems.clear();
        hospitalItems.addAll(homeData.clinic.list);
        hospitalAdapter.notifyDataSetChanged();

        doctorItems.clear();
        doctorItems.addAll(homeData.doctor.list);
        doctorAdapter.notifyDataSetChanged();

        methodItems.clear();
        methodItems.addAll(homeData.prescription.list);
        methodAdapter.notifyDataSetChanged();

        newsItems.clear();
        newsItems.addAll(homeData.news.list);
        newsAdapter.notifyDataSetChanged();

        // Each count is formatted with %s, so a herb count of 120 gives "共收录120种本草".
        tvGrassCount.setText(String.format("共收录%s种本草", homeData.herb.count));
        tvHospitalCount.setText(String.format("共%s家医馆入驻", homeData.clinic.count));
        tvDoctorCount.setText(String.format("共%s位名医", homeData.doctor.count));
        tvMethodCount.setText(String.format("共%s种药方", homeData.prescription.count));
        tvNewsCount.setText(String.format("共%s条资讯", homeData.news.count));
    }

    private void getHomeData() {
        getPresenter().getHomeData();
    }

    @OnClick(R.id.flMessage)
    void flMessage() {
        MessageActivity.start(getContext());
    }

    @OnClick(R.id.llNewGrass)
    void llNewGrass() {
        ((MainActivity) getActivity()).setCurrentPage(1);
    }

    @OnClick(R.id.llFamousDoctor)
    void llFamousDoctor() {
        FindDoctorActivity.start(getContext());
    }

    @OnClick(R.id.llMedicineMethod)
    void llMedicineMethod() {
        FindMethodActivity.start(getContext());
    }

    @OnClick(R.id.llHospital)
    void llHospital() {
        ((MainActivity) getActivity()).setCurrentPage(3);
    }

    @OnClick(R.id.tvNewsCount)
    void tvNewsCount() {
        NewsActivity.start(getContext());
    }

    /**
     * Unlike lazyLoadData, this does not show the loading layout, so the current content stays
     * visible during the pull. The message dot is only re-requested if the ten-second window has
     * passed.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getMessageDotState();
        getHomeData();
    }

    @Override
    protected Home1Presenter createPresenter() {
        return new Home1Presenter();
    }

    /**
     * Both the no-network and timeout paths show the error layout, whose try-again button leads to
     * onTryAgain. They also stop the refresh animation so a failed pull does not keep spinning.
     */
    @Override
    public void onNoNetwork() {
        stateLayout.showErrorLayout();
        stopRefreshLayout();
    }

    /**
     * Ends both the refresh and the load-more states. It is called after success and after both
     * error paths.
     */
    private void stopRefreshLayout() {
        refreshLayout.finishRefresh().finishLoadMore();
    }

    @Override
    public void onTimeout() {
        stateLayout.showErrorLayout();
        stopRefreshLayout();
    }

    @Override
    public void onTryAgain() {
        lazyLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
