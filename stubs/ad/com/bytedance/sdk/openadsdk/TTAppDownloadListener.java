// Stand-in for the Pangle (bytedance openadsdk) ad SDK: only the members this app calls. Written
// from the app's callers; no registry serves the real SDK. No network, no timers: ads "load" at
// once and are plain placeholder views.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
