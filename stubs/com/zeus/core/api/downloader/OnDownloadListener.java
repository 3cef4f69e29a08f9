// Stand-in for the Zeus platform SDK's OnDownloadListener: the progress callbacks of one file download.
package com.zeus.core.api.downloader;

public interface OnDownloadListener {
    void onStart(ApkDownloadInfo apkDownloadInfo, int startPosition);

    void onPause(ApkDownloadInfo apkDownloadInfo, int downloadSize, int total, int percent);

    void onProgress(ApkDownloadInfo apkDownloadInfo, int downloadSize, int total, int percent);

    void onError(ApkDownloadInfo apkDownloadInfo, int errorCode, Throwable throwable);

    void onFailed(ApkDownloadInfo apkDownloadInfo, String path);

    void onComplete(ApkDownloadInfo apkDownloadInfo, int totalLength);
}
