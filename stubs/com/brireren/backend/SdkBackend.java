/*
 * Handles login, payment and reports on the device: the guest uid comes from a hash of the device
 * id, and pay returns the static flag that setPaid sets.
 */
package com.brireren.backend;

import android.util.Log;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.User;

/**
 * 替身（stand-in）：SDK 的后台服务器。不联网，在本机完成登录、下单与上报。
 * 游客账号由设备id推出，同一设备每次启动得到同一个uid；支付一律回答未支付，
 * 只有测试自己调用 setPaid(true) 才回答已支付；上报只写日志。
 */
public class SdkBackend {

    private static final String TAG = "SdkBackend";
    private static boolean paid = false;

    public static User guestLogin(String deviceId, String channel) {
        String uid = "guest_" + Integer.toHexString(deviceId.hashCode());
        Log.d(TAG, "guestLogin device=" + deviceId + " uid=" + uid);
        return new User(uid, System.currentTimeMillis() / 1000L, channel);
    }

    public static User partnerLogin(String uid, long time, String flag) {
        Log.d(TAG, "partnerLogin uid=" + uid + " flag=" + flag);
        return new User(uid, time, flag);
    }

    public static boolean pay(String userId, PayInfo payInfo) {
        Log.d(TAG, "order user=" + userId + " product=" + payInfo.getProductId() + "x" + payInfo.getCount()
                + " amount=" + payInfo.getAmount() + " extra=" + payInfo.getExtraInfo() + " paid=" + paid);
        return paid;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void report(String event, String data) {
        Log.d(TAG, "report " + event + ": " + data);
    }
}
