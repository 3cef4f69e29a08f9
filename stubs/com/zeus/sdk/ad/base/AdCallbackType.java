// Stand-in for the Zeus ad SDK's AdCallbackType: what happened to an ad.
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    ON_SHOW,
    ON_REWARD,
    ON_CLOSE,
    ON_ERROR
}
