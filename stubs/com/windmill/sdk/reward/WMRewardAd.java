package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

/**
 * 替身（stand-in）：广告 SDK 的激励视频。不连广告服务：loadAd() 稍后在主线程回答加载成功
 * （从不在调用之内；setFill(false) 后回答无填充），show() 依次回调开始、奖励、结束、关闭，之后需重新加载。
 */
public class WMRewardAd {

    private static boolean fill = true;

    private final WMRewardAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WMRewardAdListener listener;
    private boolean ready = false;

    /**
     * 只供测试：false 时每次加载都回答无填充
     */
    public static void setFill(boolean fill) {
        WMRewardAd.fill = fill;
    }

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onVideoAdLoadError(new WindMillError(204, "no fill"), request.getPlacementId());
                    return;
                }
                ready = true;
                listener.onVideoAdLoadSuccess(request.getPlacementId());
            }
        });
    }

    /**
     * Fires start, reward, end and close synchronously inside the call, whereas a real ad plays a
     * video and calls back over time.
     */
    public void show(Activity activity, Map<String, String> options) {
        ready = false;
        AdInfo adInfo = new AdInfo();
        listener.onVideoAdPlayStart(adInfo);
        listener.onVideoRewarded(adInfo, new WMRewardInfo());
        listener.onVideoAdPlayEnd(adInfo);
        listener.onVideoAdClosed(adInfo);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }
}
