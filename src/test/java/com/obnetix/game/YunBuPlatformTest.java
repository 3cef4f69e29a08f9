/*
 * Calls YunBuPlatform's static methods after TestSupport.startApp and checks each effect where it
 * lands: return values, UnityPlayer.sentMessages, the ZeusPlatform and ZeusAnalytics logs, dialogs
 * shown and activities started. Started intents are drained one at a time through next(), so
 * assertions consume them in the order the calls started them. Tests that change shared state, the
 * pay listener or the remote config, put it back in finally blocks.
 */
package com.obnetix.game;

import static android.content.Intent.*;
import static com.obnetix.game.TestSupport.startApp;
import static com.obnetix.game.UnityPlayerActivityTest.log;
import static com.obnetix.game.YunBuPlatform.*;
import static com.unity3d.player.UnityPlayer.sentMessages;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.zeus.gamecenter.activity.GameServicePortraitActivity;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YunBuPlatformTest {
    /**
     * The oldest started intent not yet taken, or null when none is left.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Platform queries. */
    @Test
    public void queries() throws Exception {
        startApp();
        long startMillis = System.currentTimeMillis();
        assertEquals("com.ObneTix.AnimalHospital", GetPackageName());
        // The standard time can't predate the test's start, so only a lower bound is checked.
        assertTrue(GetStandardTime() >= startMillis);
        assertTrue(GetSwitchState("more_game"));
        assertEquals("official", GetChannelName());
        assertEquals("Come and play this game with me!", GetCustomParam());
        assertEquals(1, GetZeusSdkVersion());
        assertEquals("yunbucenter", GetZeusRemoteConfigString("jump"));
    }

    /** Analytics events. */
    @Test
    public void analytics() throws Exception {
        startApp();
        CustomEvent("c");
        OnLevelStart("1");
        OnUnlockLevel("2");
        OnLevelFinish("3");
        OnLevelFailed("4");
        OnLevelGiveUp("5");
        gt_faxing("a");
        gt_zhuangxiu("b");
        gt_yuangong("c");
        gt_init_info("d");
        gt_xinshou("e");
        // Pieces of the expected gt_ entries: faxing, zhuangxiu and yuangong carry a dengjifenbu
        // key, init_info and xinshou an event key, each with a trailing 1.
        String gtEvent = "customEventValue gt_", level = " {dengjifenbu=", event = " {event=";
        assertEquals(asList("customEvent c", "onLevelStart 1 game", "onUnlockLevel 2", "onLevelFinish 3",
                "onLevelFailed 4", "onLevelGiveUp 5", gtEvent + "faxing" + level + "a} 1",
                gtEvent + "zhuangxiu" + level + "b} 1", gtEvent + "yuangong" + level + "c} 1",
                gtEvent + "init_info" + event + "d} 1", gtEvent + "xinshou" + event + "e} 1"),
                log("ZeusAnalytics"));
    }

    /** Exit and play state. */
    @Test
    public void exit() throws Exception {
        var firstActivity = startApp();
        ExitGame();
        assertTrue(firstActivity.isFinishing());
        // A fresh start gives a new activity, since the first one is already finishing.
        var activity = startApp();
        // Starts true so the check fails unless ON_SHOW fires; ExitSDK during an ad must not
        // finish the activity, while ExitSDK afterwards does.
        boolean[] finishingDuringAd = {true};
        AresAdSdk.getInstance().setAdCallbackListener((adType, callbackType, message) -> {
            if (callbackType == AdCallbackType.ON_SHOW) {
                ExitSDK();
                finishingDuringAd[0] = activity.isFinishing();
            }
        });
        YunBuADPlatform.ShowRewardAd("m");
        YunBuADPlatform.AdCallBackListener();
        assertFalse(finishingDuringAd[0]);
        ExitSDK();
        assertTrue(activity.isFinishing());
        ShadowLog.clear();
        // SetPlayingGame is passed on to the platform SDK and is the only ZeusPlatform entry since
        // the log was cleared.
        SetPlayingGame(true);
        assertEquals(asList("setPlayingGame true"), log("ZeusPlatform"));
    }

    /** Pay is answered unpaid through the shared listener. */
    @Test
    public void pay() throws Exception {
        startApp();
        // mOnPayListener is a static field that Pay answers through, so the test swaps in its own
        // listener and restores the saved one.
        OnPayListener savedListener = mOnPayListener;
        String[] failure = {null};
        try {
            mOnPayListener = new OnPayListener() {
                public void onPaySuccess(PayOrderInfo orderInfo) {}
                public void onPayFailed(int code, String message) { failure[0] = code + " " + message; }
                public void onPayCancel() {}
            };
            Pay();
        } finally {
            mOnPayListener = savedListener;
        }
        // Pay reports failure code -1 with the unpaid message.
        assertEquals("-1 unpaid: no billing is available", failure[0]);
    }

    /** The privacy policy and the four detail screens. */
    @Test
    public void policies() throws Exception {
        startApp();
        ShowUserProtocolDetail();
        ShowPrivacyPolicyDetail();
        ShowChildUserProtocolDetail();
        ShowChildPrivacyPolicyDetail();
        // startApp already shows the privacy policy dialog, so the four calls give five dialogs,
        // listed in the order they were shown.
        assertEquals(asList("Privacy policy", "User protocol", "Privacy policy details", "Child user protocol",
                "Child privacy policy"), ShadowDialog.getShownDialogs().stream()
                .map(dialog -> shadowOf((AlertDialog) dialog).getTitle().toString()).toList());
    }

    /** The market page, its reward, the store detail page. */
    @Test
    public void market() throws Exception {
        startApp();
        sentMessages.clear();
        GotoMarket();
        assertEquals(asList("YunBuPlatform.OnRateRewarde()"), sentMessages);
        GotoAppStoreDetailPage();
        // By now two view intents for the app's market details page have been started; asList
        // calls next() left to right, taking them in order.
        for (Intent intent : asList(next(), next()))
            assertEquals(ACTION_VIEW + "market://details?id=com.ObneTix.AnimalHospital",
                    intent.getAction() + intent.getDataString());
    }

    /** Dial, share and the community calls. */
    @Test
    public void contact() throws Exception {
        startApp();
        ShadowLog.clear();
        CallPhone("123");
        Intent intent = next();
        assertEquals(ACTION_DIAL + "tel:123", intent.getAction() + intent.getDataString());
        Share();
        intent = next();
        assertEquals(ACTION_CHOOSER, intent.getAction());
        // Share starts a chooser whose EXTRA_INTENT is a plain-text send carrying GetCustomParam.
        intent = intent.getParcelableExtra(EXTRA_INTENT, Intent.class);
        assertEquals(ACTION_SEND + "text/plain" + GetCustomParam(),
                intent.getAction() + intent.getType() + intent.getStringExtra(EXTRA_TEXT));
        JoinQQGroup("g");
        SkipQQChat("q");
        ShowGameForum();
        ShowGameRecommend();
        // ShowGameRecommend logs null as its argument.
        assertEquals(asList("callPhone 123", "joinQQGroup g", "skipQQChat q", "gameForum", "gameRecommend null"),
                log("ZeusPlatform"));
    }

    /** LeisureGameSubject follows the remote config jump. */
    @Test
    public void leisure() throws Exception {
        // The remote config lives in the zeus_remote_config preferences; with no jump set,
        // LeisureGameSubject opens GameServicePortraitActivity.
        var remoteConfig = startApp().getSharedPreferences("zeus_remote_config", 0);
        LeisureGameSubject();
        assertEquals(GameServicePortraitActivity.class.getName(), next().getComponent().getClassName());
        try {
            ShadowLog.clear();
            // Setting jump to "oppo" and then to "Oppo" yields a single leisureGameSubject log
            // across both calls and starts no activity.
            remoteConfig.edit().putString("jump", "oppo").commit();
            LeisureGameSubject();
            remoteConfig.edit().putString("jump", "Oppo").commit();
            LeisureGameSubject();
        } finally {
            remoteConfig.edit().remove("jump").commit();
        }
        assertEquals(asList("leisureGameSubject"), log("ZeusPlatform"));
        assertNull(next());
    }
}
