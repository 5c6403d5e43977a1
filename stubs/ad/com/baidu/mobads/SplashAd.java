// Stand-in for the Baidu mobads ad SDK: only the members this app calls. Written from the app's
// callers; no registry serves the real SDK. No network, no timers: ads are plain placeholder views.
// load() reports onADLoaded at once; show() fills the container with a placeholder and reports
// onAdPresent. Nothing dismisses it on its own (no timers).
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final ViewGroup container;
    private final SplashLpCloseListener listener;
    private final String adPlaceId;

    /** requestParameters, timeoutMs and the flags are accepted and not used. */
    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adPlaceId,
                    boolean canClick, Object requestParameters, int timeoutMs, boolean flag1, boolean flag2) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.adPlaceId = adPlaceId;
    }

    public void load() {
        listener.onADLoaded();
    }

    public void show() {
        container.addView(new AdView(context, adPlaceId), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
    }
}
