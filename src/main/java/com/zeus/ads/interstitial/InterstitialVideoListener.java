/*
 * Relays interstitial-video callbacks from a plugin's ad object to the app listener held by
 * InterstitialAdManager, logging each one first. Only onAdError behaves differently. It keeps the
 * manager's fallback chain moving, first through the remaining video plugins and then into the
 * interstitial queue. It reports to the app directly only when the stored activity is gone;
 * otherwise reporting is left to the chain further on.
 */
package com.zeus.ads.interstitial;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.core.utils.LogUtils;

class InterstitialVideoListener implements IInterstitialVideoAdListener {
    /**
     * Shared manager; its package-private listener, weak activity, scene and pending flags are
     * read on each callback.
     */
    final InterstitialAdManager manager;

    InterstitialVideoListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial video ad click] "
                + "adPlatform=" + adPlatform
                + ",scene=" + scene);
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onAdClick(adPlatform, scene);
        }
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial video ad close] "
                + "adPlatform=" + adPlatform
                + ",scene=" + scene);
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onAdClose(adPlatform, scene);
        }
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        LogUtils.w(InterstitialAdManager.TAG, "[on interstitial video ad error] "
                + "code=" + errorCode
                + ",msg=" + errorMessage);
        // Try the next video plugin first, then fall back to the interstitial plugins.
        if (manager.videoPending && (manager.activityRef != null && manager.activityRef.get() != null)) {
            manager.showInterstitialVideo(manager.activityRef.get(), manager.scene);
        } else if (manager.activityRef != null && manager.activityRef.get() != null) {
            manager.interstitialPending = true;
            manager.showInterstitial(manager.activityRef.get(), manager.scene);
        } else {
            if (manager.videoAdListener != null) {
                manager.videoAdListener.onAdError(errorCode, errorMessage);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial video loaded] ");
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onAdLoaded();
        }
    }

    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial video ad show] "
                + "adPlatform=" + adPlatform
                + ",scene=" + scene);
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onAdShow(adPlatform, scene);
        }
    }

    @Override
    public void onVideoPlayFinish() {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial video ad play finish] ");
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onVideoPlayFinish();
        }
    }

    @Override
    public void onVideoPlayStart() {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial video ad play start] ");
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onVideoPlayStart();
        }
    }
}
