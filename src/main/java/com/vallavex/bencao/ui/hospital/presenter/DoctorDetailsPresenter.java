/*
 * Loads a doctor's details and sends a collect request for that doctor, each as one JSON request
 * queued through addTask. Both replies are parsed into StringRespond. An OK result goes to the
 * matching view callback, and any other result shows the server's msg as a toast. Only collect
 * shows a loading indicator, and it hides the indicator before reading the result, so the
 * indicator clears on either outcome.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.DoctorDetailsBean;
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

public class DoctorDetailsPresenter extends BasePresenter<HospitalContract.DoctorDetailsView> {

    public void getDoctorDetails(String id) {
        // uid is the current user from UserManager, and id is the doctor to load.
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .buildRequestBody();


        addTask(RetrofitUtil.service().getDoctorDetails(body),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);

                        if (respond.isOK()) {
                            // respond.data holds the payload as a JSON string, which is parsed a
                            // second time into the bean.
                            DoctorDetailsBean data = new Gson().fromJson(respond.data, DoctorDetailsBean.class);
                            getView().onGetDoctorDetails(data);
                        } else {
                            ToastHelper.show(respond.msg);
                        }
                    }
                });

    }

    public void collect(String id) {
        // type is fixed at 2 here, and gid carries the doctor id.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 2)
                .put("gid", id)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().collect(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        // Hidden before parsing, so a non-OK reply also clears the indicator.
                        getView().hideLoading();

                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);

                        if (respond.isOK()) {
                            getView().onCollectComplete();
                        } else {
                            ToastHelper.show(respond.msg);
                        }
                    }
                });
    }
}
