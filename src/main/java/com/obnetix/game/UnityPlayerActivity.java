/*
 * Hosts the Unity player full screen and relays Android lifecycle, input and memory events to it
 * and to the Zeus platform SDK, while the ad SDK sees touches and back presses first. onCreate
 * stores the instance in the static g_Activity, which the YunBu helper classes pass as the
 * activity to their SDK calls, so those helpers work only after onCreate has run. SendUnityMessage
 * reports the test-environment flag and the fixed SDK flag to the Unity object FrameWorkInit and
 * caches the first in isDebug.
 */
package com.obnetix.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.sdk.ad.AresAdSdk;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Static handle to the running activity, set at the start of onCreate and never cleared here;
     * getUnityPlayer and the YunBu helpers dereference it.
     */
    public static UnityPlayerActivity g_Activity;
    protected UnityPlayer mUnityPlayer;
    private static final String TAG = "MyGame";
    /**
     * Constant true, so OnUseSdk always receives "true".
     */
    private static final Boolean isUseSdk = true;
    public UnityPlayerActivity() {
    }
    public static void SendUnityMessage() {
        // isDebug stays false until this method runs; the GotoMarket reward callback reads it to
        // decide whether to log.
        isDebug = ZeusPlatform.getInstance().isTestEnv();
        UnityPlayer.UnitySendMessage("FrameWorkInit", "OnDebug", isDebug.toString());
        UnityPlayer.UnitySendMessage("FrameWorkInit", "OnUseSdk", isUseSdk.toString());
    }
    protected static UnityPlayer getUnityPlayer() {
        return g_Activity.mUnityPlayer;
    }
    public static Boolean isDebug=false;
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE goes straight to Unity. Other key events take normal dispatch and reach
        // Unity through onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The ad SDK sees every touch first; its result is ignored and normal dispatch always
        // follows.
        AresAdSdk.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // When the ad SDK reports the back press as handled, the activity skips the default back
        // behaviour.
        if (AresAdSdk.getInstance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }
    protected void onCreate(Bundle savedInstanceState){
        // Set first so the privacy-policy call at the end of onCreate, which reaches the activity
        // through g_Activity, finds it.
        g_Activity = this;
        // Must come before any content view is set, because Android rejects window features
        // requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The "unity" extra passes through updateUnityCommandLineArguments and is written back
        // before the UnityPlayer is built, so a subclass override can change the arguments the
        // player starts with.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        this.mUnityPlayer = new UnityPlayer(this, this);
        this.setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        // The platform SDK is initialised before the privacy policy is shown and the ad listener
        // is installed.
        ZeusPlatform.getInstance().init(this);

        YunBuPlatform.ShowPrivacyPolicy();
        YunBuADPlatform.initAresAdSdk();
    }
    protected void onDestroy() {
        this.mUnityPlayer.destroy();
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
    }
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return the newest one.
        this.setIntent(intent);
        this.mUnityPlayer.newIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }
    protected void onPause() {
        super.onPause();
        this.mUnityPlayer.pause();
        ZeusPlatform.Lifecycle.onPause();
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the platform SDK; the framework super method is not
        // called.
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }
    protected void onResume() {
        super.onResume();
        this.mUnityPlayer.resume();
        ZeusPlatform.Lifecycle.onResume();
    }
    public void onStart() {
        super.onStart();
        ZeusPlatform.Lifecycle.onStart();
    }
    public void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }
    public boolean onTouchEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // All other trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }
    public void onUnityPlayerQuitted() {
        // When Unity quits, the whole process is killed rather than just finishing the activity.
        Process.killProcess(Process.myPid());
    }
    public void onUnityPlayerUnloaded() {
        // After unload the task is sent to the background and the activity stays alive.
        this.moveTaskToBack(true);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }
    protected String updateUnityCommandLineArguments(String cmdLine) {
        // Returns the arguments unchanged, including null when the extra is absent.
        return cmdLine;
    }

}
