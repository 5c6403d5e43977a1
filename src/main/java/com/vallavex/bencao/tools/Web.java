package com.vallavex.bencao.tools;

import android.app.Activity;
import android.webkit.WebView;

import org.privirix.core.tools.LogHelper;

public class Web {

    /**
     * Checks, without showing anything, that a WebView can be made on this device (a missing or
     * broken system WebView throws here), and logs a failure.
     */
    public static void detect(Activity activity) {
        try {
            new WebView(activity).destroy();
        } catch (Throwable e) {
            LogHelper.e("Web", "WebView unavailable: " + e);
        }
    }
}
