/*
 * Relays interstitial ad callbacks to the app listener held by InterstitialAdManager, logging each
 * one first, so interstitial events reach the app through the same callbacks as video ones. On an
 * error, it asks the manager to try its next queued interstitial plugin instead.
 */
package com.zeus.ads.interstitial;

import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.core.utils.LogUtils;

class InterstitialAdListener implements IInterstitialAdListener {
    /**
     * Shared manager; each callback reads its package-private listener, weak activity, scene and
     * pending flag directly.
     */
    final InterstitialAdManager manager;

    InterstitialAdListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial ad click] "
                + "adPlatform=" + adPlatform
                + ",scene=" + scene);
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onAdClick(adPlatform, scene);
        }
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial ad close] "
                + "adPlatform=" + adPlatform
                + ",scene=" + scene);
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onAdClose(adPlatform, scene);
        }
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        LogUtils.w(InterstitialAdManager.TAG, "[on interstitial ad error] "
                + "code=" + errorCode
                + ",msg=" + errorMessage);
        // Try the next interstitial plugin while any are left.
        if (manager.interstitialPending && (manager.activityRef != null && manager.activityRef.get() != null)) {
            manager.showInterstitial(manager.activityRef.get(), manager.scene);
        } else {
            if (manager.videoAdListener != null) {
                manager.videoAdListener.onAdError(errorCode, errorMessage);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial ad loaded] ");
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onAdLoaded();
        }
    }

    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialAdManager.TAG, "[on interstitial ad show] "
                + "adPlatform=" + adPlatform
                + ",scene=" + scene);
        if (manager.videoAdListener != null) {
            manager.videoAdListener.onAdShow(adPlatform, scene);
        }
    }

    /**
     * Reward events are not forwarded, so the app listener never receives them from interstitial
     * ads.
     */
    @Override
    public void onAdReward() {

    }

    @Override
    public void onAdRewardFailed() {

    }
}
