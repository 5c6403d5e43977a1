/*
 * Runs a keyword search through the same getNewsList endpoint the category list uses, sending
 * page, keyword and limit. The decoded items go to onSearchNews; a failure status is toasted
 * instead.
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

public class NewsSearchPresenter extends BasePresenter<NewsContract.NewsSearchView> {

  public void searchNews(String key, int page, int limit) {
    RequestBody body = JSONReqParams.construct()
        .put("page", page)
        .put("keyword", key)
        .put("limit", limit)
        .buildRequestBody();

    // The loading dialog is shown only for the first page, but hideLoading runs on every reply.
    if (page == 1) {
      getView().showLoading();
    }
    addTask(RetrofitUtil.service().getNewsList(body), new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        getView().hideLoading();

        StringRespond respond = StringRespond.parseFromJsonString(s);
        if (respond.isOK()) {
          Type type = new TypeToken<List<NewsItemBean>>() {
          }.getType();
          List<NewsItemBean> list = new Gson().fromJson(respond.data, type);
          getView().onSearchNews(list);
        } else {
          ToastHelper.show(respond.msg);
        }
      }
    });
  }
}
