/*
 * Checks UnityPlayerActivity under Robolectric. Each test builds the activity through
 * TestSupport.startApp, which first drops Unity's recorded messages and the game-center singleton,
 * then compares what reached UnityPlayer.sentMessages and the log tags with fixed lists.
 */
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
    /**
     * Messages logged under the tag, oldest first; the other test classes reuse this helper.
     */
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /** The start. */
    @Test
    public void start() throws Exception {
        // AresAdSdk's listener outlives a test, like the app's other statics, so a listener set by
        // another test is cleared before the start.
        AresAdSdk.getInstance().setAdCallbackListener(null);
        var activity = startApp();
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(asList("YunBuPlatform.OnIncludeAd(true)"), sentMessages);
        assertEquals("Privacy policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        YunBuADPlatform.ShowRewardAd("m");
        assertTrue(sentMessages.contains("Sdk.OnFinishWatchVideo(success)"));
    }

    /** Lifecycle and input reach Unity and the platform SDK. */
    @Test
    public void lifecycle() throws Exception {
        var activity = startApp();
        ShadowLog.clear();
        Intent intent = new Intent("x");
        activity.onPause();
        activity.onResume();
        activity.onNewIntent(intent);
        // Level 10 adds nothing to Unity's log; level 15 is the level that yields "lowMemory", the
        // fourth entry.
        activity.onTrimMemory(10);
        assertEquals(asList("pause", "resume", "newIntent " + intent), log("Unity"));
        assertEquals(asList("onPause", "onResume", "onNewIntent " + intent), log("ZeusPlatform"));
        assertSame(intent, activity.getIntent());
        activity.onTrimMemory(15);
        assertEquals("lowMemory", log("Unity").get(3));
        // Starts true so the check fails if ON_SHOW never fires; back pressed while an ad shows
        // must leave the activity running, and back pressed after the ad finishes it.
        boolean[] finishingDuringAd = {true};
        AresAdSdk.getInstance().setAdCallbackListener((adType, callbackType, message) -> {
            if (callbackType == AdCallbackType.ON_SHOW) {
                activity.onBackPressed();
                finishingDuringAd[0] = activity.isFinishing();
            }
        });
        YunBuADPlatform.ShowRewardAd("m");
        YunBuADPlatform.AdCallBackListener();
        assertFalse(finishingDuringAd[0]);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** SendUnityMessage. */
    @Test
    public void sendUnityMessage() throws Exception {
        startApp();
        sentMessages.clear();
        UnityPlayerActivity.SendUnityMessage();
        // Exactly two messages, in this order.
        assertEquals(asList("FrameWorkInit.OnDebug(false)", "FrameWorkInit.OnUseSdk(true)"), sentMessages);
    }
}
