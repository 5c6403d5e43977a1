/*
 * Lists and deletes the signed-in user's forum posts, reporting results to the forum posted view.
 * getForumPostList sends uid, page and limit and passes a parsed ForumItemBean list on success.
 * forumDelete sends uid and an ids string behind a loading indicator. It then calls onForumDelete
 * or shows the server's message.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.ForumItemBean;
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

public class ForumPostedPresenter extends BasePresenter<UserContract.ForumPostedView> {
    public void getForumPostList(int page, int limit) {
        // The user id is looked up at build time, so a page request made after the user changes
        // carries the new id.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getForumPostList(requestBody), new Consumer<String>() {
            @Override
            public void accept(String rspString) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(rspString);
                // Only an OK response is turned into a list; anything else ends the callback with
                // no view call.
                if (respond.isOK()) {
                    // The anonymous TypeToken lets Gson know the list holds ForumItemBean, which a
                    // plain List.class would not tell it.
                    List<ForumItemBean> list = new
                            Gson().fromJson(respond.data, new TypeToken<List<ForumItemBean>>() {}.getType());

                    getView().onGetForumPostList(list);
                }
            }
        });
    }

    public void forumDelete( String ids) {
        // ids is passed as a single string untouched; the method neither splits nor validates it.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("ids", ids)
                .buildRequestBody();
        // Loading starts before queuing and is hidden first in the callback, ahead of parsing, so
        // it is cleared on success and on failure.
        getView().showLoading();
        addTask(RetrofitUtil.service().forumDelete(requestBody), new Consumer<String>() {
            @Override
            public void accept(String rspString) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(rspString);
                if (respond.isOK()) {
                    getView().onForumDelete();
                } else {
                    // A failed delete shows the server's msg and skips onForumDelete.
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }
}
