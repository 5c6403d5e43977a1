/*
 * Connects UserInfoActivity's annotated fields and click methods to the views in its layout, and
 * releases them again. The two-argument constructor looks up each required view by id, assigns
 * seven view fields, and registers click listeners on six views that call the matching activity
 * method. The one-argument constructor uses the window's decor view as the search root. unbind
 * undoes all of this once, and a second call throws.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View llAvatarView;
  private View llAgeView;
  private View llNicknameView;
  private View llGenderView;
  private View llPurposeView;
  private View tvLogoutView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has the wrong view type, naming the
    // quoted field in its message. The layout and the field types must therefore stay in step.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAvatar, "method 'llAvatar'");
    llAvatarView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so one
    // quick double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAge, "method 'llAge'");
    llAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNickname, "method 'llNickname'");
    llNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGender, "method 'llGender'");
    llGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPurpose, "method 'llPurpose'");
    llPurposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llPurpose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'tvLogout'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLogout();
      }
    });
  }

  /**
   * Clears target first so that a second call fails fast. It then nulls the activity's view fields
   * and detaches every click listener.
   */
  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivAvatar = null;
    target.recyclerView = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.tvGender = null;
    target.tvAge = null;

    // Each listener captures the activity, so removing it drops the view's reference back to the
    // activity.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llAgeView.setOnClickListener(null);
    llAgeView = null;
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    llGenderView.setOnClickListener(null);
    llGenderView = null;
    llPurposeView.setOnClickListener(null);
    llPurposeView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
