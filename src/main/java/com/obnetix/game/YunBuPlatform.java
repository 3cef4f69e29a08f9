/*
 * Static wrappers that expose the Zeus platform, analytics, remote-config, game-service and ad
 * SDKs to the game: legal documents, store pages, payment, sharing, exit and event tracking. Calls
 * that need an Android context use UnityPlayerActivity.g_Activity, so they rely on onCreate having
 * set it. Results return either as plain return values or, for the store rating reward, as an
 * OnRateRewarde message to the Unity object YunBuPlatform. The gt_ methods each send one custom
 * event with a single-entry map and a count of 1.
 */
package com.obnetix.game;

import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.gamecenter.ZeusGameService;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.sdk.ad.AresAdSdk;

import java.util.HashMap;
import java.util.Map;

public class YunBuPlatform {
    public static OnPayListener mOnPayListener = new OnPayListener() {
        /**
         * 支付成功的回调
         * @param payOrderInfo 支付的参数，主要会携带些诸如：支付的金额，商品信息，等各种在支付过程中获取到的订单等信息
         */
        public void onPaySuccess(PayOrderInfo payOrderInfo){}

        /**
         * 支付失败的回调
         * @param errCode 错误码
         * @param errMsg 错误信息
         */
        public void onPayFailed(int errCode, String errMsg){}

        /**
         * 支付取消的回调
         */
        public void onPayCancel(){
        }
    };
    public static void CallPhone(String url) {
        ZeusPlatform.getInstance().callPhone(url);
    }
    public static String GetPackageName() {
        return UnityPlayerActivity.g_Activity.getPackageName();
    }
    public static long GetStandardTime() {
        return ZeusPlatform.getInstance().getStandardTime();
    }
    public static boolean GetSwitchState(String params) {
        return ZeusPlatform.getInstance().getSwitchState(params);
    }

    public static void CustomEvent(String data){
        ZeusAnalytics.getInstance().customEvent(data);
    }

    public static void OnLevelStart(String data){
        // The second argument fixes the level category to "game" for every start event.
        ZeusAnalytics.getInstance().onLevelStart(data,"game");
    }

    public static void OnUnlockLevel(String data){
        ZeusAnalytics.getInstance().onUnlockLevel(data);
    }

    public static void OnLevelFinish(String data){
        ZeusAnalytics.getInstance().onLevelFinish(data);
    }

    public static void OnLevelFailed(String data){
        ZeusAnalytics.getInstance().onLevelFailed(data);
    }

    public static void OnLevelGiveUp(String data){
        ZeusAnalytics.getInstance().onLevelGiveUp(data);
    }
    public static void SetPlayingGame(boolean isPlaying) {
        ZeusPlatform.getInstance().setPlayingGame(isPlaying);
    }
    public static void ExitSDK(){
        // As in UnityPlayerActivity.onBackPressed, a back press the ad SDK handles stops here, and
        // the game exits only when the SDK does not handle it.
        if (AresAdSdk.getInstance().onBackPressed()) {
            return;
        }
        ZeusPlatform.getInstance().exitGame(); // 退出游戏
    }
    public static  void ExitGame() {
        // Exits straight away without asking the ad SDK first, unlike ExitSDK.
        ZeusPlatform.getInstance().exitGame(); // 退出游戏
    }
    public static void Pay() {
        // Each call builds the same order from fixed literals: price 1 in the yuan unit, product
        // id "1" and category break_ice, with results reported to the shared mOnPayListener.
        PayParams payParams = new PayParams();
        payParams.setPrice(1);
        payParams.setUnit(PayParams.UNIT.RMB_YUAN);
        payParams.setProductId("1");
        payParams.setProductName("100元宝");
        payParams.setProductDesc("获得3000金币");
        payParams.setProductCategory("break_ice");
        ZeusPlatform.getInstance().pay(UnityPlayerActivity.g_Activity,payParams,mOnPayListener);
    }
    public static void ShowPrivacyPolicy() {
        // Called from UnityPlayerActivity.onCreate after the platform SDK has been initialised.
        ZeusPlatform.getInstance().showPrivacyPolicy(UnityPlayerActivity.g_Activity); // 强制弹出隐私政策

    }
    public static void ShowUserProtocolDetail() {
        ZeusPlatform.getInstance().showUserProtocolDetail(UnityPlayerActivity.g_Activity);

    }
    public static void ShowPrivacyPolicyDetail() {
        ZeusPlatform.getInstance().showPrivacyPolicyDetail(UnityPlayerActivity.g_Activity);

    }
    public static void ShowChildUserProtocolDetail() {
        ZeusPlatform.getInstance().showChildUserProtocolDetail(UnityPlayerActivity.g_Activity);

    }
    public static void ShowChildPrivacyPolicyDetail() {
        ZeusPlatform.getInstance().showChildPrivacyPolicyDetail(UnityPlayerActivity.g_Activity);

    }
    public static void GotoMarket() {

        // The reward string is used only for a debug log; Unity receives an empty payload, so it
        // learns only that a rating reward occurred.
        final OnRewardCallback onRewardCallback = new OnRewardCallback() {
            @Override
            public void onReward(String reward) {
                // isDebug is set only by UnityPlayerActivity.SendUnityMessage, so before that call
                // nothing is logged.
                if(UnityPlayerActivity.isDebug)
                    Log.d("YunBuPlatform","OnRateRewarde:"+reward);
                UnityPlayer.UnitySendMessage("YunBuPlatform", "OnRateRewarde", "");
            }
        };
        ZeusPlatform.getInstance().gotoMarket(onRewardCallback);
    }
    public static void GotoAppStoreDetailPage() {

        ZeusPlatform.getInstance().gotoAppStoreDetailPage();
    }
    public static void JoinQQGroup(String data) {
        ZeusPlatform.getInstance().joinQQGroup(data);
    }
    public static String GetChannelName() {
        return ZeusPlatform.getInstance().getChannelName();
    }
    //设置免广告
    public static void SetBlockAd(boolean block) {
        // The same flag is passed for both setBlockAd arguments, so they are always switched
        // together.
        AresAdSdk.getInstance().setBlockAd(block,block);//设置免广告
    }
    public static void SkipQQChat(String data) {
        ZeusPlatform.getInstance().skipQQChat(data);
    }
    public static void ShowGameForum() {
        ZeusPlatform.getInstance().gameForum();
    }
    public static void ShowGameRecommend() {
        ZeusPlatform.getInstance().gameRecommend(null);
    }
    public static void ShowGameCenter(){

        ZeusGameService.getInstance(UnityPlayerActivity.g_Activity).showGameCenter(false);
    }

