/*
 * Requests the details of one herb entry for the current user and passes the parsed
 * GrassDetailsBean to the view. No loading indicator is shown. On a failed response only the
 * server's message is toasted and the view gets no callback.
 */
package com.vallavex.bencao.ui.grass.presenter;

import com.vallavex.bencao.bean.GrassDetailsBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.grass.contract.GrassContract;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class GrassDetailsPresenter extends BasePresenter<GrassContract.GrassDetailsView> {
    public void getGrassDetails(String id) {
        RequestBody requestBody = JSONReqParams
                .construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .buildRequestBody();

        // The data string inside the wrapped response is parsed a second time into
        // GrassDetailsBean.
        addTask(RetrofitUtil.service().getGrassDetails(requestBody), result -> {
            StringRespond respond = StringRespond.parseFromJsonString(result);
            if (respond.isOK()) {
                GrassDetailsBean details = new Gson()
                        .fromJson(respond.data, GrassDetailsBean.class);
                getView().onGetGrassDetails(details);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }
}
