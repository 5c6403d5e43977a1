/*
 * Signs the user in with account and password. On an OK reply it notifies the view, then stores
 * the uid parsed from data, together with the raw data JSON, in UserManager. It then posts
 * MyLoginSuccessEvent on the default EventBus for any subscribers. On failure it only toasts the
 * server message.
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

public class LoginPresenter extends BasePresenter<AccountContract.LoginView> {

    public void login(String account, String password){
        RequestBody requestBody = JSONReqParams.construct()
                .put("account",account)
                .put("pwd",password)
                .buildRequestBody();
        getView().showLoading("正在登录");
        addTask(RetrofitUtil.service()
                .login(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String strJson) {
                        getView().hideLoading();
                        StringRespond respond=StringRespond.parseFromJsonString(strJson);

                        if(respond.isOK()){
                            // The view is notified before UserManager.login runs, so during
                            // onLoginSuccess the new uid has not yet been stored.
                            getView().onLoginSuccess();
                            // data is parsed only to get the uid; the whole JSON string is handed
                            // to UserManager as it is.
                            LoginUserBean loginUserBean=new Gson().fromJson(respond.data,LoginUserBean.class);
                            UserManager.instance().login(loginUserBean.getUid(),respond.data);

                            EventBus.getDefault().post(new MyLoginSuccessEvent());
                        }else{
                            ToastHelper.show(respond.msg);
                        }
                    }
                });
    }
}
