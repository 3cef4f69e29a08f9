// Stand-in for the Zeus ad SDK's PlatformParams: each ad platform's position ids ("interstitialVideoPosId",
// "interstitialPosId"). DEFAULT has both set to "default"; other platforms have none until setParams.
package com.zeus.ads.impl.config.params;

import com.zeus.ads.api.plugin.AdPlatform;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class PlatformParams {
    private static final Map<AdPlatform, Map<String, String>> sParams =
            new EnumMap<AdPlatform, Map<String, String>>(AdPlatform.class);

    static {
        Map<String, String> defaults = new HashMap<String, String>();
        defaults.put("interstitialVideoPosId", "default");
        defaults.put("interstitialPosId", "default");
        sParams.put(AdPlatform.DEFAULT, defaults);
    }

    /**
     * The platform's position ids, or null when none were given.
     */
    public static Map<String, String> getParams(AdPlatform adPlatform) {
        return sParams.get(adPlatform);
    }

    public static void setParams(AdPlatform adPlatform, Map<String, String> params) {
        sParams.put(adPlatform, params);
    }
}
