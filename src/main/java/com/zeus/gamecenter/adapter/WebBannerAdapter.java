/*
 * Shows recommended apps as banner images in a RecyclerView and turns a tap on a banner into an
 * analytics event plus an action. onCreateViewHolder inflates an item layout found by resource
 * name, onBindViewHolder loads the app's landscape image with Glide, and each holder's click
 * handler finds the app from its position, logs the click, and either opens the installed app or
 * sends the user to install it. Download start and completion are reported through a per-holder
 * listener tied to the clicked app.
 */
package com.zeus.gamecenter.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.activity.GameServiceLandscapeActivity;
import com.zeus.gamecenter.analytics.AdEventAnalytics;
import com.zeus.gamecenter.analytics.AdEventAnalyticsModel;
import com.zeus.gamecenter.analytics.event.GameServiceLogEvent;
import com.zeus.gamecenter.data.entity.AppFinalInfo;
import com.zeus.gamecenter.utils.AppUtils;
import com.zeus.gamecenter.utils.JumpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MzViewHolder> {
    private static final String TAG = WebBannerAdapter.class.getCanonicalName();

    /**
     * Used for resource lookups, Glide, app launching and downloads.
     */
    private Activity context;

    /**
     * May be null, in which case getItemCount reports zero and onBindViewHolder returns early.
     */
    private List<AppFinalInfo> mAppList;

    class MzViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        /**
         * Created on demand in onClick and reused while the holder still shows the same
         * AppFinalInfo instance.
         */
        DownloadBannerApkListenter mDownloadBannerApkListenter;

        MzViewHolder(View view) {
            super(view);

            // The view id is resolved by name at runtime, so the inflated layout must contain a
            // view named gamecenter_banner_image.
            int banner_image_id = context.getResources().getIdentifier("gamecenter_banner_image", "id", context.getPackageName());
            imageView = view.findViewById(banner_image_id);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position is taken modulo the list size, so with 5 apps position 7 selects index
            // 2, matching the index used in onBindViewHolder.
            int pos = getLayoutPosition() % mAppList.size();
            AppFinalInfo appFinalInfo = mAppList.get(pos);
            // Built on the holder's first click and again whenever the holder has been rebound to
            // another app, so download events carry the clicked app's key.
            if (mDownloadBannerApkListenter == null || mDownloadBannerApkListenter.mAppFinalInfo != appFinalInfo) {
                mDownloadBannerApkListenter = new DownloadBannerApkListenter(appFinalInfo);
            }
            String packageName = appFinalInfo.getPackageName();

            // AppUtils returning a non-empty package name counts as installed; null or empty both
            // mean not installed.
            boolean isInstalled = false;
            String installedPackageName = AppUtils.getInstalledPackageName(context, packageName);
            if (!TextUtils.isEmpty(installedPackageName)) {
                isInstalled = true;
            }
            //game center activity
            Map<String, String> paramsMap = new HashMap<>();
            // The install state goes in as the string "true" or "false", and the activity is
            // recorded by its simple name.
            paramsMap.put("click_location", "banner");
            paramsMap.put("recommend_appkey", appFinalInfo.getAppKey());
            paramsMap.put("isInstalled", isInstalled + "");
            paramsMap.put("activity", GameServiceLandscapeActivity.class.getSimpleName());
            GameServiceLogEvent.LogEvent("gamecenter_click", paramsMap);
            LogUtils.d(TAG, "event_name = " + "gamecenter_click\n" + "click_location = " +
                    "banner\n" +
                    "recommend_appkey = " + appFinalInfo.getAppKey() + "\n" +
                    "activity = " + GameServiceLandscapeActivity.class.getSimpleName() + "\n" +
                    "isInstalled = " + isInstalled);

            // 未安装，插入insert事件
            if (!isInstalled) {
                // Only uninstalled apps get a stored ad event, created before any install route is
                // tried.
                AdEventAnalyticsModel model = AdEventAnalytics.createModel(appFinalInfo, true);
                AdEventAnalytics.insertAdEvent(model);

                // Install routes are tried in order: a non-empty active address opens the app
                // market, else a non-empty download address starts a direct download, else the SDK
                // launches the app store by name and package.
                String active_url = appFinalInfo.getActiveAddr();
                if (!TextUtils.isEmpty(active_url)) {
                    Log.d(TAG, "active_url = " + active_url);
                    JumpUtils.launchHuaweiAppMarket(context, appFinalInfo);
                    return;
                }

                String downloadUrl = appFinalInfo.getAddr();
                if (!TextUtils.isEmpty(downloadUrl)) {
                    LogUtils.d(TAG, "downloadUrl = " + downloadUrl);
                    // The holder's listener is passed so download_start and download_complete
                    // events carry this app's key.
                    AppUtils.startDownload(context, appFinalInfo, mDownloadBannerApkListenter);
                    return;
                }else {
                    ZeusSDK.getInstance().launchAppStore2(appFinalInfo.getAppName(), packageName);
                }
            } else {
                // Launches by the configured package name, not by the name AppUtils reported.
                AppUtils.launchApp(context, packageName);
            }
            // Reached only after launching an installed app or the app-store fallback, because the
            // market and download branches return first.
            LogUtils.d(TAG, "AppName = " + appFinalInfo.getAppName() + "PackageName = " + packageName);
        }
    }

    public WebBannerAdapter(Activity context, List<AppFinalInfo> data) {
        this.context = context;
        this.mAppList = data;
    }

    @Override
    public int getItemCount() {
        return mAppList != null ? mAppList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, int position) {
        // Guards the modulo below against a null list and a zero divisor.
        if (mAppList == null || mAppList.isEmpty()) {
            return;
        }

        int pos = position % mAppList.size();

        String urlPath = mAppList.get(pos).getLandscapePath();
        // MATRIX scale type is set before Glide's fitCenter transform draws the image into the
        // view.
        holder.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Glide.with(context).load(urlPath).fitCenter().into(holder.imageView);
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, as RecyclerView expects of
        // onCreateViewHolder.
        int layoutId = context.getResources().getIdentifier("gamecenter_banner_item_image", "layout", context.getPackageName());
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new MzViewHolder(layoutInflater.inflate(layoutId, parent, false));
    }

    /**
     * Bound to one AppFinalInfo for its lifetime; only onStart and onComplete log events, the
     * other callbacks do nothing.
     */
    class DownloadBannerApkListenter implements OnDownloadListener {

        private AppFinalInfo mAppFinalInfo;

        public DownloadBannerApkListenter (AppFinalInfo appFinalInfo) {
            mAppFinalInfo = appFinalInfo;
        }

        /**
         * Logs download_start with the banner location and the captured app's key; the download
         * info and start position are not used.
         */
        @Override
        public void onStart(ApkDownloadInfo apkDownloadInfo, int startPosition) {

            //download start
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("click_location", "banner");
            paramsMap.put("recommend_appkey", mAppFinalInfo.getAppKey());
            GameServiceLogEvent.LogEvent("download_start", paramsMap);
            LogUtils.d(TAG, "event_name = " + "download_start\n" + "click_location = " +
                    "banner\n" +
                    "recommend_appkey = " + mAppFinalInfo.getAppKey());
        }

        @Override
        public void onPause(ApkDownloadInfo apkDownloadInfo, int downloadSize, int total, int percent) {
        }

        @Override
        public void onProgress(ApkDownloadInfo apkDownloadInfo, int downloadSize, int total, int percent) {
        }

        @Override
        public void onError(ApkDownloadInfo apkDownloadInfo, int errorCode, Throwable throwable) {
        }

        @Override
        public void onFailed(ApkDownloadInfo apkDownloadInfo, String path) {

        }

        /**
         * Logs download_complete with the same two parameters as onStart.
         */
        @Override
        public void onComplete(ApkDownloadInfo apkDownloadInfo, int totalLength) {
            //download complete
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("click_location", "banner");
            paramsMap.put("recommend_appkey", mAppFinalInfo.getAppKey());
            GameServiceLogEvent.LogEvent("download_complete", paramsMap);
            LogUtils.d(TAG, "event_name = " + "download_complete\n" + "click_location = " +
                    "banner\n" +
                    "recommend_appkey = " + mAppFinalInfo.getAppKey());

        }
    }
}
