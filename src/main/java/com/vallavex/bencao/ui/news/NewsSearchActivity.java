/*
 * Searches news by keyword: the keyboard's search action and the search icon both run searchData.
 * searchData trims the text and asks NewsSearchPresenter for page 1 with up to 100 results.
 * Results arrive in onSearchNews and replace the whole list. Tapping a row opens
 * NewsDetailsActivity with that item's id, and rows reuse the item_news layout with only the title
 * shown.
 */
package com.vallavex.bencao.ui.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.NewsItemBean;
import com.vallavex.bencao.ui.news.contract.NewsContract;
import com.vallavex.bencao.ui.news.presenter.NewsSearchPresenter;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

public class NewsSearchActivity extends BaseMvpActivity<NewsContract.NewsSearchView, NewsSearchPresenter> implements NewsContract.NewsSearchView {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.etContent)
  EditText etContent;

  private List<NewsItemBean> newsList;
  private FastAdapter<NewsItemBean> newsAdapter;

  public static void start(Context context) {
    context.startActivity(new Intent(context, NewsSearchActivity.class));
  }

  @Override protected int setContentLayoutRes() {
    return R.layout.activity_news_search;
  }

  @Override protected void initData() {
  }

  @Override protected void initView() {
    // Only the IME search action is consumed; returning false leaves other actions to the default
    // handling.
    etContent.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        searchData();
        return true;
      }
      return false;
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    newsList = new ArrayList<>();
    newsAdapter = new FastAdapter<NewsItemBean>(this, newsList, R.layout.item_news) {
      @Override protected void onHolderCreated(ViewHolder holder) {
        holder.itemView.setOnClickListener(view -> {
          // A row that is being removed reports NO_POSITION, so the click is ignored instead of
          // indexing the list with -1.
          if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
          NewsDetailsActivity.start(NewsSearchActivity.this.getContext(), getDataList().get(holder.getAdapterPosition()).getId());
        });
      }

      // The image blocks and the info row are hidden, so each result shows only its title.
      @Override protected void onBindHolderData(ViewHolder holder, int position, NewsItemBean data) {
        holder.text(R.id.tvTitle, data.getTitle());
        holder.setVisibility(R.id.ivBig, View.GONE);
        holder.setVisibility(R.id.llMiddlePic, View.GONE);
        holder.setVisibility(R.id.llSmallPic, View.GONE);
        holder.setVisibility(R.id.llInfoContainer, View.GONE);
      }
    };
    recyclerView.setAdapter(newsAdapter);
  }

  @OnClick({ R.id.ivSearch })
  void ivSearch() {
    searchData();
  }

  /**
   * Blank or whitespace-only input shows a toast and sends no request.
   */
  private void searchData() {
    String key = etContent.getText().toString().trim();
    if (TextUtils.isEmpty(key)) {
      ToastHelper.show("请输入搜索内容");
      return;
    }
    getPresenter().searchNews(key, 1, 100);
  }

  @Override protected NewsSearchPresenter createPresenter() {
    return new NewsSearchPresenter();
  }

  /**
   * Each search replaces the previous results, so no paging state is kept here.
   */
  @Override public void onSearchNews(List<NewsItemBean> list) {
    newsList.clear();
    newsList.addAll(list);
    newsAdapter.notifyDataSetChanged();
  }
}
