/*
 * Looks up each view RegisterActivity marks with @BindView under a root view and stores it in the
 * activity's fields, and wires the code, register and login views to its @OnClick methods through
 * debouncing listeners. The one-argument constructor uses the window's decor view. unbind nulls
 * every field, removes the three listeners and forgets the target.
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

/**
 * Binds the fields and click handlers that RegisterActivity declares with annotations. unbind may
 * run only once.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View tvCaptchaView;

  private View tvRegisterView;

  private View tvLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.ivPhoneMark = Utils.findRequiredViewAsType(source, R.id.ivPhoneMark, "field 'ivPhoneMark'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", EditText.class);
    // The code button is both a field and a click target, so it is found once as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tvCaptcha, "field 'tvCaptcha' and method 'tvCaptcha'");
    // The cast fails with an exception if the layout's view is not a CountdownTextView.
    target.tvCaptcha = Utils.castView(view, R.id.tvCaptcha, "field 'tvCaptcha'", CountdownTextView.class);
    tvCaptchaView = view;
    // Debouncing drops repeat taps in quick succession, so one double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCaptcha();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.etPasswordAgain, "field 'etPasswordAgain'", EditText.class);
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.etRecommend, "field 'etRecommend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'tvRegister'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRegister();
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated call fail at the check above.
    this.target = null;

    target.ivPhoneMark = null;
    target.etPhone = null;
    target.etCaptcha = null;
    target.tvCaptcha = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.etRecommend = null;

    // Each listener captures the activity, so detaching them stops the views keeping it reachable.
    tvCaptchaView.setOnClickListener(null);
    tvCaptchaView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
