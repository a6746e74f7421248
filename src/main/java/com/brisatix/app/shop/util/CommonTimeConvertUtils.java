package com.brisatix.app.shop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）、日期和字符串之间的转换
 */
public class CommonTimeConvertUtils {

    public static String StampToStr(long stamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(stamp));
    }

    /**
     * 时间戳转 "HH:mm"
     */
    public static String StampToStrHourMinute(long stamp) {
        return StampToStr(stamp, "HH:mm");
    }

    /**
     * The text is a millisecond timestamp, e.g. "1700000000000".
     */
    public static Date StampToDate(String stamp) {
        return new Date(Long.parseLong(stamp));
    }

    public static String DateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date StrToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Long StrToStamp(String str, String pattern) {
        Date date = StrToDate(str, pattern);
        return date == null ? null : date.getTime();
    }
}
