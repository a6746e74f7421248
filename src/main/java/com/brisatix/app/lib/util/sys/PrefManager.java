/*
 * Static typed get and save helpers over the application's default SharedPreferences, so every
 * method here reads and writes the same preference file.
 */
package com.brisatix.app.lib.util.sys;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 本地偏好设置（SharedPreferences）读写
 */
public class PrefManager {

    private static SharedPreferences pref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void saveString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        pref(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key that was saved with a different type, such as one stored by saveInt,
        // throws ClassCastException.
        return pref(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        pref(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // An unset key and a stored 0 both read as 0.
        return pref(context).getInt(key, 0);
    }

    public static void saveLong(Context context, String key, long value) {
        pref(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return pref(context).getLong(key, 0L);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        pref(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return pref(context).getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        pref(context).edit().remove(key).apply();
    }
}
