package com.zeus.gamecenter.download;

import android.content.Context;
import android.os.AsyncTask;

import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.cache.GlideCache;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;
import com.zeus.gamecenter.data.recommend.LoadRecommendDataCallback;
import com.zeus.gamecenter.data.recommend.RecommendDataManager;
import com.zeus.gamecenter.data.recommend.RecommendGame;
import com.zeus.gamecenter.data.request.CategoryRequst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the icons not yet in GlideCache on a background thread, then answers the callback on
 * the main thread with one RecommendGame per app, or onFaild when a fetch fails.
 */
public class DownLoadIconTask extends AsyncTask<List<AppFinalInfo>, Void, List<RecommendGame>> {
    private static final String TAG = DownLoadIconTask.class.getCanonicalName();

    private String mRecommendTag;
    private LoadRecommendDataCallback mCallback;
    private String mErrorMsg;

    /**
     * The icons go where GlideCache keeps them, so the context is not needed.
     */
    public DownLoadIconTask(Context context, String recommendTag, LoadRecommendDataCallback callback) {
        mRecommendTag = recommendTag;
        mCallback = callback;
    }

    @Override
    protected List<RecommendGame> doInBackground(List<AppFinalInfo>... lists) {
        List<AppFinalInfo> gameInfoList = lists[0];
        List<RecommendGame> recommendGameList = new ArrayList<>();
        for (int i = 0; i < gameInfoList.size(); i++) {
            AppFinalInfo appFinalInfo = gameInfoList.get(i);
            String iconUrl = appFinalInfo.getIconPath();
            File file = GlideCache.getIconFile(iconUrl);
            if (!file.exists()) {
                try {
                    fetch(iconUrl, file);
                } catch (IOException e) {
                    mErrorMsg = "[game center] download icon fail, url = " + iconUrl + ", " + e;
                    LogUtils.e(TAG, mErrorMsg);
                    return null;
                }
            }
            recommendGameList.add(RecommendDataManager.getRecommendGame(appFinalInfo, mRecommendTag, file.getAbsolutePath()));
        }
        return recommendGameList;
    }

    @Override
    protected void onPostExecute(List<RecommendGame> recommendGameList) {
        if (recommendGameList == null) {
            mCallback.onFaild(Constants.CODE_ERROR, mErrorMsg);
            return;
        }
        LogUtils.d(TAG, "[game center] icons downloaded, size = " + recommendGameList.size());
        mCallback.onSuccess(recommendGameList);
    }

    /**
     * Writes the icon to a temporary file beside its cache file and renames it, so the cache
     * never holds a partly written icon.
     */
    private void fetch(String iconUrl, File file) throws IOException {
        byte[] icon = CategoryRequst.httpGet(iconUrl);
        file.getParentFile().mkdirs();
        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        OutputStream out = new FileOutputStream(tempFile);
        try {
            out.write(icon);
        } finally {
            out.close();
        }
        if (!tempFile.renameTo(file)) {
            throw new IOException("can't rename " + tempFile + " to " + file);
        }
    }
}
