/*
 * Finds the fragment's three required views by id and stores them in its fields, then sets those
 * fields back to null on unbind.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class MethodCollectionFragment_ViewBinding implements Unbinder {
  private MethodCollectionFragment target;

  /**
   * findRequiredViewAsType fails if a view is missing or has the wrong type, so the layout must
   * contain all three ids.
   */
  public MethodCollectionFragment_ViewBinding(MethodCollectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MethodCollectionFragment target = this.target;
    // unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
  }
}
