/*
 * Holds one recommended game's key, name, package, local icon path and recommendation tag, filled
 * through setters, and turns user interaction with it into analytics and navigation. onGameShow
 * logs an ads_show event. onGameClick logs ads_click with the install state; for an uninstalled
 * game it stores an ad event record and then opens the app store or the game center depending on
 * the tag, while an installed game is launched directly.
 */
package com.zeus.gamecenter.data.recommend;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.ZeusGameService;
import com.zeus.gamecenter.analytics.AdEventAnalytics;
import com.zeus.gamecenter.analytics.AdEventAnalyticsModel;
import com.zeus.gamecenter.analytics.event.GameServiceLogEvent;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class RecommendGame {

    private final static String TAG = RecommendGame.class.getCanonicalName();

    private String appkey;
    private String appName;
    private String packageName;
    private String iconPath;
    private String recommendTag;

    /**
     * Builds the stored record: adType is the recommendation tag, recommendType is fixed to
     * game_ui, install and upload start false, and the timestamp is the current time in
     * milliseconds.
     */
    private AdEventAnalyticsModel createModel() {
        AdEventAnalyticsModel model = new AdEventAnalyticsModel();
        model.setPackageName(packageName);
        model.setAppKey(appkey);
        model.setAdType(recommendTag);
        model.setInstall(false);
        model.setRecommendType("game_ui");
        model.setTimestamp(System.currentTimeMillis());
        model.setUpload(false);
        return model;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    public void onGameClick(Context context) {

        // Name, package and key must all be set; if any is null the click is only logged as an
        // error and no event or navigation happens.
        if (appName == null || packageName == null || appkey == null) {
            LogUtils.e(TAG, "recommend game app name or app package name is null");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("recommend_appkey", appkey);
        paramsMap.put("recommendType", recommendTag);
        String installPackageName = AppUtils.getInstalledPackageName(context, packageName);
        // A null or empty result from AppUtils means the game is treated as not installed.
        if (TextUtils.isEmpty(installPackageName)) {
            // not installed, start app store or game center

            paramsMap.put("isInstalled", "false");
            GameServiceLogEvent.LogEvent("ads_click", paramsMap);
            LogUtils.d(TAG, "event_name = " + "ads_click\n" +
                    "recommendType = " + recommendTag + "\n" +
                    "recommend_appkey = " + appkey + "\n" +
                    "isInstalled = false");
            AdEventAnalyticsModel model = createModel();
            // The record is stored before the tag is examined, so it is written whichever branch
            // follows.
            AdEventAnalytics.insertAdEvent(model);

            // RECOMMEND_TYPE_MAIN opens the app store for this game, RECOMMEND_TYPE_GALLERY opens
            // the game center in the SDK's orientation, and any other tag gets the event and
            // record but no navigation.
            if (recommendTag.equals(Constants.RECOMMEND_TYPE_MAIN)) {
                ZeusSDK.getInstance().launchAppStore2(appName, packageName);
            } else if (recommendTag.equals(Constants.RECOMMEND_TYPE_GALLERY)) {
                ZeusGameService.getInstance(context).showGameCenter(ZeusSDK.getInstance().isLandscapeGame());
            }

        } else {
            // installed, launch app
            LogUtils.d(TAG, "installPackageName = " + installPackageName);
            LogUtils.d(TAG, "PackageName = " + packageName);
            paramsMap.put("isInstalled", "true");
            GameServiceLogEvent.LogEvent("ads_click", paramsMap);
            LogUtils.d(TAG, "event_name = " + "ads_click\n" +
                    "recommendType = " + recommendTag + "\n" +
                    "recommend_appkey = " + appkey + "\n" +
                    "isInstalled = true");
            // Launches by the package name AppUtils returned rather than packageName; both are
            // logged above.
            AppUtils.launchApp(context, installPackageName);
        }
    }

    /**
     * Logs ads_show with the key and tag only; it stores no record and does not look at the
     * install state.
     */
    public void onGameShow() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("recommend_appkey", appkey);
        paramsMap.put("recommendType", recommendTag);
        GameServiceLogEvent.LogEvent("ads_show", paramsMap);
        LogUtils.d(TAG, "event_name = " + "ads_show\n" +
                "recommendType = " + recommendTag + "\n" +
                "recommend_appkey = " + appkey + "\n");

    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

}
