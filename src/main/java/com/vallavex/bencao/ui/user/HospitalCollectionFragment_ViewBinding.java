/*
 * Binds the fragment's recycler view, state layout and refresh layout from the inflated view by
 * id, and clears them again on unbind. findRequiredViewAsType fails at bind time if a view is
 * missing or has another type.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class HospitalCollectionFragment_ViewBinding implements Unbinder {
  private HospitalCollectionFragment target;

  public HospitalCollectionFragment_ViewBinding(HospitalCollectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HospitalCollectionFragment target = this.target;
    // The target reference doubles as a one-shot flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
  }
}
