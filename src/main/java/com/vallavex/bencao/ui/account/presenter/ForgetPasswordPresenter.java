/*
 * Drives password recovery in two requests: first a verification code is sent for the account,
 * then the account, code and new password are submitted. Each call shows a loading message, runs
 * the service request through addTask, and in its consumer hides the loading, parses the reply
 * into a StringRespond and toasts its msg whatever the outcome. The view hears onSendCaptcha or
 * onModifiedPassword only when isOK is true, and that is how it knows to move to the next step.
 */
package com.vallavex.bencao.ui.account.presenter;

import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.account.contract.AccountContract;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class ForgetPasswordPresenter extends BasePresenter<AccountContract.ForgetPasswordView> {


    /**
     * 1注册2找回密码
     * @param account
     */
    public void requestSendCaptcha(String account){
        // This is the same sendSMS endpoint that registration uses; only the type value differs
        // between the two flows.
        RequestBody requestBody = JSONReqParams.construct()
                .put("account",account)
                .put("type",2)
                .buildRequestBody();
        getView().showLoading("正在获取验证码");
        addTask(RetrofitUtil.service()
                .sendSMS(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String strJson) {
                        getView().hideLoading();
                        StringRespond respond=StringRespond.parseFromJsonString(strJson);
                        ToastHelper.show(respond.msg);
                        if(respond.isOK())
                            getView().onSendCaptcha();
                    }
                });
    }


    /**
     * 找回密码
     * @param account
     * @param captcha
     * @param password
     */
    public void password(String account,String captcha,String password){
        // The account goes under the key "phone" here, while the captcha request sends it under
        // "account".
        RequestBody requestBody = JSONReqParams.construct()
                .put("phone",account)
                .put("code",captcha)
                .put("pwd",password)
                .buildRequestBody();
        getView().showLoading("正在提交");
        addTask(RetrofitUtil.service()
                .password(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String strJson) {
                        getView().hideLoading();
                        StringRespond respond=StringRespond.parseFromJsonString(strJson);
                        ToastHelper.show(respond.msg);
                        if(respond.isOK())
                            getView().onModifiedPassword();
                    }
                });
    }


}
