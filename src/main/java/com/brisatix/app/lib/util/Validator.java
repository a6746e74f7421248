/*
 * Static checks on user-entered strings, built on precompiled regular expressions, plus the
 * decimal formatter that NumUtil uses for display. Most checks trim the input first and treat null
 * as invalid instead of throwing.
 */
package com.brisatix.app.lib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class Validator {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /**
     * 为空：null、空白或字符串"null"（"" + null 得到的值）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 按 String.valueOf(obj) 判断，null 为空
     */
    public static boolean isEmpty(Object obj) {
        // String.valueOf turns null into "null", which isEmpty(String) treats as empty. The number
        // 0 becomes "0", which is not empty.
        return isEmpty(String.valueOf(obj));
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 为空：null 或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    public static boolean isNotMobile(String str) {
        return !isMobile(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * 只含数字
     */
    public static boolean isNumber(String str) {
        // The input is not trimmed, and the + in the pattern rejects an empty string: "0123"
        // passes but " 123" does not.
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 只含数字，且位数在 min 与 max 之间（含）
     */
    public static boolean isNumber(String str, int min, int max) {
        return isNumber(str) && str.length() >= min && str.length() <= max;
    }

    /**
     * 整数或小数，可带负号
     */
    public static boolean isNumeric(String str) {
        // Accepts "-3.5" and "42" but not ".5", "3." or "+1".
        return str != null && NUMERIC.matcher(str.trim()).matches();
    }

    /**
     * 身份证号：15位数字，或18位并通过末位校验码
     */
    public static boolean isIdentifyCardNumber(String str) {
        if (str == null || !ID_CARD.matcher(str.trim()).matches()) {
            return false;
        }
        // Upper-casing lets a lowercase x in the last place match the check character.
        String id = str.trim().toUpperCase(Locale.US);
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // This is a weighted sum of the first 17 digits. sum % 11 then picks the expected last
            // character from ID_CHECK.
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return ID_CHECK.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * 按 pattern 格式化数字，pattern 为空时最多保留两位小数并去掉末尾的0（四舍五入）
     */
    public static String format(Double value, String pattern) {
        if (value == null) {
            return "";
        }
        // US symbols keep the decimal separator a dot in every locale. The pattern "0.##" has no
        // grouping, so 3700.0 gives "3700".
        DecimalFormat df = new DecimalFormat(isBlank(pattern) ? "0.##" : pattern,
                DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds half-up to
        // "2.68".
        return df.format(BigDecimal.valueOf(value));
    }
}
