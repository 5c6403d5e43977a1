/*
 * Shows one news category as a paged, pull-to-refresh list. The category comes in through the
 * arguments. On each refresh or load-more, getData sets currentPage and asks NewsItemPresenter for
 * ten items. The presenter answers through onGetNewsList, onTimeout or onNoNetwork. currentPage is
 * the shared state: the callbacks read it to decide whether to replace or append, and whether to
 * show the empty layout.
 */
package com.vallavex.bencao.ui.news;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.ad.tools.NewsFeedAdHelper;
import com.vallavex.bencao.bean.NewsCategoryBean;
import com.vallavex.bencao.bean.NewsItemBean;
import com.vallavex.bencao.ui.news.contract.NewsContract;
import com.vallavex.bencao.ui.news.presenter.NewsItemPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.DataStateLayout;

public class NewsItemFragment extends BaseMvpFragment<NewsContract.NewsItemView, NewsItemPresenter>
    implements NewsContract.NewsItemView {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.stateLayout)
  DataStateLayout stateLayout;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  /**
   * Owned by this fragment and given to the adapter by reference, so it is changed in place and
   * followed by notifyDataSetChanged rather than replaced.
   */
  private List<NewsItemBean> newsList;
  private NewsItemAdapter adapter;

  /**
   * Page last requested, starting at 1. A load-more moves it forward before the request, and a
   * failed load-more moves it back.
   */
  private int currentPage = 1;
  private NewsCategoryBean category;

  /**
   * Stores the category under the "category" key that onCreate reads back; getData needs its id
   * for every request.
   */
  public static NewsItemFragment newInstance(NewsCategoryBean category) {
    NewsItemFragment fragment = new NewsItemFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("category", category);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int setLayoutResource() {
    return R.layout.fragment_news_item;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      category = (NewsCategoryBean) getArguments().getSerializable("category");
    }
  }

  @Override protected void initView() {
    //重试
    stateLayout.setOnTryAgainListener(this::lazyLoadData);
    //下拉刷新
    refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
    //上拉加载
    refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
    //recyclerView
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    newsList = new ArrayList<>();
    adapter = new NewsItemAdapter(getContext(), newsList);
    recyclerView.setAdapter(adapter);
    // Ads arrive later through the callback and are added to the same adapter that holds newsList.
    NewsFeedAdHelper.getFeedAds(getActivity(), recyclerView, adapter::addAdList);
  }

  @Override protected void initData() {
  }

  @Override protected void lazyLoadData() {
    //显示加载框
    stateLayout.showLoadingLayout();
    //加载数据
    getData(false);
  }

  /**
   * Example: with pages 1 and 2 shown, a load-more requests page 3 with limit 10, while a
   * pull-down requests page 1 again.
   */
  private void getData(boolean loadMore) {
    if (loadMore) {
      currentPage = currentPage + 1;
    } else {
      currentPage = 1;
    }
    getPresenter().getNewsList(category.getId(), currentPage, 10);
  }

  private void finishRefreshLayout() {
    refreshLayout.finishLoadMore().finishRefresh();
  }

  @Override protected NewsItemPresenter createPresenter() {
    return new NewsItemPresenter();
  }

  @Override public void onTimeout() {
    // A failed load-more keeps the loaded pages and gives its page back, so the next one asks for
    // it again; other failures show the error layout.
    if (refreshLayout.isLoading()) {
      currentPage--;
    } else {
      stateLayout.showErrorLayout();
    }
    finishRefreshLayout();
  }

  @Override public void onNoNetwork() {
    if (refreshLayout.isLoading()) {
      currentPage--;
    } else {
      stateLayout.showErrorLayout();
    }
    finishRefreshLayout();
  }

  /**
   * An empty page stops further load-more, and only on page 1 does it also show the empty layout,
   * so running past the last page keeps the items already shown. A non-empty page 1 replaces the
   * list, and any later page is appended.
   */
  @Override public void onGetNewsList(List<NewsItemBean> list) {
    finishRefreshLayout();
    if (list.isEmpty()) {
      refreshLayout.setNoMoreData(true);
      if (currentPage == 1) {
        stateLayout.showEmptyLayout();
      }
      return;
    }
    stateLayout.showContentLayout();
    if (currentPage == 1) {
      newsList.clear();
    }
    newsList.addAll(list);
    adapter.notifyDataSetChanged();
  }
}
