/*
 * Floating ball view that FloatManager adds to the activity window. A touch sequence is either a
 * tap or a drag. Until the finger moves past the system touch slop, it counts as a tap, and
 * releasing opens or closes the menu. Past the slop, the menu is closed, the ball follows the
 * finger, and on release it snaps to the nearer screen edge. isLeft records that edge so
 * FloatManager can pass it on when placing the menu.
 */
package com.brireren.sdk.floatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 悬浮球：点击打开菜单，拖动移动，松手后贴向较近的一侧
 */
public class FloatLogoView extends FloatBaseView {

    private static final String LAYOUT_ID = "xm_view_float_logo";
    private boolean isLeft = true;//小球在屏幕左侧
    private boolean isMoved = false;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private int touchSlop;

    public FloatLogoView(Activity context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(LAYOUT_ID), this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Starts one third down the screen at x 0, the left edge, which matches the initial isLeft
        // of true.
        baseLayoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 3;
    }

    public boolean isLeft() {
        return isLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Window position at touch down. Each move sets an absolute position from the
                // total finger travel since down, not from the previous event.
                startX = baseLayoutParams.x;
                startY = baseLayoutParams.y;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                // While the travel stays below the slop on both axes, the gesture is still a tap
                // and the window does not move. For example, with a slop of 8, a 5-pixel wobble
                // followed by release still toggles the menu.
                if (!isMoved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                // Closing the menu once, on the first real move, keeps it from staying at the old
                // position while the ball travels.
                if (!isMoved) {
                    isMoved = true;
                    FloatManager.removeMenuView();
                }
                baseLayoutParams.x = startX + dx;
                baseLayoutParams.y = startY + dy;
                context.getWindowManager().updateViewLayout(this, baseLayoutParams);
                break;
            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    // 松手后贴边
                    isLeft = baseLayoutParams.x + getWidth() / 2 < getScreenWidth() / 2;
                    baseLayoutParams.x = isLeft ? 0 : getScreenWidth() - getWidth();
                    context.getWindowManager().updateViewLayout(this, baseLayoutParams);
                } else {
                    FloatManager.showMenuView();
                }
                break;
            default:
                break;
        }
        // Consumes every event so the whole gesture stays with this view.
        return true;
    }
}
