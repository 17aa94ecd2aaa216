/*
 * Answer to XmSdk.pay; onError receives the same message shown in the toast.
 */
package com.brireren.sdk.callback;

/**
 * 支付回调
 */
public interface PayCallBack {

    void onSuccess();

    void onError(String msg);
}
