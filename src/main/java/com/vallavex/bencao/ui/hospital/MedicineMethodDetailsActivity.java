/*
 * Shows one prescription method's details, fetched by an id passed in the launch intent, plus a
 * list of related methods that each open another copy of this same screen. initView reads the id
 * and wires pull-to-refresh and the retry button to reload. initData shows the loading state, asks
 * the presenter for the details and injects a banner ad when one is configured under
 * "method_details". The presenter answers through onGetMethodDetails, onNoNetwork or onTimeout,
 * and each of these ends any running refresh. The loaded details are kept in a field so the
 * collect and correct buttons can act on them, and a finished collect reloads everything so the
 * icon follows the server's state.
 */
package com.vallavex.bencao.ui.hospital;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.AdManager;
import com.vallavex.bencao.ad.baidu.BDBannerAdHelper;
import com.vallavex.bencao.ad.beans.AdItem;
import com.vallavex.bencao.bean.MethodDetailsBean;
import com.vallavex.bencao.bean.MethodItemBean;
import com.vallavex.bencao.event.MethodCollectionEvent;
import com.vallavex.bencao.tools.HomeHelper;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.grass.CorrectActivity;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.MedicineMethodDetailsPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.NoScrollLinearLayoutManager;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

public class MedicineMethodDetailsActivity extends BaseMvpActivity<HospitalContract.MedicineMethodDetailsView, MedicineMethodDetailsPresenter> implements HospitalContract.MedicineMethodDetailsView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvTitleBarTitle)
    TextView tvTitleBarTitle;
    @BindView(R.id.tvDiseaseName)
    TextView tvDiseaseName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;
    private List<MethodItemBean> methodItems;
    private FastAdapter<MethodItemBean> methodAdapter;
    /**
     * Read once in initView and reused for every reload and collect request made by this screen.
     */
    private String id;
    /**
     * Null until the first successful load; ivCollect and tvCorrect return early while it is null,
     * so taps made before data arrives do nothing.
     */
    private MethodDetailsBean details;


    /**
     * The id travels under the "id" extra, which initView reads back into the id field.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MedicineMethodDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_medicine_method_details;
    }

    @Override
    protected MedicineMethodDetailsPresenter createPresenter() {
        return new MedicineMethodDetailsPresenter();
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        // Pull-to-refresh reloads only the details: it neither shows the loading layout nor
        // reloads the ad.
        refreshLayout.setOnRefreshListener(layout -> getMethodDetails());
        // Retry goes through initData, so the loading layout is shown again and the ad is
        // requested again.
        stateLayout.setOnTryAgainListener(this::initData);
        recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(this));
        methodItems = new ArrayList<>();
        methodAdapter = new FastAdapter<MethodItemBean>(this, methodItems, R.layout.item_medicine_method_simple) {
            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MethodItemBean item) {
                holder.text(R.id.tvTitle, item.getName());
            }

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    // A holder that is being removed or rebound reports NO_POSITION, and using it
                    // as an index would throw, so such clicks are ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Starts a new instance stacked on top of this one rather than reloading the
                    // current screen with the new id.
                    MedicineMethodDetailsActivity.start(MedicineMethodDetailsActivity.this.getContext(), getDataList().get(holder.getAdapterPosition()).getId());
                });
            }
        };
        recyclerView.setAdapter(methodAdapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getMethodDetails();
        AdItem adItem = AdManager.instance().getAdItemByKey("method_details");
        // No ad is loaded when AdManager has no item for this key.
        if (adItem != null) BDBannerAdHelper.inject(flAdContainer, adItem.codeId).load(20, 3);
    }

    private void getMethodDetails() {
        getPresenter().getMethodDetails(id);
    }

    @Override
    public void onGetMethodDetails(MethodDetailsBean data) {
        // Stored before the views are filled so the collect and correct handlers always see the
        // latest server data.
        this.details = data;
        stopRefreshLayout();
        stateLayout.showContentLayout();
        MethodDetailsBean.Prescription prescription = data.getPrescription();
        tvTitleBarTitle.setText(prescription.getName());
        tvTitleBarTitle.setSelected(true);
        tvDiseaseName.setText(prescription.getCname());
        tvContent.setText(prescription.getIntor());
        // The icon is taken from the server's collected flag; after a collect, onCollectComplete
        // reloads and this line brings the icon up to date.
        ivCollect.setImageResource(prescription.isCollected() ? R.mipmap.ic_collected : R.mipmap.ic_collect);
        // The adapter was built over this same list object, so it is cleared and refilled in
        // place; assigning a new list to the field would leave the adapter showing the old one.
        methodItems.clear();
        methodItems.addAll(data.getRests());
        methodAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ivClose)
    void ivClose() {
        HomeHelper.checkByPosition(this, 3);
    }

    @OnClick(R.id.ivCollect)
    void ivCollect() {
        // The body runs only through UserManager's login gate.
        UserManager.instance().doThingsWithLogin(this, () -> {
            if (details == null) {
                return;
            }
            // Announce the toggled collection state before asking the server to change it
            EventBus.getDefault().post(new MethodCollectionEvent(id, !details.getPrescription().isCollected()));
            getPresenter().collect(id);
        });
    }

    @OnClick(R.id.tvCorrect)
    void tvCorrect() {
        if (details == null) {
            return;
        }
        // Uses the name and id from the loaded prescription rather than the id from the intent.
        CorrectActivity.startFromMethod(this, details.getPrescription().getName(), details.getPrescription().getId());
    }

    @Override
    public void onCollectComplete() {
        // The icon is not flipped locally; it changes only after this reload returns the server's
        // new flag.
        getMethodDetails();
    }

    @Override
    public void onNoNetwork() {
        // Both failure paths end the refresh and show the error layout, whose retry button calls
        // initData.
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
}
