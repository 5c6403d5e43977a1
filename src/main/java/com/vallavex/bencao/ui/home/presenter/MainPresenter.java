/*
 * Handles the main screen's ad requests. It fetches the ad configuration and stores it through
 * AdManager, fetches the ad list for the view, and reports a completed ad task for a user. Each
 * call is queued through addTask, and its reply is parsed into a StringRespond. getAdList and
 * doTask report to the view or toast msg on failure. getAdConfig touches no view and ignores a
 * rejected reply.
 */
package com.vallavex.bencao.ui.home.presenter;

import com.vallavex.bencao.ad.AdManager;
import com.vallavex.bencao.bean.AdListBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class MainPresenter extends BasePresenter<HomeContract.MainView> {

    /**
     * 获取广告配置信息
     */
    public void getAdConfig() {
        // The request body holds only fixed values, so the method takes no arguments.
        addTask(RetrofitUtil.service().getAdConfig(JSONReqParams
                        .construct()
                        .put("type", "1")
                        .put("version", "1.0.0")
                        .buildRequestBody())
                , new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        StringRespond respond = StringRespond.parseFromJsonString(s);
                        if (respond.isOK()) {
                            // The data JSON is stored without being decoded here; reading it back
                            // is left to AdManager.
                            AdManager.instance().saveJSON(respond.data);
                        }
                    }
                });
    }

    public void getAdList() {
        addTask(RetrofitUtil.service().getAdList(), new Consumer<String>() {
            @Override
            public void accept(String s) {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // Only the DataBean list held in data is decoded, not a whole AdListBean.
                    Type listType = new TypeToken<List<AdListBean.DataBean>>() {
                    }.getType();
                    List<AdListBean.DataBean> data = new Gson().fromJson(respond.data, listType);
                    getView().getAdList(data);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * uid comes from the caller rather than from UserManager as in the home tab presenters, so the
     * caller chooses which user id is sent with the ad id.
     */
    public void doTask(String uid, String ad_id) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", uid)
                .put("ad_id", ad_id)
                .buildRequestBody();
        addTask(RetrofitUtil.service().doTask(body), new Consumer<String>() {
            @Override
            public void accept(String s) {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // The view's doTask receives nothing from the reply; it only learns that the
                    // server accepted the request.
                    getView().doTask();
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }
}
