/*
 * Passes string values by key straight through to PrefManager for saving and reading; the caller's
 * default is handed on for reads.
 */
package com.brisatix.app.shop.util;

import android.content.Context;

import com.brisatix.app.lib.util.sys.PrefManager;

/**
 * 本地保存的简单键值
 */
public class SPUtils {

    public static void putString(Context context, String key, String value) {
        PrefManager.saveString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return PrefManager.getString(context, key, defValue);
    }
}
