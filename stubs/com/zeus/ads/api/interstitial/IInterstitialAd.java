// Stand-in for the Zeus ad SDK's IInterstitialAd: one plugin's interstitial ad.
package com.zeus.ads.api.interstitial;

import android.app.Activity;

public interface IInterstitialAd {
    /** The listener hears this ad's events; null detaches it. */
    void setAdListener(IInterstitialAdListener listener);

    /** InterstitialAdManager passes false as the last argument. */
    void show(Activity activity, String scene, boolean option);

    boolean isReady(Activity activity, String scene);
}
