/*
 * Connects a Home2Fragment to its list, title bar, state layout, refresh layout, count text and
 * search field under a root view. It also gives the search icon and the record link debouncing
 * listeners that call ivSearch and tvWannaRecord. Each lookup fails when the id is missing from
 * the root. The two clickable views are kept so unbind can detach their listeners, and unbind
 * throws if it is called a second time.
 */
package com.vallavex.bencao.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.TitleBar;

public class Home2Fragment_ViewBinding implements Unbinder {

    private Home2Fragment target;

    /**
     * Kept only for unbind, since the fragment has no fields for these two click targets.
     */
    private View ivSearchView;
    private View tvWannaRecordView;

    public Home2Fragment_ViewBinding(final Home2Fragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvGrassCount = Utils.findRequiredViewAsType(source, R.id.tvGrassCount, "field 'tvGrassCount'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.ivSearch, "method 'ivSearch'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWannaRecord, "method 'tvWannaRecord'");
        tvWannaRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvWannaRecord();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a repeated unbind throw at once instead of
        // clearing fields twice.
        Home2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titleBar = null;
        target.stateLayout = null;
        target.refreshLayout = null;
        target.tvGrassCount = null;
        target.etContent = null;

        // Removing the listeners drops their captured reference to the fragment.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        tvWannaRecordView.setOnClickListener(null);
        tvWannaRecordView = null;
    }
}
