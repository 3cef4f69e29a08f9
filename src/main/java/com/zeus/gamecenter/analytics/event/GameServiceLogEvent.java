package com.zeus.gamecenter.analytics.event;

import com.zeus.analytics.api.ZeusAnalytics;

import java.util.Map;

/**
 * Sends game-center events to the analytics SDK.
 */
public class GameServiceLogEvent {

    public static void LogEvent(String name, Map<String, String> params) {
        ZeusAnalytics.getInstance().customEventValue(name, params, 1);
    }
}
