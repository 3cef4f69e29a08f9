/*
 * Fetches recommended games for a tag and turns them into RecommendGame objects whose icon paths
 * point at local files. getRecommendGames sends a RecommendRequest; a non-empty result goes to
 * parseData, which reports success directly when every icon is already in the Glide cache and
 * otherwise hands the whole list and the callback to a DownLoadIconTask. Empty results and request
 * failures both reach onFaild with CODE_ERROR.
 */
package com.zeus.gamecenter.data.recommend;

import android.content.Context;

import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.cache.GlideCache;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;
import com.zeus.gamecenter.data.request.GameServiceRequestCallback;
import com.zeus.gamecenter.download.DownLoadIconTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendDataManager {

    private Context mContext;

    private final static String TAG = RecommendDataManager.class.getCanonicalName();

    public RecommendDataManager(Context context) {
        this.mContext = context;
    }

    /**
     * Copies key, name and package from the server entity and adds the tag and the local icon path
     * given by the caller.
     */
    public static RecommendGame getRecommendGame(AppFinalInfo appFinalInfo, String recommendTag , String iconPath) {
        RecommendGame game = new RecommendGame();
        game.setAppkey(appFinalInfo.getAppKey());
        game.setAppName(appFinalInfo.getAppName());
        game.setPackageName(appFinalInfo.getPackageName());
        game.setIconPath(iconPath);
        game.setRecommendTag(recommendTag);
        return game;
    }

    private void parseData(List<AppFinalInfo> gameInfoList, String recommendTag, final LoadRecommendDataCallback callback) {

        // One uncached icon is enough to send the whole list, cached entries included, to the
        // download task; this method then returns without calling the callback itself.
        for (int i = 0; i < gameInfoList.size(); i++) {
            File file = GlideCache.getCacheFile(gameInfoList.get(i).getIconPath());
            if (file == null) {
                // no cache, start download icon
                LogUtils.d(TAG, "[game center] start download icon");
                new DownLoadIconTask(mContext, recommendTag, callback).execute(gameInfoList);
                return;
            }
        }

        // have cache file
        LogUtils.d(TAG, "[game center] icons have cache");
        List<RecommendGame> recommendGameList = new ArrayList<>();
        // Each getCacheFile call returned non-null in the loop above, so a file is expected here;
        // the output keeps the server's order.
        for (int i = 0; i < gameInfoList.size(); i++) {
            File file = GlideCache.getCacheFile(gameInfoList.get(i).getIconPath());
            RecommendGame game = getRecommendGame(gameInfoList.get(i), recommendTag, file.getAbsolutePath());
            recommendGameList.add(game);
        }
        callback.onSuccess(recommendGameList);
    }

    public void getRecommendGames(final String recommendTag, final LoadRecommendDataCallback callback) {
        RecommendRequest recommendRequest = new RecommendRequest(Constants.GAME_INFO_RECOMMEND_URL, recommendTag, new GameServiceRequestCallback() {

            @Override
            public void onSuccess(List<AppFinalInfo> gameInfoList) {
                if(gameInfoList != null && gameInfoList.size() > 0) {
                    LogUtils.d(TAG, "[game center] get recommend data success,size = " + gameInfoList.size());
                    parseData(gameInfoList, recommendTag, callback);
                }else {
                    LogUtils.d(TAG, "[game center] get recommend data success error,gameInfoList is null");
                    // A null or empty list is reported as a failure even though the request itself
                    // succeeded.
                    callback.onFaild(Constants.CODE_ERROR, "[game center] get recommend data success error,gameInfoList is null");
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LogUtils.d(TAG, msg);
                // The request's own errorCode is not passed on; the callback receives CODE_ERROR
                // with the message.
                callback.onFaild(Constants.CODE_ERROR, msg);
            }
        });
        recommendRequest.doRequest();
    }
}
