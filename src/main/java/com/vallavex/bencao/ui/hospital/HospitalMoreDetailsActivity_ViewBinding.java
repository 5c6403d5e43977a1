/*
 * Binds HospitalMoreDetailsActivity's five view fields and its two click handlers to views in its
 * layout. ivCollect is both a field and a click target, so it is found once, cast to ImageView and
 * kept for its listener; ivClose is only a click target. unbind sets the fields to null and
 * removes both listeners, and calling it a second time throws.
 */
package com.vallavex.bencao.ui.hospital;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class HospitalMoreDetailsActivity_ViewBinding implements Unbinder {
    private HospitalMoreDetailsActivity target;
    private View ivCollectView;
    private View ivCloseView;

    public HospitalMoreDetailsActivity_ViewBinding(HospitalMoreDetailsActivity target) {
        // Searches from the window's decor view, which holds the content the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    public HospitalMoreDetailsActivity_ViewBinding(final HospitalMoreDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'tvTitleBarTitle'", TextView.class);
        // Throws if the layout has no view under this id or the view found there is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'ivCollect'");
        target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
        ivCollectView = view;
        // A repeat tap that follows too quickly is ignored, so one tap sends at most one collect
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivCollect();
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
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is set to null, so a second
        // call fails at the check.
        HospitalMoreDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateLayout = null;
        target.refreshLayout = null;
        target.tvTitleBarTitle = null;
        target.webView = null;
        target.ivCollect = null;

        // Removing the listeners drops their captured references to the activity.
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
