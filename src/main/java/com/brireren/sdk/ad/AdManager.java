/*
 * Wraps the WindMill SDK's reward video ad behind static methods that share one ad object and one
 * caller listener. The intended order is init, then videoAdInit for a placement, then showAd as
 * often as needed. init starts the SDK and records success in isInit. videoAdInit creates the ad
 * with a listener and starts a load. showAd stores the caller's listener and calls show, which
 * plays a ready ad or loads one and leaves the pending flag set so the load-success callback plays
 * it. Reward, close and load-error events reach the stored listener on the UI thread, and closing
 * an ad starts loading the next one.
 */
package com.brireren.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

/**
 * =========================
 * 激励广告管理类，管理广告的加载，以及播放回调接口
 * ========================
 */
public class AdManager {

    private static final String TAG = "AdManager";

    /**
     * The one ad instance all methods use: videoAdInit creates it, destroy nulls it, and hasAd
     * reports only whether it is set.
     */
    private static WMRewardAd rewardVideoAd;
    /**
     * Pending show request: show() sets it, a load success while it is set plays the ad, a load
     * error while it is set is reported, and closing the ad or a load or play error clears it.
     */
    private static boolean isShowAd = false;
    /**
     * Set only by the SDK init callbacks, so it stays false until startWithAppId reports success.
     */
    private static boolean isInit = false;
    /**
     * Listener from the latest showAd call; callbacks read it when they fire, so a newer showAd
     * replaces it even for an ad already playing.
     */
    private static AdRewardListener rewardVideoListener;
    /**
     * Kept so showAd can re-run init; appKey is not stored.
     */
    private static String adAppId;

    private static void setLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 初始化
     *
     * @param appId 应用id
     */
    public static void init(Context application, final String appId, String appKey) {
        // An empty appId returns before storing, so adAppId keeps any earlier value.
        if (TextUtils.isEmpty(appId)) {
            setLog("appId为空");
            return;
        }
        adAppId = appId;

        setLog("广告初始化");
        setLog("appId: " + appId);

        WindMillAd sharedAds = WindMillAd.sharedAds();

        // 启用成人化广告
        sharedAds.setAdult(true);

        // 启用个性化推荐广告
        sharedAds.setPersonalizedAdvertisingOn(true);

        // 开启Debug模式
        sharedAds.setDebugEnable(true);

        // Initialisation completes asynchronously, so a showAd right after init still takes its
        // not-initialised branch.
        sharedAds.startWithAppId(application, appId, new WindMillAd.WindMillAdInitListener() {
            @Override
            public void onInitSuccess() {
                setLog("广告初始化成功。");
                isInit = true;
            }

            @Override
            public void onInitFailed(int code, String message) {
                isInit = false;
                setLog(code + "，广告初始化失败: " + message);
            }
        });
    }

    /**
     * 初始化视频广告
     *
     * @param activity
     * @param placementId 广告位id
     */
    public static void videoAdInit(final Activity activity, String placementId) {

        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        setLog("视频广告初始化:" + placementId);

        // 激励视频广告请求实例化
        WMRewardAdRequest request = new WMRewardAdRequest(placementId, "", null);

        // Each call replaces the shared instance, and the listener below keeps this call's
        // activity for show and runOnUiThread.
        rewardVideoAd = new WMRewardAd(activity, request);
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                setLog("onRewardedVideoAdLoaded");
                // Only a pending show plays the ad, so background loads from loadVideoAd or after
                // a close just cache it.
                if (isShowAd) {
                    setLog("显示广告");
                    show(activity);
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                setLog("onReward");
                if (rewardVideoListener != null) {
                    // Posting through runOnUiThread delivers the reward on the main thread
                    // whatever thread the SDK calls back on.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoListener.onAdReward();
                        }
                    });
                }
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                setLog("onRewardedVideoAdClosed");
                if (rewardVideoListener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoListener.onAdClose();
                        }
                    });
                }

                // Starts the next load at once, so a later showAd can find isReady true and play
                // without waiting.
                rewardVideoAd.loadAd();// 播放完毕再加载下一条视频广告
                isShowAd = false;
            }

            @Override
            public void onVideoAdLoadError(final WindMillError error, String placementId) {
                setLog("onVideoAdLoadError：" + error.getErrorCode() + error.getMessage());
                // Load failures reach the listener only while a show is pending; background load
                // failures are only logged.
                if (isShowAd && rewardVideoListener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoListener.onLoadAdError(error.getErrorCode() + error.getMessage());
                        }
                    });
                }
                isShowAd = false;
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                setLog("onVideoAdPlayError：" + error.getErrorCode());
                // Play errors go to a toast and are not passed to the listener, so the caller gets
                // neither onLoadAdError nor onAdClose for them.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                isShowAd = false;
            }
        });

        // 加载广告方法
        loadVideoAd();
    }

    /**
     * 加载广告
     */
    public static void loadVideoAd() {
        // Does nothing before videoAdInit or when an ad is already loaded.
        if (rewardVideoAd != null && !rewardVideoAd.isReady()) {
            setLog("加载广告");
            rewardVideoAd.loadAd();
        }
    }

    /**
     * 显示激励广告
     */
    public static void showAd(Activity activity, AdRewardListener rewardAdVideoListener) {
        rewardVideoListener = rewardAdVideoListener;
        // Re-runs init with the stored app id and reports an error at once, so the caller must
        // call showAd again after init succeeds; with no stored id, init returns at its empty
        // check.
        if (!isInit) {
            // 需要先初始化
            AdManager.init(activity, adAppId, "");
            if (rewardAdVideoListener != null) {
                rewardVideoListener.onLoadAdError("广告初始化失败");
            }
            return;
        }

        // Reached when init succeeded but videoAdInit was never called, or destroy ran after it.
        if (rewardVideoAd == null) {
            if (rewardAdVideoListener != null) {
                rewardVideoListener.onLoadAdError("广告未初始化");
            }
            return;
        }

        show(activity);
    }

    /**
     * Requires a non-null rewardVideoAd; showAd checks this and the load-success callback is
     * attached to that same instance.
     */
    private static void show(Activity activity) {
        isShowAd = true;
        // If not ready, the load below ends in onVideoAdLoadSuccess, which sees isShowAd set and
        // calls show again, now with a ready ad.
        if (rewardVideoAd.isReady()) {
            setLog("显示");
            rewardVideoAd.show(activity, null);
        } else {
            setLog("加载");
            rewardVideoAd.loadAd();
        }
    }

    /**
     * 销毁广告
     */
    public static void destroy() {
        // After this, showAd reports "广告未初始化" until videoAdInit runs again.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    /**
     * True means an ad object exists, not that an ad is loaded; isReady is the loaded check.
     */
    public static boolean hasAd() {
        return rewardVideoAd != null;
    }
}
