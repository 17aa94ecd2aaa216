package com.unity3d.player;

import android.app.Activity;

/**
 * 替身（stand-in）：Unity 引擎的 UnityPlayerActivity，一个空的 Activity。
 */
public class UnityPlayerActivity extends Activity {
}
