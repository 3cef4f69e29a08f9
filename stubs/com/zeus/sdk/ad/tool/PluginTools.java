// Stand-in for the Zeus ad SDK's PluginTools: the network check made before an ad is shown.
package com.zeus.sdk.ad.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zeus.core.ZeusSDK;

public class PluginTools {
    /**
     * True when the active network of ZeusSDK's context is connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ZeusSDK.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
