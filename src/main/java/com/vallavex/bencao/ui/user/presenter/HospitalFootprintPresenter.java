/*
 * Lists and deletes the signed-in user's footprint records under type 2 and reports results to the
 * hospital footprint view. getFootprintList sends uid, type, page and limit and passes the parsed
 * FootPrintBean list on success. footprintDelete sends uid, type and an ids string behind a
 * loading indicator. It then notifies the view or shows the server's message as a toast.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.FootPrintBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class HospitalFootprintPresenter extends BasePresenter<UserContract.HospitalFootprintView> {
    public void getFootprintList(int page, int limit) {
        // The grass and doctor footprint presenters send type 1 and 3 to the same endpoints, so
        // the 2 here and in footprintDelete must stay in step.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 2)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getFootprintList(requestBody), new Consumer<String>() {
            @Override
            public void accept(String rspString) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(rspString);
                // A response that is not OK is dropped silently, with no toast and no view
                // callback.
                if (respond.isOK()) {
                    // The anonymous TypeToken keeps FootPrintBean as the list element type through
                    // erasure for Gson.
                    List<FootPrintBean> list = new
                            Gson().fromJson(respond.data, new TypeToken<List<FootPrintBean>>() {}.getType());
                    getView().onGetFootprintList(list);
                }
            }
        });
    }

    public void footprintDelete( String ids) {
        // ids goes out as one string exactly as the caller built it; nothing here splits or checks
        // it.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 2)
                .put("ids", ids)
                .buildRequestBody();
        // Raised before the request is queued and hidden first in the callback, so both the
        // success and the failure branch dismiss it.
        getView().showLoading();
        addTask(RetrofitUtil.service().footprintDelete(requestBody), new Consumer<String>() {
            @Override
            public void accept(String rspString) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(rspString);
                if (respond.isOK()) {
                    getView().onFootprintDelete();
                } else {
                    // On failure the server's msg becomes a toast, and onFootprintDelete is not
                    // called.
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }
}
