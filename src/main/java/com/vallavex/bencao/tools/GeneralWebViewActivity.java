/*
 * Hosts a single WebView with JavaScript and DOM storage enabled, loads the url handed to start,
 * and copies each page title into the title bar. initView finds the views and wires the clients,
 * and initData then loads the page, so initData depends on the webView field that initView sets.
 */
package com.vallavex.bencao.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallavex.bencao.R;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.widgets.titlebar.ButtonHandler;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * Shows one web page; back goes back in the page's history, then closes.
 */
public class GeneralWebViewActivity extends BaseActivity {
    private WebView webView;

    /**
     * The url travels as the "url" extra, which initData reads back.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, GeneralWebViewActivity.class).putExtra("url", url));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_general_web_view;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onLeftClick(View v) {
                // Routing the title bar's left button through onBackPressed makes it step back
                // through page history too, closing only at the first page.
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // links open inside this page
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitleText(title);
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, so it is released while the
        // activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
