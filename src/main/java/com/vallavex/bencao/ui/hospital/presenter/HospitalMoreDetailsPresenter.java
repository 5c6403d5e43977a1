/*
 * Backs a hospital screen with two server calls: loading the hospital's details and adding the
 * hospital to the user's collection. Both build a JSON body carrying the current user id, hand the
 * request and a response callback to addTask, and parse the reply with StringRespond. An OK reply
 * notifies the view, and any other reply shows the server's message as a toast.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.HospitalDetailsBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class HospitalMoreDetailsPresenter extends BasePresenter<HospitalContract.HospitalMoreDetailsView> {

    public void getHospitalDetails(String hospitalId) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", hospitalId)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getHospitalDetails(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                StringRespond respond = StringRespond.parseFromJsonString(json);
                if (respond.isOK()) {
                    HospitalDetailsBean bean = new Gson().fromJson(respond.data, HospitalDetailsBean.class);
                    getView().onGetHospitalDetails(bean);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * Sends type 1 with the hospital id as gid. The method collect call uses the same service
     * method with type 3, so this value is what tells the two requests apart.
     */
    public void collect(String hospitalId) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 1)
                .put("gid", hospitalId)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().collect(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                // The indicator shown before the request is hidden before parsing, so it closes on
                // both the OK and the non-OK branch.
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(json);
                if (respond.isOK()) {
                    getView().onCollectComplete();
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
