/*
 * Asks the server for the current user's recommendation info and hands it to the view.
 * wannaRecommend posts the user id as a JSON body and parses the reply envelope. On success it
 * turns the envelope's data string into a RecommendBean for onGetRecommendInfo; otherwise the
 * server's message is shown as a toast.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.RecommendBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class WannaRecommendPresenter  extends BasePresenter<UserContract.WannaRecommendView> {

    public void wannaRecommend() {

        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .buildRequestBody();

        addTask(RetrofitUtil.service().wannaRecommend(requestBody), json -> {
            StringRespond  respond = StringRespond.parseFromJsonString(json);

            if (respond.isOK()) {
                // The data field is itself a JSON string, so it is decoded a second time into the
                // bean.
                RecommendBean recommendBean = new Gson().fromJson(respond.data,RecommendBean.class);
               getView().onGetRecommendInfo(recommendBean);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }



}
