/*
 * Requests three express feed ads for the forum list and hands the caller a list of 15 entries
 * built by cycling through the ads returned. The slot comes from AdManager under forum_feeds. The
 * callback is never called when no slot is configured, when loading fails or when no ads come
 * back. Each ad gets a dislike handler that clears the container its view sits in.
 */
package com.vallavex.bencao.ad.tools;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.ad.AdManager;
import com.vallavex.bencao.ad.beans.AdItem;
import com.vallavex.bencao.ad.consants.AdKeys;
import com.vallavex.bencao.tools.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.tools.LogHelper;

public class ForumFeedAdHelper {

    public interface Callback {
        void callback(List<TTNativeExpressAd> list);
    }

    public static void getFeedAds(Activity activity, RecyclerView recyclerView, Callback callback) {
        AdItem adItem = AdManager.instance().getAdItemByKey(AdKeys.forum_feeds);
        if (adItem == null) {
            return;
        }
        // Posted so that the RecyclerView's width is read after layout rather than as 0 before it.
        recyclerView.post(() -> {
            int adViewWidthDp = UIUtils.px2dip(activity, recyclerView.getWidth());
            // The accepted height is the width divided by 2.34; for example, 360 dp wide gives
            // about 153.8 dp.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adItem.codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(3)
                    .setExpressViewAcceptedSize(adViewWidthDp, 1.f * adViewWidthDp / 2.34f)
                    .setImageAcceptedSize(640, 320)
                    .build();
            TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogHelper.e("load error : " + i + ", " + s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    LogHelper.e("信息流广告" + list);
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (TTNativeExpressAd ad : list) {
                        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int i, String s) {
                                // Removes every child of the ad view's parent, not only the ad
                                // view, and does nothing if the view is not attached.
                                ViewParent parent = ad.getExpressAdView().getParent();
                                if (parent != null) {
                                    ((ViewGroup) parent).removeAllViews();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    int i = 0;
                    // The same ad objects repeat. With 3 ads the list is a0, a1, a2, a0 and so on,
                    // so each appears 5 times; with 2 ads, a0 appears 8 times and a1 7 times.
                    for (int j = 0; j < 15; j++) {
                        ads.add(list.get(i++));
                        if (i > list.size() - 1) {
                            i = 0;
                        }
                    }
                    // Whenever the callback is called, it receives exactly 15 entries.
                    callback.callback(ads);
                }
            });
        });
    }

}
