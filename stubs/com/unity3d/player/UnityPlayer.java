package com.unity3d.player;

import android.util.Log;

/**
 * 替身（stand-in）：Unity 引擎的 UnityPlayer。只把发给 Unity 的消息记一行日志 obj.method(value)。
 */
public class UnityPlayer {

    /**
     * Only writes a log line here, unlike Unity, which delivers the message to the named
     * GameObject's method.
     */
    public static void UnitySendMessage(String obj, String method, String value) {
        Log.i("Unity", obj + "." + method + "(" + value + ")");
    }
}
