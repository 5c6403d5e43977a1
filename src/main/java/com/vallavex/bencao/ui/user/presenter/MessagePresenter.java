/*
 * Drives the user's message list screen. Each method builds a JSON request body and passes the
 * service call to addTask, together with a consumer that receives the raw response string. The
 * string is parsed into a StringRespond, and the matching MessageView callback fires only when
 * isOK() holds. The read and delete paths show a loading indicator before sending and hide it as
 * the first step in their consumer. On a non-OK response no other view method is called.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.MessageBean;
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

public class MessagePresenter extends BasePresenter<UserContract.MessageView> {

    /**
     * Requests one page of messages for the user id held by UserManager. page and limit are sent
     * unchanged, so any paging arithmetic is up to the caller.
     */
    public void getMessageList(int page, int limit) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getMessageList(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // respond.data is decoded as a JSON array through a TypeToken so Gson builds
                    // MessageBean elements; a raw List.class would lose the element type.
                    List<MessageBean> list = new Gson().fromJson(respond.data, new TypeToken<List<MessageBean>>(){}.getType());
                    getView().onGetMessageList(list);
                }
            }
        });
    }

    /**
     * Marks the message with the given id as read for the current user.
     */
    public void hasReadMessage(String id) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().hasReadMessage(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // hideLoading runs before the status check, so the indicator closes for accepted
                // and rejected responses alike.
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    getView().onReadMessage();
                }
            }
        });
    }

    /**
     * Unlike hasReadMessage, this body carries only the message id and no uid.
     */
    public void deleteMessage(String id) {
        RequestBody body = JSONReqParams.construct()
                .put("id", id)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().deleteMessage(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    getView().onDeleteMessage();
                }
            }
        });
    }

}
