// Stand-in for the Zeus ad SDK's IAdPlugin: one ad platform's plugin, which makes its ads for a position id and scene.
package com.zeus.ads.api.plugin;

import android.app.Activity;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;

public interface IAdPlugin {
    AdPlatform getAdPlatform();

    IInterstitialAd getInterstitialAd(Activity activity, String posId, String scene);

    IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String posId, String scene);
}
