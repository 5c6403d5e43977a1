/*
 * Binds InvestigateGenderActivity's recycler view and routes debounced clicks on tvNextStep to the
 * activity's tvNextStep method. unbind clears the field and detaches that listener, and it may run
 * only once.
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

public class InvestigateGenderActivity_ViewBinding implements Unbinder {
  private InvestigateGenderActivity target;

  private View tvNextStepView;

  @UiThread
  public InvestigateGenderActivity_ViewBinding(InvestigateGenderActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestigateGenderActivity_ViewBinding(final InvestigateGenderActivity target, View source) {
    this.target = target;

    View view;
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
    InvestigateGenderActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
