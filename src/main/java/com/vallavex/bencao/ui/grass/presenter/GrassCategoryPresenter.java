/*
 * Loads the full list of herb categories with no request parameters and no loading indicator. A
 * successful wrapped response has its data string parsed into a list for the view; a failed one
 * only shows the server's message.
 */
package com.vallavex.bencao.ui.grass.presenter;

import com.vallavex.bencao.bean.GrassCategoryBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.grass.contract.GrassContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.tools.ToastHelper;

public class GrassCategoryPresenter extends BasePresenter<GrassContract.GrassCategoryView> {
    public void getGrassCategories() {
        addTask(RetrofitUtil.service().getGrassCategories(), result -> {
            StringRespond respond = StringRespond.parseFromJsonString(result);
            if (respond.isOK()) {
                // The anonymous TypeToken subclass keeps the generic List<GrassCategoryBean> type
                // at runtime, so Gson builds GrassCategoryBean elements instead of generic maps.
                Type type = new TypeToken<List<GrassCategoryBean>>() {
                }.getType();
                List<GrassCategoryBean> categories = new Gson().fromJson(respond.data, type);
                getView().onGetGrassCategories(categories);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }
}
