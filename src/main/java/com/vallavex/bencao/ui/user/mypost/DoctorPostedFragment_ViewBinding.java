/*
 * Connects DoctorPostedFragment to its inflated view. The constructor looks up four views by ID
 * into the fragment's fields and routes the two delete buttons to tvDelete and tvDeleteAll. unbind
 * clears those fields and listeners and may run only once. The button views are kept only so that
 * unbind can detach them.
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

public class DoctorPostedFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private DoctorPostedFragment target;

  private View tvDeleteView;

  private View tvDeleteAllView;

  public DoctorPostedFragment_ViewBinding(final DoctorPostedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the requested class; the quoted
    // label names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.llOperationContainer = Utils.findRequiredViewAsType(source, R.id.llOperationContainer, "field 'llOperationContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'tvDelete'");
    tvDeleteView = view;
    // The debouncing listener filters quick repeated taps, so one burst of clicks reaches tvDelete
    // once.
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
    DoctorPostedFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment no longer refers to these views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.llOperationContainer = null;

    // The listeners are detached so the buttons no longer reach the fragment through them.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
  }
}
