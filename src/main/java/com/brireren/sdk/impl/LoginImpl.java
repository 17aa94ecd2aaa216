/*
 * Singleton that keeps the login callback and the current user. Both login paths end in
 * loginSuccess, which stores the user, shows the floating ball with the account, logout and hide
 * entries, and then tells the callback. logoutSuccess undoes this in the same order. The callback
 * must be set through XmSdk.setLoginCallBack before any login or logout, because every path calls
 * it directly.
 */
package com.brireren.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.brireren.backend.SdkBackend;
import com.brireren.sdk.XmSdk;
import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.floatview.FloatInfo;
import com.brireren.sdk.floatview.FloatManager;
import com.brireren.sdk.floatview.FloatMenu;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * 登录管理：保存登录回调和当前用户
 */
public class LoginImpl {

    private static final String TAG = "LoginImpl";
    private static LoginImpl instance;
    private UserCallBack userCallBack;
    private User user;

    public static LoginImpl getInstance() {
        if (instance == null) {
            instance = new LoginImpl();
        }
        return instance;
    }

    public void setUserCallBack(UserCallBack callBack) {
        userCallBack = callBack;
    }

    public User getUser() {
        return user;
    }

    /**
     * 游客登录，设备id首次生成后保存，同一设备得到同一账号
     */
    public void login(Activity activity) {
        // The guest id lives in the app's private "xm_sdk" preferences, so it survives restarts
        // but not a wipe of app data.
        SharedPreferences sp = activity.getSharedPreferences("xm_sdk", Context.MODE_PRIVATE);
        String deviceId = sp.getString("device_id", null);
        // Generated only when none is stored. apply writes in the background, while the in-memory
        // value is used right away.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("device_id", deviceId).apply();
        }
        // The channel comes from XmSdk, so init must have run, or the channel sent is empty.
        loginSuccess(activity, SdkBackend.guestLogin(deviceId, XmSdk.getInstance().getChannel()));
    }

    /**
     * 联运参数登录
     */
    public void login(Activity activity, Map<String, Object> params) {
        // sdk_uid must be a String or absent. An absent or empty uid fails before any other
        // parameter is read.
        String uid = (String) params.get("sdk_uid");
        if (TextUtils.isEmpty(uid)) {
            Log.d(TAG, "登录失败：sdk_uid为空");
            userCallBack.onLoginFailed("sdk_uid为空");
            return;
        }
        // sdk_time must be present and numeric; an Integer and a Long both work through Number.
        long time = ((Number) params.get("sdk_time")).longValue();
        loginSuccess(activity, SdkBackend.partnerLogin(uid, time, (String) params.get("sdk_flag")));
    }

    private void loginSuccess(Activity activity, User loginUser) {
        user = loginUser;
        Log.d(TAG, "登录成功：" + user.getUser_id());
        // A fresh entry list is built on each login. The ball is replaced rather than duplicated,
        // because FloatManager removes any previous one.
        FloatManager.showLogoFloatView(activity, new FloatInfo(Arrays.asList(
                new FloatMenu("账号", "xm_float_account"),
                new FloatMenu("注销", "xm_float_logout"),
                new FloatMenu("隐藏", "xm_float_hide"))));
        // Called last, so the game sees the ball already on screen and getUser already set.
        userCallBack.onLoginSuccess(user);
    }

    /**
     * 注销：清除用户，移除悬浮球和菜单
     */
    public void logoutSuccess() {
        // Cleared before the callback, so a game reacting to onLogout sees no user.
        user = null;
        FloatManager.removeLogoFloatView();
        Log.d(TAG, "已注销");
        userCallBack.onLogout();
    }
}
