package com.vallavex.bencao.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the ad SDK's manager for the reward-video and express-ad callers.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Called once by MyApplication, before any screen asks for the manager. The stand-in SDK
     * (stubs/ad) has no init call and needs no app id, so there is nothing to set up.
     */
    public static void init(Context context) {
    }
}
