// Stand-in for the Zeus remote-config SDK's ZeusRemoteConfig: fetched values are kept in the SharedPreferences
// "zeus_remote_config"; a key not kept there falls back to the shipped raw resource zeus_remote_config.properties.
package com.zeus.config.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.ZeusSDK;

import java.util.Properties;

public class ZeusRemoteConfig {
    private static ZeusRemoteConfig sInstance;
    private Properties mShipped;

    private ZeusRemoteConfig() {
    }

    public static synchronized ZeusRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new ZeusRemoteConfig();
        }
        return sInstance;
    }

    /**
     * The kept value of key, else the shipped one, else null.
     */
    public String getString(String key) {
        Context context = ZeusSDK.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences("zeus_remote_config", Context.MODE_PRIVATE);
        if (prefs.contains(key)) {
            return prefs.getString(key, null);
        }
        if (mShipped == null) {
            mShipped = ZeusSDK.getInstance().readRawProperties("zeus_remote_config");
        }
        return mShipped.getProperty(key);
    }
}
