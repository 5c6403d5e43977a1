/*
 * Binds the footprint activity's pager, tabs, title bar and edit-button container, and clears all
 * four fields on unbind.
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

public class MyFootprintActivity_ViewBinding implements Unbinder {
  private MyFootprintActivity target;

  public MyFootprintActivity_ViewBinding(MyFootprintActivity target) {
    // Searches the window decor view, so the content layout must already be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public MyFootprintActivity_ViewBinding(MyFootprintActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the bind fail
    // instead of leaving a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.flEditContainer = Utils.findRequiredViewAsType(source, R.id.flEditContainer, "field 'flEditContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyFootprintActivity target = this.target;
    // unbind works only once, and a repeat call throws because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.titleBar = null;
    target.flEditContainer = null;
  }
}
