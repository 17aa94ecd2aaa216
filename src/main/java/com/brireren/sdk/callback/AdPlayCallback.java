/*
 * Adapts AdRewardListener: only onAdReward must be implemented, the others default to no-ops, and
 * onLoadAdError drops its message before calling onAdLoadError.
 */
package com.brireren.sdk.callback;

import com.brireren.sdk.ad.AdRewardListener;

/**
 * 广告回调
 */
public abstract class AdPlayCallback implements AdRewardListener {

    /**
     * 获得奖励回调
     */
    public abstract void onAdReward();

    /**
     * 关闭广告回调
     */
    public void onAdClose() {
    }

    /**
     * 加载广告失败时回调
     */
    public void onAdLoadError() {
    }

    @Override
    public void onLoadAdError(String errMsg) {
        onAdLoadError();
    }
}
