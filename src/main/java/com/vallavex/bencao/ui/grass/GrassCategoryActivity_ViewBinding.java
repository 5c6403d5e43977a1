/*
 * Assigns GrassCategoryActivity's state, refresh and list views from the layout, forwards clicks
 * on tvWannaRecord to the matching method, and detaches all of these on unbind. The
 * single-argument constructor looks inside the activity's decor view. The record button has no
 * field in the activity, so only this class holds it, and unbind needs that reference to clear its
 * listener.
 */
package com.vallavex.bencao.ui.grass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class GrassCategoryActivity_ViewBinding implements Unbinder {
  private GrassCategoryActivity target;

  private View tvWannaRecordView;

  public GrassCategoryActivity_ViewBinding(GrassCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrassCategoryActivity_ViewBinding(final GrassCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvWannaRecord, "method 'tvWannaRecord'");
    tvWannaRecordView = view;
    // Debounced, so taps arriving in quick succession are dropped after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvWannaRecord();
      }
    });
  }

  @Override
  public void unbind() {
    GrassCategoryActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    tvWannaRecordView.setOnClickListener(null);
    tvWannaRecordView = null;
  }
}
