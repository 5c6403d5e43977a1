/*
 * Binds a bank card and requests an SMS code. requestSendCaptcha asks for a code for an account,
 * and addBank submits card details together with a code value. The two are separate requests, and
 * any ordering between them is left to the view. Results reach the VerificationBankCardView only
 * when isOK() holds; otherwise both paths show the server message as a toast.
 */
package com.vallavex.bencao.ui.user.presenter;

import android.util.Log;

import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.user.contract.UserContract;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class VerificationBankCardPresenter extends BasePresenter<UserContract.VerificationBankCardView> {

    /**
     * Every value, including uid and is_default, comes from the caller and is sent as a string. No
     * loading indicator is shown.
     */
    public void addBank(String uid,
                        String bankName,
                        String openName,
                        String bankNumber,
                        String is_default,
                        String code) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", uid)
                .put("bank_name", bankName)
                .put("open_name", openName)
                .put("bank_number", bankNumber)
                .put("is_default", is_default)
                .put("code", code)
                .buildRequestBody();
        addTask(RetrofitUtil.service().addBank(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                Log.e("xcy", "绑定银行卡:" + respond.toString());
                if (respond.isOK()) {
                    // The view receives only respond.code.
                    getView().addBank(respond.code);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * The type field is fixed at 1 for this SMS request.
     */
    public void requestSendCaptcha(String account) {
        RequestBody body = JSONReqParams.construct()
                .put("account", account)
                .put("type", 1)
                .buildRequestBody();
        getView().showLoading("正在获取验证码");
        addTask(RetrofitUtil.service().sendSMS(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                // The toast runs before the status check, so the message shows on both success and
                // failure.
                ToastHelper.show(respond.msg);
                if (respond.isOK()) {
                    // sendSms notifies the view only when the server accepted the request.
                    getView().sendSms();
                }
            }
        });
    }

}
