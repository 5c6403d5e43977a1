/*
 * Binds GrassDetailsActivity's annotated view fields and its tvCorrect click handler to the
 * layout, and clears them again in unbind. Views are found by id under the source view and cast to
 * each field's type, and the tvCorrect view gets a debounced listener that calls the activity's
 * tvCorrect. The target and that view are kept so unbind can null every field and detach the
 * listener, after which a second unbind throws.
 */
package com.vallavex.bencao.ui.grass;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.TitleBar;

public class GrassDetailsActivity_ViewBinding implements Unbinder {
  private GrassDetailsActivity target;

  private View tvCorrectView;

  @UiThread
  public GrassDetailsActivity_ViewBinding(GrassDetailsActivity target) {
    // Defaults the search root to the window's decor view, so all bound ids must be in this
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrassDetailsActivity_ViewBinding(final GrassDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // Cast to the raw Banner class; the field's type arguments are not checked at run time.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", CircleIndicator.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCorrect, "method 'tvCorrect'");
    tvCorrectView = view;
    // Repeat taps in quick succession are dropped, so one burst of taps opens one correction
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCorrect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrassDetailsActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.banner = null;
    target.bannerIndicator = null;
    target.flAdContainer = null;

    // Removing the listener drops its reference to the activity, held through the final target
    // parameter.
    tvCorrectView.setOnClickListener(null);
    tvCorrectView = null;
  }
}
