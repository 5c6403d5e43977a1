/*
 * Requests the task list for a caller-supplied uid. On success the decoded list of
 * TaskListBean.DataBean goes to the TaskListView's getTaskList callback; a non-OK response is
 * shown as a toast.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.bean.TaskListBean;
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

public class TaskListPresenter extends BasePresenter<UserContract.TaskListView> {

    /**
     * The body carries only uid, with no paging and no loading indicator.
     */
    public void getTaskList(String uid) {
        RequestBody body = JSONReqParams.construct()
                .put("uid",uid)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getTaskList(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // The elements are the nested DataBean type, so the view receives data items
                    // rather than whole TaskListBean wrappers.
                    List<TaskListBean.DataBean> dataList = new Gson().fromJson(respond.data, new TypeToken<List<TaskListBean.DataBean>>() {}.getType());
                    getView().getTaskList(dataList);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
