/*
 * Binds InvestigateAgeActivity's refresh layout and recycler view to its layout and routes
 * debounced clicks on tvNextStep to the activity's tvNextStep method. The next-step view is kept
 * so unbind can detach its listener. unbind then nulls every bound field and leaves the binder
 * unusable.
 */
package com.vallavex.bencao.ui.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvestigateAgeActivity_ViewBinding implements Unbinder {
  private InvestigateAgeActivity target;

  private View tvNextStepView;

  @UiThread
  public InvestigateAgeActivity_ViewBinding(InvestigateAgeActivity target) {
    // The decor view is the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestigateAgeActivity_ViewBinding(final InvestigateAgeActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvNextStep, "method 'tvNextStep'");
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestigateAgeActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    // Detaching the listener drops the view's reference back to the activity.
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
