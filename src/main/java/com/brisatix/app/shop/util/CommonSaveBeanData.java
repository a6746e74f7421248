package com.brisatix.app.shop.util;

import android.content.Context;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.google.gson.Gson;

/**
 * 在本地保存页面间共用的数据，对象以JSON保存
 */
public class CommonSaveBeanData {

    /**
     * A string is kept as it is, so JSON built by the caller can be read back with
     * {@link #getBeanData(Context, String)}.
     */
    public static void saveBeanData(Context context, String key, String data) {
        PrefManager.saveString(context, key, data);
    }

    public static void saveBeanData(Context context, String key, Object bean) {
        PrefManager.saveString(context, key, new Gson().toJson(bean));
    }

    public static String getBeanData(Context context, String key) {
        return PrefManager.getString(context, key);
    }

    /**
     * Null when nothing is saved under the key.
     */
    public static <T> T getBeanData(Context context, String key, Class<T> cls) {
        String json = PrefManager.getString(context, key);
        if (Validator.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, cls);
    }

    public static void clearKeyData(Context context, String key) {
        PrefManager.remove(context, key);
    }
}
