/*
 * Base for views added straight to an activity's WindowManager instead of to a layout. It builds
 * wrap-content, non-focusable, translucent application-window params anchored top-left, so the x
 * and y in those params are pixel offsets from the top-left corner. Subclasses move themselves by
 * changing baseLayoutParams and passing them back to the WindowManager.
 */
package com.brireren.sdk.floatview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brireren.sdk.utils.ResourceUtil;

/**
 * 悬浮框基类，加在 Activity 的 WindowManager 上
 */
public class FloatBaseView extends FrameLayout {

    protected Activity context;
    /**
     * Public so FloatManager can read it when adding the view and placing the menu.
     */
    public WindowManager.LayoutParams baseLayoutParams;

    public FloatBaseView(Activity context) {
        super(context);
        this.context = context;
        // FLAG_NOT_FOCUSABLE keeps key input, such as the back key, going to the game's window
        // underneath.
        baseLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        baseLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    protected int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(name);
    }

    protected int getResId(String name) {
        return ResourceUtil.getResId(name);
    }

    /**
     * Width of the current display in pixels, used to decide which edge the ball snaps to.
     */
    protected int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
