/*
 * Connects ForgetPasswordActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up each required view by id under the source view and assigns it
 * to the activity's field. It also attaches debounced click listeners that call tvCaptcha,
 * tvConfirm and tvLogin. The clicked views are kept in fields so unbind can later detach those
 * listeners and null every binding. unbind works only once.
 */
package com.vallavex.bencao.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.vallavex.bencao.widgets.CountdownTextView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View tvCaptchaView;

  private View tvConfirmView;

  private View tvLoginView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With no source given, lookup starts at the window's decor view, so the activity's content
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivPhoneMark = Utils.findRequiredViewAsType(source, R.id.ivPhoneMark, "field 'ivPhoneMark'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", EditText.class);
    // tvCaptcha is both a bound field and a click target. It is found once as a plain View, cast
    // to CountdownTextView, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tvCaptcha, "field 'tvCaptcha' and method 'tvCaptcha'");
    target.tvCaptcha = Utils.castView(view, R.id.tvCaptcha, "field 'tvCaptcha'", CountdownTextView.class);
    tvCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCaptcha();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.etPasswordAgain, "field 'etPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'tvConfirm'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'tvLogin'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoneMark = null;
    target.etPhone = null;
    target.etCaptcha = null;
    target.tvCaptcha = null;
    target.etPassword = null;
    target.etPasswordAgain = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through the anonymous classes.
    tvCaptchaView.setOnClickListener(null);
    tvCaptchaView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
