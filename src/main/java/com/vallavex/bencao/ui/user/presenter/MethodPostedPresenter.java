/*
 * Lists the current user's posted methods page by page and deletes them by id, reporting outcomes
 * to the MethodPostedView. Both requests carry the uid from UserManager; the delete body adds ids
 * but no type field. Success is decided by StringRespond.isOK(). A failed list request reaches the
 * view not at all, while a failed delete shows the server message as a toast.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.MethodItemBean;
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

public class MethodPostedPresenter extends BasePresenter<UserContract.MethodPostedView> {

    /**
     * page and limit are sent unchanged, and the decoded MethodItemBean list goes straight to
     * onGetMethodPostList.
     */
    public void getMethodPostList(int page, int limit) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getMethodPostList(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    List<MethodItemBean> list = new Gson().fromJson(respond.data, new TypeToken<List<MethodItemBean>>() {}.getType());
                    getView().onGetMethodPostList(list);
                }
            }
        });
    }

    /**
     * Shows a loading indicator before sending; the consumer hides it before checking the result,
     * so both the success and failure paths close it.
     */
    public void methodDelete(String ids) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("ids", ids)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().methodDelete(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    getView().onMethodDelete();
                } else {
                    // The server's msg is shown as given, with no view callback.
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
