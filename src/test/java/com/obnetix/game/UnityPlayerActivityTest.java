package com.obnetix.game;

import static com.obnetix.game.TestSupport.startApp;
import static com.unity3d.player.UnityPlayer.sentMessages;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    static List<String> log(String t) {
        return ShadowLog.getLogsForTag(t).stream().map(l -> l.msg).toList();
    }

    /** Job 1: the start. */
    @Test
    public void start() throws Exception {
        AresAdSdk.getInstance().setAdCallbackListener(null);
        var a = startApp();
        assertSame(a.mUnityPlayer, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(asList("YunBuPlatform.OnIncludeAd(true)"), sentMessages);
        assertEquals("Privacy policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        YunBuADPlatform.ShowRewardAd("m");
        assertTrue(sentMessages.contains("Sdk.OnFinishWatchVideo(success)"));
    }

    /** Job 2: lifecycle and input reach Unity and the platform SDK. */
    @Test
    public void lifecycle() throws Exception {
        var a = startApp();
        ShadowLog.clear();
        Intent i = new Intent("x");
        a.onPause();
        a.onResume();
        a.onNewIntent(i);
        a.onTrimMemory(10);
        assertEquals(asList("pause", "resume", "newIntent " + i), log("Unity"));
        assertEquals(asList("onPause", "onResume", "onNewIntent " + i), log("ZeusPlatform"));
        assertSame(i, a.getIntent());
        a.onTrimMemory(15);
        assertEquals("lowMemory", log("Unity").get(3));
        boolean[] f = {true};
        AresAdSdk.getInstance().setAdCallbackListener((t, c, m) -> {
            if (c == AdCallbackType.ON_SHOW) {
                a.onBackPressed();
                f[0] = a.isFinishing();
            }
        });
        YunBuADPlatform.ShowRewardAd("m");
        YunBuADPlatform.AdCallBackListener();
        assertFalse(f[0]);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Job 3: SendUnityMessage. */
    @Test
    public void sendUnityMessage() throws Exception {
        startApp();
        sentMessages.clear();
        UnityPlayerActivity.SendUnityMessage();
        assertEquals(asList("FrameWorkInit.OnDebug(false)", "FrameWorkInit.OnUseSdk(true)"), sentMessages);
    }
}
