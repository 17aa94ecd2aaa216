/*
 * Answers XmSdk.extraAction, echoing back the request code together with a text result.
 */
package com.brireren.sdk.callback;

/**
 * 额外接口回调
 */
public interface ExtraActionCallback {

    void onSuccess(int code, String info);

    void onError(int code, String info);
}
