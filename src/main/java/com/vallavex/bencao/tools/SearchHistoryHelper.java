/*
 * Keeps the ten most recent search terms as a JSON list under the key history in the private
 * history preferences. putIntoHistory reads the whole list, updates it, sorts it newest first,
 * trims it and writes it back, and getHistoryList parses it. The single instance is built when the
 * class loads, so MyApplication's context must exist by then.
 */
package com.vallavex.bencao.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallavex.bencao.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryHelper {

    private static final SearchHistoryHelper INSTANCE = new SearchHistoryHelper(MyApplication.getAppContext());
    private final Context context;

    private SearchHistoryHelper(Context context) {
        this.context = context;
    }

    public static SearchHistoryHelper instance() {
        return INSTANCE;
    }

    private SharedPreferences getSp() {
        return context.getSharedPreferences("history", Context.MODE_PRIVATE);
    }

    public void putIntoHistory(String content) {
        List<SearchHistoryBean> historyList = getHistoryList();

        boolean isExist = false;
        for (SearchHistoryBean searchHistory : historyList) {
            // An existing term moves to the front with a fresh time, so terms added here are never
            // duplicated. break ends the loop right after the removal.
            if (searchHistory.content.equals(content)) {
                historyList.remove(searchHistory);
                searchHistory.time = System.currentTimeMillis();
                historyList.add(0, searchHistory);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            // New terms are appended; the sort below moves them to the front because their time is
            // newest.
            historyList.add(new SearchHistoryBean(content));
        }

        Collections.sort(historyList, (o1, o2) -> Long.compare(o2.time, o1.time));

        List<SearchHistoryBean> newList = historyList;
        // With ten stored entries and a new term, the list holds eleven. After sorting, subList
        // keeps the first ten and the oldest is dropped.
        if (newList.size() > 10) {
            newList = newList.subList(0, 10);
        }
        getSp().edit().putString("history", new Gson().toJson(newList)).apply();
    }

    public List<SearchHistoryBean> getHistoryList() {
        List<SearchHistoryBean> result = new ArrayList<>();
        String historyJson = getSp().getString("history", "");
        if (!TextUtils.isEmpty(historyJson)) {
            List<SearchHistoryBean> historyList = new Gson().fromJson(historyJson, new TypeToken<List<SearchHistoryBean>>() {
            }.getType());
            // A missing key or JSON that parses to null yields an empty, modifiable list.
            if (historyList != null) {
                result.addAll(historyList);
            }
        }
        return result;
    }

    public void clear() {
        getSp().edit().remove("history").apply();
    }
}
