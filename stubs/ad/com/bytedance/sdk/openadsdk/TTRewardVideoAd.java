// Stand-in for the Pangle (bytedance openadsdk) ad SDK: only the members this app calls. Written
// from the app's callers; no registry serves the real SDK. No network, no timers: ads "load" at
// once and are plain placeholder views.
// showRewardVideoAd "plays" at once: onAdShow, onVideoComplete, onRewardVerify(true, 0, ""),
// onAdClose, all before it returns.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Nothing is ever downloaded, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customSceneName) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onAdShow();
        l.onVideoComplete();
        l.onRewardVerify(true, 0, "");
        l.onAdClose();
    }
}
