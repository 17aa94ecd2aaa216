/*
 * Answer to XmSdk.init: onError with a reason when XM_CHANNEL is missing, otherwise onSuccess.
 */
package com.brireren.sdk.callback;

/**
 * 初始化回调
 */
public interface InitCallback {

    void onSuccess();

    void onError(String msg);
}
