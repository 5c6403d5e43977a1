/*
 * Connects WithdrawActivity's four view fields and its two click handlers, for submit and for
 * "all", to views found under a root view. The one-argument constructor uses the activity window's
 * decor view as that root. Every lookup is required, so a missing id or a view of the wrong type
 * fails at bind time. unbind clears the fields and both listeners and may run only once.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Both click views are kept so that unbind can detach their listeners.
   */
  private View wishdrawTvView;

  private View allWishdrawView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // R.id.wishdraw_tv is the submit view: it is bound both to field wishdraw_tv and to
    // initEventWithdrawTv.
    view = Utils.findRequiredView(source, R.id.wishdraw_tv, "field 'wishdraw_tv' and method 'initEventWithdrawTv'");
    // castView checks the type of the view found above, so the field and the click handler share
    // one lookup.
    target.wishdraw_tv = Utils.castView(view, R.id.wishdraw_tv, "field 'wishdraw_tv'", TextView.class);
    wishdrawTvView = view;
    // The debouncing listener drops repeat taps in quick succession, which keeps one tap from
    // submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initEventWithdrawTv();
      }
    });
    target.money_et = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'money_et'", EditText.class);
    target.promobt_tv = Utils.findRequiredViewAsType(source, R.id.promobt_tv, "field 'promobt_tv'", TextView.class);
    target.text_id = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'text_id'", TextView.class);
    // all_wishdraw is bound only to a method; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.all_wishdraw, "method 'initEventAllMoney'");
    allWishdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initEventAllMoney();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishdraw_tv = null;
    target.money_et = null;
    target.promobt_tv = null;
    target.text_id = null;

    // Both listeners are removed so that a late click cannot call into an unbound activity.
    wishdrawTvView.setOnClickListener(null);
    wishdrawTvView = null;
    allWishdrawView.setOnClickListener(null);
    allWishdrawView = null;
  }
}
