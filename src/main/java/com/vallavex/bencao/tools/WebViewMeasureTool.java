package com.vallavex.bencao.tools;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Sizes a WebView to its loaded page, so the page and the views below it (e.g. a comment list)
 * scroll as one inside the enclosing scroll view.
 */
public class WebViewMeasureTool {
    private final WebView webView;

    public WebViewMeasureTool(WebView webView) {
        this.webView = webView;
    }

    /**
     * Sets the height to the page's content height (CSS pixels scaled to the screen); keeps the
     * current height while the page reports none.
     */
    public void resetHeight() {
        webView.post(() -> {
            int height = (int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density);
            if (height <= 0) {
                return;
            }
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.height = height;
            webView.setLayoutParams(params);
        });
    }
}
