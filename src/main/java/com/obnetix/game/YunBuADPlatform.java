/*
 * Static bridge between the game and AresAdSdk. initAresAdSdk, run from
 * UnityPlayerActivity.onCreate, tells the Unity object YunBuPlatform whether ads are included and
 * installs one callback listener that turns reward events into an OnFinishWatchVideo message to
 * the Unity object Sdk. The show and check methods pass UnityPlayerActivity.g_Activity and a
 * placement name to the SDK, so they need onCreate to have run. Three availability checks share
 * one hasRewardAd query and differ only in which AdType they accept.
 */
package com.obnetix.game;

import android.util.Log;
import android.view.Gravity;

import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

public class YunBuADPlatform {
    public static String TagMyADPlatform = "YunBuADPlatform";

    public static void initAresAdSdk(){
        // Concatenating with "" turns the boolean into "true" or "false" for the message.
        UnityPlayer.UnitySendMessage("YunBuPlatform", "OnIncludeAd", GetAdsState()+"");
        AdCallBackListener();
    }

    public static void AdCallBackListener()
    {
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adtype, AdCallbackType adCallbackType, String msg) {

                Log.d(TagMyADPlatform,"OnAdCallback: adType="+adtype+",adCallbackType="+adCallbackType+",eventType="+msg);

                // Only ON_REWARD events reach Unity; every other callback type is just logged.
                if( adCallbackType == AdCallbackType.ON_REWARD )
                {
                    // VIDEO and INTERSTITIAL rewards send the same "success" message, and a reward
                    // for any other ad type sends nothing.
                    if( adtype == AdType.VIDEO )
                        UnityPlayer.UnitySendMessage("Sdk","OnFinishWatchVideo","success");
                    else if (adtype == AdType.INTERSTITIAL)
                        UnityPlayer.UnitySendMessage("Sdk","OnFinishWatchVideo","success");

                }
            }
        });
    }

    public static boolean GetAdsState() {

        return AresAdSdk.getInstance().isIncludeAd();
    }

    public static void ShowBannerAtTop(int w, String name){
        // The width w has no effect.
        AresAdSdk.getInstance().showBannerAd(UnityPlayerActivity.g_Activity,Gravity.TOP,name);
    }
    public static void ShowNative(String name,int x, int y, int height, int width) {
        AresAdSdk.getInstance().showNativeAd(UnityPlayerActivity.g_Activity,name,x,y,height,width);
    }
    public static void HideNative() {
        AresAdSdk.getInstance().hideNativeAd();
    }
    public static boolean HasNative(String name) {

        return AresAdSdk.getInstance().hasNativeAd(UnityPlayerActivity.g_Activity, name);
    }
    public static boolean HasInterstitial(String name) {
        // True only when hasRewardAd reports INTERSTITIAL for this name.
        AdType at = AresAdSdk.getInstance().hasRewardAd(UnityPlayerActivity.g_Activity,name);
        return at==AdType.INTERSTITIAL;
    }
    public static void ShowInterstitial(String name) {
        AresAdSdk.getInstance().showInterstitialAd(UnityPlayerActivity.g_Activity,name);
    }

    public static boolean HasRewardAd(String name) {
        AdType at = AresAdSdk.getInstance().hasRewardAd(UnityPlayerActivity.g_Activity,name);
        // Any type other than NONE counts, so this is true whenever HasInterstitial or HasVideo
        // would be.
        return at!=AdType.NONE;
    }

    public static void ShowRewardAd(String name) {
        AresAdSdk.getInstance().showRewardAd(UnityPlayerActivity.g_Activity,name);
    }
    public static void ShowInterstitialVideoAd(String name){

        AresAdSdk.getInstance().showInterstitialVideoAd(UnityPlayerActivity.g_Activity,name);
    }

    public static boolean HasVideo(String name) {
        AdType at = AresAdSdk.getInstance().hasRewardAd(UnityPlayerActivity.g_Activity,name);
        // True only when hasRewardAd reports VIDEO for this name.
        return at==AdType.VIDEO;
    }
    public static void ShowVideo(String name, boolean b) {
        // The flag b has no effect; this shows the same ad as ShowRewardAd.
        AresAdSdk.getInstance().showRewardAd(UnityPlayerActivity.g_Activity,name);
    }

    public static void GameUiClick(String s){
        AresAdSdk.getInstance().gameUiClick(s);
    }
    public static void GameUiShow(String s){
        AresAdSdk.getInstance().gameUiShow(s);
    }

}
