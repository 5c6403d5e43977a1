/*
 * Runs sign-up: requestSendCaptcha asks for a code for the phone number, then register submits the
 * account, code, password and recommendCode. Both calls show a loading message and send through
 * addTask. On the reply they hide the loading, parse a StringRespond and toast its msg regardless
 * of outcome. A successful registration leaves the user signed in the same way LoginPresenter
 * does, so the later survey presenters can read the uid.
 */
package com.vallavex.bencao.ui.account.presenter;

import com.vallavex.bencao.bean.LoginUserBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.event.MyLoginSuccessEvent;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.account.contract.AccountContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class RegisterPresenter extends BasePresenter<AccountContract.RegisterView> {

    /**
     * 发送验证码.
     *
     * @param account 手机号码
     */
    public void requestSendCaptcha(String account) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("account", account)
                .put("type",1)//1注册2找回密码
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
                        // onSendCaptcha runs only for an OK reply, so after a failed send the view
                        // gets nothing but the toast.
                        if(respond.isOK())
                            getView().onSendCaptcha();
                    }
                });
    }


    public void register(String account,String captcha,String password,String recommendCode){
        // recommendCode is sent under "recommend" as given, with no check here.
        RequestBody requestBody = JSONReqParams.construct()
                .put("account",account)
                .put("code",captcha)
                .put("pwd",password)
                .put("recommend",recommendCode)
                .buildRequestBody();
        getView().showLoading("正在注册");
        addTask(RetrofitUtil.service()
                .register(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String strJson) {
                        getView().hideLoading();
                        StringRespond respond=StringRespond.parseFromJsonString(strJson);
                        ToastHelper.show(respond.msg);
                        // A refused registration gets only the toast; no view callback tells the
                        // screen it failed.
                        if(respond.isOK()){
                            // Registration also signs the user in: the uid from data is stored
                            // with the raw JSON before the view is told, so onRegistered can rely
                            // on UserManager; the login event follows, as in LoginPresenter.
                            LoginUserBean loginUserBean=new Gson().fromJson(respond.data,LoginUserBean.class);
                            UserManager.instance().login(loginUserBean.getUid(),respond.data);
                            EventBus.getDefault().post(new MyLoginSuccessEvent());
                            getView().onRegistered();
                        }
                    }
                });
    }

}
