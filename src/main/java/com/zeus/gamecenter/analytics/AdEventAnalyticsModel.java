/*
 * Plain holder for one ad event. AdEventAnalytics.createModel fills it and insertAdEvent reads it
 * back, writing each field to its own column of ad_event_analytics.
 */
package com.zeus.gamecenter.analytics;

/**
 * One ad event: which app was clicked, where, when, and whether it is installed and uploaded.
 */
public class AdEventAnalyticsModel {

    private String packageName;
    private String appKey;
    /**
     * When built by createModel this is "banner" or "item".
     */
    private String adType;
    private boolean install;
    /**
     * When built by createModel this is always "gamecenter".
     */
    private String recommendType;
    /**
     * Milliseconds since the epoch, as System.currentTimeMillis returns them in createModel.
     */
    private long timestamp;
    private boolean upload;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
