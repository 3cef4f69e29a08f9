// Stand-in for the Zeus analytics SDK's ZeusAnalytics: each event is logged with android.util.Log under the tag
// "ZeusAnalytics" as "<method> <arguments separated by spaces>".
package com.zeus.analytics.api;

import android.util.Log;

import java.util.Map;

public class ZeusAnalytics {
    private static final String TAG = "ZeusAnalytics";
    private static ZeusAnalytics sInstance;

    private ZeusAnalytics() {
    }

    public static synchronized ZeusAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new ZeusAnalytics();
        }
        return sInstance;
    }

    public void customEvent(String event) {
        Log.i(TAG, "customEvent " + event);
    }

    public void customEventValue(String event, Map<String, String> values, int value) {
        Log.i(TAG, "customEventValue " + event + " " + values + " " + value);
    }

    public void onLevelStart(String level, String category) {
        Log.i(TAG, "onLevelStart " + level + " " + category);
    }

    public void onUnlockLevel(String level) {
        Log.i(TAG, "onUnlockLevel " + level);
    }

    public void onLevelFinish(String level) {
        Log.i(TAG, "onLevelFinish " + level);
    }

    public void onLevelFailed(String level) {
        Log.i(TAG, "onLevelFailed " + level);
    }

    public void onLevelGiveUp(String level) {
        Log.i(TAG, "onLevelGiveUp " + level);
    }
}
