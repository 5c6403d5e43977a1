/*
 * Fetches one page of prescription entries filtered by category id and keyword, and passes the
 * decoded list to the view. The caller chooses whether a loading indicator is shown, but the reply
 * handler always hides it. Only an OK reply reaches the view; a failure ends quietly with no
 * toast.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.MethodItemBean;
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

public class FindMethodPresenter extends BasePresenter<HospitalContract.FindMethodView> {

    /**
     * cid and keyword are both sent as given, and page and limit are not checked here.
     */
    public void getMethodList(boolean showLoading, String keyword, String cid, int page, int limit) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("cid", cid)
                .put("keyword", keyword)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();

        if (showLoading) {
            getView().showLoading();
        }

        addTask(RetrofitUtil.service().getMethodList(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        // Runs whether or not showLoading was true.
                        getView().hideLoading();
                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);
                        if (respond.isOK()) {
                            // A TypeToken makes Gson build MethodItemBean elements.
                            List<MethodItemBean> list = new Gson().fromJson(respond.data, new TypeToken<List<MethodItemBean>>() {
                            }.getType());

                            getView().onGetMethodList(list);
                        }
                    }
                });
    }
}
