// Stand-in for the Pangle (bytedance openadsdk) ad SDK: only the members this app calls. Written
// from the app's callers; no registry serves the real SDK. No network, no timers: ads "load" at
// once and are plain placeholder views.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
