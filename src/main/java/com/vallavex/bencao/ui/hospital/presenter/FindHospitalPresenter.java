/*
 * Supplies the hospital search screen with a list of Province objects and with pages of hospitals
 * filtered by city and keyword. Both calls queue a request through addTask and hide the loading
 * indicator first thing in the reply handler. Only an OK reply reaches the view; any other reply
 * ends silently without a toast. getCityList always shows the indicator, while getHospitalList
 * leaves that choice to the caller.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.HospitalItemBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.bean.area.Province;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;

public class FindHospitalPresenter extends BasePresenter<HospitalContract.FindHospitalView> {

    public void getCityList() {
        getView().showLoading();
        // Takes no request body; the whole list comes from one call.
        addTask(RetrofitUtil.service().getCityList(),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {
                        getView().hideLoading();
                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);
                        if (respond.isOK()) {
                            // A TypeToken keeps the element type, so each entry is built as a
                            // Province.
                            List<Province> list = new Gson().fromJson(respond.data, new TypeToken<List<Province>>() {
                            }.getType());

                            getView().onGetCityList(list);
                        }
                    }
                });
    }

    /**
     * city and keyword are sent as given, so how null or empty filters behave is left to the
     * server.
     */
    public void getHospitalList(boolean showLoading, String city, String keyword, int page, int limit) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("city", city)
                .put("keyword", keyword)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();

        if (showLoading) {
            getView().showLoading();
        }

        addTask(RetrofitUtil.service().getHospitalList(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        // Hidden even when showLoading was false.
                        getView().hideLoading();
                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);
                        if (respond.isOK()) {
                            List<HospitalItemBean> lists = new Gson().fromJson(respond.data, new TypeToken<List<HospitalItemBean>>() {
                            }.getType());

                            // The decoded page is passed on whole; paging state stays with the
                            // caller, who supplies page and limit.
                            getView().onGetHospitalList(lists);
                        }
                    }
                });
    }
}
