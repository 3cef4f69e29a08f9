// Stand-in for the Zeus ad SDK's IInterstitialVideoAd: one plugin's interstitial video ad.
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

public interface IInterstitialVideoAd {
    /** The listener hears this ad's events; null detaches it. */
    void setAdListener(IInterstitialVideoAdListener listener);

    /** InterstitialAdManager passes false as the last argument. */
    void show(Activity activity, String scene, boolean option);

    boolean isReady(Activity activity, String scene);
}
