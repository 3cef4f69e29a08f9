// Stand-in for the Zeus ad SDK's AdConfigChecker: whether an ad may show in a scene.
package com.zeus.ads.impl.config;

import android.text.TextUtils;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.sdk.ad.AresAdSdk;

public class AdConfigChecker {
    /**
     * True for a non-empty scene while ads are not blocked in AresAdSdk.
     */
    public static boolean canShowScene(AdType adType, String scene) {
        return !TextUtils.isEmpty(scene) && AresAdSdk.getInstance().isIncludeAd();
    }
}
