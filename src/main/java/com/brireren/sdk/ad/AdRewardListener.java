package com.brireren.sdk.ad;

/**
 * 广告回调
 */
public interface AdRewardListener {

    /**
     * 获得奖励回调
     */
    void onAdReward();

    /**
     * 关闭广告回调
     */
    void onAdClose();

    /**
     * 加载广告失败回调
     */
    void onLoadAdError(String errMsg);

}
