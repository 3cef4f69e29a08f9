/*
 * Helps the game center act on a game. getInstalledPackageName checks with the package manager,
 * launchApp starts an installed game, and startDownload saves a game's file to app storage. The
 * download runs on a thread that is not kept and reports through the listener, with every callback
 * posted to the main thread by ZeusSDK.runOnMainThread.
 */
package com.zeus.gamecenter.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Installed-app checks, app launch and download of a game's file.
 */
public class AppUtils {
    private static final String TAG = AppUtils.class.getCanonicalName();

    /**
     * Returns pkg when the package manager knows it as installed, else null.
     */
    public static String getInstalledPackageName(Context context, String pkg) {
        try {
            // Flags 0 only checks that the package exists; the returned PackageInfo is discarded.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return pkg;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is the only way this method learns the package is absent.
            return null;
        }
    }

    /**
     * Starts the package's launch intent in a new task; a package without one is only logged.
     */
    public static void launchApp(Context context, String pkg) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity or is
        // not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            LogUtils.e(TAG, "no launch intent for " + pkg);
            return;
        }
        // The context may be an application context, and an application context can only start an
        // activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Downloads info.getAddr() on a background thread into the app's files dir as
     * "<packageName>.apk". The listener hears onStart, onProgress and onComplete, or onFailed for
     * an HTTP answer other than 200 and onError for an exception, always on the main thread.
     */
    public static void startDownload(Context context, AppFinalInfo info, final OnDownloadListener listener) {
        // The file name depends only on the package name. For example, package "a.b" saves to
        // filesDir/a.b.apk, so a later download of the same package overwrites the file.
        final File saveFile = new File(context.getFilesDir(), info.getPackageName() + ".apk");
        final ApkDownloadInfo apkDownloadInfo = new ApkDownloadInfo(info.getAddr(), info.getPackageName(), saveFile.getAbsolutePath());
        // No reference to the thread is kept, so this class gives no way to cancel a started
        // download.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(apkDownloadInfo, saveFile, listener);
            }
        }).start();
    }

    private static void download(final ApkDownloadInfo apkDownloadInfo, File saveFile, final OnDownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkDownloadInfo.getUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Sends the request; the ten-second timeouts match CategoryRequst.httpGet.
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LogUtils.e(TAG, "download failed, http code = " + responseCode + ", url = " + apkDownloadInfo.getUrl());
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(apkDownloadInfo, apkDownloadInfo.getSavePath());
                    }
                });
                // Returns before onStart is posted, so in this case the listener gets onFailed
                // without ever getting onStart.
                return;
            }
            // Is -1 when the server sends no length; onProgress then receives -1 as the total and
            // 0 as the percent.
            final int total = connection.getContentLength();
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(apkDownloadInfo, 0);
                }
            });
            int downloadSize = 0;
            // Starts at -1 so the first chunk always reports progress, even when it rounds to 0
            // percent.
            int lastPercent = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(saveFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    downloadSize += len;
                    // Progress is reported when the percent changes; an unknown length reports 0.
                    final int percent = total > 0 ? (int) (downloadSize * 100L / total) : 0;
                    // For example, with a total of 20000 and a first read of 8192 bytes, 8192 *
                    // 100 / 20000 gives 40, so progress 40 is posted; long arithmetic keeps the
                    // product from overflowing int.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // Copied into a final local because downloadSize keeps growing while the
                        // posted runnable waits to run.
                        final int size = downloadSize;
                        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(apkDownloadInfo, size, total, percent);
                            }
                        });
                    }
                }
            } finally {
                // The file is closed before onComplete is posted, so the listener sees finished
                // contents.
                out.close();
                in.close();
            }
            // onComplete gets the byte count actually read, which can differ from the
            // Content-Length header.
            final int totalLength = downloadSize;
            LogUtils.d(TAG, "download complete, path = " + apkDownloadInfo.getSavePath() + ", size = " + totalLength);
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(apkDownloadInfo, totalLength);
                }
            });
        } catch (final IOException e) {
            LogUtils.e(TAG, "download error, url = " + apkDownloadInfo.getUrl() + ", " + e);
            // A partly written file is not left behind as if it were complete.
            saveFile.delete();
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Only IOException reaches onError, and the code passed is always CODE_ERROR.
                    listener.onError(apkDownloadInfo, Constants.CODE_ERROR, e);
                }
            });
        } finally {
            // connection stays null if the URL is malformed or openConnection throws, hence the
            // null check.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
