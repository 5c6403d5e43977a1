/*
 * Backs the form for creating or editing a method. getMethodCategories provides the categories,
 * getMethodDetails loads an existing method, and methodPostAndEdit sends the form. Each call shows
 * the loading indicator before its request and hides it first thing in the callback. It then
 * parses the reply with StringRespond and passes the result to the view only when the reply is OK.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.MethodCategoryBean;
import com.vallavex.bencao.bean.MethodDetailsBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class MethodPostPresenter extends BasePresenter<HospitalContract.MethodPostView> {

    /**
     * Same request and parsing as the details screen's version, except that here it is wrapped in
     * the loading indicator.
     */
    public void getMethodDetails(String methodId) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", methodId)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().getMethodDetails(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                getView().hideLoading();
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
     * Requests page 1 with a limit of 100 and no keyword, so a single call asks for at most the
     * first 100 categories. A non-OK reply shows no toast.
     */
    public void getMethodCategories() {
        RequestBody requestBody = JSONReqParams.construct()
                .put("page", 1)
                .put("limit", 100)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().getMethodCategories(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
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

    /**
     * id is sent as given for both posting and editing; categoryId goes out as cid and intro under
     * the key intor.
     */
    public void methodPostAndEdit(String id, String categoryId, String name, String intro) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .put("cid", categoryId)
                .put("name", name)
                .put("intor", intro)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().methodPostAndEdit(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(json);
                // On success the view is only told that the save finished; no data from the reply
                // is parsed.
                if (respond.isOK()) {
                    getView().onMethodPostAndEdit();
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
