// Stand-in for the Zeus ad SDK's DefaultAdPlugin: the built-in plugin (AdPlatform.DEFAULT). Its ads are always ready
// and a show completes at once: loaded, shown, (video: play start, play finish,) closed.
package com.zeus.ads.impl.manager.plugin;

import android.app.Activity;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPlugin;

public class DefaultAdPlugin implements IAdPlugin {
    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.DEFAULT;
    }

    @Override
    public IInterstitialAd getInterstitialAd(Activity activity, String posId, String scene) {
        return new IInterstitialAd() {
            private IInterstitialAdListener mListener;

            @Override
            public void setAdListener(IInterstitialAdListener listener) {
                mListener = listener;
            }

            @Override
            public void show(Activity activity, String scene, boolean option) {
                mListener.onAdLoaded();
                mListener.onAdShow(AdPlatform.DEFAULT, scene);
                mListener.onAdClose(AdPlatform.DEFAULT, scene);
            }

            @Override
            public boolean isReady(Activity activity, String scene) {
                return true;
            }
        };
    }

    @Override
    public IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String posId, String scene) {
        return new IInterstitialVideoAd() {
            private IInterstitialVideoAdListener mListener;

            @Override
            public void setAdListener(IInterstitialVideoAdListener listener) {
                mListener = listener;
            }

            @Override
            public void show(Activity activity, String scene, boolean option) {
                mListener.onAdLoaded();
                mListener.onAdShow(AdPlatform.DEFAULT, scene);
                mListener.onVideoPlayStart();
                mListener.onVideoPlayFinish();
                mListener.onAdClose(AdPlatform.DEFAULT, scene);
            }

            @Override
            public boolean isReady(Activity activity, String scene) {
                return true;
            }
        };
    }
}
