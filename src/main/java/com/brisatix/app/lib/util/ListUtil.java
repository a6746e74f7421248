/*
 * Null-safe emptiness checks for collections, plus comma joining of string lists.
 */
package com.brisatix.app.lib.util;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
public class ListUtil {

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * 用英文逗号连接，如 [a, b] 为 "a,b"；空集合为 ""
     */
    public static String toStringByComma(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                // A null element is appended as the text "null".
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
