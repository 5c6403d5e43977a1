// Stand-in for the Pangle (bytedance openadsdk) ad SDK: only the members this app calls. Written
// from the app's callers; no registry serves the real SDK. No network, no timers: ads "load" at
// once and are plain placeholder views.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
