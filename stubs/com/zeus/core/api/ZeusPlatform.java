// Stand-in for the Zeus platform SDK's ZeusPlatform: platform calls of the game (settings queries, dial, market,
// exit, policy screens, community links, billing). Settings come from the shipped raw resource zeus_sdk.properties
// (keys test_env, channel, custom_param, sdk_version, switch.<name>); billing always answers unpaid.
package com.zeus.core.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayParams;

import java.util.Arrays;
import java.util.Properties;

public class ZeusPlatform {
    private static final String TAG = "ZeusPlatform";
    /** The error code of every pay answer: no billing is available. */
    public static final int PAY_ERROR_UNPAID = -1;
    private static ZeusPlatform sInstance;
    private Activity mActivity;
    private Properties mSettings;
    private boolean mPlayingGame;

    private ZeusPlatform() {
    }

    public static synchronized ZeusPlatform getInstance() {
        if (sInstance == null) {
            sInstance = new ZeusPlatform();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        LogUtils.d(TAG, "init " + activity);
        mActivity = activity;
        ZeusSDK.getInstance().setContext(activity);
    }

    /**
     * The shipped settings, read once from res/raw/zeus_sdk.properties through ZeusSDK's context.
     */
    private String getSetting(String key) {
        if (mSettings == null) {
            mSettings = ZeusSDK.getInstance().readRawProperties("zeus_sdk");
        }
        return mSettings.getProperty(key);
    }

    public boolean isTestEnv() {
        return Boolean.parseBoolean(getSetting("test_env"));
    }

    /**
     * True only when the setting switch.<name> is "true"; an absent switch is off.
     */
    public boolean getSwitchState(String name) {
        return Boolean.parseBoolean(getSetting("switch." + name));
    }

    public String getChannelName() {
        return getSetting("channel");
    }

    public String getCustomParam() {
        return getSetting("custom_param");
    }

    public int getZeusSdkVersion() {
        return Integer.parseInt(getSetting("sdk_version"));
    }

    public long getStandardTime() {
        return System.currentTimeMillis();
    }

    public void setPlayingGame(boolean isPlaying) {
        LogUtils.d(TAG, "setPlayingGame " + isPlaying);
        mPlayingGame = isPlaying;
    }

    public void callPhone(String number) {
        LogUtils.d(TAG, "callPhone " + number);
        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Opens the game's market page, then rewards the rating with a fixed text.
     */
    public void gotoMarket(OnRewardCallback callback) {
        openMarketPage();
        callback.onReward("market page opened");
    }

    public void gotoAppStoreDetailPage() {
        openMarketPage();
    }

    private void openMarketPage() {
        String packageName = mActivity.getPackageName();
        LogUtils.d(TAG, "open market page of " + packageName);
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public void exitGame() {
        LogUtils.d(TAG, "exitGame");
        mActivity.finish();
    }

    public void showPrivacyPolicy(Activity activity) {
        showDocument(activity, "Privacy policy", "How this game handles your data.");
    }

    public void showUserProtocolDetail(Activity activity) {
        showDocument(activity, "User protocol", "The terms for playing this game.");
    }

    public void showPrivacyPolicyDetail(Activity activity) {
        showDocument(activity, "Privacy policy details", "What data this game keeps, and why.");
    }

    public void showChildUserProtocolDetail(Activity activity) {
        showDocument(activity, "Child user protocol", "The terms for children playing this game.");
    }

    public void showChildPrivacyPolicyDetail(Activity activity) {
        showDocument(activity, "Child privacy policy", "How this game protects children's data.");
    }

    private void showDocument(Activity activity, String title, String text) {
        LogUtils.d(TAG, "show " + title);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("OK", null)
                .show();
    }

    public void joinQQGroup(String data) {
        LogUtils.d(TAG, "joinQQGroup " + data);
    }

    public void skipQQChat(String data) {
        LogUtils.d(TAG, "skipQQChat " + data);
    }

    public void gameForum() {
        LogUtils.d(TAG, "gameForum");
    }

    public void gameRecommend(String data) {
        LogUtils.d(TAG, "gameRecommend " + data);
    }

    public void leisureGameSubject() {
        LogUtils.d(TAG, "leisureGameSubject");
    }

    /**
     * No billing stands behind this: every request is answered as failed and unpaid.
     */
    public void pay(Activity activity, PayParams payParams, OnPayListener listener) {
        LogUtils.d(TAG, "pay: answering unpaid");
        listener.onPayFailed(PAY_ERROR_UNPAID, "unpaid: no billing is available");
    }

    /**
     * Takes the lifecycle calls of the host activity and logs them.
     */
    public static class Lifecycle {
        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtils.d(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode
                    + ", data=" + data);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            LogUtils.d(TAG, "onConfigurationChanged " + newConfig);
        }

        public static void onDestroy() {
            LogUtils.d(TAG, "onDestroy");
        }

        public static void onNewIntent(Intent intent) {
            LogUtils.d(TAG, "onNewIntent " + intent);
        }

        public static void onPause() {
            LogUtils.d(TAG, "onPause");
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogUtils.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode + ", permissions="
                    + Arrays.toString(permissions) + ", grantResults=" + Arrays.toString(grantResults));
        }

        public static void onRestart() {
            LogUtils.d(TAG, "onRestart");
        }

        public static void onResume() {
            LogUtils.d(TAG, "onResume");
        }

        public static void onStart() {
            LogUtils.d(TAG, "onStart");
        }

        public static void onStop() {
            LogUtils.d(TAG, "onStop");
        }
    }
}
