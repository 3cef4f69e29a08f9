// Stand-in for the Zeus ad SDK's AdPluginLoader: picks the plugins for an ad type from the configured ones.
package com.zeus.ads.impl.config;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;

import java.util.List;

public class AdPluginLoader {
    /**
     * Every configured plugin serves every type here, so the configured list itself is returned.
     */
    public static List<IAdPlugin> selectPlugins(AdType adType, List<IAdPlugin> config) {
        return config;
    }
}
