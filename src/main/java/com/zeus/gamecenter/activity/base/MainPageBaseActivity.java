package com.zeus.gamecenter.activity.base;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;
import com.zeus.gamecenter.data.entity.CategoryItem;
import com.zeus.gamecenter.data.request.CategoryRequst;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the two main pages: loads the banners and the categories from the game-info server, then
 * hands them to updateBanner and updateGameList on the main thread.
 */
public abstract class MainPageBaseActivity extends BaseActivity {
    protected List<CategoryItem> mAllGameDataList = new ArrayList<>();
    protected List<AppFinalInfo> mBannerDataList = new ArrayList<>();

    /**
     * Called with whether any banner arrived; mBannerDataList holds them.
     */
    public abstract void updateBanner(boolean hasBannerDataList);

    /**
     * Called with whether any category arrived; mAllGameDataList holds them.
     */
    public abstract void updateGameList(boolean hasGameList);

    /**
     * Base value only; each main page returns its own layout.
     */
    @Override
    public int setLayoutId() {
        return 0;
    }

    /**
     * GETs the main-page data on a background thread. If the request or its parsing fails, both
     * lists stay empty, so both update methods get false.
     */
    @Override
    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppFinalInfo> banners = new ArrayList<>();
                final List<CategoryItem> categories = new ArrayList<>();
                try {
                    JSONObject answer = new JSONObject(new String(CategoryRequst.httpGet(Constants.GAME_INFO_MAIN_URL), "UTF-8"));
                    banners.addAll(AppFinalInfo.listFromJson(answer.getJSONArray("banners")));
                    JSONArray categoryArray = answer.getJSONArray("categories");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        categories.add(CategoryItem.fromJson(categoryArray.getJSONObject(i)));
                    }
                    LogUtils.d(TAG, "load main page data success, banners = " + banners.size() + ", categories = " + categories.size());
                } catch (Exception e) {
                    LogUtils.e(TAG, "load main page data fail: " + e);
                    banners.clear();
                    categories.clear();
                }
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A page closed before the answer came has nothing left to show it in.
                        if (isDestroyed()) {
                            return;
                        }
                        mBannerDataList = banners;
                        mAllGameDataList = categories;
                        updateBanner(!banners.isEmpty());
                        updateGameList(!categories.isEmpty());
                    }
                });
            }
        }, "gamecenter-main-page").start();
    }
}
