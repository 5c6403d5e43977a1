/*
 * Fills four view fields of MethodCategorySearchActivity from its view tree and connects the
 * search button's debounced click to ivSearch. The one-argument constructor uses the activity
 * window's decor view as the root, and every lookup fails with the quoted description if the view
 * is missing or of the wrong type. unbind clears the fields and the listener and throws if it is
 * called a second time.
 */
package com.vallavex.bencao.ui.hospital;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class MethodCategorySearchActivity_ViewBinding implements Unbinder {
    private MethodCategorySearchActivity target;

    /**
     * Kept only so unbind can remove the search button's listener.
     */
    private View view2131231000;

    public MethodCategorySearchActivity_ViewBinding(MethodCategorySearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MethodCategorySearchActivity_ViewBinding(final MethodCategorySearchActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        // ivSearch has no field on the activity; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'ivSearch'");
        view2131231000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivSearch();
            }
        });
    }

    @Override
    public void unbind() {
        MethodCategorySearchActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.stateLayout = null;
        target.refreshLayout = null;
        target.etContent = null;

        // Detaching the listener drops the view's reference to the activity held by the anonymous
        // listener.
        view2131231000.setOnClickListener(null);
        view2131231000 = null;
    }
}
