/*
 * Turns the game-info server's JSON into game entries. fromJson copies seven string fields with
 * optString, and listFromJson runs every array element through it. There are no setters, so fields
 * only change inside fromJson and the getters are the only way to read them afterwards.
 */
package com.zeus.gamecenter.data.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One game as the game-info server describes it. activeAddr and addr may be empty.
 */
public class AppFinalInfo implements Serializable {
    private String appKey;
    private String appName;
    private String packageName;
    /**
     * Used as a URL: Glide loads it, GlideCache hashes it into the icon's file name, and
     * DownLoadIconTask fetches it.
     */
    private String iconPath;
    private String landscapePath;
    private String activeAddr;
    private String addr;

    /**
     * Each field is read under its own name; a missing key gives "".
     */
    public static AppFinalInfo fromJson(JSONObject o) {
        AppFinalInfo info = new AppFinalInfo();
        info.appKey = o.optString("appKey");
        info.appName = o.optString("appName");
        info.packageName = o.optString("packageName");
        info.iconPath = o.optString("iconPath");
        info.landscapePath = o.optString("landscapePath");
        info.activeAddr = o.optString("activeAddr");
        info.addr = o.optString("addr");
        return info;
    }

    public static List<AppFinalInfo> listFromJson(JSONArray a) {
        List<AppFinalInfo> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            // optJSONObject returns null for an element that is not an object, and fromJson then
            // throws NullPointerException; the request and main-page loaders catch this as a
            // failed load.
            list.add(fromJson(a.optJSONObject(i)));
        }
        return list;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getLandscapePath() {
        return landscapePath;
    }

    public String getActiveAddr() {
        return activeAddr;
    }

    public String getAddr() {
        return addr;
    }
}
