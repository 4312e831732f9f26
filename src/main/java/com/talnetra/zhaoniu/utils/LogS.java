/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package com.talnetra.zhaoniu.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogS {

    private static final String TAG = "zhaoniu";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
