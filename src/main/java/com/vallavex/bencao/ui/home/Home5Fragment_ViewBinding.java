/*
 * Finds the views of a Home5Fragment in its root view, writes them into the fragment's fields and
 * attaches debounced click listeners that call getMoney, initShowUserInfo and clUserInfo.
 * ly_get_money and rl_show_login serve both as fields and as click targets, so each is looked up
 * once and then cast. ly_user_info is only a click target and is kept here alone. unbind reverses
 * every step and can succeed once per instance.
 */
package com.vallavex.bencao.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.titlebar.TitleBar;

public class Home5Fragment_ViewBinding implements Unbinder {
  private Home5Fragment target;

  /**
   * The three views carrying listeners are held here so unbind can detach them.
   */
  private View ly_get_moneyView;

  private View rl_show_loginView;

  private View ly_user_infoView;

  public Home5Fragment_ViewBinding(final Home5Fragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    target.text_recommond_code = Utils.findRequiredViewAsType(source, R.id.text_recommond_code, "field 'text_recommond_code'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the field and the listener; castView checks that the view found is a
    // LinearLayout and otherwise fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.ly_get_money, "field 'ly_get_money' and method 'getMoney'");
    target.ly_get_money = Utils.castView(view, R.id.ly_get_money, "field 'ly_get_money'", LinearLayout.class);
    ly_get_moneyView = view;
    // Debounced, so a fast double tap on the withdraw row calls getMoney once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_login, "field 'rl_show_login' and method 'initShowUserInfo'");
    target.rl_show_login = Utils.castView(view, R.id.rl_show_login, "field 'rl_show_login'", RelativeLayout.class);
    rl_show_loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShowUserInfo();
      }
    });
    target.text_score = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'text_score'", TextView.class);
    // ly_user_info has no fragment field, so the view is kept only in ly_user_infoView for unbind.
    view = Utils.findRequiredView(source, R.id.ly_user_info, "method 'clUserInfo'");
    ly_user_infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clUserInfo();
      }
    });
  }

  @Override
  public void unbind() {
    Home5Fragment target = this.target;
    // Nulling target before clearing fields makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.recyclerView = null;
    target.flAdContainer = null;
    target.text_recommond_code = null;
    target.refreshLayout = null;
    target.ly_get_money = null;
    target.rl_show_login = null;
    target.text_score = null;

    // Clearing the listeners stops the views from keeping the fragment reachable after unbind.
    ly_get_moneyView.setOnClickListener(null);
    ly_get_moneyView = null;
    rl_show_loginView.setOnClickListener(null);
    rl_show_loginView = null;
    ly_user_infoView.setOnClickListener(null);
    ly_user_infoView = null;
  }
}
