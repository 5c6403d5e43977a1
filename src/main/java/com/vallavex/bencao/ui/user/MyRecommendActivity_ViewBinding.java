/*
 * Binds MyRecommendActivity's three view fields by id from a view tree and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, so it must run after
 * the content layout has been set. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class MyRecommendActivity_ViewBinding implements Unbinder {
  private MyRecommendActivity target;

  public MyRecommendActivity_ViewBinding(MyRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRecommendActivity_ViewBinding(MyRecommendActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has a
    // different type.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
