/*
 * Fetches one page of a user's bank cards and hands the parsed list to the bank card view. The
 * request carries uid, page and a fixed limit. The view is called only when the response reports
 * success.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.BankCardBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;

public class BankCardPresenter extends BasePresenter<UserContract.BankCardView> {

    public void getBankList(String uid, String page) {
        // page arrives as a string and is sent unchanged, while limit is always the string "10",
        // so callers cannot change the page size.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", uid)
                .put("page", page)
                .put("limit", "10")
                .buildRequestBody();
        Consumer<String> consumer = new Consumer<String>() {
            @Override
            public void accept(String rspString) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(rspString);
                // On a response that is not OK the consumer returns without touching the view.
                if (respond.isOK()) {
                    // The anonymous TypeToken keeps the List element type that erasure would drop,
                    // so Gson builds DataBean objects instead of untyped maps.
                    List<BankCardBean.DataBean> bankList = new
                            Gson().fromJson(respond.data, new TypeToken<List<BankCardBean.DataBean>>() {}.getType());
                    getView().getBankList(bankList);
                }
            }
        };

        addTask(RetrofitUtil.service().getBankList(requestBody), consumer);
    }

}
