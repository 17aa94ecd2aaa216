package com.windmill.sdk.reward;

import java.util.Map;

/**
 * 替身（stand-in）：广告 SDK 的激励视频请求。
 */
public class WMRewardAdRequest {

    private final String placementId;

    /**
     * Ignores userId and options, which the real request carries.
     */
    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
