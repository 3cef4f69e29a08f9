// Stand-in for the Zeus ad SDK's AdSdkContext: holds the configured ad plugins (by default one DefaultAdPlugin).
package com.zeus.ads.impl.manager;

import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.manager.plugin.DefaultAdPlugin;

import java.util.ArrayList;
import java.util.List;

public class AdSdkContext {
    private static AdSdkContext sInstance;
    private List<IAdPlugin> mPluginConfig;

    private AdSdkContext() {
        mPluginConfig = new ArrayList<IAdPlugin>();
        mPluginConfig.add(new DefaultAdPlugin());
    }

    public static synchronized AdSdkContext getInstance() {
        if (sInstance == null) {
            sInstance = new AdSdkContext();
        }
        return sInstance;
    }

    public List<IAdPlugin> getPluginConfig() {
        return mPluginConfig;
    }

    /**
     * Replaces the configured plugins; they are tried in list order.
     */
    public void setPluginConfig(List<IAdPlugin> plugins) {
        mPluginConfig = plugins;
    }
}
