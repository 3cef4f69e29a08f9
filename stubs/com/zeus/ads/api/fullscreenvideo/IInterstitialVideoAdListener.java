// Stand-in for the Zeus ad SDK's IInterstitialVideoAdListener: the events of an interstitial video ad.
package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.AdPlatform;

public interface IInterstitialVideoAdListener {
    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int errorCode, String errorMessage);

    void onAdLoaded();

    void onAdShow(AdPlatform adPlatform, String scene);

    void onVideoPlayFinish();

    void onVideoPlayStart();
}
