/*
 * Initialises CoreContext with this application as the process starts, then sets the default
 * header and footer that every SmartRefreshLayout uses; getAppContext hands back the context that
 * CoreContext holds.
 */
package com.vallavex.bencao;

import android.app.Application;
import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallavex.bencao.widgets.QinFooter;

import org.privirix.core.tools.CoreContext;

public class MyApplication extends Application {

    public static Context getAppContext() {
        return CoreContext.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because getAppContext reads CoreContext, and AdManager's SharedPreferences
        // come through getAppContext.
        CoreContext.init(this);
        // the classic pull header over, and the app's own footer under, every refreshable list
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new QinFooter(context));
    }
}
