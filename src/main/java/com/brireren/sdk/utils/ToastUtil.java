/*
 * Shows short toasts using the context set by init, so init must run first; XmSdk.onCreate does
 * this with the application context.
 */
package com.brireren.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context application) {
        context = application;
    }

    public static void showShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
