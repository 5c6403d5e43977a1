/*
 * Serves the forum tab: it loads a page of posts, toggles a like on a post, posts a comment, and
 * loads the comments under a post or under a parent comment. Every request carries the current
 * user's id from UserManager and is queued through addTask. Each reply is parsed into a
 * StringRespond. On success the decoded result goes to the matching view callback; any failure
 * shows msg as a toast. praise, comment and forumCommentBlockList show a loading message before
 * sending.
 */
package com.vallavex.bencao.ui.home.presenter;

import com.vallavex.bencao.bean.CommentBean;
import com.vallavex.bencao.bean.ForumItemBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class Home3Presenter extends BasePresenter<HomeContract.Home3View> {
    /**
     * No loader is shown for page loads, and page and limit are sent to the server unchanged.
     */
    public void getForumList(int page, int limit) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("page", page)
                .put("limit", limit)
                .buildRequestBody();

        addTask(RetrofitUtil.service().getForumList(body), new Consumer<String>() {
            @Override
            public void accept(String s) {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // The TypeToken keeps the generic element type that Gson cannot get from a
                    // class literal; without it the list elements would be LinkedTreeMap objects
                    // rather than ForumItemBean.
                    List<ForumItemBean> dataBean = new Gson().fromJson(respond.data, new TypeToken<List<ForumItemBean>>() {
                    }.getType());
                    getView().onGetForumList(dataBean);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    public void praise(String gid) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 1)
                .put("gid", gid)
                .buildRequestBody();

        getView().showLoading("执行操作中");
        addTask(RetrofitUtil.service().praise(body), new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Hiding before the status check clears the loader after both a success and a
                // server rejection.
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // The view receives the flag parsed from msg, true only for "1", rather than
                    // just whether the request succeeded.
                    boolean isPraise = "1".equals(respond.msg);
                    getView().onPraiseResult(isPraise);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * All arguments are sent as given with no local checks, so even empty content reaches the
     * server. A rejection shows msg as a toast, and onCommentSuccess is not called.
     */
    public void comment(String gid, String cid, String fid, String sid, String content) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("type", 1)
                .put("gid", gid)
                .put("cid", cid)
                .put("fid", fid)
                .put("sid", sid)
                .put("content", content)
                .buildRequestBody();

        getView().showLoading("发送评论中");
        addTask(RetrofitUtil.service().comment(body), new Consumer<String>() {
            @Override
            public void accept(String s) {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // The reply's data is not read; the view gets only the signal that the comment
                    // was accepted.
                    getView().onCommentSuccess();
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * cid is the parent comment, as in comment; null asks for the post's top-level comments.
     */
    public void forumCommentBlockList(String gid, String cid) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("gid", gid)
                .put("cid", cid)
                .buildRequestBody();

        getView().showLoading("更新中");
        addTask(RetrofitUtil.service().forumCommentBlockList(body), new Consumer<String>() {
            @Override
            public void accept(String s) {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    List<CommentBean> data = new Gson().fromJson(respond.data, new TypeToken<List<CommentBean>>() {
                    }.getType());
                    getView().onGetComments(data);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }
}
