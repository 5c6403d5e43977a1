/*
 * Submits the holder name, bank number and bank name for the current user in one request, with a
 * loading indicator shown while it runs. On an OK response it calls onOpenAccountSuccess on the
 * OpenAccountView; otherwise it toasts the server message.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class OpenAccountPresenter extends BasePresenter<UserContract.OpenAccountView> {

    /**
     * The parameters map to the bank_name, open_name and bank_number keys. uid comes from
     * UserManager, not from the caller.
     */
    public void openAccount(String openName, String bankNumber, String bankName) {
        RequestBody body = JSONReqParams.construct()
                .put("bank_name", bankName)
                .put("uid", UserManager.instance().getUserId())
                .put("open_name", openName)
                .put("bank_number", bankNumber)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().openAccount(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Runs before parsing, so the indicator closes on every response that reaches the
                // consumer.
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    getView().onOpenAccountSuccess();
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
