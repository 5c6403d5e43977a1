/*
 * Binds the post activity's pager, tabs, title bar and edit container by id, and nulls those
 * fields on unbind.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.google.android.material.tabs.TabLayout;

import org.privirix.core.widgets.titlebar.TitleBar;

public class MyPostActivity_ViewBinding implements Unbinder {
  private MyPostActivity target;

  public MyPostActivity_ViewBinding(MyPostActivity target) {
    // Uses the window decor view as the search root, so the binding must be made after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyPostActivity_ViewBinding(MyPostActivity target, View source) {
    this.target = target;

    // A required lookup fails on a missing id or a wrong view type, so the layout must supply all
    // four views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.flEditContainer = Utils.findRequiredViewAsType(source, R.id.flEditContainer, "field 'flEditContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyPostActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.titleBar = null;
    target.flEditContainer = null;
  }
}
