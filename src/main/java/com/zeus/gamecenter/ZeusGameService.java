package com.zeus.gamecenter;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.data.recommend.LoadRecommendDataCallback;

/**
 * gamecenter sdk use ZeusGameService to display gamecenter
 * */
public class ZeusGameService {
    private static final String TAG = ZeusGameService.class.getName();

    private Context mContext;
    private GameServiceManager mGameServiceManager;

    private static ZeusGameService sInstance;
    private static final Object LOCK = new Object();

    private ZeusGameService(Context context) {
        mContext = context;
        mGameServiceManager = new GameServiceManager(mContext);
    }

    /**
     * Double-checked creation: only the first caller's context is kept. Later calls return the
     * same instance whatever context they pass.
     */
    public static ZeusGameService getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ZeusGameService(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * get fixed position recommend resource
     * @param recommendType : the position type request recommend resource
     * @param callback : the callback handle result led by request
     * */
    public void loadRecommendGameDatas(final String recommendType, final LoadRecommendDataCallback callback) {
        LogUtils.d(TAG, "[game center] load recommend data");
        // With a null callback or a null or empty recommendType this returns early and nothing is
        // ever reported back.
        if (callback == null || TextUtils.isEmpty(recommendType)) {
            LogUtils.e(TAG, "[game center] load recommend data callback or recommendType is null");
            return;
        }
        // The load goes through runOnMainThread, so it may start after this method returns.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mGameServiceManager.loadRecommendGames(recommendType, callback);
            }
        });
    }

    /**
     * method for sdk user
     * call it when need show game center
     * @param isLandscape the screen direction whether landscape or not
     * */
    public void showGameCenter(final boolean isLandscape) {
        LogUtils.d(TAG, "[game center] show game center");
        // mContext is only set in the constructor, so this fails only if getInstance was first
        // called with a null context.
        if (mContext == null) {
            LogUtils.e(TAG, "[game center] activity is null can't init gamecenter");
            return;
        }
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mGameServiceManager.showGameCenter(isLandscape);
            }
        });
    }
}
