/*
 * Loads one express banner ad through TTAdSdk, sized to a FrameLayout's width, and shows it in
 * that layout. inject builds the helper and its TTAdNative. load waits for layout, requests one
 * ad, binds dislike and interaction listeners, and starts rendering; the rendered view then
 * replaces the host's children. A load error or a dislike empties the host. release destroys the
 * current ad and marks the helper so that results arriving later are dropped.
 */
package com.vallavex.bencao.ad.tools;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vallavex.bencao.tools.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.privirix.core.tools.LogHelper;

public class BannerAdHelper {

    private Activity activity;
    private TTAdNative ttAdNative;
    FrameLayout host;
    TTNativeExpressAd ttAd;
    /**
     * Set by release and checked when ads arrive, so a load that completes after release neither
     * binds nor renders an ad.
     */
    boolean isDestroyed;

    private BannerAdHelper(Activity activity, FrameLayout host) {
        this.activity = activity;
        this.host = host;
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public void load(String codeId) {
        // Posting defers the work until after the host's pending layout, so getWidth returns the
        // laid-out width instead of 0.
        host.post(() -> {
            int adViewWidthDp = UIUtils.px2dip(activity, host.getWidth());
            // The accepted height is a quarter of the width in dp; for example, 360 dp wide gives
            // 90 dp tall.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(adViewWidthDp, 1.f * adViewWidthDp / 4)
                    .setNativeAdType(AdSlot.TYPE_BANNER)
                    .setAdCount(1)
                    .build();
            ttAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogHelper.e("load error : " + i + ", " + s);
                    host.removeAllViews();
                }


                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (isDestroyed) return;
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // Only the first ad is used, matching setAdCount(1). It is kept in ttAd so
                    // that release can destroy it.
                    ttAd = list.get(0);
                    bindAdListener(ttAd);
                    ttAd.render();
                }
            });
        });
    }

    final void bindAdListener(TTNativeExpressAd ad) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                host.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                LogHelper.e("广告被点击");
            }

            @Override
            public void onAdShow(View view, int i) {
                LogHelper.e("广告展示");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                LogHelper.e(s + " code:" + i);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                LogHelper.e("渲染成功");
                //返回view的宽高 单位 dp
                host.removeAllViews();
                host.addView(view);
            }
        });
    }

    public void release() {
        isDestroyed = true;
        if (ttAd != null) {
            ttAd.destroy();
        }
        host.removeAllViews();
    }

    public static BannerAdHelper inject(Activity activity, FrameLayout host) {
        return new BannerAdHelper(activity, host);
    }

}
