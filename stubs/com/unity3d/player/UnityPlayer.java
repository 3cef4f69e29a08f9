// Stand-in for the Unity engine's UnityPlayer: the view that hosts the game. No engine runs here; the view only logs
// the lifecycle and input calls its activity makes and records the messages sent to Unity objects.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Unity player view. Every UnitySendMessage call is logged (tag "Unity") and appended, in call order, to
 * {@link #sentMessages} as one string "obj.method(arg)", e.g. "FrameWorkInit.OnDebug(false)" or
 * "YunBuPlatform.OnRateRewarde()" for an empty argument. The list lives as long as the process; readers may clear it.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());
    private final IUnityPlayerLifecycleEvents mLifecycleEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        mLifecycleEvents = lifecycleEvents;
    }

    public static void UnitySendMessage(String obj, String method, String arg) {
        Log.d(TAG, "UnitySendMessage object=" + obj + ", method=" + method + ", arg=" + arg);
        sentMessages.add(obj + "." + method + "(" + arg + ")");
    }

    /**
     * Takes key and motion events alike. No game consumes them, so the answer is false (not handled).
     */
    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        return false;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void newIntent(Intent intent) {
        Log.d(TAG, "newIntent " + intent);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }
}
