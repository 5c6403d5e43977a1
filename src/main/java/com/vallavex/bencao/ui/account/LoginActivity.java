/*
 * Validates the trimmed phone and password and hands them to LoginPresenter, then closes when the
 * presenter calls onLoginSuccess. Register and forgot-password open their own screens on top of
 * this one, and the phone field shows a mark while it holds exactly 11 characters.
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
import com.vallavex.bencao.ui.account.contract.AccountContract;
import com.vallavex.bencao.ui.account.presenter.LoginPresenter;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * Login with phone and password. The presenter stores the user after onLoginSuccess, so nothing
 * here reads UserManager.
 */
public class LoginActivity extends BaseMvpActivity<AccountContract.LoginView, LoginPresenter>
        implements AccountContract.LoginView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @BindView(R.id.ivPhoneMark)
    ImageView ivPhoneMark;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;

    @Override
    protected void initView() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, spaces included, so a twelfth character hides the mark
                // again.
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
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.tvLogin)
    void tvLogin() {
        // Checks stop at the first failure: empty phone, phone under 11 characters after trimming,
        // then empty password. Longer phones pass, e.g. "138 0013 8000" keeps its inner spaces and
        // its 13 characters go to the presenter.
        String phone = etPhone.getText().toString().trim();
        // Trimming means surrounding spaces are never sent, and a spaces-only password counts as
        // empty.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.show("请输入手机号");
            return;
        }
        if (phone.length() < 11) {
            ToastHelper.show("请输入完整的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show("请输入密码");
            return;
        }
        getPresenter().login(phone, password);
    }

    @OnClick(R.id.tvRegister)
    void tvRegister() {
        RegisterActivity.start(this);
    }

    @OnClick(R.id.tvForgetPassword)
    void tvForgetPassword() {
        ForgetPasswordActivity.start(this);
    }

    @Override
    public void onLoginSuccess() {
        // Closing returns to whichever screen started login.
        finish();
    }
}
