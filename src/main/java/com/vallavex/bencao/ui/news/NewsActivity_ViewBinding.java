/*
 * Wires `NewsActivity`'s tab strip, pager and state layout fields, and its search click handler,
 * to views found under a root view. `unbind` reverses this. The one-argument constructor looks up
 * views from the activity window's decor view.
 */
package com.vallavex.bencao.ui.news;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.google.android.material.tabs.TabLayout;

import org.privirix.core.widgets.DataStateLayout;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  private View llSearchView;

  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so `activity_news`
    // must contain all of these.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    view = Utils.findRequiredView(source, R.id.llSearch, "method 'llSearch'");
    // Kept so that `unbind` can remove the click listener it set.
    llSearchView = view;
    // Taps go through a debouncing listener before reaching `llSearch` on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llSearch();
      }
    });
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // A binding can be cleared once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.stateLayout = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
