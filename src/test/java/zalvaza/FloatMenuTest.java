/*
 * Tests the floating ball and its menu after a normal launch, which logs in and so shows the ball.
 * They drive the views with raw touch events and clicks, and run the main looper so posted work
 * happens. Views are found among the window views. Covered: the menu entries, menu placement on
 * each side, the account dialog, logout versus hide, the timed auto close, and dragging with edge
 * snapping.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.floatview.FloatLogoView;
import com.brireren.sdk.floatview.FloatManager;
import com.brireren.sdk.floatview.FloatMenuView;
import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.ui.dialog.FloatAccountDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import zalvaza.app.R;

/**
 * 悬浮球与菜单
 */
public class FloatMenuTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // Launch logs in, so every test starts with the ball on screen and a user set.
        launch();
    }

    /**
     * Returns the first window view of the given class, or null when none is added; tests use the
     * null to check that a view was removed.
     */
    private static <T extends View> T window(Class<T> type) {
        for (View view : windows()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // The event is dispatched straight to the view with down time and event time 0, outside
        // any real touch pipeline.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Taps the ball and returns the menu that opened, or null if the tap closed an open one.
     */
    private static FloatMenuView tapBall() {
        FloatLogoView ball = window(FloatLogoView.class);
        // Down and up at the same point never exceed the touch slop, so FloatLogoView treats this
        // as a tap; x only follows the ball's current position.
        float x = ball.baseLayoutParams.x + 10;
        touch(ball, MotionEvent.ACTION_DOWN, x, 200);
        touch(ball, MotionEvent.ACTION_UP, x, 200);
        // Runs pending main-thread work before the menu is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return window(FloatMenuView.class);
    }

    /**
     * 点击第 position 个菜单项的图标
     */
    private static void tapItem(FloatMenuView menu, int position) {
        RecyclerView recycler = menu.findViewById(R.id.xm_recycler_float_menu);
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.xm_img_float_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapBallShowsMenuAndAccountOpensDialog() {
        FloatMenuView menu = tapBall();
        RecyclerView recycler = menu.findViewById(R.id.xm_recycler_float_menu);
        // Three rows, one per entry LoginImpl passes and in the same order, so their labels join
        // to 账号注销隐藏.
        assertEquals(3, recycler.getChildCount());
        String labels = "";
        for (int i = 0; i < 3; i++) {
            labels += ((TextView) recycler.getChildAt(i).findViewById(R.id.xm_tv_float_menu)).getText();
        }
        assertEquals("账号注销隐藏", labels);
        // 小球在左侧：菜单在它右边，右箭头
        assertEquals(window(FloatLogoView.class).getWidth(), menu.layoutParams.x);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.xm_img_float_right).getVisibility());

        // Tapping the account entry closes the menu, and the dialog that opens shows the logged-in
        // user's id.
        tapItem(menu, 0);
        assertNull(window(FloatMenuView.class));
        FloatAccountDialog dialog = (FloatAccountDialog) ShadowDialog.getLatestDialog();
        TextView account = dialog.findViewById(R.id.xm_tv_float_account);
        assertTrue(account.getText().toString().contains(LoginImpl.getInstance().getUser().getUser_id()));
    }

    @Test
    public void logoutAndHideRemoveBall() {
        // Entry 1 is logout: it removes the ball and clears the user.
        tapItem(tapBall(), 1);
        assertNull(window(FloatLogoView.class));
        assertNull(LoginImpl.getInstance().getUser());

        // Logging in again brings the ball back so entry 2, hide, can be checked: it removes the
        // ball but keeps the user.
        XmSdk.getInstance().login(controller.get());
        tapItem(tapBall(), 2);
        assertNull(window(FloatLogoView.class));
        assertNotNull(LoginImpl.getInstance().getUser());
    }

    @Test
    public void menuClosesAfterIdleSecondsUnlessTimerStopped() {
        tapBall();
        // With the timer stopped, ten seconds (twice MENU_SHOW_TIME) pass and the menu stays open.
        // Restarting the timer closes it within the next ten seconds.
        FloatManager.stopTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(window(FloatMenuView.class));
        FloatManager.startTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(window(FloatMenuView.class));
    }

    @Test
    public void ballDraggedRightSnapsAndMenuOpensLeft() {
        FloatLogoView ball = window(FloatLogoView.class);
        int screenWidth = controller.get().getResources().getDisplayMetrics().widthPixels;
        // Drags from x 20 to 60 pixels short of the right edge, far past the slop. The ball's
        // centre ends up right of the screen centre, so it snaps to screenWidth minus its width.
        touch(ball, MotionEvent.ACTION_DOWN, 20, 200);
        touch(ball, MotionEvent.ACTION_MOVE, screenWidth - 60, 200);
        touch(ball, MotionEvent.ACTION_UP, screenWidth - 60, 200);
        assertEquals(screenWidth - ball.getWidth(), ball.baseLayoutParams.x);

        FloatMenuView menu = tapBall();
        // With the ball on the right, the menu's right edge meets the ball's left edge, and the
        // left arrow shows instead of the right one.
        assertEquals(screenWidth - ball.getWidth(), menu.layoutParams.x + menu.layoutParams.width);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.xm_img_float_left).getVisibility());
    }
}
