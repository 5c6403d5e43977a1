/*
 * Lets a user reset their password with a phone number and a captcha requested for that number.
 * Input is checked locally in the click handlers, and only well-formed requests reach the
 * presenter: requestSendCaptcha asks for the captcha and password submits the reset. The presenter
 * answers through two view callbacks. onSendCaptcha starts the countdown on the captcha button,
 * and onModifiedPassword opens the login screen. A text watcher on the phone field toggles a mark
 * icon as the user types.
 */
package com.vallavex.bencao.ui.account;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.tools.AndroidBug5497Workaround;
import com.vallavex.bencao.ui.account.contract.AccountContract;
import com.vallavex.bencao.ui.account.presenter.ForgetPasswordPresenter;
import com.vallavex.bencao.widgets.CountdownTextView;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

public class ForgetPasswordActivity
        extends BaseMvpActivity<AccountContract.ForgetPasswordView, ForgetPasswordPresenter>
        implements AccountContract.ForgetPasswordView {

    /**
     * Convenience launcher that passes no extras, so the form receives no prefilled data from the
     * caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @BindView(R.id.ivPhoneMark)
    ImageView ivPhoneMark;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCaptcha)
    EditText etCaptcha;
    @BindView(R.id.tvCaptcha)
    CountdownTextView tvCaptcha;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPasswordAgain)
    EditText etPasswordAgain;

    @Override
    protected void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The mark shows only at exactly 11 characters, so 10 or 12 hide it again.
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift
                // while typing.
                ivPhoneMark.setVisibility(s.length() == 11 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_forget_password;
    }

    @OnClick(R.id.tvCaptcha)
    void tvCaptcha() {
        // Only presence and a minimum length of 11 are checked after trimming. A 12-character
        // entry still passes, while a 10-character one gets the "complete number" toast. The
        // countdown is not started here; it starts only when the presenter calls onSendCaptcha.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.show("请输入手机号");
            return;
        }
        if (phone.length() < 11) {
            ToastHelper.show("请输入完整的手机号");
            return;
        }
        getPresenter().requestSendCaptcha(phone);
    }

    @OnClick(R.id.tvConfirm)
    void tvConfirm() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast at
        // a time: phone present, phone at least 11 characters, captcha, new password, repeated
        // password, then equality.
        String phone = etPhone.getText().toString().trim();
        String captcha = etCaptcha.getText().toString().trim();
        // Both passwords are trimmed, so leading or trailing spaces never reach the presenter, and
        // " abc" matches "abc".
        String password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.show("请输入手机号");
            return;
        }
        if (phone.length() < 11) {
            ToastHelper.show("请输入完整的手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastHelper.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastHelper.show("请再次输入密码");
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastHelper.show("两次输入的密码不一致");
            return;
        }
        // Only the first password is sent; the repeated one exists solely for the equality check
        // above.
        getPresenter().password(phone, captcha, password);
    }

    @Override
    public void onSendCaptcha() {
        // View-contract callback that starts the captcha button's countdown with the value 60.
        tvCaptcha.startCountdown(60);
    }

    @OnClick(R.id.tvLogin)
    void tvLogin() {
        LoginActivity.start(this);
    }

    @Override
    public void onModifiedPassword() {
        // When the presenter reports the change, the login screen is opened. This activity is not
        // finished here, so it stays beneath it.
        LoginActivity.start(this);
    }
}
