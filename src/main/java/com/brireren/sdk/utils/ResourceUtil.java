/*
 * Looks up resource ids by name in the app's own package, using the context set by init. Any
 * lookup before init fails because the context is still null. An unknown name gives 0, as
 * Resources.getIdentifier does.
 */
package com.brireren.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResourceUtil {

    private static Context context;

    public static void init(Context application) {
        context = application;
    }

    public static int getResId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getResDraw(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
