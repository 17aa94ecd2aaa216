/*
 * Shared Robolectric base for the app tests. launch starts the app through StartApp and keeps the
 * activity controller. tearDown resets SdkBackend's paid flag and WMRewardAd's fill flag, and
 * destroys the activity unless the test already did. The static helpers read what the code left
 * behind: lines logged to the Unity tag, any log text, the manifest meta-data the SDK reads, and
 * the views added to the WindowManager.
 */
package zalvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brireren.backend.SdkBackend;
import com.windmill.sdk.reward.WMRewardAd;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试共用：像桌面那样启动应用，测试后销毁 MainActivity
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;

    protected MainActivity launch() throws Exception {
        controller = StartApp.launch();
        return controller.get();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so one test's paid or fill setting cannot leak into
        // the next.
        SdkBackend.setPaid(false);
        WMRewardAd.setFill(true);
        // Skipped when the test destroyed the activity itself, as destroyReleasesAdAndBall does,
        // to avoid destroying twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * 发给 Unity 的某个方法的各次取值
     */
    static List<String> sent(String method) {
        List<String> values = new ArrayList<>();
        // For example, with method LoginCallBack, a log line AndroidAdMono.LoginCallBack(true)
        // yields "true": the prefix and the last character are cut off.
        String prefix = "AndroidAdMono." + method + "(";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                values.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return values;
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清单里的 meta-data 配置，测试可改
     */
    static Bundle settings() {
        Application app = RuntimeEnvironment.getApplication();
        // Tests edit this Bundle before launch so that XmSdk.init reads the changed values, as
        // initWithoutChannelFails does.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    /**
     * 加在 WindowManager 上的各个窗口
     */
    static List<View> windows() {
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        // Tests look for the ball and menu in this list after FloatManager adds them through the
        // activity's WindowManager.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }
}
