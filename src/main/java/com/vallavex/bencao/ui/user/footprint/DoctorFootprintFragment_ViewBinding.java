/*
 * Connects DoctorFootprintFragment to its inflated layout. The constructor finds each required
 * view by id, assigns it to the fragment's bound fields, and attaches click listeners that call
 * tvDelete and tvDeleteAll. unbind reverses all of this, nulling the fields and clearing the
 * listeners so the views no longer reference the fragment.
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

public class DoctorFootprintFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private DoctorFootprintFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvDeleteView;

  private View tvDeleteAllView;

  public DoctorFootprintFragment_ViewBinding(final DoctorFootprintFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llOperationContainer = Utils.findRequiredViewAsType(source, R.id.llOperationContainer, "field 'llOperationContainer'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'tvDelete'");
    tvDeleteView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // tvDelete twice.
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
    DoctorFootprintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.llOperationContainer = null;
    target.stateLayout = null;

    // Clearing the listeners drops the anonymous classes that hold the fragment.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
  }
}
