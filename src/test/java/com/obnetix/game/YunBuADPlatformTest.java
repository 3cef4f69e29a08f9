/*
 * Drives YunBuADPlatform's static calls under Robolectric and compares the results with
 * UnityPlayer.sentMessages and the AresAdSdk and TagMyADPlatform logs. The ready ad type and the
 * block flag live in shared state, so each test that changes one restores it in a finally block.
 */
package com.obnetix.game;

import static com.obnetix.game.TestSupport.startApp;
import static com.obnetix.game.UnityPlayerActivityTest.log;
import static com.obnetix.game.YunBuADPlatform.*;
import static com.unity3d.player.UnityPlayer.sentMessages;
import static com.zeus.sdk.ad.base.AdType.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zeus.sdk.ad.AresAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YunBuADPlatformTest {
    /** Reward ads and their readiness; a reward for a video or interstitial reaches Unity. */
    @Test
    public void rewardAds() throws Exception {
        startApp();
        sentMessages.clear();
        var adSdk = AresAdSdk.getInstance();
        String watched = "Sdk.OnFinishWatchVideo(success)";
        try {
            // With VIDEO ready, the default restored below, a reward ad and a video are ready and
            // an interstitial is not.
            assertTrue(HasRewardAd("m") && HasVideo("m") && !HasInterstitial("m"));
            ShowRewardAd("m");
            ShowInterstitial("m");
            ShowVideo("m", false);
            // The three shows yield only two reward messages.
            assertEquals(asList(watched, watched), sentMessages);
            adSdk.setReadyAdType(INTERSTITIAL);
            assertTrue(HasRewardAd("m") && !HasVideo("m") && HasInterstitial("m"));
            // With an interstitial ready, ShowRewardAd still rewards.
            ShowRewardAd("m");
            assertEquals(asList(watched, watched, watched), sentMessages);
            adSdk.setReadyAdType(NONE);
            assertFalse(HasRewardAd("m"));
        } finally {
            // VIDEO is put back whatever happened, since the ready type outlives the test.
            adSdk.setReadyAdType(VIDEO);
        }
    }

    /** ShowInterstitialVideoAd plays the default plugin's video through InterstitialAdManager. */
    @Test
    public void interstitialVideo() throws Exception {
        startApp();
        sentMessages.clear();
        ShadowLog.clear();
        ShowInterstitialVideoAd("m");
        // An interstitial video sends nothing to Unity; its ON_SHOW, ON_REWARD and ON_CLOSE
        // callbacks only reach the log.
        assertTrue(sentMessages.isEmpty());
        String callback = "OnAdCallback: adType=INTERSTITIAL_VIDEO,adCallbackType=";
        assertEquals(asList(callback + "ON_SHOW,eventType=m", callback + "ON_REWARD,eventType=video play finish",
                callback + "ON_CLOSE,eventType=m"), log(TagMyADPlatform));
    }

    /** Banner, native, game UI, blocking and the ads state. */
    @Test
    public void bannerNativeBlock() throws Exception {
        startApp();
        sentMessages.clear();
        ShadowLog.clear();
        ShowBannerAtTop(9, "b");
        ShowNative("n", 1, 2, 3, 4);
        assertTrue(HasNative("n") && GetAdsState());
        HideNative();
        GameUiClick("c");
        GameUiShow("s");
        // gravity=48 is Gravity.TOP.
        assertEquals(asList("show banner b gravity=48", "show native n x=1 y=2 height=3 width=4", "hide native",
                "gameUiClick c", "gameUiShow s"), log("AresAdSdk"));
        try {
            YunBuPlatform.SetBlockAd(true);
            // Blocking makes the ads state and both readiness queries false.
            assertFalse(GetAdsState() || HasNative("n") || HasRewardAd("m"));
            ShadowLog.clear();
            ShowBannerAtTop(9, "b");
            ShowNative("n", 1, 2, 3, 4);
            ShowRewardAd("m");
            ShowInterstitial("m");
            ShowInterstitialVideoAd("m");
            // Blocked shows log the reason and report ON_ERROR instead; the interstitial video
            // gives code 1402 with its own text.
            assertEquals(asList("banner blocked b", "native blocked n", "ad callback VIDEO ON_ERROR blocked",
                    "ad callback INTERSTITIAL ON_ERROR blocked",
                    "ad callback INTERSTITIAL_VIDEO ON_ERROR 1402 interstitial video ad can not show [m] scene."),
                    log("AresAdSdk"));
            // Nothing reaches Unity while ads are blocked.
            assertTrue(sentMessages.isEmpty());
        } finally {
            YunBuPlatform.SetBlockAd(false);
        }
    }
}
