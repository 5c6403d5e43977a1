/*
 * Fetches one page of herb items filtered by category id and keyword, then passes the server's
 * count and item list to the view. The request goes out as a JSON body. The reply is a wrapped
 * response whose data string is parsed a second time with Gson into a GrassListDataBean.
 */
package com.vallavex.bencao.ui.grass.presenter;

import com.vallavex.bencao.bean.GrassListDataBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.grass.contract.GrassContract;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class GrassCategoryPagePresenter extends BasePresenter<GrassContract.GrassCategoryPageView> {
    /**
     * page and limit are forwarded unchanged, with no range check here; a null cid or keyword is
     * simply put into the JSON as given.
     */
    public void getGrassList(boolean loading, String keyword, String cid, int page, int limit) {
        RequestBody requestBody = JSONReqParams
                .construct()
                .put("cid", cid)
                .put("keyword", keyword)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();

        if (loading) {
            getView().showLoading();
        }

        addTask(RetrofitUtil.service().getGrassList(requestBody), result -> {
            // hideLoading runs on every response, even when loading was false and showLoading was
            // never called.
            getView().hideLoading();
            StringRespond respond = StringRespond.parseFromJsonString(result);
            // On a failed response the view gets no callback; the server's message is shown.
            if (respond.isOK()) {
                GrassListDataBean dataBean = new Gson().fromJson(respond.data, GrassListDataBean.class);
                getView().onGetGrassList(dataBean.num, dataBean.list);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }
}
