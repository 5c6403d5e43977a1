/*
 * Binds the fragment's refresh layout, list, delete bar and state layout from a root view. It then
 * routes debounced taps on the delete and delete-all views to the fragment's tvDelete and
 * tvDeleteAll. The two click views are kept so that unbind can clear their listeners. Unbind nulls
 * the fragment's bound fields and throws if it is called again, since it clears the target on the
 * first call.
 */
package com.vallavex.bencao.ui.user.footprint;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class MethodFootprintFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private MethodFootprintFragment target;

  private View tvDeleteView;

  private View tvDeleteAllView;

  public MethodFootprintFragment_ViewBinding(MethodFootprintFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is of another class, so a missing view
    // fails when binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llOperationContainer = Utils.findRequiredViewAsType(source, R.id.llOperationContainer, "field 'llOperationContainer'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'tvDelete'");
    tvDeleteView = view;
    // The debounced listener keeps a fast double tap from opening two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteAll, "method 'tvDeleteAll'");
    tvDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDeleteAll();
      }
    });
  }

  @Override
  public void unbind() {
    MethodFootprintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind hits the check above and throws.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.llOperationContainer = null;
    target.stateLayout = null;

    // Removing the listeners keeps taps from calling methods that would touch the now-null view
    // fields.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
  }
}
