/*
 * Fetches one page of news for a category id and passes the decoded list to onGetNewsList. If the
 * server reports failure, its message is toasted and no view callback runs. No loading dialog is
 * shown here.
 */
package com.vallavex.bencao.ui.news.presenter;

import com.vallavex.bencao.bean.NewsItemBean;
import com.vallavex.bencao.bean.StringRespond;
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

public class NewsItemPresenter extends BasePresenter<NewsContract.NewsItemView> {

  public void getNewsList(String cid, int page, int limit) {
    RequestBody body = JSONReqParams.construct()
        .put("cid", cid)
        .put("page", page)
        .put("limit", limit)
        .buildRequestBody();

    addTask(RetrofitUtil.service().getNewsList(body), new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        StringRespond respond = StringRespond.parseFromJsonString(s);
        if (respond.isOK()) {
          Type type = new TypeToken<List<NewsItemBean>>() {
          }.getType();
          // Decoding respond.data with the TypeToken makes the elements NewsItemBean objects
          // rather than generic maps.
          List<NewsItemBean> list = new Gson().fromJson(respond.data, type);
          getView().onGetNewsList(list);
        } else {
          ToastHelper.show(respond.msg);
        }
      }
    });
  }
}
