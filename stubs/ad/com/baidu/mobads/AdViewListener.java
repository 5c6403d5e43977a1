// Stand-in for the Baidu mobads ad SDK: only the members this app calls. Written from the app's
// callers; no registry serves the real SDK. No network, no timers: ads are plain placeholder views.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);
}
