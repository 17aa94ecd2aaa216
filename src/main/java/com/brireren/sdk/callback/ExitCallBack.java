package com.brireren.sdk.callback;

/**
 * 退出回调
 */
public interface ExitCallBack {

    /**
     * 游戏自己弹出退出提示框
     */
    void onGameExit();

    /**
     * SDK的退出提示框已确认
     */
    void onSdkExit();
}
