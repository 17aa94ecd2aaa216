package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brireren.sdk.ad.AdManager;

import org.junit.Test;

import java.lang.reflect.Field;

/**
 * 激励视频：showAd 经 AdManager 到 OnVideoClose
 */
public class RewardedVideoTest extends AppTestBase {

    @Test
    public void readyAdSendsTrueOnce() throws Exception {
        launch().showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true]", sent("OnVideoClose").toString());
    }

    @Test
    public void adNotLoadedYetLoadsThenPlays() throws Exception {
        MainActivity activity = launch();
        activity.showAd();
        // 刚播完，下一条还在加载
        activity.showAd();
        assertEquals("[true]", sent("OnVideoClose").toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true, true]", sent("OnVideoClose").toString());
    }

    @Test
    public void adBeforeInitSendsFalseAndRetriesInit() throws Exception {
        MainActivity activity = launch();
        Field isInit = AdManager.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        activity.showAd();
        assertEquals("[false]", sent("OnVideoClose").toString());
        activity.showAd();
        assertEquals("[false, true]", sent("OnVideoClose").toString());
    }

    @Test
    public void noPlacementSendsFalse() throws Exception {
        settings().putString("XM_AD_PLACEMENT_ID", "");
        launch().showAd();
        assertEquals("[false]", sent("OnVideoClose").toString());
    }
}
