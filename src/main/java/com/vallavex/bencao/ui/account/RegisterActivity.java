/*
 * Collects phone, SMS code, two passwords and a recommend code, trims each, and passes them to
 * RegisterPresenter. checkedPhone is shared by the code button and the register button;
 * onSendCaptcha starts the button's countdown from 60, and onRegistered opens
 * InvestigateGenderActivity, then closes this screen. The login link just closes, returning to the
 * screen below.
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
import com.vallavex.bencao.ui.account.presenter.RegisterPresenter;
import com.vallavex.bencao.widgets.CountdownTextView;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * Registration with phone, SMS code, password twice and an optional recommend code. The checks
 * are those of ForgetPasswordActivity. A registered user is already logged in and goes on to the
 * survey.
 */
public class RegisterActivity extends BaseMvpActivity<AccountContract.RegisterView, RegisterPresenter>
        implements AccountContract.RegisterView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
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
    @BindView(R.id.etRecommend)
    EditText etRecommend;

    @Override
    protected void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the login form: the mark shows only at exactly 11 raw characters.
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
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_register;
    }

    /**
     * Shows the first failed phone check, or returns the trimmed phone number.
     */
    private String checkedPhone() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.show("请输入手机号");
            return null;
        }
        if (phone.length() < 11) {
            ToastHelper.show("请输入完整的手机号");
            return null;
        }
        return phone;
    }

    @OnClick(R.id.tvCaptcha)
    void tvCaptcha() {
        // The code is only requested for a phone that passes the same checks registration uses.
        String phone = checkedPhone();
        if (phone != null) {
            getPresenter().requestSendCaptcha(phone);
        }
    }

    @OnClick(R.id.tvRegister)
    void tvRegister() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        // After the phone, checks run in order: code, password, repeat, then equality; the first
        // failure toasts and stops.
        String captcha = etCaptcha.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            ToastHelper.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastHelper.show("请再次输入密码");
            return;
        }
        // Compared after trimming, so "abc " and "abc" count as the same password.
        if (!password.equals(passwordAgain)) {
            ToastHelper.show("两次输入的密码不一致");
            return;
        }
        // The recommend code is optional; left blank it goes as an empty string.
        getPresenter().register(phone, captcha, password, etRecommend.getText().toString().trim());
    }

    @OnClick(R.id.tvLogin)
    void tvLogin() {
        // Finishing returns to the screen below, such as LoginActivity when opened from there.
        finish();
    }

    @Override
    public void onSendCaptcha() {
        // The countdown starts only when the presenter reports the code request, not on the tap
        // itself.
        tvCaptcha.startCountdown(60);
    }

    @Override
    public void onRegistered() {
        // Finishing after the start keeps registration out of the back stack, so back from the
        // survey skips it.
        InvestigateGenderActivity.start(this);
        finish();
    }
}
