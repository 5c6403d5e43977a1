/*
 * Lists and deletes the current user's footprint records, tagging both requests with type 4 so
 * they address the same set. The getFootprintList and footprintDelete service calls are shared
 * with NewsFootprintPresenter, which differs only in its type value. Results reach the
 * MethodFootprintView only when isOK() holds. The delete path also toasts the server message on
 * failure.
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

public class MethodFootprintPresenter extends BasePresenter<UserContract.MethodFootprintView> {

    /**
     * Fetches one page of footprints and passes the decoded FootPrintBean list to
     * onGetFootprintList as it is.
     */
    public void getFootprintList(int page, int limit) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 4)
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getFootprintList(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    List<FootPrintBean> list = new Gson().fromJson(respond.data, new TypeToken<List<FootPrintBean>>() {}.getType());
                    getView().onGetFootprintList(list);
                }
            }
        });
    }

    /**
     * ids is sent as a single string, so the caller must join several ids before this call.
     */
    public void footprintDelete(String ids) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 4)
                .put("ids", ids)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().footprintDelete(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The loading indicator is dismissed before the status check, so it closes whether
                // the delete succeeds or fails.
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    getView().onFootprintDelete();
                } else {
                    // On failure the server's msg text is shown as a toast and no view callback
                    // runs.
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
