package com.vallavex.bencao.ui.home.presenter;

import com.vallavex.bencao.bean.GrassListDataBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;

/**
 * Fetches one page of the grass list, filtered by category id and keyword, and passes the reported
 * total and the page items to the view.
 */
public class Home2Presenter extends BasePresenter<HomeContract.Home2View> {
    public void getGrassList(boolean showLoading, String search, String classId, int page, int limit) {
        RequestBody body = JSONReqParams.construct()
                .put("cid", classId)
                .put("keyword", search)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();

        // showLoading only decides whether a loader appears before sending; the reply callback
        // hides it either way.
        if (showLoading) {
            getView().showLoading();
        }
        addTask(RetrofitUtil.service().getGrassList(body), new Consumer<String>() {
            @Override
            public void accept(String s) {
                // hideLoading runs before the status check and even when no loader was shown. A
                // rejected reply is dropped without a toast or a view call.
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    GrassListDataBean dataBean = new Gson().fromJson(respond.data, GrassListDataBean.class);
                    getView().onGetGrassList(dataBean.num, dataBean.list);
                }
            }
        });
    }
}
