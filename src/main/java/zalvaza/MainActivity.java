/*
 * Hosts the Unity game and links it to the XmSdk singleton. onCreate records the real screen size,
 * allows drawing into the display cutout, registers the activity with the SDK and starts
 * initialization. A successful init starts login. A successful login checks for ads, may hide
 * Unity's loading bar and fetches the share platform. Results are kept in static fields, which the
 * public Get* methods send back to the Unity object "AndroidAdMono" as strings through
 * UnitySendMessage. Lifecycle events are forwarded to the SDK before the framework, and the back
 * key goes through the SDK exit flow.
 */
package zalvaza;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.brireren.sdk.XmSdk;
import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.AdPlayCallback;
import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.callback.ExtraActionCallback;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and used as the Activity and Context for every SDK call, dialog and toast in
     * this class.
     */
    public static MainActivity mainActivity;
    /**
     * These static flags start as false or "", so a Get* call made before the matching callback
     * arrives reports that default.
     */
    public static boolean isinitSdkSucc = false;
    public static boolean isLoginSucc = false;
    public static String sharePlatform = "";
    public Vibrator myVibrator;

    /**
     * Created at most once by setUserLoginCallBack, so repeated login calls reuse one registered
     * callback instead of registering a new one each time.
     */
    private UserCallBack userLoginCallBack;
    public static int ScreenWidth;
    public static int ScreenHeight;
    /**
     * Written only through LoadFinish. If login succeeds while this is still false, the login
     * callback sends no HideLoadingBar message.
     */
    public static boolean gameloadFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        myVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the full display, including areas covered by the status and
        // navigation bars, not just the app window.
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        ScreenWidth=displayMetrics.widthPixels;
        ScreenHeight=displayMetrics.heightPixels;
        Log.d("zalvaza_app_print","屏幕宽高："+ScreenWidth+"x"+ScreenHeight);
        // layoutInDisplayCutoutMode exists only from API 28 (P), so the cutout setup is skipped on
        // older devices.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        //初始化
        XmSdk.getInstance().onCreate(mainActivity);
        init();
    }

    /**
     * Init is asynchronous: success sets the flag, logs the channel and starts login; failure only
     * clears the flag, and this class never retries it.
     */
    private void init() {
        XmSdk.getInstance().init(mainActivity, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("zalvaza_app_print", "初始化成功");
                isinitSdkSucc = true;
                Log.d("zalvaza_app_print", "channelInfo=" + XmSdk.getInstance().getChannel());
                login();
            }

            @Override
            public void onError(String msg) {
                Log.d("zalvaza_app_print", "初始化失败：" + msg);
                isinitSdkSucc = false;
            }
        });
    }

    /**
     * 设置登录
     */
    private void setUserLoginCallBack() {
        // The null check keeps later calls from replacing or re-registering the callback.
        if (userLoginCallBack == null) {
            userLoginCallBack = new UserCallBack() {
                @Override
                public void onLoginSuccess(User user) {
                    String uid = user.getUser_id();
                    String flag = user.getSdk_flag();
                    String info = "uid: " + uid + "\n" +
                            "timestamp: " + user.getTimestamp() + "\n" +
                            "sdkFlag: " + flag;
                    Log.d("zalvaza_app_print", "登录成功:" + info);
                    isLoginSucc=true;
                    //登录成功后检查是否有广告
                    hasAd();
                    Log.d("zalvaza_app_print","游戏是否加载完成:"+gameloadFinish);
                    // The loading bar is hidden only when Unity has already reported, through
                    // LoadFinish, that loading is done.
                    if(gameloadFinish)
                    {
                        UnityPlayer.UnitySendMessage("AndroidAdMono", "HideLoadingBar","true");
                    }
                    //调用获取平台
                    getPlatform();
                }

                @Override
                public void onLoginFailed(String msg) {
                    Log.d("zalvaza_app_print", "登录失败:" + msg);
                    isLoginSucc=false;
                }

                @Override
                public void onLogout() {
                    Log.d("zalvaza_app_print", "退出登录");
                }
            };
            XmSdk.getInstance().setLoginCallBack(userLoginCallBack);
        }
    }

    /**
     * 登录（无参）
     */
    private void login() {
        // The callback must be registered before login so that the result has somewhere to go.
        setUserLoginCallBack();
        XmSdk.getInstance().login(mainActivity);
    }

    /**
     * 登录传参（联运参数）
     */
    private void loginWithParam() {
        // Same as login(), but passes a map of fixed values to the SDK's parameterized login.
        setUserLoginCallBack();
        //实例化参数集合
        Map<String, Object> mapLoginParam = new HashMap<String, Object>();
        mapLoginParam.put("sdk_time", 1649385807);
        mapLoginParam.put("sdk_uid", "testuid123");
        mapLoginParam.put("sdk_sign", "YOUR_SDK_SIGN");
        mapLoginParam.put("sdk_flag", "cptest");
        XmSdk.getInstance().login(mainActivity, mapLoginParam);
    }
    /**
     * 获取分享平台
     */
    private void getPlatform() {
        //实例化参数集合
        Map<String, Object> mapPlatformParam = new HashMap<String, Object>();
        try {
            XmSdk.getInstance().extraAction(mainActivity, 98, mapPlatformParam, new ExtraActionCallback() {
                @Override
                public void onSuccess(int code, String info) {
                    Log.d("zalvaza_app_print","获取平台信息成功：infojson="+info);
                    //解析Json
                        if (info != null && !info.isEmpty()) {
                            try {
                                JSONObject js = new JSONObject(info);
                                // getString throws if the key is missing or null; the catch below
                                // logs it, and sharePlatform keeps its old value.
                                sharePlatform = js.getString("platform_flag");
                                Log.d("zalvaza_app_print", "sharePlatform=" + sharePlatform);
                            } catch (Exception e) {
                                Log.d("zalvaza_app_print", "解析json失败 mrg=" + e);
                            }
                    }
                }

                @Override
                public void onError(int code, String info) {
                    Log.d("zalvaza_app_print","获取平台信息失败："+info);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * 注销（退出登录）
     */
    public void logout() {
        XmSdk.getInstance().logout(mainActivity);
    }

    /**
     * 判断是否有广告
     * @return 是否有广告
     */
    private boolean hasAd() {
        boolean hasAd = XmSdk.getInstance().hasAd();
        if (hasAd) {
            Log.d("zalvaza_app_print","有广告");
        } else {
            Log.d("zalvaza_app_print","无广告");
        }
        Log.d("zalvaza_app_print","hasAd----是否有广告："+hasAd);
        return hasAd;
    }
    /**
     * 展示广告视频，传入广告场景
     */
    boolean isPlayed=false;
    /**
     * Unity learns the outcome through OnVideoClose. It gets "true" on reward, "false" on close
     * without reward, on load error, or at once when hasAd is false. If a reward comes before the
     * close, the close sends nothing more.
     */
    public void showAd() {
        //先判断是否有广告
        if(hasAd()) {
            Log.d("zalvaza_app_print","showAd----广告调用");
            isPlayed=false;
            XmSdk.getInstance().showAd(mainActivity, "视频", new AdPlayCallback() {
                @Override
                public void onAdReward() {
                    // Must be set before the close callback runs, or a rewarded view would also
                    // send "false".
                    isPlayed=true;
                    Log.d("zalvaza_app_print", "onAdReward，发送奖励！");
                    //广告播放成功,发放广告奖励
                    UnityPlayer.UnitySendMessage("AndroidAdMono", "OnVideoClose","true");
                }
                @Override
                public void onAdClose() {
                    super.onAdClose();
                    Log.d("zalvaza_app_print", "广告关闭"+isPlayed);
                    if (!isPlayed) {
                        Log.d("zalvaza_app_print", "广告未播放完成");
                        //广告播放未完成
                        UnityPlayer.UnitySendMessage("AndroidAdMono", "OnVideoClose","false");
                    }
                }

                @Override
                public void onAdLoadError() {
                    super.onAdLoadError();
                    Log.d("zalvaza_app_print", "onAdLoadError---广告加载失败");
                    UnityPlayer.UnitySendMessage("AndroidAdMono", "OnVideoClose","false");
                }
            });
        }else{
            Log.d("zalvaza_app_print","暂无广告");
            UnityPlayer.UnitySendMessage("AndroidAdMono", "OnVideoClose","false");
        }

    }
    /**
     * 分享游戏内容
     */
    public void shareGame() {
        Log.d("zalvaza_app_print","shareGame--分享调用");
    }
    /**
     * 将File转换成Uri（暂未实现，始终返回 null）
     */
    public static Uri getUriFromFile(Context context, File file) {

        if (file != null && file.exists()) {
            return null;
        } else {
            return null;
        }
    }
    /**
     * 支付简易调用
     */
    public void pay() {
        //设置您的支付信息。
        PayInfo payInfo = new PayInfo();
        payInfo.setAmount(1); // 商品价格

        payInfo.setProductId("pid.100"); // 内购id
        payInfo.setProductName("钻石");
        payInfo.setCount(10); // 购买数量
        payInfo.setProductDesc("购买10砖石");
        payInfo.setExtraInfo("自定义订单id-" + System.currentTimeMillis()); // 游戏方订单id
        payInfo.setRoleInfo(getRoleInfo()); // 角色信息

        //调用支付api
        XmSdk.getInstance().pay(mainActivity, payInfo, new PayCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
            }

        });
    }

    /**
     * 上传角色信息
     *
     * @param info role info
     */
    public void setRoleInfo(String info) {
        RoleInfo role = getRoleInfo();
        XmSdk.getInstance().setRoleInfo(info, role);
    }

    // 构建角色信息
    private RoleInfo getRoleInfo() {
        RoleInfo role = new RoleInfo();
        role.setRoleId("0520111"); // 角色id
        role.setRoleName("灭霸一号"); // 角色名
        role.setRoleLevel(1); // 角色等级
        role.setRoleLevelStr(""); // 角色等级描述
        role.setZoneId("1"); // 大区id
        role.setZoneName("灭霸一区"); // 大区名
        role.setBalance(0); // 余额
        role.setVip(0); // VIP等级
        role.setPartyName("复仇者联盟");
        role.setCreateTime(1125050420L); // 角色创建时间（秒）
        role.setLevelTime(System.currentTimeMillis() / 1000L); // 角色等级变化时间（秒）
        return role;
    }
    /**
     * 退出游戏
     * （1）直接调用XmSdk.getInstance().exit，SDK会弹出自带的退出提示框；
     * （2）自己定义一个提示框，用户自己判断是否要调用退出。
     */
    private void exitGame() {
        //方法调起SDK的退出样式。
        XmSdk.getInstance().exit(mainActivity, new ExitCallBack() {
            @Override
            public void onGameExit() {
                gameExitExample();
            }

            @Override
            public void onSdkExit() {
                gameExitMethod();
            }
        });
    }

    /**
     * 游戏退出逻辑案例
     */
    protected void gameExitExample() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("游戏退出逻辑");
        builder.setMessage("是否退出游戏?");
        // The positive button carries the cancel label and only dismisses; the negative button
        // carries the confirm label and exits.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {//点击完确定退出游戏
                dialog.dismiss();
                gameExitMethod();
            }
        });
        builder.create().show();
    }

    /**
     * Finishes this activity only and does not end the process.
     */
    private void gameExitMethod() {
        finish();
    }
    /**
     * 获取平台渠道信息。
     */
    private void getPlatformInfo() {
        try {
            XmSdk.getInstance().extraAction(mainActivity, 98, null, new ExtraActionCallback() {
                @Override
                public void onSuccess(int code, String info) {
                    ToastUtil.showShort(info);
                }
                @Override
                public void onError(int code, String info) {
                    ToastUtil.showShort(info);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * 额外接入接口（游戏数据打点接口）
     */
    private void setBehaviorAction() {
        //实例化参数集合
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action", "测试打点行为");
        try {
            XmSdk.getInstance().extraAction(mainActivity, 99, params, new ExtraActionCallback() {
                @Override
                public void onSuccess(int code, String info) {
                }
                @Override
                public void onError(int code, String info) {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 向Unity返回是否初始化成功。
     */
    public void GetIintParam()
    {
        Log.d("zalvaza_app_print","GetIintParam----isinitSdkSucc="+isinitSdkSucc);
        UnityPlayer.UnitySendMessage("AndroidAdMono", "InitSDKCallBack",String.valueOf(isinitSdkSucc));
    }
    /**
     * 向Unity返回是否登录成功。
     */
    public void GetLoginParam()
    {
        // Reports the login flag as "true" or "false"; it stays "false" until a login succeeds.
        Log.d("zalvaza_app_print","GetLoginParam----isLoginSucc="+isLoginSucc);
        UnityPlayer.UnitySendMessage("AndroidAdMono", "LoginCallBack",String.valueOf(isLoginSucc));
    }
    /**
     *向Unity返回分享平台。
     */
    public void GetSharePlatform()
    {
        Log.d("zalvaza_app_print","GetSharePlatform----GetSharePlatform="+sharePlatform);
        UnityPlayer.UnitySendMessage("AndroidAdMono", "SharePlatformCallBack",sharePlatform);
    }
    /**
     *游戏加载结束，标记一下。
     */
    public void LoadFinish(boolean isfinish)
    {
        gameloadFinish=isfinish;
        Log.d("zalvaza_app_print","LoadFinish----gameloadFinish="+gameloadFinish);
    }

    @Override
    protected void onStart() {
        // This override and the lifecycle overrides below pass each event to the SDK first and
        // then to the framework.
        XmSdk.getInstance().onStart(mainActivity);
        super.onStart();
    }

    @Override
    protected void onRestart() {
        XmSdk.getInstance().onRestart(mainActivity);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        XmSdk.getInstance().onResume(mainActivity);
        super.onResume();
    }

    @Override
    protected void onPause() {
        XmSdk.getInstance().onPause(mainActivity);
        super.onPause();
    }

    @Override
    protected void onStop() {
        XmSdk.getInstance().onStop(mainActivity);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        XmSdk.getInstance().onDestroy(mainActivity);
        super.onDestroy();
        isTaskRoot();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        XmSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        XmSdk.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        XmSdk.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        XmSdk.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XmSdk.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly; any exit happens
        // through exitGame's callbacks.
        exitGame();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Anything the SDK throws here is swallowed so that super still receives the permission
        // result.
        try {
            XmSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable e) {
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Uses mainActivity as the context, so onCreate must have run first.
     */
    private void toast(String info) {
        Toast.makeText(mainActivity, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void vibrator(int milliseconds){
        // The duration is widened to long for Vibrator.vibrate.
        myVibrator.vibrate(milliseconds);
    }
}
