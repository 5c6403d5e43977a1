/*
 * WebView whose constructors all pass their context through getFixedContext first, so creation
 * from code or from layout XML gets the same context handling.
 */
package com.vallavex.bencao.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }


    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }



    /**
     * Only on API 21 and 22 (LOLLIPOP up to, not including, M) is the caller's context replaced,
     * by one made with createConfigurationContext from an empty Configuration. On all other
     * versions it is returned unchanged.
     */
    public static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT
                < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context;
    }

}
