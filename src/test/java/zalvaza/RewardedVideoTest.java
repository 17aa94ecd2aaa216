/*
 * Plays rewarded videos through MainActivity.showAd and checks what was sent under OnVideoClose,
 * as a list in send order. The stub WMRewardAd answers a load only when the main looper is idled.
 * Each test therefore uses idle() to decide when a pending load finishes, and setFill switches
 * loads between success and no fill.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.ad.AdManager;
import com.brireren.sdk.callback.AdPlayCallback;
import com.windmill.sdk.reward.WMRewardAd;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频：showAd 经 AdManager 到 OnVideoClose
 */
public class RewardedVideoTest extends AppTestBase {

    @Test
    public void readyAdSendsTrueOnce() throws Exception {
        launch().showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one entry, because the preload started after playing finishes during idle() without
        // sending anything.
        assertEquals("[true]", sent("OnVideoClose").toString());
    }

    @Test
    public void adNotLoadedYetLoadsThenPlays() throws Exception {
        MainActivity activity = launch();
        activity.showAd();
        // 刚播完，下一条还在加载
        activity.showAd();
        // The second call sends nothing yet, because it waits on the load still queued on the
        // looper.
        assertEquals("[true]", sent("OnVideoClose").toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true, true]", sent("OnVideoClose").toString());
    }

    @Test
    public void adBeforeInitSendsFalseAndRetriesInit() throws Exception {
        MainActivity activity = launch();
        Field isInit = AdManager.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        // Clearing the static flag by reflection imitates an init that never finished.
        isInit.set(null, false);
        activity.showAd();
        assertEquals("[false]", sent("OnVideoClose").toString());
        activity.showAd();
        // No idle() ran in between, so the second call retried init and played inside showAd
        // itself.
        assertEquals("[false, true]", sent("OnVideoClose").toString());
    }

    @Test
    public void failedLoadsReachOnlyTheShowThatWaits() throws Exception {
        MainActivity activity = launch();
        activity.showAd();
        // 播完后的预加载失败，不回给这次
        WMRewardAd.setFill(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true]", sent("OnVideoClose").toString());
        activity.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // This show waited on a load that failed, so it receives false.
        assertEquals("[true, false]", sent("OnVideoClose").toString());
        // 失败的请求不留到之后的预加载
        WMRewardAd.setFill(true);
        AdManager.loadVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The later successful load sends nothing, which shows the failed show left no waiting
        // request behind.
        assertEquals("[true, false]", sent("OnVideoClose").toString());
    }

    @Test
    public void noPlacementSendsFalse() throws Exception {
        // With an empty placement id, showAd answers false at once.
        settings().putString("XM_AD_PLACEMENT_ID", "");
        MainActivity activity = launch();
        activity.showAd();
        assertEquals("[false]", sent("OnVideoClose").toString());
        // 不经 hasAd() 直接调 SDK
        final List<String> errors = new ArrayList<>();
        // Called directly, the SDK must still report onLoadAdError exactly once and synchronously,
        // because nothing idles the looper before the assertion.
        XmSdk.getInstance().showAd(activity, "视频", new AdPlayCallback() {
            @Override
            public void onAdReward() {
            }

            @Override
            public void onLoadAdError(String errMsg) {
                errors.add(errMsg);
            }
        });
        assertEquals(1, errors.size());
    }
}
