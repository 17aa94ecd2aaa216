/*
 * Static owner of the floating ball and its menu for one activity at a time. Showing the ball
 * first removes any previous ball and menu, then remembers the activity and menu entries that
 * later menu views are built from. The menu toggles on each tap. A task posted on the menu view
 * closes it MENU_SHOW_TIME after it opens, unless the timer is stopped or restarted. Removing the
 * menu always cancels that task first.
 */
package com.brireren.sdk.floatview;

import android.app.Activity;

/**
 * 悬浮球与菜单管理
 */
public class FloatManager {

    private static final long MENU_SHOW_TIME = 5000;//菜单无操作后自动关闭的时间
    private static Activity activity;
    private static FloatInfo floatInfo;
    private static FloatLogoView logoView;
    private static FloatMenuView menuView;
    private static final Runnable closeMenu = new Runnable() {
        @Override
        public void run() {
            removeMenuView();
        }
    };

    /**
     * 显示悬浮球
     */
    public static void showLogoFloatView(Activity act, FloatInfo info) {
        // Runs before activity is replaced, so old views are removed from the window they were
        // added to and no second ball is left on screen.
        removeLogoFloatView();
        activity = act;
        floatInfo = info;
        logoView = new FloatLogoView(act);
        act.getWindowManager().addView(logoView, logoView.baseLayoutParams);
    }

    /**
     * 点击悬浮球：打开菜单，已打开则关闭
     */
    public static void showMenuView() {
        // A tap while the menu is open closes it instead of stacking another one.
        if (menuView != null) {
            removeMenuView();
            return;
        }
        menuView = new FloatMenuView(activity, floatInfo);
        // Placement comes from the ball's width, its y offset and its side, so the ball must
        // already be shown.
        menuView.add(logoView.getWidth(), logoView.baseLayoutParams.y, logoView.isLeft());
        activity.getWindowManager().addView(menuView, menuView.layoutParams);
        startTimer();
    }

    public static void removeMenuView() {
        // Cancelled while menuView is still set, because the task was posted on that view.
        stopTimer();
        if (menuView != null) {
            activity.getWindowManager().removeView(menuView);
            menuView = null;
        }
    }

    /**
     * 移除悬浮球（连同菜单）
     */
    public static void removeLogoFloatView() {
        removeMenuView();
        if (logoView != null) {
            activity.getWindowManager().removeView(logoView);
            logoView = null;
        }
    }

    /**
     * 开始计时，时间到关闭菜单
     */
    public static void startTimer() {
        stopTimer();
        if (menuView != null) {
            // Posting on the menu view ties the timeout to that view, so removing its callbacks
            // cancels it.
            menuView.postDelayed(closeMenu, MENU_SHOW_TIME);
        }
    }

    public static void stopTimer() {
        if (menuView != null) {
            menuView.removeCallbacks(closeMenu);
        }
    }
}
