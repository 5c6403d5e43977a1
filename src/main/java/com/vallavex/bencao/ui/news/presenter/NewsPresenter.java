/*
 * Loads the news categories with a request that has no body, then passes the decoded list to
 * onGetNewsCategories. If the server reports failure, its message is toasted and the view receives
 * nothing.
 */
package com.vallavex.bencao.ui.news.presenter;

import com.vallavex.bencao.bean.NewsCategoryBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.news.contract.NewsContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.tools.ToastHelper;

public class NewsPresenter extends BasePresenter<NewsContract.NewsView> {

  public void newsCategories() {
    addTask(RetrofitUtil.service().newsCategories(), new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        StringRespond respond = StringRespond.parseFromJsonString(s);
        if (respond.isOK()) {
          // The anonymous TypeToken subclass captures List<NewsCategoryBean>, so Gson decodes each
          // element into that bean.
          Type type = new TypeToken<List<NewsCategoryBean>>() {
          }.getType();
          List<NewsCategoryBean> list = new Gson().fromJson(respond.data, type);
          getView().onGetNewsCategories(list);
        } else {
          ToastHelper.show(respond.msg);
        }
      }
    });
  }
}