    public static void LeisureGameSubject(){
        // The remote config key "jump" picks the destination: the first literal opens the platform
        // leisure-game subject, "yunbucenter" opens the game center through ShowGameCenter, and
        // null or any other value does nothing.
        String jump = ZeusRemoteConfig.getInstance().getString("jump");
        if (jump!=null){
            if(jump == "oppo" || jump.equals("oppo")){
                ZeusPlatform.getInstance().leisureGameSubject();
            }else if( jump == "yunbucenter" || jump.equals("yunbucenter")){
                ShowGameCenter();
            }
        }
    }

    public static String GetCustomParam() {
        return ZeusPlatform.getInstance().getCustomParam();
    }
    public static String GetZeusRemoteConfigString(String key){
        return ZeusRemoteConfig.getInstance().getString(key);
    }

    public static void Share() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");//纯文本
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        // The shared text is the platform custom parameter, the same string GetCustomParam
        // returns.
        intent.putExtra(Intent.EXTRA_TEXT, GetCustomParam());
        // Wrapping the send intent in a chooser makes Android ask the user for a target app on
        // each share.
        Intent chooserIntent = Intent.createChooser(intent, "分享到：");
        UnityPlayerActivity.g_Activity.startActivity(chooserIntent);
    }
    public static void gt_faxing(String dengjifenbu){
        // For example gt_faxing("3") records event gt_faxing with the map {dengjifenbu: "3"} and
        // count 1; gt_zhuangxiu and gt_yuangong work the same way under their own event names.
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("dengjifenbu", dengjifenbu);
        ZeusAnalytics.getInstance().customEventValue("gt_faxing", eventValue, 1);
    }

    public static void gt_zhuangxiu(String dengjifenbu){
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("dengjifenbu", dengjifenbu);
        ZeusAnalytics.getInstance().customEventValue("gt_zhuangxiu", eventValue, 1);
    }

    public static void gt_yuangong(String dengjifenbu){
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("dengjifenbu", dengjifenbu);
        ZeusAnalytics.getInstance().customEventValue("gt_yuangong", eventValue, 1);
    }
    public static void gt_init_info(String event){
        // gt_init_info and gt_xinshou store their argument under the key "event" instead of
        // dengjifenbu.
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("event", event);
        ZeusAnalytics.getInstance().customEventValue("gt_init_info", eventValue, 1);
    }
    public static void gt_xinshou(String event){
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("event", event);
        ZeusAnalytics.getInstance().customEventValue("gt_xinshou", eventValue, 1);
    }
    public static int GetZeusSdkVersion(){
        return ZeusPlatform.getInstance().getZeusSdkVersion();
    }

}
