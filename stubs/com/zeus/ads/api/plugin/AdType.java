// Stand-in for the Zeus ad SDK's plugin AdType: the kind of ad plugins are selected for.
package com.zeus.ads.api.plugin;

public enum AdType {
    INTERSTITIAL_VIDEO,
    INTERSTITIAL
}
