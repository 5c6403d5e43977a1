/*
 * Binds HospitalDetailsActivity's view fields and click handlers to views found in its layout, and
 * undoes both in unbind. The constructor assigns each annotated field by id and expected type.
 * tvAddress and tvPhone are both fields and click targets, so each is looked up once, cast for the
 * field and kept for its listener. The more-info, close and correction views are only click
 * targets and are stored only so unbind can detach them. Every lookup throws if its id is missing
 * or the view has the wrong type, so the layout must contain all of them.
 */
package com.vallavex.bencao.ui.hospital;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import org.privirix.core.widgets.DataStateLayout;

public class HospitalDetailsActivity_ViewBinding implements Unbinder {
    private HospitalDetailsActivity target;
    private View tvAddressView;
    private View tvPhoneView;
    private View ivMoreInfoView;
    private View ivCloseView;
    private View tvCorrectView;

    public HospitalDetailsActivity_ViewBinding(HospitalDetailsActivity target) {
        // Searches from the window's decor view, which holds whatever content the activity has
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public HospitalDetailsActivity_ViewBinding(final HospitalDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup with a class check. Only the raw Banner class
        // is checked at run time; its type parameters are not.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", CircleIndicator.class);
        target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'tvTitleBarTitle'", TextView.class);
        target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tvContentTitle, "field 'tvContentTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        // One lookup serves both the field and the listener, and the description names both uses
        // for the error message.
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'tvAddress'");
        // castView fails with an error naming the field if the found view is not a TextView.
        target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'tvPhone'");
        target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvPhone();
            }
        });
        // These four views are only assigned to fields; the activity attaches its own listeners to
        // them in initView.
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivMoreInfo, "method 'ivMoreInfo'");
        ivMoreInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivMoreInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'ivClose'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCorrect, "method 'tvCorrect'");
        tvCorrectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvCorrect();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the clearing below, while this.target is
        // cleared first so that a repeated call fails at the check.
        HospitalDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any method call through these activity fields throws NullPointerException,
        // so the activity must not use them once it is unbound.
        target.banner = null;
        target.bannerIndicator = null;
        target.tvTitleBarTitle = null;
        target.tvContentTitle = null;
        target.tvContent = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.stateLayout = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.flAdContainer = null;

        // Each listener holds the activity through its captured target, so removing it breaks the
        // link from the view back to the activity.
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        ivMoreInfoView.setOnClickListener(null);
        ivMoreInfoView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvCorrectView.setOnClickListener(null);
        tvCorrectView = null;
    }
}
