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
    static List<String> t = new ArrayList<>();
    static IInterstitialVideoAdListener h;
    AdSdkContext c = AdSdkContext.getInstance();
    List<IAdPlugin> d = c.getPluginConfig();
    AresAdSdk s = AresAdSdk.getInstance();
    InterstitialAdManager m = InterstitialAdManager.getInstance();
    Activity a;

    static void ids(AdPlatform f, String v, String i) {
        setParams(f, Map.of("interstitialVideoPosId", v, "interstitialPosId", i));
    }

    static IAdPlugin p(AdPlatform f) {
        return new IAdPlugin() {
            public AdPlatform getAdPlatform() { return f; }

            public IInterstitialAd getInterstitialAd(Activity a, String id, String s) {
                return new IInterstitialAd() {
                    IInterstitialAdListener l;
                    public void setAdListener(IInterstitialAdListener x) { l = x; }
                    public boolean isReady(Activity a, String s) { return id.startsWith("ok"); }
                    public void show(Activity a, String s, boolean o) {
                        t.add(id);
                        if (isReady(a, s)) {
                            l.onAdShow(f, s);
                            l.onAdClose(f, s);
                        } else l.onAdError(1, id);
                    }
                };
            }

            public IInterstitialVideoAd getInterstitialVideoAd(Activity a, String id, String s) {
                return new IInterstitialVideoAd() {
                    IInterstitialVideoAdListener l;
                    public void setAdListener(IInterstitialVideoAdListener x) { l = x; }
                    public boolean isReady(Activity a, String s) { return id.startsWith("ok"); }
                    public void show(Activity a, String s, boolean o) {
                        t.add(id);
                        if (id.equals("hold")) h = l;
                        else l.onAdError(1, id);
                    }
                };
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        a = startApp();
        t.clear();
        s.setAdCallbackListener((y, k, x) -> t.add(k + " " + x));
        c.setPluginConfig(asList(p(PLATFORM_A), p(PLATFORM_B)));
    }

    @After
    public void tearDown() throws Exception {
        c.setPluginConfig(d);
        setParams(PLATFORM_A, null);
        setParams(PLATFORM_B, null);
        ZeusSDK.getInstance().setNeedPackage(false);
        var f = InterstitialAdManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        YunBuADPlatform.AdCallBackListener();
    }

    /** Job 5: video plugins in order, then interstitial plugins. */
    @Test
    public void fallback() {
        ids(PLATFORM_A, "va", "ia");
        ids(PLATFORM_B, "vb", "okb");
        s.showInterstitialVideoAd(a, "m");
        ids(PLATFORM_A, "", "ia");
        ids(PLATFORM_B, "", "okb");
        s.showInterstitialVideoAd(a, "m");
        assertEquals(asList("va", "vb", "ia", "okb", "ON_SHOW m", "ON_CLOSE m", "ia", "okb", "ON_SHOW m", "ON_CLOSE m"), t);
    }

    /** Job 5: errors 1901, 2004, 1402, 1902. */
    @Test
    public void errors() {
        String e = "ON_ERROR 1402 ";
        s.showInterstitialVideoAd(null, "m");
        var cm = a.getApplication().getSystemService(ConnectivityManager.class);
        var n = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        s.showInterstitialVideoAd(a, "m");
        shadowOf(cm).setActiveNetworkInfo(n);
        s.showInterstitialVideoAd(a, "");
        s.showInterstitialVideoAd(a, "m");
        ids(PLATFORM_A, "va", "");
        s.showInterstitialVideoAd(a, "m");
        ids(PLATFORM_A, "hold", "");
        ids(PLATFORM_B, "vb", "");
        s.showInterstitialVideoAd(a, "m");
        c.setPluginConfig(asList());
        s.showInterstitialVideoAd(a, "m");
        h.onAdError(1, "x");
        assertEquals(asList("ON_ERROR 1901 activity is null.", "ON_ERROR 2004 the network is unavailable.",
                e + "interstitial video ad can not show [] scene.", e + "selected ad plugin params is null.", "va",
                e + "all interstitial ad plugin is no ad.", "hold", e + "selected ad plugin list is null.",
                "ON_ERROR 1902 all interstitial video ad plugin is no ad."), t);
    }

    /** Job 5: isAdReady. */
    @Test
    public void isAdReady() {
        ids(PLATFORM_A, "va", "ia");
        ids(PLATFORM_B, "vb", "okb");
        assertTrue(m.isAdReady(a, "m"));
        assertFalse(m.isAdReady(a, ""));
        ids(PLATFORM_B, "okvb", "");
        assertTrue(m.isAdReady(a, "m"));
        setParams(PLATFORM_B, null);
        assertFalse(m.isAdReady(a, "m"));
        ZeusSDK.getInstance().setNeedPackage(true);
        assertTrue(m.isAdReady(a, ""));
    }
}
