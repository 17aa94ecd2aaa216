package com.windmill.sdk;

import android.content.Context;

/**
 * 替身（stand-in）：广告 SDK 的入口。不连广告服务，初始化直接回答成功。
 */
public class WindMillAd {

    private static final WindMillAd sharedAds = new WindMillAd();

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int code, String message);
    }

    public static WindMillAd sharedAds() {
        return sharedAds;
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean debug) {
    }

    /**
     * Always succeeds at once and ignores appId, whereas the real SDK can call onInitFailed.
     */
    public void startWithAppId(Context context, String appId, WindMillAdInitListener listener) {
        listener.onInitSuccess();
    }
}
