/*
 * Builds a TabLayout tab from a custom layout and routes the tab's bind, select and unselect
 * events to a TabListener, handing it this helper for view lookups. findViewById searches the
 * custom view of the last tab created and caches results by id alone. Each tab therefore needs its
 * own helper from newInstance.
 */
package com.vallavex.bencao.tools;

import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

import com.google.android.material.tabs.TabLayout;

public class TabHelper {

    private View tabView;
    SparseArray<View> sparseArray = new SparseArray<>();

    private TabHelper() {
    }

    public static TabHelper newInstance() {
        return new TabHelper();
    }

    public <T> TabLayout.Tab createTab(TabLayout tabLayout, int res, T data, TabListener<T> listener){
        // The tab is not added to tabLayout here; the caller adds the returned tab. onBindData
        // runs before the listener exists, and each call registers one more listener on tabLayout
        // that reacts only to this tab.
        TabLayout.Tab newTab = tabLayout.newTab();
        newTab.setCustomView(res);
        tabView = newTab.getCustomView();
        listener.onBindData(newTab, this, data);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab == newTab){
                    listener.onSelect(tab, TabHelper.this);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab == newTab){
                    listener.onUnSelect(tab, TabHelper.this);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return newTab;
    }

    /**
     * 设置文字
     */
    public void text (@IdRes int id, CharSequence text){
        ((TextView)findViewById(id)).setText(text);
    }

    /**
     * 设置文字颜色
     */
    public void textColor (@IdRes int id, @ColorInt int color){
        ((TextView)findViewById(id)).setTextColor(color);
    }

    /**
     * 设置文字样式
     */
    public void textStyle (@IdRes int id, int textStyle){
        ((TextView)findViewById(id)).setTypeface(Typeface.DEFAULT, textStyle);
    }



    public <T extends View> T findViewById(@IdRes int id) {
        View view = sparseArray.get(id);
        if(view == null) {
            // On a cache miss, search tabView and store the result. A null result is stored but
            // reads as a miss, so it is searched again. The cast is unchecked, so a wrong target
            // type fails with ClassCastException at the caller.
            view = tabView.findViewById(id);
            sparseArray.put(id, view);
        }
        return (T) view;
    }

    public interface TabListener<T>{
        void onBindData(TabLayout.Tab tab, TabHelper tabHelper, T data);
        void onSelect(TabLayout.Tab tab, TabHelper tabHelper);
        void onUnSelect(TabLayout.Tab tab, TabHelper tabHelper);
    }
}
