/*
 * Writes info-level log messages under one fixed tag.
 */
package com.jalmerio.storyh5.common.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("storyh5", msg);
    }
}
