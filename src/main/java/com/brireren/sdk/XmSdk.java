/*
 * Public entry point the game calls. It is a lazily created singleton that reads its settings from
 * the app's manifest meta-data in init. It then forwards login and logout to LoginImpl, ads to
 * AdManager, and payment and reporting to SdkBackend. The channel and exit-dialog flag that init
 * stores are read later by guest login (through getChannel), extraAction and exit, so init must
 * run before those. onCreate must run before anything else, because it gives ResourceUtil and
 * ToastUtil the application context that pay and the float views depend on. onDestroy tears down
 * ads and the floating ball; the other lifecycle hooks do nothing.
 */
package com.brireren.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brireren.backend.SdkBackend;
import com.brireren.sdk.ad.AdManager;
import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.AdPlayCallback;
import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.callback.ExtraActionCallback;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.floatview.FloatManager;
import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.utils.ResourceUtil;
import com.brireren.sdk.utils.ToastUtil;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * SDK入口，配置读自 AndroidManifest 的 meta-data
 */
public class XmSdk {

    private static final String TAG = "XmSdk";
    private static XmSdk instance;
    /**
     * Empty until init finds a non-empty XM_CHANNEL. It is sent with guest logins and returned as
     * platform_flag by extra action 98.
     */
    private String channel = "";
    private boolean exitDialog = false;//true：退出时弹出SDK自带的提示框

    /**
     * The first call creates the one instance that every later call returns.
     */
    public static XmSdk getInstance() {
        if (instance == null) {
            instance = new XmSdk();
        }
        return instance;
    }

    /**
     * Must run before pay or any float view is shown, since both look up the application context
     * stored here.
     */
    public void onCreate(Activity activity) {
        ResourceUtil.init(activity.getApplicationContext());
        ToastUtil.init(activity.getApplicationContext());
    }

    /**
     * 初始化：XM_CHANNEL 必填，XM_AD_PLACEMENT_ID 为空则没有广告
     */
    public void init(Activity activity, InitCallback callback) {
        Bundle meta;
        try {
            // A missing package leaves meta null, which getMeta turns into empty strings, so init
            // then fails on the channel check.
            meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            meta = null;
        }
        channel = getMeta(meta, "XM_CHANNEL");
        // Checked first, so a missing channel stops init before the exit flag is read or ads are
        // set up.
        if (TextUtils.isEmpty(channel)) {
            callback.onError("缺少XM_CHANNEL配置");
            return;
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case. An absent key reads
        // as "" and so gives false, which means exit hands control to the game.
        exitDialog = Boolean.parseBoolean(getMeta(meta, "XM_EXIT_DIALOG"));
        // Missing ad keys are passed on as empty strings, never as null.
        AdManager.init(activity, getMeta(meta, "XM_AD_APP_ID"), "");
        AdManager.videoAdInit(activity, getMeta(meta, "XM_AD_PLACEMENT_ID"));
        callback.onSuccess();
    }

    /**
     * Turns any meta-data value into its string form, so an integer 123 becomes "123". A null
     * Bundle or an absent key gives "" instead of null.
     */
    private static String getMeta(Bundle meta, String key) {
        Object value = meta == null ? null : meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String getChannel() {
        return channel;
    }

    public void setLoginCallBack(UserCallBack callBack) {
        LoginImpl.getInstance().setUserCallBack(callBack);
    }

    public void login(Activity activity) {
        LoginImpl.getInstance().login(activity);
    }

    public void login(Activity activity, Map<String, Object> params) {
        LoginImpl.getInstance().login(activity, params);
    }

    /**
     * LoginImpl clears the user, removes the floating ball and calls onLogout on the login
     * callback.
     */
    public void logout(Activity activity) {
        LoginImpl.getInstance().logoutSuccess();
    }

    public boolean hasAd() {
        return AdManager.hasAd();
    }

    public void showAd(Activity activity, String scene, AdPlayCallback callback) {
        Log.d(TAG, "showAd scene=" + scene);
        AdManager.showAd(activity, callback);
    }

    /**
     * 支付：未登录或未支付回调 onError
     */
    public void pay(Activity activity, PayInfo payInfo, PayCallBack callBack) {
        // With no logged-in user, SdkBackend is never asked.
        User user = LoginImpl.getInstance().getUser();
        boolean paid = user != null && SdkBackend.pay(user.getUser_id(), payInfo);
        // The message is chosen in order: no user first, then paid or not. For example, a user
        // with a false backend answer gives the unpaid message. The same text goes to the log, the
        // toast and onError.
        String msg = user == null ? "支付失败：未登录" : paid ? "支付成功" : "支付失败：订单未支付";
        Log.d(TAG, msg);
        ToastUtil.showShort(msg);
        if (paid) {
            callBack.onSuccess();
        } else {
            callBack.onError(msg);
        }
    }

    /**
     * 上报角色信息
     */
    public void setRoleInfo(String event, RoleInfo role) {
        // Flattens the role into one space-separated key=value string, e.g. roleId=0520111
        // roleName=灭霸一号 level=1 zoneId=…; fields other than these four are not reported.
        SdkBackend.report(event, "roleId=" + role.getRoleId() + " roleName=" + role.getRoleName()
                + " level=" + role.getRoleLevel() + " zoneId=" + role.getZoneId());
    }

    /**
     * 额外接口：98 获取平台信息，99 行为打点
     */
    public void extraAction(Activity activity, int code, Map<String, Object> params, ExtraActionCallback callback) {
        if (code == 98) {
            // Returns the channel as a one-key JSON object, e.g. {"platform_flag":"xm_official"}.
            callback.onSuccess(code, new JSONObject(Collections.singletonMap("platform_flag", channel)).toString());
        } else if (code == 99) {
            // For code 99, params must not be null. The action value goes through String.valueOf,
            // so a missing key is reported as the text "null".
            SdkBackend.report("action", String.valueOf(params.get("action")));
            callback.onSuccess(code, "");
        } else {
            // Any other code, e.g. 97, goes to onError with the code echoed back. params is not
            // read on this path, so null is accepted.
            callback.onError(code, "不支持的操作：" + code);
        }
    }

    /**
     * 退出：XM_EXIT_DIALOG 为 true 时弹出SDK的提示框，否则交给游戏
     */
    public void exit(Activity activity, final ExitCallBack callBack) {
        // Without the SDK dialog, the game is told to show its own exit prompt and nothing else
        // happens here.
        if (!exitDialog) {
            callBack.onGameExit();
            return;
        }
        // Only the positive button calls onSdkExit. Cancel just dismisses the dialog, so the
        // callback hears nothing when the user stays.
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSdkExit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    /**
     * Releases ads and removes the floating ball together with any open menu; both of these are
     * static state shared across activities.
     */
    public void onDestroy(Activity activity) {
        AdManager.destroy();
        FloatManager.removeLogoFloatView();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
