/*
 * Shows news categories as tabs over a pager with one page per category. `initData` puts the state
 * layout into loading and asks the presenter for categories. The outcome comes back through the
 * `NewsView` callbacks. A timeout or lost network shows the error layout, whose try-again runs the
 * same load again. A successful result builds the tabs and the pages from the same list in the
 * same order, so tab i and page i share a category. The tab listener and the page listener keep
 * the two in step.
 */
package com.vallavex.bencao.ui.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.NewsCategoryBean;
import com.vallavex.bencao.tools.TabHelper;
import com.vallavex.bencao.ui.news.contract.NewsContract;
import com.vallavex.bencao.ui.news.presenter.NewsPresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.widgets.DataStateLayout;

public class NewsActivity extends BaseMvpActivity<NewsContract.NewsView, NewsPresenter> implements NewsContract.NewsView, DataStateLayout.OnTryAgainListener {

    /**
     * Builds a plain intent with no extras, so callers pass nothing but a context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewsActivity.class));
    }

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        // Registered before `initData` runs a load, so the error layout's retry can already reach
        // `onTryAgain`.
        stateLayout.setOnTryAgainListener(this);
    }

    @Override
    protected void initData() {
        getNewsCategories();
    }

    /**
     * The one load path, shared by the first load and every retry; the loading layout is always
     * shown before the request.
     */
    private void getNewsCategories() {
        stateLayout.showLoadingLayout();
        getPresenter().newsCategories();
    }

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    /**
     * A timeout and a lost network end the same way, on the error layout that offers retry.
     */
    @Override
    public void onTimeout() {
        stateLayout.showErrorLayout();
    }

    @Override
    public void onNoNetwork() {
        stateLayout.showErrorLayout();
    }

    @Override
    public void onGetNewsCategories(List<NewsCategoryBean> categories) {
        // The content layout is shown even for a null or empty list, which leaves the tab strip
        // and pager empty.
        stateLayout.showContentLayout();
        if (categories != null && !categories.isEmpty()) {
            // Tab titles are the category names taken in list order, so they match the fragment
            // order built below.
            for (String s : ArrayUtils.listToList(categories, NewsCategoryBean::getName)) {
                TabLayout.Tab tab = TabHelper.newInstance().createTab(tabLayout, R.layout.item_news_tab, s, new TabHelper.TabListener<String>() {
                    @Override
                    public void onBindData(TabLayout.Tab tab, TabHelper helper, String s) {
                        helper.text(R.id.tvTitle, s);
                    }

                    @Override
                    public void onSelect(TabLayout.Tab tab, TabHelper helper) {
                        // Selecting a tab restyles its title and moves the pager to that tab's
                        // index. `onUnSelect` restores the normal look.
                        helper.textColor(R.id.tvTitle, Color.parseColor("#205E43"));
                        helper.textStyle(R.id.tvTitle, Typeface.BOLD);
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onUnSelect(TabLayout.Tab tab, TabHelper helper) {
                        helper.textColor(R.id.tvTitle, Color.parseColor("#333333"));
                        helper.textStyle(R.id.tvTitle, Typeface.NORMAL);
                    }
                });
                tabLayout.addTab(tab);
            }

            // One `NewsItemFragment` is built per category, in the same order as the tabs.
            List fragments = new ArrayList<>();
            for (NewsCategoryBean n : categories) {
                fragments.add(NewsItemFragment.newInstance(n));
            }

            // The limit equals the page count, so every page stays alive once created; with 5
            // categories the limit is 5.
            viewPager.setOffscreenPageLimit(fragments.size());

            viewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swiping the pager selects the tab with the same index, so the tab styling
                    // follows the swipe.
                    tabLayout.getTabAt(position).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

    }

    /**
     * A tap on the search area opens the news search screen.
     */
    @OnClick(R.id.llSearch)
    void llSearch() {
        NewsSearchActivity.start(this);
    }

    @Override
    public void onTryAgain() {
        getNewsCategories();
    }
}
