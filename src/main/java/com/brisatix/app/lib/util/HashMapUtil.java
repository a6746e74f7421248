/*
 * Builds a String map from alternating key and value arguments.
 */
package com.brisatix.app.lib.util;

import java.util.HashMap;

/**
 * 用 key, value, key, value ... 的方式建 Map（多用于页面跳转参数）
 */
public class HashMapUtil {

    public static HashMap<String, String> createMap(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        // A trailing key without a value is ignored, so ("a", "1", "b") gives {a=1}. A repeated
        // key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static HashMap<String, String> createMapStr(String... keyValues) {
        return createMap(keyValues);
    }
}
