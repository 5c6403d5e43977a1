/*
 * Loads the details of one method and lets the user collect it. Both calls send the current user
 * id in a JSON body, pass the request and a response callback to addTask, and parse the reply with
 * StringRespond. OK replies go to the view, and others appear as a toast carrying the server's
 * message.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.MethodDetailsBean;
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

public class MedicineMethodDetailsPresenter extends BasePresenter<HospitalContract.MedicineMethodDetailsView> {

    public void getMethodDetails(String methodId) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", methodId)
                .buildRequestBody();
        // No loading indicator is shown for this request, in contrast to collect below.
        addTask(RetrofitUtil.service().getMethodDetails(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                StringRespond respond = StringRespond.parseFromJsonString(json);
                if (respond.isOK()) {
                    MethodDetailsBean bean = new Gson().fromJson(respond.data, MethodDetailsBean.class);
                    getView().onGetMethodDetails(bean);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * Uses the same collect service method as the hospital screen, but with type 3 and the method
     * id as gid. The type value is what keeps this request apart from the hospital one, which
     * sends 1.
     */
    public void collect(String methodId) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 3)
                .put("gid", methodId)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().collect(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                // Hiding comes before parsing, so the indicator closes whichever branch runs.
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
