// Stand-in for the Zeus ad SDK's IInterstitialAdListener: the events of an interstitial ad.
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.AdPlatform;

public interface IInterstitialAdListener {
    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int errorCode, String errorMessage);

    void onAdLoaded();

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdReward();

    void onAdRewardFailed();
}
