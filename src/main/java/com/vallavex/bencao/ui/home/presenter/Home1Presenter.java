/*
 * Loads data for the first home tab: the home page bundle and whether the message badge dot should
 * show. Each method queues a request through addTask. In the reply callback it parses the string
 * into a StringRespond. On success it hands the decoded result to the view; otherwise it shows the
 * server's msg as a toast. The two calls share no state and can be made in either order.
 */
package com.vallavex.bencao.ui.home.presenter;

import com.vallavex.bencao.bean.HomeDataBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class Home1Presenter extends BasePresenter<HomeContract.Home1View> {
    public void getHomeData() {
        addTask(RetrofitUtil.service().getHomeData(), new Consumer<String>() {
            @Override
            public void accept(String s) {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if(respond.isOK()) {
                    HomeDataBean bean = new Gson().fromJson(respond.data, HomeDataBean.class);
                    getView().onGetHomeData(bean);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    public void getMessageDotState() {
        // The request body holds only the current user's id from UserManager.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .buildRequestBody();
        addTask(RetrofitUtil.service().getMessageDotState(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if(respond.isOK()) {
                    // The flag is read from msg, not data: a msg of "1" shows the dot, and any
                    // other msg, including null, hides it.
                    boolean needShowDot = "1".equals(respond.msg);
                    getView().onGetMessageDotState(needShowDot);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }
}
