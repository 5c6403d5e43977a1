/*
 * Fills MedicineMethodDetailsActivity's view fields from its view tree and connects three click
 * handlers, then undoes both on unbind. The one-argument constructor uses the activity window's
 * decor view as the root. The two-argument constructor looks up each id, failing with the quoted
 * description if a view is missing or of the wrong type, and attaches debouncing listeners that
 * call ivCollect, ivClose and tvCorrect on the activity. The clicked views are kept in fields so
 * unbind can detach their listeners later.
 */
package com.vallavex.bencao.ui.hospital;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class MedicineMethodDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already released.
     */
    private MedicineMethodDetailsActivity target;

    /**
     * These three hold the clicked views only so unbind can remove their listeners.
     */
    private View view2131230986;
    private View view2131230987;
    private View view2131231511;

    public MedicineMethodDetailsActivity_ViewBinding(MedicineMethodDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MedicineMethodDetailsActivity_ViewBinding(final MedicineMethodDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // ivCollect is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and the same view receives the listener.
        view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'ivCollect'");
        target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
        view2131230987 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before passing one on to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivCollect();
            }
        });
        target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'tvTitleBarTitle'", TextView.class);
        target.tvDiseaseName = Utils.findRequiredViewAsType(source, R.id.tvDiseaseName, "field 'tvDiseaseName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
        // ivClose has no field on the activity; only its listener is attached.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'ivClose'");
        view2131230986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivClose();
            }
        });
        // tvCorrect, like ivClose, is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.tvCorrect, "method 'tvCorrect'");
        view2131231511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvCorrect();
            }
        });
    }

    @Override
    public void unbind() {
        MedicineMethodDetailsActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivCollect = null;
        target.tvTitleBarTitle = null;
        target.tvDiseaseName = null;
        target.tvContent = null;
        target.stateLayout = null;
        target.refreshLayout = null;
        target.flAdContainer = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous listener classes.
        view2131230987.setOnClickListener(null);
        view2131230987 = null;
        view2131230986.setOnClickListener(null);
        view2131230986 = null;
        view2131231511.setOnClickListener(null);
        view2131231511 = null;
    }
}
