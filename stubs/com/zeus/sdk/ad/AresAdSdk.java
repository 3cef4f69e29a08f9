// Stand-in for the Zeus ad SDK's AresAdSdk: keeps the app's ad callback and a plain ad state (the ready ad type,
// whether an ad is showing, blocked flags). Shows complete at once: the callback hears ON_SHOW, then ON_REWARD for a
// reward ad, then ON_CLOSE, all within the show call. A reward ad plays the ready type, an interstitial included.
// Interstitial video goes through InterstitialAdManager and its ad plugins.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.MotionEvent;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.interstitial.InterstitialAdManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

/**
 * Blocking: setBlockAd(blockAd, blockRewardAd). blockAd stops interstitial, interstitial video, banner and native
 * ads (and makes isIncludeAd false); blockRewardAd stops reward (VIDEO) ads. A blocked show reports ON_ERROR with the
 * message "blocked" and shows nothing; hasRewardAd answers NONE when the ready type is blocked.
 */
public class AresAdSdk {
    private static final String TAG = "AresAdSdk";
    private static AresAdSdk sInstance;
    private IAdCallbackListener mAdCallbackListener;
    private AdType mReadyAdType = AdType.VIDEO;
    private boolean mAdShowing;
    private boolean mBlockAd;
    private boolean mBlockRewardAd;

    private AresAdSdk() {
    }

    public static synchronized AresAdSdk getInstance() {
        if (sInstance == null) {
            sInstance = new AresAdSdk();
        }
        return sInstance;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        mAdCallbackListener = listener;
    }

    private void report(AdType adType, AdCallbackType callbackType, String msg) {
        LogUtils.d(TAG, "ad callback " + adType + " " + callbackType + " " + msg);
        if (mAdCallbackListener != null) {
            mAdCallbackListener.onAdCallback(adType, callbackType, msg);
        }
    }

    private boolean isBlocked(AdType adType) {
        return adType == AdType.VIDEO ? mBlockRewardAd : mBlockAd;
    }

    /**
     * Which ad type is ready to show (VIDEO unless set otherwise); NONE when that type is blocked.
     */
    public AdType hasRewardAd(Activity activity, String scene) {
        if (mReadyAdType != AdType.NONE && isBlocked(mReadyAdType)) {
            return AdType.NONE;
        }
        return mReadyAdType;
    }

    /**
     * Sets the ad type hasRewardAd reports as ready (NONE for no ad).
     */
    public void setReadyAdType(AdType adType) {
        mReadyAdType = adType;
    }

    public void showRewardAd(Activity activity, String scene) {
        showAd(mReadyAdType == AdType.INTERSTITIAL ? AdType.INTERSTITIAL : AdType.VIDEO, scene, true);
    }

    public void showInterstitialAd(Activity activity, String scene) {
        showAd(AdType.INTERSTITIAL, scene, false);
    }

    private void showAd(AdType adType, String scene, boolean reward) {
        if (isBlocked(adType)) {
            report(adType, AdCallbackType.ON_ERROR, "blocked");
            return;
        }
        mAdShowing = true;
        report(adType, AdCallbackType.ON_SHOW, scene);
        if (reward) {
            report(adType, AdCallbackType.ON_REWARD, scene);
        }
        mAdShowing = false;
        report(adType, AdCallbackType.ON_CLOSE, scene);
    }

    /**
     * Hands the show to InterstitialAdManager, whose events reach the ad callback as INTERSTITIAL_VIDEO: shown,
     * closed, video finished as ON_REWARD, an error as ON_ERROR "<code> <message>". The manager refuses blocked ads.
     */
    public void showInterstitialVideoAd(Activity activity, String scene) {
        InterstitialAdManager.getInstance().setVideoAdListener(new IInterstitialVideoAdListener() {
            @Override
            public void onAdClick(AdPlatform adPlatform, String scene) {
                LogUtils.d(TAG, "interstitial video click " + adPlatform + " " + scene);
            }

            @Override
            public void onAdClose(AdPlatform adPlatform, String scene) {
                mAdShowing = false;
                report(AdType.INTERSTITIAL_VIDEO, AdCallbackType.ON_CLOSE, scene);
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                report(AdType.INTERSTITIAL_VIDEO, AdCallbackType.ON_ERROR, errorCode + " " + errorMessage);
            }

            @Override
            public void onAdLoaded() {
                LogUtils.d(TAG, "interstitial video loaded");
            }

            @Override
            public void onAdShow(AdPlatform adPlatform, String scene) {
                mAdShowing = true;
                report(AdType.INTERSTITIAL_VIDEO, AdCallbackType.ON_SHOW, scene);
            }

            @Override
            public void onVideoPlayFinish() {
                report(AdType.INTERSTITIAL_VIDEO, AdCallbackType.ON_REWARD, "video play finish");
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.d(TAG, "interstitial video play start");
            }
        });
        InterstitialAdManager.getInstance().showVideoAd(activity, scene);
    }

    /**
     * True, consuming back, only while an ad is showing.
     */
    public boolean onBackPressed() {
        return mAdShowing;
    }

    public void showBannerAd(Activity activity, int gravity, String scene) {
        if (mBlockAd) {
            LogUtils.d(TAG, "banner blocked " + scene);
            return;
        }
        LogUtils.d(TAG, "show banner " + scene + " gravity=" + gravity);
    }

    public void showNativeAd(Activity activity, String scene, int x, int y, int height, int width) {
        if (mBlockAd) {
            LogUtils.d(TAG, "native blocked " + scene);
            return;
        }
        LogUtils.d(TAG, "show native " + scene + " x=" + x + " y=" + y + " height=" + height + " width=" + width);
    }

    public void hideNativeAd() {
        LogUtils.d(TAG, "hide native");
    }

    /**
     * A native ad is at hand whenever ads are not blocked.
     */
    public boolean hasNativeAd(Activity activity, String scene) {
        return !mBlockAd;
    }

    public void setBlockAd(boolean blockAd, boolean blockRewardAd) {
        LogUtils.d(TAG, "setBlockAd " + blockAd + " " + blockRewardAd);
        mBlockAd = blockAd;
        mBlockRewardAd = blockRewardAd;
    }

    /**
     * True while ads are not blocked.
     */
    public boolean isIncludeAd() {
        return !mBlockAd;
    }

    /**
     * Ads take no touches here: always false.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void gameUiClick(String name) {
        LogUtils.d(TAG, "gameUiClick " + name);
    }

    public void gameUiShow(String name) {
        LogUtils.d(TAG, "gameUiShow " + name);
    }
}
