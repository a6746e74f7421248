package com.brisatix.app.lib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字（金额、比率）格式化，四舍五入
 */
public class NumUtil {

    /**
     * 保留 scale 位小数
     */
    public static double format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 转成显示用的字符串：最多两位小数，去掉末尾的0，如 3700.0 为 "3700"，85.60 为 "85.6"；null 为 "0"
     */
    public static String formatStr(Double value) {
        return value == null ? "0" : Validator.format(value, "");
    }

    public static String formatStr(double value) {
        return Validator.format(value, "");
    }

    /**
     * English ordinal suffix of n: 1 "st", 2 "nd", 3 "rd", 11 to 13 and others "th"
     */
    public static String ordinalSuffix(int n) {
        int mod100 = n % 100;
        if (mod100 >= 11 && mod100 <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
