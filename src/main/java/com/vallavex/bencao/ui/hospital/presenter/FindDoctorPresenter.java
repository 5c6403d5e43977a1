/*
 * Fetches one page of doctors that match a keyword, and passes the total count and that page's
 * list to the view. The showLoading flag lets callers skip the indicator, for example when
 * refreshing or loading more, but the reply handler hides it in either case. A non-OK reply ends
 * silently.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.DoctorListDataBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;

public class FindDoctorPresenter extends BasePresenter<HospitalContract.FindDoctorView> {


    /**
     * page and limit are sent as given; there is no range check here.
     */
    public void getDoctorList(boolean showLoading, String keyword, int page, int limit) {

        RequestBody requestBody = JSONReqParams.construct()
                .put("keyword", keyword)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();

        if (showLoading) {
            getView().showLoading();
        }

        addTask(RetrofitUtil.service().getDoctorList(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        // Runs even when showLoading was false, so the call must be harmless when
                        // no indicator is showing.
                        getView().hideLoading();
                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);
                        if (respond.isOK()) {

                            // DoctorListDataBean wraps the page. Its num is forwarded alongside
                            // list rather than being derived from the list's size.
                            DoctorListDataBean data = new Gson().fromJson(respond.data, DoctorListDataBean.class);

                            getView().onGetDoctorList(data.num, data.list);
                        }
                    }
                });
    }
}
