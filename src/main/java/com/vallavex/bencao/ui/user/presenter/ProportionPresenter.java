/*
 * Sends a percent value for a given uid. On an OK response the response code goes to the
 * ProportionView's agentPercent callback; a non-OK response is shown as a toast.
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

public class ProportionPresenter extends BasePresenter<UserContract.ProportionView> {

    /**
     * uid comes from the caller rather than from UserManager, and no loading indicator is shown.
     */
    public void agentPercent(String uid,String percent) {
        Log.e("xcy", "当前用户id:" + uid);
        RequestBody body = JSONReqParams.construct()
                .put("uid", uid)
                .put("percent", percent)
                .buildRequestBody();
        addTask(RetrofitUtil.service().agentPercent(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // The view receives respond.code, not a parsed data payload.
                    getView().agentPercent(respond.code);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
