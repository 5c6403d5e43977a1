/*
 * Serves a fixed list of fragments, with optional titles, to a ViewPager. getCount and getItem
 * read straight from the given lists, so a null page list gives zero pages and a missing title
 * gives null.
 */
package org.privirix.core.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Uses the legacy behaviour, so pages get setUserVisibleHint (LazyLoadFragment relies on it).
 */
public class GeneralFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> pages;
    private List<String> titles;

    public GeneralFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> pages) {
        this(fm, pages, null);
    }

    @SuppressWarnings("deprecation")
    public GeneralFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> pages, List<String> titles) {
        // This flag keeps the older lifecycle, where pages in range are resumed and learn their
        // visibility through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.pages = pages;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than pages is allowed: three pages with two titles give null for
        // position 2.
        if (titles == null || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }
}
