/*
 * Binds HospitalPostedFragment's list, refresh, state and operation-bar views by id into the
 * fragment's fields, and wires the two delete buttons to its tvDelete and tvDeleteAll methods. The
 * constructor fails if any of these ids is missing from the source view. unbind undoes the work
 * once: it nulls the fields and detaches both click listeners, and a second call throws.
 */
package com.vallavex.bencao.ui.user.mypost;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class HospitalPostedFragment_ViewBinding implements Unbinder {
  private HospitalPostedFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View tvDeleteView;

  private View tvDeleteAllView;

  public HospitalPostedFragment_ViewBinding(final HospitalPostedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.llOperationContainer = Utils.findRequiredViewAsType(source, R.id.llOperationContainer, "field 'llOperationContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'tvDelete'");
    tvDeleteView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls tvDelete once.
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
    HospitalPostedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.llOperationContainer = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
  }
}
