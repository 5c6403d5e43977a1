// Stand-in for the Baidu mobads ad SDK: only the members this app calls. Written from the app's
// callers; no registry serves the real SDK. No network, no timers: ads are plain placeholder views.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onLpClosed();

    void onAdDismissed();

    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
