/*
 * Base splash screen. It shows a full-screen plain view in the colour the subclass returns. After
 * SPLASH_TIME milliseconds on the main thread, it calls the subclass's onLoadingFinish, which
 * decides what opens next.
 */
package com.brireren.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

/**
 * SDK闪屏：全屏显示背景色，短暂停留后回调 onLoadingFinish()
 */
public abstract class XMSplashActivity extends Activity {

    private static final long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        // Posted once per onCreate, so a recreated activity schedules another call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("XMSplashActivity", "闪屏结束");
                onLoadingFinish();
            }
        }, SPLASH_TIME);
    }

    /**
     * 闪屏结束
     */
    public abstract void onLoadingFinish();

    /**
     * 闪屏背景色
     */
    public abstract int getBackgroundColor();
}
