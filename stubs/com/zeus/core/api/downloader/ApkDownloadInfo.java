// Stand-in for the Zeus platform SDK's ApkDownloadInfo: what one file download is (address, package, target file).
package com.zeus.core.api.downloader;

public class ApkDownloadInfo {
    private final String url;
    private final String packageName;
    private final String savePath;

    public ApkDownloadInfo(String url, String packageName, String savePath) {
        this.url = url;
        this.packageName = packageName;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSavePath() {
        return savePath;
    }
}
