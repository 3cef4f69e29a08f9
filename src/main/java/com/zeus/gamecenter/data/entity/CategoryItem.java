package com.zeus.gamecenter.data.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the main page: its name, the tag its games are requested by, and its games.
 * Serializable so it can travel in an intent extra.
 */
public class CategoryItem implements Serializable {
    private String name;
    private String tag;
    private List<AppFinalInfo> items;

    /**
     * Reads {"name":"...","tag":"...","apps":[app,...]}; throws when "apps" is missing.
     */
    public static CategoryItem fromJson(JSONObject o) throws JSONException {
        CategoryItem item = new CategoryItem();
        item.name = o.optString("name");
        item.tag = o.optString("tag");
        item.items = AppFinalInfo.listFromJson(o.getJSONArray("apps"));
        return item;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public List<AppFinalInfo> getItems() {
        return items;
    }
}
