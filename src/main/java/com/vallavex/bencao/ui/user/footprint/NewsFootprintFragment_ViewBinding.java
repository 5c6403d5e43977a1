/*
 * Connects NewsFootprintFragment to its inflated view. The constructor fills the fragment's view
 * fields by ID and sends taps on the two delete buttons to tvDelete and tvDeleteAll; unbind undoes
 * all of it. The button views are kept in fields only so that unbind can remove their listeners.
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

public class NewsFootprintFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private NewsFootprintFragment target;

  private View tvDeleteView;

  private View tvDeleteAllView;

  public NewsFootprintFragment_ViewBinding(final NewsFootprintFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llOperationContainer = Utils.findRequiredViewAsType(source, R.id.llOperationContainer, "field 'llOperationContainer'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'tvDelete'");
    tvDeleteView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // tvDelete once.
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
    NewsFootprintFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no reference to these views afterwards.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llOperationContainer = null;
    target.stateLayout = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
  }
}
