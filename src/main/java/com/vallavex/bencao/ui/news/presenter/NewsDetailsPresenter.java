/*
 * Sends the detail screen's requests: article details, a page of comments, a like toggle and a new
 * comment. Each method builds a JSON body with the current user's id, queues the call with addTask
 * and parses the reply as a StringRespond. On success it hands the decoded data to the view;
 * otherwise it toasts the server's message. Methods that show a loading dialog hide it before
 * parsing; getNewsDetails shows none.
 */
package com.vallavex.bencao.ui.news.presenter;

import com.vallavex.bencao.bean.CommentBean;
import com.vallavex.bencao.bean.NewsDetailsBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.news.contract.NewsContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class NewsDetailsPresenter extends BasePresenter<NewsContract.NewsDetailsView> {

  public void getNewsDetails(String id) {
    RequestBody body = JSONReqParams.construct()
        .put("uid", UserManager.instance().getUserId())
        .put("id", id)
        .buildRequestBody();

    addTask(RetrofitUtil.service().getNewsDetails(body), new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        StringRespond respond = StringRespond.parseFromJsonString(s);
        if (respond.isOK()) {
          NewsDetailsBean newsDetailsBean = new Gson().fromJson(respond.data, NewsDetailsBean.class);
          getView().onGetNewsDetails(newsDetailsBean);
        } else {
          ToastHelper.show(respond.msg);
        }
      }
    });
  }

  /**
   * hasLoading only controls whether the dialog is shown, but every reply calls hideLoading.
   * isComment is not sent to the server; it is only returned with the result.
   */
  public void getNewsComments(boolean hasLoading, String gid, String cid, int page, int limit, boolean isComment) {
    RequestBody body = JSONReqParams.construct()
        .put("uid", UserManager.instance().getUserId())
        .put("gid", gid)
        .put("cid", cid)
        .put("page", page)
        .put("limit", limit)
        .buildRequestBody();

    if (hasLoading) {
      getView().showLoading();
    }

    addTask(RetrofitUtil.service().getNewsComments(body), new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        getView().hideLoading();

        StringRespond respond = StringRespond.parseFromJsonString(s);
        if (respond.isOK()) {
          // The TypeToken keeps the generic element type, which a plain List.class would lose, so
          // Gson builds CommentBean objects.
          Type type = new TypeToken<List<CommentBean>>() {
          }.getType();
          List<CommentBean> list = new Gson().fromJson(respond.data, type);
          getView().onGetNewsComments(list, isComment);
        } else {
          ToastHelper.show(respond.msg);
        }
      }
    });
  }

  public void praise(String gid) {
    RequestBody body = JSONReqParams.construct()
        .put("uid", UserManager.instance().getUserId())
        .put("type", 2)
        .put("gid", gid)
        .buildRequestBody();

    getView().showLoading("执行操作中");
    addTask(RetrofitUtil.service().praise(body), new Consumer<String>() {
      @Override public void accept(String respondString) throws Exception {
        getView().hideLoading();

        StringRespond respond = StringRespond.parseFromJsonString(respondString);
        if (respond.isOK()) {
          // On success, msg carries the new state: exactly "1" means liked, and any other value,
          // null included, means not liked.
          boolean isPraise = "1".equals(respond.msg);
          getView().onPraiseResult(isPraise);
        } else {
          ToastHelper.show(respond.msg);
        }
      }
    });
  }

  /**
   * The current user id is sent twice, as uid and as fid. gid, cid, sid and content go out as
   * given.
   */
  public void comment(String gid, String cid, String sid, String content, boolean isComment) {
    RequestBody body = JSONReqParams.construct()
        .put("uid", UserManager.instance().getUserId())
        .put("type", 2)
        .put("gid", gid)
        .put("cid", cid)
        .put("fid", UserManager.instance().getUserId())
        .put("sid", sid)
        .put("content", content)
        .buildRequestBody();

    getView().showLoading("发送评论中");
    addTask(RetrofitUtil.service().comment(body), new Consumer<String>() {
      @Override public void accept(String respondString) throws Exception {
        getView().hideLoading();

        StringRespond respond = StringRespond.parseFromJsonString(respondString);
        if (respond.isOK()) {
          getView().onCommentSuccess(isComment);
        } else {
          ToastHelper.show(respond.msg);
        }
      }
    });
  }
}
