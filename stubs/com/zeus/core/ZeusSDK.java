// Stand-in for the Zeus platform SDK's ZeusSDK: holds the application context and offers main-thread running,
// delayed posts, the app store page, the shipped settings files and two facts about the game.
package com.zeus.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zeus.core.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ZeusSDK {
    private static final String TAG = "ZeusSDK";
    private static ZeusSDK sInstance;
    private Context mContext;
    private boolean mNeedPackage;

    private ZeusSDK() {
    }

    public static synchronized ZeusSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ZeusSDK();
        }
        return sInstance;
    }

    /**
     * Given by ZeusPlatform.init; keeps the application context of the given context.
     */
    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Reads the shipped raw resource res/raw/<name>.properties of the app.
     */
    public Properties readRawProperties(String name) {
        int id = mContext.getResources().getIdentifier(name, "raw", mContext.getPackageName());
        Properties properties = new Properties();
        try {
            InputStream in = mContext.getResources().openRawResource(id);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + name + ".properties", e);
        }
        return properties;
    }

    /**
     * Runs r at once when called on the main thread, else posts it to the main looper.
     */
    public void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    public void launchAppStore2(String appName, String packageName) {
        LogUtils.d(TAG, "launchAppStore2 appName=" + appName + ", packageName=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public boolean isLandscapeGame() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Packaging mode: false unless setNeedPackage(true) was called.
     */
    public boolean isNeedPackage() {
        return mNeedPackage;
    }

    public void setNeedPackage(boolean needPackage) {
        mNeedPackage = needPackage;
    }
}
