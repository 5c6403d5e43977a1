/*
 * Exchanges the user's integral for money on the server and reports the result to the withdraw
 * view. getToMoney shows a loading indicator before the request and hides it first thing in the
 * callback, so it is cleared on success and failure alike. A failed reply's message is shown as a
 * toast.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

/**
 * 兑换金额的Presenter
 */

public class WithdrawPresenter extends BasePresenter<UserContract.WithdrawView> {

    //兑换处理
    public void getToMoney(String integral ) {

        RequestBody requestBody = JSONReqParams.construct()
                .put("integral", integral)
                .put("uid", UserManager.instance().getUserId())
                .buildRequestBody();

        getView().showLoading();

        addTask(RetrofitUtil.service().getToMoney(requestBody), json -> {
            getView().hideLoading();
            StringRespond  respond = StringRespond.parseFromJsonString(json);
            if (respond.isOK()) {

                getView().onGotoMoneySuccess();

            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }


}
