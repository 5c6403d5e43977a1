/*
 * Connects WannaRecommendActivity's view fields and its tvShare click handler to views found under
 * a root view, and undoes this in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Every lookup is required, so a missing id or a view of the wrong type
 * fails at bind time rather than later. unbind clears the six fields and the click listener and
 * may run only once.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class WannaRecommendActivity_ViewBinding implements Unbinder {
  private WannaRecommendActivity target;

  /**
   * Kept so that unbind can detach the click listener it installs below.
   */
  private View tvShareView;

  public WannaRecommendActivity_ViewBinding(WannaRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WannaRecommendActivity_ViewBinding(final WannaRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llViewContainer = Utils.findRequiredViewAsType(source, R.id.llViewContainer, "field 'llViewContainer'", LinearLayout.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'tvShare'");
    tvShareView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // starts only one snapshot task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvShare();
      }
    });
  }

  @Override
  public void unbind() {
    WannaRecommendActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.llViewContainer = null;
    target.ivQRCode = null;
    target.ivAvatar = null;
    target.tvCode = null;

    // Removing the listener stops a late click from calling tvShare on an unbound activity.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
