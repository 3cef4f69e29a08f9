/*
 * Drives InterstitialAdManager through AresAdSdk with two fake ad plugins, tried as PLATFORM_A
 * then PLATFORM_B, whose behaviour depends on the position ids in each platform's params. Each
 * fake ad show appends its position id to the static events list. The SDK callback listener set in
 * setUp appends "callbackType message" to the same list, so one assertion checks both the fallback
 * order and the reported results. tearDown restores the default plugins and clears both platforms'
 * params and the need-package flag. It also nulls the manager's singleton field so the next test
 * starts with a new manager.
 */
package com.zeus.ads.interstitial;

import static com.obnetix.game.TestSupport.startApp;
import static com.zeus.ads.api.plugin.AdPlatform.*;
import static com.zeus.ads.impl.config.params.PlatformParams.setParams;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.obnetix.game.YunBuADPlatform;
import com.zeus.ads.api.fullscreenvideo.*;
import com.zeus.ads.api.interstitial.*;
import com.zeus.ads.api.plugin.*;
import com.zeus.ads.impl.manager.AdSdkContext;
import com.zeus.core.ZeusSDK;
import com.zeus.sdk.ad.AresAdSdk;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * Static because the anonymous ad objects append to it. It outlives each test, so setUp clears
     * it.
     */
    static List<String> events = new ArrayList<>();
    /**
     * Set only by a video ad whose position id is "hold". That show returns without firing any
     * event, so the test can end it later by calling this listener itself.
     */
    static IInterstitialVideoAdListener heldVideoListener;
    AdSdkContext adSdkContext = AdSdkContext.getInstance();
    List<IAdPlugin> defaultPlugins = adSdkContext.getPluginConfig();
    AresAdSdk adSdk = AresAdSdk.getInstance();
    InterstitialAdManager manager = InterstitialAdManager.getInstance();
    Activity activity;

    /**
     * Replaces the whole params map of the platform; tearDown passes null to remove it.
     */
    static void positionIds(AdPlatform platform, String videoId, String interstitialId) {
        setParams(platform, Map.of("interstitialVideoPosId", videoId, "interstitialPosId", interstitialId));
    }

    /**
     * Position id rules for both ad kinds: "none" yields no ad object, and an id starting with
     * "ok" is ready. An interstitial show fires onAdShow then onAdClose when ready, and
     * onAdError(1, posId) otherwise. A video show never succeeds: it reports an error, or for
     * "hold" it keeps the listener and fires nothing.
     */
    static IAdPlugin plugin(AdPlatform platform) {
        return new IAdPlugin() {
            public AdPlatform getAdPlatform() { return platform; }

            public IInterstitialAd getInterstitialAd(Activity activity, String posId, String scene) {
                if (posId.equals("none")) return null;
                return new IInterstitialAd() {
                    IInterstitialAdListener listener;
                    public void setAdListener(IInterstitialAdListener listener) { this.listener = listener; }
                    public boolean isReady(Activity activity, String scene) { return posId.startsWith("ok"); }
                    public void show(Activity activity, String scene, boolean option) {
                        events.add(posId);
                        if (isReady(activity, scene)) {
                            listener.onAdShow(platform, scene);
                            listener.onAdClose(platform, scene);
                        } else listener.onAdError(1, posId);
                    }
                };
            }

            public IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String posId, String scene) {
                if (posId.equals("none")) return null;
                return new IInterstitialVideoAd() {
                    IInterstitialVideoAdListener listener;
                    public void setAdListener(IInterstitialVideoAdListener listener) { this.listener = listener; }
                    public boolean isReady(Activity activity, String scene) { return posId.startsWith("ok"); }
                    public void show(Activity activity, String scene, boolean option) {
                        events.add(posId);
                        if (posId.equals("hold")) heldVideoListener = listener;
                        else listener.onAdError(1, posId);
                    }
                };
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        activity = startApp();
        events.clear();
        adSdk.setAdCallbackListener((adType, callbackType, message) -> events.add(callbackType + " " + message));
        // The order of this list is the order in which the manager tries the platforms.
        adSdkContext.setPluginConfig(asList(plugin(PLATFORM_A), plugin(PLATFORM_B)));
    }

    @After
    public void tearDown() throws Exception {
        adSdkContext.setPluginConfig(defaultPlugins);
        setParams(PLATFORM_A, null);
        setParams(PLATFORM_B, null);
        ZeusSDK.getInstance().setNeedPackage(false);
        // The manager is a singleton. Clearing its private static field makes the next getInstance
        // build a new one instead of carrying state over from this test.
        var instanceField = InterstitialAdManager.class.getDeclaredField("instance");
        instanceField.setAccessible(true);
        instanceField.set(null, null);
        YunBuADPlatform.AdCallBackListener();
    }

    /** Video plugins in order, then interstitial plugins; a plugin with no ad object fails over like an error. */
    @Test
    public void fallback() {
        // First show: A's video "none" has no ad object and adds no event, and B's video "vb" is
        // shown and errors. A's interstitial "ia" is then shown but is not ready, so it errors,
        // and B's "okb" shows and closes.
        positionIds(PLATFORM_A, "none", "ia");
        positionIds(PLATFORM_B, "vb", "okb");
        adSdk.showInterstitialVideoAd(activity, "m");
        // Second show: the empty video ids cause no show call, and A's interstitial "none" has no
        // ad object, so only "okb" is shown.
        positionIds(PLATFORM_A, "", "none");
        positionIds(PLATFORM_B, "", "okb");
        adSdk.showInterstitialVideoAd(activity, "m");
        assertEquals(asList("vb", "ia", "okb", "ON_SHOW m", "ON_CLOSE m", "okb", "ON_SHOW m", "ON_CLOSE m"),
                events);
    }

    /** Errors 1901, 2004, 1402, 1902. */
    @Test
    public void errors() {
        // Ends in a space because each expected message is appended to it directly.
        String error1402 = "ON_ERROR 1402 ";
        adSdk.showInterstitialVideoAd(null, "m");
        var connectivity = activity.getApplication().getSystemService(ConnectivityManager.class);
        var network = connectivity.getActiveNetworkInfo();
        // With no active network the next show must report 2004. The saved network info is put
        // back right after, so later calls get past the network check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        adSdk.showInterstitialVideoAd(activity, "m");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        adSdk.showInterstitialVideoAd(activity, "");
        adSdk.showInterstitialVideoAd(activity, "m");
        // Only A has params here. Its video "va" is shown and fails, and A's interstitial id is
        // empty. The run then ends with "all interstitial ad plugin is no ad."
        positionIds(PLATFORM_A, "va", "");
        adSdk.showInterstitialVideoAd(activity, "m");
        // "hold" leaves this show open. B's video "vb" never shows up in events while A's listener
        // is held.
        positionIds(PLATFORM_A, "hold", "");
        positionIds(PLATFORM_B, "vb", "");
        adSdk.showInterstitialVideoAd(activity, "m");
        // An empty plugin list makes the next show fail at once with 1402, while the held show is
        // still open.
        adSdkContext.setPluginConfig(asList());
        adSdk.showInterstitialVideoAd(activity, "m");
        // Ending the held show now yields 1902 and still no "vb", because the plugin list is empty
        // by then.
        heldVideoListener.onAdError(1, "x");
        assertEquals(asList("ON_ERROR 1901 activity is null.", "ON_ERROR 2004 the network is unavailable.",
                error1402 + "interstitial video ad can not show [] scene.",
                error1402 + "selected ad plugin params is null.", "va",
                error1402 + "all interstitial ad plugin is no ad.", "hold",
                error1402 + "selected ad plugin list is null.",
                "ON_ERROR 1902 all interstitial video ad plugin is no ad."), events);
    }

    /** isAdReady, past plugins with no ad object. */
    @Test
    public void isAdReady() {
        // A's missing ad objects are passed over. B's ready interstitial "okb" makes the answer
        // true even though B's video "vb" is not ready.
        positionIds(PLATFORM_A, "none", "none");
        positionIds(PLATFORM_B, "vb", "okb");
        assertTrue(manager.isAdReady(activity, "m"));
        // An empty scene gives false even with a ready ad.
        assertFalse(manager.isAdReady(activity, ""));
        // A ready video alone is enough for true.
        positionIds(PLATFORM_B, "okvb", "");
        assertTrue(manager.isAdReady(activity, "m"));
        setParams(PLATFORM_B, null);
        assertFalse(manager.isAdReady(activity, "m"));
        // With the need-package flag on, the answer is true despite the empty scene and B having
        // no params.
        ZeusSDK.getInstance().setNeedPackage(true);
        assertTrue(manager.isAdReady(activity, ""));
    }
}
