/*
 * Fetches one page of reward records for a caller-supplied uid, always sending the page size held
 * in limit. A single decoded RewardBean.DataBean object goes to the RewardView, and non-OK
 * responses are shown as a toast.
 */
package com.vallavex.bencao.ui.user.presenter;

import android.util.Log;

import com.vallavex.bencao.bean.RewardBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class RewardPresenter extends BasePresenter<UserContract.RewardView> {
    /**
     * This limit value is sent as a string with every reward request; the caller cannot change it
     * per call.
     */
    String limit = "10";

    /**
     * page is a String here, unlike the int paging of the other list presenters, and is sent as
     * given.
     */
    public void getRewardList(String uid,String page) {
        Log.e("xcy", "当前用户id:" + uid);
        RequestBody body = JSONReqParams.construct()
                .put("uid", uid)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getRewardList(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // data is decoded as one DataBean object, not a list, so paging details come
                    // back inside that object.
                    RewardBean.DataBean dataBean = new Gson().fromJson(respond.data, new TypeToken<RewardBean.DataBean>() {}.getType());
                    getView().getRewardList(dataBean);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
