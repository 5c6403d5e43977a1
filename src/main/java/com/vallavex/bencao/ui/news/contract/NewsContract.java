/*
 * Declares the callbacks through which the news presenters deliver results to their screens. Each
 * interface extends BaseView, and each presenter is typed on one of them.
 */
package com.vallavex.bencao.ui.news.contract;

import com.vallavex.bencao.bean.CommentBean;
import com.vallavex.bencao.bean.NewsCategoryBean;
import com.vallavex.bencao.bean.NewsDetailsBean;
import com.vallavex.bencao.bean.NewsItemBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class NewsContract {

  public interface NewsView extends BaseView {
    void onGetNewsCategories(List<NewsCategoryBean> list);
  }

  public interface NewsItemView extends BaseView {
    void onGetNewsList(List<NewsItemBean> list);
  }

  public interface NewsDetailsView extends BaseView {
    void onGetNewsDetails(NewsDetailsBean data);
    /**
     * isComment is the flag the view passed to the presenter, handed back unchanged so the view
     * can tell which kind of comment load finished.
     */
    void onGetNewsComments(List<CommentBean> list, boolean isComment);
    void onPraiseResult(boolean isPraise);
    void onCommentSuccess(boolean isComment);
  }

  public interface NewsSearchView extends BaseView {
    void onSearchNews(List<NewsItemBean> list);
  }
}
