/*
 * Thin wrappers over android.util.Log that log everything under one fixed tag.
 */
package com.brisatix.app.lib.util.sys;

import android.util.Log;

/**
 * 日志
 */
public class LogMe {

    private static final String TAG = "LogMe";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg, Throwable e) {
        Log.d(TAG, String.valueOf(msg), e);
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // A throwable without a message logs the text "null" along with its stack trace.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
