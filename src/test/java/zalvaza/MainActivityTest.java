/*
 * End-to-end tests through MainActivity. Each test launches the app, so init and guest login have
 * already run. It then calls MainActivity methods and checks the SDK's effects through the current
 * user, toasts, dialogs, log lines and the Unity calls collected by sent. Manifest settings are
 * changed before launch to cover a missing channel and the game's own exit dialog.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brireren.backend.SdkBackend;
import com.brireren.sdk.XmSdk;
import com.brireren.sdk.ad.AdManager;
import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.ExtraActionCallback;
import com.brireren.sdk.floatview.FloatBaseView;
import com.brireren.sdk.impl.LoginImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK 核心功能：启动、登录、状态、注销、额外接口、角色、支付、退出、震动、生命周期
 */
public class MainActivityTest extends AppTestBase {

    /**
     * Calls a private no-argument MainActivity method by reflection, for actions the activity
     * exposes no public entry for.
     */
    private static void callPrivate(MainActivity activity, String name) throws Exception {
        Method method = MainActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(activity);
    }

    @Test
    public void launcherOpensMainActivityWhichInitsAndLogsIn() throws Exception {
        // Flags are set to the opposite of the expected result, so the asserts show that launch
        // itself set them.
        MainActivity.isinitSdkSucc = false;
        MainActivity.isLoginSucc = false;
        MainActivity.sharePlatform = "";
        launch();
        assertTrue(MainActivity.isinitSdkSucc);
        assertTrue(MainActivity.isLoginSucc);
        assertEquals("xm_official", MainActivity.sharePlatform);
        User user = LoginImpl.getInstance().getUser();
        assertEquals("xm_official", user.getSdk_flag());
        // Login time is in seconds, so it is compared with the current milliseconds divided by
        // 1000, with up to a minute allowed.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000L - user.getTimestamp()) < 60);
        // 同一设备再次启动，账号不变
        String uid = user.getUser_id();
        // Recreating the activity logs in again with the stored device id, so the guest account id
        // stays the same.
        controller.recreate();
        assertEquals(uid, LoginImpl.getInstance().getUser().getUser_id());
    }

    @Test
    public void initWithoutChannelFails() throws Exception {
        // Removed before launch, so XmSdk.init reads no channel and answers onError.
        settings().remove("XM_CHANNEL");
        MainActivity.isinitSdkSucc = true;
        MainActivity activity = launch();
        assertFalse(MainActivity.isinitSdkSucc);
        activity.GetIintParam();
        // The game's status query reports the failed init to Unity once, as false.
        assertEquals("[false]", sent("InitSDKCallBack").toString());
    }

    @Test
    public void statusCallsAndLoadingBarAfterLoadFinish() throws Exception {
        MainActivity activity = launch();
        // After LoadFinish(false), a recreate sends no HideLoadingBar call. Only after
        // LoadFinish(true) does the next launch send one, with true.
        activity.LoadFinish(false);
        controller.recreate();
        assertTrue(sent("HideLoadingBar").isEmpty());
        controller.get().LoadFinish(true);
        controller.recreate();
        activity = controller.get();
        assertEquals("[true]", sent("HideLoadingBar").toString());
        activity.GetIintParam();
        activity.GetLoginParam();
        activity.GetSharePlatform();
        assertEquals("[true]", sent("InitSDKCallBack").toString());
        assertEquals("[true]", sent("LoginCallBack").toString());
        assertEquals("[xm_official]", sent("SharePlatformCallBack").toString());
    }

    @Test
    public void partnerLoginAndEmptyUid() throws Exception {
        MainActivity activity = launch();
        // loginWithParam passes partner params, so the user's id, time and flag come straight from
        // them and not from the device id.
        callPrivate(activity, "loginWithParam");
        User user = LoginImpl.getInstance().getUser();
        assertEquals("testuid123", user.getUser_id());
        assertEquals(1649385807L, user.getTimestamp());
        assertEquals("cptest", user.getSdk_flag());

        Map<String, Object> params = new HashMap<String, Object>();
        // An empty sdk_uid fails in LoginImpl before sdk_time is read, so no other keys are
        // needed.
        params.put("sdk_uid", "");
        XmSdk.getInstance().login(activity, params);
        // isLoginSucc, true after launch, must turn false from the failed attempt.
        assertFalse(MainActivity.isLoginSucc);
    }

    @Test
    public void logoutForgetsUser() throws Exception {
        // Logout clears the user, and the game's own log tag records the logout.
        launch().logout();
        assertNull(LoginImpl.getInstance().getUser());
        assertTrue(logged("zalvaza_app_print", "退出登录"));
    }

    @Test
    public void extraActions() throws Exception {
        MainActivity activity = launch();
        callPrivate(activity, "getPlatformInfo");
        // The answer to extra action 98, which the game shows as a toast, is the channel JSON.
        assertEquals("{\"platform_flag\":\"xm_official\"}", ShadowToast.getTextOfLatestToast());
        callPrivate(activity, "setBehaviorAction");
        // Code 99 reports the game's action text to SdkBackend under the action event.
        assertTrue(logged("SdkBackend", "report action: 测试打点行为"));
        final int[] error = new int[1];
        // 97 is neither 98 nor 99, so onError gets it back; params may be null on this path.
        XmSdk.getInstance().extraAction(activity, 97, null, new ExtraActionCallback() {
            @Override
            public void onSuccess(int code, String info) {
            }

            @Override
            public void onError(int code, String info) {
                error[0] = code;
            }
        });
        assertEquals(97, error[0]);
    }

    @Test
    public void roleInfoIsReported() throws Exception {
        launch().setRoleInfo("levelUp");
        // setRoleInfo reports under the given event name; only the start of the flattened role
        // string is checked.
        assertTrue(logged("SdkBackend", "report levelUp: roleId=0520111 roleName=灭霸一号 level=1"));
    }

    @Test
    public void payAnswersUnpaidUnlessPaidAndNeedsLogin() throws Exception {
        MainActivity activity = launch();
        // The first pay is expected to be unpaid, and setPaid(true) makes the next succeed. After
        // logout, pay fails before the backend is asked.
        activity.pay();
        assertEquals("支付失败：订单未支付", ShadowToast.getTextOfLatestToast());
        SdkBackend.setPaid(true);
        activity.pay();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        activity.logout();
        activity.pay();
        assertEquals("支付失败：未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsSdkExitDialogThatFinishes() throws Exception {
        MainActivity activity = launch();
        // XM_EXIT_DIALOG is on in the test manifest, so back opens the SDK dialog; the activity
        // finishes only after its positive button.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutSdkDialogShowsGameDialog() throws Exception {
        // Set to false before launch, so exit hands over to the game, whose dialog finishes the
        // activity on its negative button.
        settings().putString("XM_EXIT_DIALOG", "false");
        MainActivity activity = launch();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("游戏退出逻辑", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vibratorVibratesForGivenTime() throws Exception {
        MainActivity activity = launch();
        activity.vibrator(300);
        // The shadow vibrator records the same length that was requested.
        assertEquals(300, shadowOf(activity.myVibrator).getMilliseconds());
    }

    @Test
    public void destroyReleasesAdAndBall() throws Exception {
        launch();
        // Destroying the activity is expected to reach XmSdk.onDestroy: afterwards no ad remains
        // and no float view is left on the window.
        controller.destroy();
        assertFalse(AdManager.hasAd());
        assertFalse(windows().stream().anyMatch(v -> v instanceof FloatBaseView));
    }
}
