/*
 * Loads and shows a Baidu splash ad in a given container. Build it with create, then withContainer
 * and optionally setOnAdSkipCallback, and call load last because load reads the container. The ad
 * is shown as soon as it has loaded. Failure, dismissal and the closing of its landing page all
 * end in the skip callback, which is the caller's signal to move on.
 */
package com.vallavex.bencao.ad.baidu;

import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;

public class BDSplashAdHelper {
    private SplashAd splashAd;
    private final String adId;
    /**
     * Must be set before load, which takes its context from this container.
     */
    private ViewGroup container;
    private OnAdSkipCallback onAdSkipCallback;

    private BDSplashAdHelper(String adId) {
        this.adId = adId == null ? "" : adId;
    }

    public static BDSplashAdHelper create(String adId) {
        return new BDSplashAdHelper(adId);
    }

    public BDSplashAdHelper withContainer(ViewGroup container){
        this.container = container;
        return this;
    }

    public BDSplashAdHelper setOnAdSkipCallback(OnAdSkipCallback onAdSkipCallback){
        this.onAdSkipCallback = onAdSkipCallback;
        return this;
    }

    public void load(){
        SplashLpCloseListener splashListener = new SplashLpCloseListener() {
            @Override
            public void onLpClosed() {// 视频落地页或内部浏览器页面关闭
                Log.i("RSplashActivity", "lp页面关闭");
                skipAd();
            }

            @Override
            public void onAdDismissed() {
                Log.i("RSplashActivity", "onAdDismissed");
                skipAd();
            }

            // Showing is left to this callback, so the splash appears only after a successful
            // load.
            @Override
            public void onADLoaded() {
                splashAd.show();
                Log.i("RSplashActivity", "onADLoaded");
            }

            @Override
            public void onAdFailed(String arg0) {
                Log.i("RSplashActivity", arg0);
                skipAd();
            }

            @Override
            public void onAdPresent() {
                Log.i("RSplashActivity", "onAdPresent");
            }

            @Override
            public void onAdClick() {
                Log.i("RSplashActivity", "onAdClick");
            }
        };
        splashAd = new SplashAd(container.getContext(), container, splashListener, adId, true, null, 4200, true, true);
        splashAd.load();
    }

    /**
     * This is the common exit for the dismiss, failure and landing-page-close paths; with no
     * callback set, those events only log.
     */
    private void skipAd(){
        if(onAdSkipCallback != null){
            onAdSkipCallback.onAdSkip();
        }
    }

    public interface OnAdSkipCallback{
        void onAdSkip();
    }

}
