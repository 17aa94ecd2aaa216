package com.windmill.sdk.reward;

/**
 * 替身（stand-in）：广告 SDK 的奖励信息，调用方不读取其内容。
 */
public class WMRewardInfo {
}
