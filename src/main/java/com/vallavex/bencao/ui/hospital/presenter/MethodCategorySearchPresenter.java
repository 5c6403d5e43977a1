/*
 * Fetches one page of method categories matching a keyword and passes the parsed list to the view.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.MethodCategoryBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;

public class MethodCategorySearchPresenter extends BasePresenter<HospitalContract.MethodCategorySearchView> {

    /**
     * page and limit are sent as given, so page 2 with limit 20 asks for the second block of
     * twenty. showLoading only controls whether the indicator appears, so a caller can load
     * without showing it.
     */
    public void getMethodCategories(boolean showLoading, String query, int page, int limit) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("keyword", query)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        if (showLoading) {
            getView().showLoading();
        }
        addTask(RetrofitUtil.service().getMethodCategories(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                // hideLoading runs even when showLoading was false, so the view must accept hiding
                // an indicator it never showed. Non-OK replies produce no message.
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(json);
                if (respond.isOK()) {
                    List<MethodCategoryBean> items = new Gson()
                            .fromJson(respond.data, new TypeToken<List<MethodCategoryBean>>() {
                            }.getType());
                    getView().onGetMethodCategories(items);
                }
            }
        });
    }

}
