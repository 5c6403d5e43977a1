/*
 * Binds InvestigatePurposeActivity's refresh layout and recycler view and routes debounced taps on
 * tvWelcome to the activity's tvWelcome method. The tapped view is stored so unbind can remove its
 * listener before nulling the fields. unbind is single-use and throws if repeated.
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

public class InvestigatePurposeActivity_ViewBinding implements Unbinder {
  private InvestigatePurposeActivity target;

  private View tvWelcomeView;

  @UiThread
  public InvestigatePurposeActivity_ViewBinding(InvestigatePurposeActivity target) {
    // Lookup starts from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestigatePurposeActivity_ViewBinding(final InvestigatePurposeActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvWelcome, "method 'tvWelcome'");
    tvWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvWelcome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestigatePurposeActivity target = this.target;
    // Throws on a repeated unbind because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference back to the activity.
    tvWelcomeView.setOnClickListener(null);
    tvWelcomeView = null;
  }
}
