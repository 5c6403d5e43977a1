package com.vallavex.bencao.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.vallavex.bencao.MyApplication;
import com.vallavex.bencao.ad.beans.AdItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the ad config (the data of Ad/v1, an object keyed by the AdKeys names) in
 * SharedPreferences, so that a later start has it before the new answer arrives.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager instance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.getAppContext().getSharedPreferences("ad_sp", Context.MODE_PRIVATE);
    }

    public void saveJSON(String dataJson) {
        preferences().edit().putString("ad_json", dataJson).apply();
    }

    /**
     * The item stored under key, or null when there is none.
     */
    public AdItem getAdItemByKey(String key) {
        try {
            JSONObject item = new JSONObject(preferences().getString("ad_json", "{}")).optJSONObject(key);
            return item == null ? null : new Gson().fromJson(item.toString(), AdItem.class);
        } catch (JSONException e) {
            return null;
        }
    }
}
