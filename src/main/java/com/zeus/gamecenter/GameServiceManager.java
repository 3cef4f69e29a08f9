package com.zeus.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.activity.GameServiceLandscapeActivity;
import com.zeus.gamecenter.activity.GameServicePortraitActivity;
import com.zeus.gamecenter.data.recommend.LoadRecommendDataCallback;
import com.zeus.gamecenter.data.recommend.RecommendDataManager;

/**
 * Does the work behind ZeusGameService: opens a game-center main page and loads recommended games.
 */
public class GameServiceManager {
    private static final String TAG = GameServiceManager.class.getSimpleName();

    private Context mContext;

    public GameServiceManager(Context context) {
        mContext = context;
    }

    /**
     * Starts the landscape or the portrait main page. A context that is not an activity needs a
     * new task.
     */
    public void showGameCenter(boolean isLandscape) {
        LogUtils.d(TAG, "[game center] start main page, isLandscape = " + isLandscape);
        Intent intent = new Intent(mContext, isLandscape ? GameServiceLandscapeActivity.class : GameServicePortraitActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public void loadRecommendGames(String recommendTag, LoadRecommendDataCallback callback) {
        new RecommendDataManager(mContext).getRecommendGames(recommendTag, callback);
    }
}
