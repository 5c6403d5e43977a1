/*
 * Shows a hospital's full description in a WebView, with a collect toggle, for the id passed at
 * start. initData shows the loading layout and requests details. onGetHospitalDetails sets the
 * title, loads the content link and picks the collect icon from the current state. A collect tap,
 * routed through the login helper, posts a HospitalCollectionEvent carrying the opposite of the
 * current state and asks the presenter to toggle. onCollectComplete then requests details again,
 * so the icon follows the fresh response.
 */
package com.vallavex.bencao.ui.hospital;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.HospitalDetailsBean;
import com.vallavex.bencao.event.HospitalCollectionEvent;
import com.vallavex.bencao.tools.HomeHelper;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.HospitalMoreDetailsPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

public class HospitalMoreDetailsActivity extends BaseMvpActivity<HospitalContract.HospitalMoreDetailsView, HospitalMoreDetailsPresenter> implements HospitalContract.HospitalMoreDetailsView {
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, HospitalMoreDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvTitleBarTitle)
    TextView tvTitleBarTitle;

    private String id;
    private HospitalDetailsBean details;

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        stateLayout.setOnTryAgainListener(this::initData);
        // Unlike the details screen, refresh here goes through initData, so the loading layout is
        // shown during a pull-to-refresh as well.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getHospitalData();
    }

    private void getHospitalData() {
        getPresenter().getHospitalDetails(id);
    }

    @Override
    protected HospitalMoreDetailsPresenter createPresenter() {
        return new HospitalMoreDetailsPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView when the screen is destroyed, which stops its page and frees its
        // resources.
        webView.destroy();
    }

    @OnClick(R.id.ivCollect)
    void ivCollect() {
        // The block is handed to UserManager's login helper and checks details only when it runs.
        // Until a response has arrived, it does nothing.
        UserManager.instance().doThingsWithLogin(this, () -> {
            if (details == null) return;
            // The event carries the toggled value: if isCollected is true it posts false. The
            // event is posted before the request completes, so listeners get the intended state,
            // not a confirmed one.
            EventBus.getDefault().post(new HospitalCollectionEvent(id, !details.getClinic().isCollected()));
            getPresenter().collect(id);
        });
    }

    @OnClick(R.id.ivClose)
    void ivClose() {
        HomeHelper.checkByPosition(this, 3);
    }

    @Override
    public void onGetHospitalDetails(HospitalDetailsBean details) {
        // Stored first so that a collect tap made from this point on uses the latest state.
        this.details = details;
        stopRefreshLayout();
        stateLayout.showContentLayout();
        tvTitleBarTitle.setText(details.getClinic().getName());
        webView.loadUrl(details.getClinic().getContent_link());
        // The icon follows the server's collected flag, and it changes only when a response
        // arrives, never directly on tap.
        ivCollect.setImageResource(details.getClinic().isCollected() ? R.mipmap.ic_collected : R.mipmap.ic_collect);
    }

    @Override
    public void onCollectComplete() {
        // Fetches the details again rather than flipping the icon locally, so the icon shows the
        // server's state after the toggle.
        getHospitalData();
    }

    @Override
    public void onNoNetwork() {
        // A failed request shows the error layout, whose retry calls initData.
        stateLayout.showErrorLayout();
        stopRefreshLayout();
    }

    @Override
    public void onTimeout() {
        stateLayout.showErrorLayout();
        stopRefreshLayout();
    }

    private void stopRefreshLayout() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_hospital_more_details;
    }
}
