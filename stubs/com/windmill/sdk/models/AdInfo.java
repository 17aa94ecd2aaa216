package com.windmill.sdk.models;

/**
 * 替身（stand-in）：广告 SDK 回调里的广告信息，调用方不读取其内容。
 */
public class AdInfo {
}
