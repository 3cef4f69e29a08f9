package com.zeus.gamecenter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.data.entity.AppFinalInfo;

/**
 * Opens a game's page in an app market.
 */
public class JumpUtils {
    private static final String TAG = JumpUtils.class.getCanonicalName();

    private static final String HUAWEI_APP_MARKET_PACKAGE = "com.huawei.appmarket";

    /**
     * Views the app's active address, in the market app when it is installed, else in whatever
     * handles the address.
     */
    public static void launchHuaweiAppMarket(Context context, AppFinalInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getActiveAddr()));
        if (AppUtils.getInstalledPackageName(context, HUAWEI_APP_MARKET_PACKAGE) != null) {
            intent.setPackage(HUAWEI_APP_MARKET_PACKAGE);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtils.d(TAG, "open market, url = " + info.getActiveAddr() + ", package = " + intent.getPackage());
        context.startActivity(intent);
    }
}
