// Stand-in for the Zeus ad SDK's AdType: the kind of ad an ad callback or readiness query is about.
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE,
    VIDEO,
    INTERSTITIAL,
    INTERSTITIAL_VIDEO
}
