package com.brisatix.app.lib.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 把 add 用逗号接到 str 后面；add 为空时返回原串，str 为空时返回 add
     */
    public static String addDivision(String str, String add) {
        if (Validator.isEmpty(add)) {
            return str;
        }
        if (Validator.isEmpty(str)) {
            return add;
        }
        return str + "," + add;
    }
}
