/*
 * Fetches the current user's recommendation list one page at a time. The decoded MyRecommendBean
 * list goes to the MyRecommendView when the response is OK; otherwise nothing reaches the view.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.MyRecommendBean;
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

public class MyRecommendPresenter extends BasePresenter<UserContract.MyRecommendView> {

    /**
     * The body holds uid from UserManager plus the caller's page and limit, with no type field. No
     * loading indicator is shown for this request.
     */
    public void getMyRecommendList(int page, int limit) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getMyRecommendList(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // The TypeToken keeps the element type, so the list holds MyRecommendBean
                    // objects.
                    List<MyRecommendBean> list = new Gson().fromJson(respond.data, new TypeToken<List<MyRecommendBean>>() {}.getType());
                    getView().onGetMyRecommendList(list);
                }
            }
        });
    }

}
