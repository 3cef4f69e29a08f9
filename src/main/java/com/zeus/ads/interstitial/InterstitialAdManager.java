/*
 * Shows an interstitial video ad, falling back across ad plugins. showVideoAd checks the activity
 * and network, then builds two queues from the selected plugins: those with a video position id
 * and those with an interstitial position id. It then starts showInterstitialVideo. Each plugin
 * error goes to a listener adapter, which calls showInterstitialVideo or showInterstitial again to
 * poll the next plugin, so the queues, pending flags, weak activity and scene are state shared
 * between this class and both adapters. Every outcome is reported to the one listener set through
 * setVideoAdListener; it must be set before showVideoAd, since early errors are only delivered
 * when it is non-null. isAdReady refills the same queues and probes readiness without showing
 * anything.
 */
package com.zeus.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.impl.config.AdConfigChecker;
import com.zeus.ads.impl.config.AdPluginLoader;
import com.zeus.ads.impl.config.params.PlatformParams;
import com.zeus.ads.impl.manager.AdSdkContext;
import com.zeus.ads.impl.manager.plugin.DefaultAdPlugin;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.tool.PluginTools;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InterstitialAdManager {
    static final String TAG = InterstitialAdManager.class.getName();
    private static InterstitialAdManager instance;
    private static final Object lock = new Object();
    private IInterstitialVideoAd videoAd;
    private IInterstitialAd interstitialAd;
    /**
     * App listener; both adapters forward every event to it, so interstitial fallbacks also
     * surface through these video callbacks. When null, nothing is reported.
     */
    IInterstitialVideoAdListener videoAdListener;
    /**
     * One adapter per ad kind is reused for every ad object, binding each shown ad back to this
     * manager.
     */
    private IInterstitialVideoAdListener videoListener = new InterstitialVideoListener(this);
    private IInterstitialAdListener interstitialListener = new InterstitialAdListener(this);
    /**
     * Last plugin polled by either chain. In packaging mode, a non-null value is reused rather
     * than creating a DefaultAdPlugin.
     */
    private IAdPlugin currentPlugin;

    /**
     * A plugin sits in both queues when it has both position ids. The queues are refilled by
     * showVideoAd and by isAdReady.
     */
    private ConcurrentLinkedQueue<IAdPlugin> videoPlugins = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<IAdPlugin> interstitialPlugins = new ConcurrentLinkedQueue<>();
    /**
     * True while the matching queue still holds a plugin beyond the one being shown; the adapters
     * retry only while it is set. Example: with queue [A, B], polling A leaves one entry, so the
     * flag stays true. A's error then polls B, the queue empties and the flag goes false, so B's
     * error is reported to the app.
     */
    boolean videoPending;
    boolean interstitialPending;
    /**
     * Weak, so a running chain does not keep the activity alive; the adapters stop retrying once
     * it is collected.
     */
    WeakReference<Activity> activityRef;
    String scene;


    private InterstitialAdManager() {

    }

    /**
     * The outer test skips locking once the instance exists; the inner test stops two threads that
     * both saw null from each creating one.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    final void showInterstitial(Activity activity, String scene) {
        // Polling removes the plugin, so a retry after its error moves on to the next one.
        currentPlugin = interstitialPlugins.poll();
        // Cleared as soon as the last plugin is taken, so that plugin's failure ends the chain
        // instead of retrying.
        if (interstitialPlugins.size() <= 0) {
            interstitialPending = false;
        }
        if (currentPlugin != null) {
            // Detach the previous ad so its late callbacks no longer drive the retry chain or
            // reach the app.
            if (interstitialAd != null) {
                interstitialAd.setAdListener(null);
            }
            Map<String, String> params = PlatformParams.getParams(currentPlugin.getAdPlatform());
            // Plugins entered this queue only when their params held a non-empty
            // interstitialPosId.
            String posId = params.get("interstitialPosId");
            interstitialAd = currentPlugin.getInterstitialAd(activity, posId, scene);
            if (interstitialAd != null) {
                interstitialAd.setAdListener(interstitialListener);
                interstitialAd.show(activity, scene, false);
            } else {
                // No ad object counts as this plugin's error, so the next plugin is tried.
                interstitialListener.onAdError(1402, "interstitial ad is null.");
            }
        } else {
            // Reached when the queue was already empty on entry, for example when the video chain
            // falls back to interstitials and none are configured.
            if (videoAdListener != null) {
                videoAdListener.onAdError(1402, "all interstitial ad plugin is no ad.");
            }
        }
    }

    /**
     * Same as showInterstitial, using the video queue, the video position id and error 1902; a
     * plugin with no video ad falls through the video listener's error path.
     */
    final void showInterstitialVideo(Activity activity, String scene) {
        currentPlugin = videoPlugins.poll();
        if (videoPlugins.size() <= 0) {
            videoPending = false;
        }
        if (currentPlugin != null) {
            if (videoAd != null) {
                videoAd.setAdListener(null);
            }
            Map<String, String> params = PlatformParams.getParams(currentPlugin.getAdPlatform());
            String posId = params.get("interstitialVideoPosId");
            videoAd = currentPlugin.getInterstitialVideoAd(activity, posId, scene);
            if (videoAd != null) {
                videoAd.setAdListener(videoListener);
                videoAd.show(activity, scene, false);
            } else {
                videoListener.onAdError(1902, "interstitial video ad is null.");
            }
        } else {
            if (videoAdListener != null) {
                videoAdListener.onAdError(1902, "all interstitial video ad plugin is no ad.");
            }
        }
    }

    public void setVideoAdListener(IInterstitialVideoAdListener listener) {
        videoAdListener = listener;
    }

    public boolean isAdReady(Activity activity, String scene) {
        // Packaging mode always reports ready, matching showVideoAd's use of the default plugin
        // there.
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        }
        if (AdConfigChecker.canShowScene(AdType.INTERSTITIAL_VIDEO, scene)) {
            // Refills the shared queues exactly as showVideoAd does. Probing below only iterates
            // them, so no plugin is polled or removed.
            videoPlugins.clear();
            interstitialPlugins.clear();
            List<IAdPlugin> selectedList = AdPluginLoader.selectPlugins(AdType.INTERSTITIAL_VIDEO, AdSdkContext.getInstance().getPluginConfig());
            if (selectedList != null && selectedList.size() > 0) {
                for (IAdPlugin plugin : selectedList) {
                    if (plugin != null) {
                        Map<String, String> params = PlatformParams.getParams(plugin.getAdPlatform());
                        if (params != null) {
                            String videoPosId = params.get("interstitialVideoPosId");
                            if (!TextUtils.isEmpty(videoPosId)) {
                                videoPlugins.offer(plugin);
                            }
                            String posId = params.get("interstitialPosId");
                            if (!TextUtils.isEmpty(posId)) {
                                interstitialPlugins.offer(plugin);
                            }
                        }
                    }
                }
                if (videoPlugins.size() > 0) {
                    // Video plugins are probed before interstitial ones, matching the show order,
                    // and the first ready ad returns true. The ad objects fetched here are locals
                    // and never replace the stored fields.
                    for (IAdPlugin plugin : videoPlugins) {
                        if (plugin != null) {
                            Map<String, String> params = PlatformParams.getParams(plugin.getAdPlatform());
                            String videoPosId = params.get("interstitialVideoPosId");
                            IInterstitialVideoAd videoAd = plugin.getInterstitialVideoAd(activity, videoPosId, scene);
                            if (videoAd != null && videoAd.isReady(activity, scene)) {
                                return true;
                            }
                        }
                    }
                }
                if (interstitialPlugins.size() > 0) {
                    for (IAdPlugin plugin : interstitialPlugins) {
                        if (plugin != null) {
                            Map<String, String> params = PlatformParams.getParams(plugin.getAdPlatform());
                            String posId = params.get("interstitialPosId");
                            IInterstitialAd interstitialAd = plugin.getInterstitialAd(activity, posId, scene);
                            if (interstitialAd != null && interstitialAd.isReady(activity, scene)) {
                                return true;
                            }
                        }
                    }
                }

            }
        }
        // False when the scene is refused, no plugin is selected, or no queued plugin has a ready
        // ad.
        return false;
    }

    public void release() {
        // Detaching the ads' listeners as well means neither adapter is called by these ads again.
        videoAdListener = null;
        if (videoAd != null) {
            videoAd.setAdListener(null);
            videoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        if (activityRef != null) {
            // With no activity reference, the adapters' retry checks fail, so any later error is
            // only forwarded.
            activityRef.clear();
            activityRef = null;
        }
        if (videoPlugins != null) {
            videoPlugins.clear();
        }
        if (interstitialPlugins != null) {
            interstitialPlugins.clear();
        }
    }

    public void showVideoAd(Activity activity, String scene) {
        LogUtils.d(TAG, "[call show interstitial video ad] " + scene);
        // A null activity is reported as 1901 before anything is stored, so the activity and scene
        // from an earlier call remain.
        if (activity == null) {
            if (videoAdListener != null) {
                videoAdListener.onAdError(1901, "activity is null.");
            }
            LogUtils.e(TAG, "[interstitial video ad error] activity is null.");
            return;
        }
        // Kept for retries started from the adapters' error callbacks, which have no other access
        // to the activity or scene.
        activityRef = new WeakReference<>(activity);
        this.scene = scene;
        if (!PluginTools.isNetworkAvailable()) {
            if (videoAdListener != null) {
                videoAdListener.onAdError(2004, "the network is unavailable.");
            }
            LogUtils.e(TAG, "[interstitial video ad error] the network is unavailable.");
            return;
        }
        // In packaging mode the default plugin is used instead of the configured ones.
        if (ZeusSDK.getInstance().isNeedPackage()) {
            // An existing plugin is reused; a DefaultAdPlugin is created only when none is set.
            if (currentPlugin == null) {
                currentPlugin = new DefaultAdPlugin();
            }
            videoAd = currentPlugin.getInterstitialVideoAd(activity, "default", scene);
            videoAd.setAdListener(videoListener);
            videoAd.show(activity, scene, false);
            return;
        }
        // Cleared before the scene check, so a refused scene leaves no plugins from an earlier
        // call behind.
        videoPlugins.clear();
        interstitialPlugins.clear();
        if (AdConfigChecker.canShowScene(AdType.INTERSTITIAL_VIDEO, scene)) {
            List<IAdPlugin> selectedList = AdPluginLoader.selectPlugins(AdType.INTERSTITIAL_VIDEO, AdSdkContext.getInstance().getPluginConfig());
            if (selectedList != null && selectedList.size() > 0) {
                for (IAdPlugin plugin : selectedList) {
                    if (plugin != null) {
                        Map<String, String> params = PlatformParams.getParams(plugin.getAdPlatform());
                        if (params != null) {
                            String videoPosId = params.get("interstitialVideoPosId");
                            if (!TextUtils.isEmpty(videoPosId)) {
                                videoPlugins.offer(plugin);
                            }
                            String posId = params.get("interstitialPosId");
                            if (!TextUtils.isEmpty(posId)) {
                                interstitialPlugins.offer(plugin);
                            }
                        }
                    }
                }
                // Video plugins win whenever any exist, and the interstitial queue is then reached
                // only through the video listener's fallback. Example: selected [A with video id
                // only, B with both ids] gives video queue [A, B] and interstitial queue [B].
                if (videoPlugins.size() > 0) {
                    videoPending = true;
                    showInterstitialVideo(activity, scene);
                } else {
                    if (interstitialPlugins.size() > 0) {
                        interstitialPending = true;
                        showInterstitial(activity, scene);
                    } else {
                        if (videoAdListener != null) {
                            // Plugins were selected, but none had a non-empty position id of
                            // either kind.
                            videoAdListener.onAdError(1402, "selected ad plugin params is null.");
                        }
                    }
                }
            } else {
                if (videoAdListener != null) {
                    videoAdListener.onAdError(1402, "selected ad plugin list is null.");
                }
            }
        } else {
            if (videoAdListener != null) {
                videoAdListener.onAdError(1402, "interstitial video ad can not show [" + scene + "] scene.");
            }
        }
    }
}
