package com.zeus.gamecenter.analytics;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.analytics.database.GameServiceDatabaseHelper;
import com.zeus.gamecenter.data.entity.AppFinalInfo;

/**
 * Builds ad events for game-center clicks and stores them in the ad_event_analytics table.
 */
public class AdEventAnalytics {
    private static final String TAG = AdEventAnalytics.class.getCanonicalName();

    /**
     * Event for a click on an app that is not installed: adType "banner" or "item", recommendType
     * "gamecenter", install and upload false, the timestamp is now.
     */
    public static AdEventAnalyticsModel createModel(AppFinalInfo info, boolean isBanner) {
        AdEventAnalyticsModel model = new AdEventAnalyticsModel();
        model.setPackageName(info.getPackageName());
        model.setAppKey(info.getAppKey());
        model.setAdType(isBanner ? "banner" : "item");
        model.setInstall(false);
        model.setRecommendType("gamecenter");
        model.setTimestamp(System.currentTimeMillis());
        model.setUpload(false);
        return model;
    }

    /**
     * Writes one row into ad_event_analytics of gamecenter.db, on the calling thread; booleans are
     * stored as 1 or 0.
     */
    public static void insertAdEvent(AdEventAnalyticsModel model) {
        ContentValues values = new ContentValues();
        values.put("recommend_appkey", model.getAppKey());
        values.put("packageName", model.getPackageName());
        values.put("adType", model.getAdType());
        values.put("recommendType", model.getRecommendType());
        values.put("timestamp", model.getTimestamp());
        values.put("install", model.isInstall() ? 1 : 0);
        values.put("upload", model.isUpload() ? 1 : 0);

        GameServiceDatabaseHelper helper = new GameServiceDatabaseHelper(ZeusSDK.getInstance().getContext());
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            long rowId = db.insert("ad_event_analytics", null, values);
            LogUtils.d(TAG, "insert ad event rowId = " + rowId + ", appkey = " + model.getAppKey()
                    + ", adType = " + model.getAdType() + ", recommendType = " + model.getRecommendType());
        } finally {
            helper.close();
        }
    }
}
