/*
 * Loads the current user's collection list one page at a time and hands the decoded CollectionBean
 * list to the MethodCollectionView when the response reports success. A non-OK response triggers
 * no view call and no loading indicator is involved.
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

public class MethodCollectionPresenter extends BasePresenter<UserContract.MethodCollectionView> {

    /**
     * The body sends uid from UserManager, a hard-coded type of 3, and the caller's page and
     * limit. Every call from this presenter therefore asks for the same type.
     */
    public void getCollectionList(int page, int limit) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 3)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getCollectionList(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // The TypeToken keeps the element type, so the list holds CollectionBean
                    // objects rather than generic maps.
                    List<CollectionBean> list = new Gson().fromJson(respond.data, new TypeToken<List<CollectionBean>>() {}.getType());
                    getView().onGetCollectionList(list);
                }
            }
        });
    }

}
