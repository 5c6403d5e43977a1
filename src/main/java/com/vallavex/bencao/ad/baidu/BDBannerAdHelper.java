/*
 * Shows a Baidu banner inside a FrameLayout. inject wraps the host and ad id. load then replaces
 * the host's children with a new hidden AdView. When the SDK reports the ad shown, the view is
 * sized to the host's width at the requested image aspect ratio and made visible, and closing the
 * ad empties the host; the other callbacks only log.
 */
package com.vallavex.bencao.ad.baidu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;
import org.privirix.core.tools.LogHelper;

public class BDBannerAdHelper {
    private FrameLayout host;
    private AdView adView;
    private final String adId;

    private BDBannerAdHelper(FrameLayout host, String adId) {
        this.host = host;
        // A null id becomes an empty string, so the AdView constructor gets a non-null id.
        this.adId = adId == null ? "" : adId;
    }

    public void load(int imgWidth, int imgHeight) {
        adView = new AdView(host.getContext(), adId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                LogHelper.e("Baidu", "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                // The parent is the host the view was added to in load; for example, a 1080 px
                // host with a 640x320 image gives a height of 1080*320/640 = 540 px.
                int adViewWidth = ((ViewGroup) adView.getParent()).getWidth();
                int adViewHeight = (int) (1.0f * adViewWidth * imgHeight / imgWidth);
                adView.getLayoutParams().width = adViewWidth;
                adView.getLayoutParams().height = adViewHeight;
                adView.requestLayout();
                adView.setVisibility(View.VISIBLE);
                LogHelper.e("Baidu", "onAdShow");
            }

            @Override
            public void onAdReady(AdView adView) {
                LogHelper.e("Baidu", "onAdReady");
            }

            @Override
            public void onAdFailed(String s) {
                LogHelper.e("Baidu", "onAdFailed " + s);
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                LogHelper.e("Baidu", "onAdClick " + jsonObject.toString());
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                LogHelper.e("Baidu", "onAdClose");
                host.removeAllViews();
            }
        });
        // The view stays hidden until onAdShow has sized it. Clearing the host first keeps only
        // one AdView in it across repeated loads, and addView gives the view the layout params
        // that onAdShow later edits.
        adView.setVisibility(View.GONE);
        host.removeAllViews();
        host.addView(adView);
    }

    public static BDBannerAdHelper inject(FrameLayout host, String adId) {
        return new BDBannerAdHelper(host, adId);
    }

}
