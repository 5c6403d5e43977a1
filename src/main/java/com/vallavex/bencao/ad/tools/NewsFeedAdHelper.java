/*
 * Requests three express feed ads for the news list and passes the caller 15 entries that cycle
 * through whatever ads arrive. The slot is looked up in AdManager under news_feeds. If no slot is
 * configured, the load fails or the list is empty, the callback is never invoked. Each ad gets a
 * dislike handler that empties the parent of its express view.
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

public class NewsFeedAdHelper {

    public interface Callback {
        void callback(List<TTNativeExpressAd> list);
    }

    public static void getFeedAds(Activity activity, RecyclerView recyclerView, Callback callback) {
        AdItem adItem = AdManager.instance().getAdItemByKey(AdKeys.news_feeds);
        if (adItem == null) {
            return;
        }
        // Deferred through post so that getWidth reflects the list's laid-out width instead of 0.
        recyclerView.post(() -> {
            int adViewWidthDp = UIUtils.px2dip(activity, recyclerView.getWidth());
            // The accepted height is a third of the width; for example, 360 dp wide gives 120 dp
            // tall.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adItem.codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(3)
                    .setExpressViewAcceptedSize(adViewWidthDp, 1.f * adViewWidthDp / 3)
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
                                // Clears all children of the view's parent, and skips the clearing
                                // when the ad view has no parent.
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
                    // Fills 15 slots by wrapping the index back to 0. With 3 ads each object
                    // appears 5 times; with 1 ad the same object fills all 15 slots.
                    for (int j = 0; j < 15; j++) {
                        ads.add(list.get(i++));
                        if (i > list.size() - 1) {
                            i = 0;
                        }
                    }
                    // Whenever the callback is invoked, the list it gets holds exactly 15 entries.
                    callback.callback(ads);
                }
            });
        });
    }

}
