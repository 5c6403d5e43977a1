/*
 * Loads one hospital's details for a view. It posts the current user's id and the hospital id as a
 * JSON body. When the parsed reply is OK, its data field is deserialised with Gson into a
 * HospitalDetailsBean and handed to the view; otherwise the server's message is shown as a toast.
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

public class HospitalDetailsPresenter extends BasePresenter<HospitalContract.HospitalDetailsView> {

    public void getHospitalDetails(String hospitalId) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", hospitalId)
                .buildRequestBody();
        // No loading indicator is shown or hidden around this request, so the view gets only the
        // result or the toast.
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

}
