/*
 * Requests a page of the signed-in user's collection entries with type 1 and passes the parsed
 * list to the hospital collection view. The user id is read from UserManager each time the method
 * runs, and only a successful response reaches the view.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.CollectionBean;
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

public class HospitalCollectionPresenter extends BasePresenter<UserContract.HospitalCollectionView> {
    public void getCollectionList(int page, int limit) {
        // type 1 separates this request from the doctor collection one, which sends type 2 through
        // the same getCollectionList service call.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 1)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getCollectionList(requestBody), new Consumer<String>() {
            @Override
            public void accept(String rspString) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(rspString);
                // For any response that is not OK the consumer returns quietly, without a toast or
                // callback.
                if (respond.isOK()) {
                    // The TypeToken keeps the List<CollectionBean> type at runtime so Gson creates
                    // CollectionBean elements.
                    List<CollectionBean> list = new
                            Gson().fromJson(respond.data, new TypeToken<List<CollectionBean>>() {}.getType());
                    getView().onGetCollectionList(list);
                }
            }
        });
    }
}
