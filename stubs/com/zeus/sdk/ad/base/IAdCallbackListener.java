// Stand-in for the Zeus ad SDK's IAdCallbackListener: the app's one listener for ad events.
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String msg);
}
