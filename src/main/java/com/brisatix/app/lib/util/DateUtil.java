/*
 * Static helpers that format and parse dates with SimpleDateFormat in the default locale, shift
 * dates with Calendar, and turn minute or millisecond spans into display text. Parsing returns
 * null on blank or unparseable input, and formatting turns a null Date into "", so chains such as
 * getMMDDSpecial yield "" instead of throwing. A new SimpleDateFormat is built on each call, so no
 * formatter is shared between threads.
 */
package com.brisatix.app.lib.util;

import android.content.Context;

import com.brisatix.app.shop.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具；未写明格式的日期字符串都是 yyyy-MM-dd
 */
public class DateUtil {

    public static final String FORMAT_DATE = "yyyy-MM-dd";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * Indexed from Sunday at 0, which matches Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 时间间隔回调：天、时、分、秒
     */
    public interface CallbackTime {
        void onCallback(long day, long hour, long minute, long second);
    }

    public static String date2Str(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 按格式解析，解析不了返回 null
     */
    public static Date str2Date(String str, String format) {
        // Blank text, and also the literal "null", returns null before any parsing.
        if (Validator.isEmpty(str)) {
            return null;
        }
        try {
            // DateFormat.parse reads from the start of the text and may leave trailing characters
            // after a valid date unread.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date str2Date(String str) {
        return str2Date(str, FORMAT_DATE);
    }

    public static Date getDate(String str, String format) {
        return str2Date(str, format);
    }

    public static Date addDay(Date date, int days) {
        // date must not be null. Calendar handles month and year rollover, and a negative days
        // value moves backwards.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static Date addMinute(Date date, int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, minutes);
        return cal.getTime();
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentDateForSDF() {
        return date2Str(new Date(), FORMAT_DATE);
    }

    /**
     * date 之后第 days 天，yyyy-MM-dd
     */
    public static String getDateNext(Date date, int days) {
        return date2Str(addDay(date, days), FORMAT_DATE);
    }

    public static String getCalendarStr(Calendar calendar) {
        return date2Str(calendar.getTime(), FORMAT_DATE);
    }

    /**
     * 两个日期相差的自然天数（end 减 start，不计时分秒），end 在后为正
     */
    public static int daysBetween(Date start, Date end) {
        // Both ends are moved to midnight first, so 23:59 on one day and 00:01 the next give 1.
        // Rounding absorbs a day that is an hour short or long across a daylight-saving change.
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY);
    }

    private static long startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 把 end 减 start 拆成天、时、分、秒交给回调
     */
    public static void calcuInterval(Date start, Date end, CallbackTime callback) {
        long diff = end.getTime() - start.getTime();
        // Each unit is the remainder below the next larger unit: a diff of 90061000 ms gives 1
        // day, 1 hour, 1 minute and 1 second. A negative diff gives parts that are zero or
        // negative.
        callback.onCallback(diff / DAY, diff % DAY / HOUR, diff % HOUR / MINUTE, diff % MINUTE / 1000);
    }

    /**
     * yyyy-MM-dd 转成 MM-dd
     */
    public static String getMMDD(String date) {
        return getMMDDSpecial(date, FORMAT_DATE, "MM-dd");
    }

    /**
     * yyyy-MM-dd 转成 format 格式
     */
    public static String getMMDDSpecial(String date, String format) {
        return getMMDDSpecial(date, FORMAT_DATE, format);
    }

    /**
     * 把 oldFormat 格式的 date 转成 newFormat 格式，解析不了返回 ""
     */
    public static String getMMDDSpecial(String date, String oldFormat, String newFormat) {
        return date2Str(str2Date(date, oldFormat), newFormat);
    }

    /**
     * 星期几，weeks 从周日开始
     */
    public static String getWeek(Date date, String[] weeks) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weeks needs at least seven entries starting
        // with Sunday.
        return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 星期几，如 "周一"
     */
    public static String getWeek3(Date date) {
        return getWeek(date, WEEK);
    }

    /**
     * yyyy-MM-dd 是星期几，weeks 从周日开始
     */
    public static String calculateWeek(String date, String[] weeks) {
        return getWeek(str2Date(date, FORMAT_DATE), weeks);
    }

    /**
     * 分钟数转成 "1h20m"，不足一小时为 "45m"，整小时为 "2h"
     */
    public static String getTimeHM(Integer minutes) {
        if (minutes == null) {
            return "";
        }
        // For 80 minutes, h is 1 and m is 20, giving "1h20m". For 120, m is 0, so only "2h" is
        // returned.
        int h = minutes / 60;
        int m = minutes % 60;
        if (h == 0) {
            return m + "m";
        }
        return m == 0 ? h + "h" : h + "h" + m + "m";
    }

    /**
     * 两个毫秒时间之间的时长，格式同 getTimeHM(Integer)
     */
    public static String getTimeHM(long start, long end) {
        // Partial minutes are dropped: 119999 ms between start and end becomes 1 minute, shown as
        // "1m".
        return getTimeHM((int) ((end - start) / MINUTE));
    }

    /**
     * 两个 format 格式的时间之间的时长，格式同 getTimeHM(Integer)；解析不了返回 ""
     */
    public static String getTimeHM(String start, String end, String format) {
        Date s = str2Date(start, format);
        Date e = str2Date(end, format);
        if (s == null || e == null) {
            return "";
        }
        return getTimeHM(s.getTime(), e.getTime());
    }

    /**
     * 分钟数转成 "1小时20分钟"，不足一小时为 "45分钟"
     */
    public static String getTimeHM2(Integer minutes) {
        if (minutes == null) {
            return "";
        }
        int h = minutes / 60;
        // Unlike getTimeHM, the minute part is always appended, so 120 gives two hours followed by
        // zero minutes.
        return (h > 0 ? h + "小时" : "") + minutes % 60 + "分钟";
    }

    /**
     * 毫秒时长转成 "X小时Y分"（单位取资源），不足一小时只显示分
     */
    public static String getTimeIntervalStr(Context context, int millis) {
        // 5400000 ms gives h = 1 and m = 30. Leftover seconds are dropped.
        long h = millis / HOUR;
        long m = millis % HOUR / MINUTE;
        return (h > 0 ? h + context.getString(R.string.c_train_query_list_hour) : "")
                + m + context.getString(R.string.c_train_query_list_mm);
    }

    /**
     * 毫秒时长转成 "1h45m"；不足一小时为 "4m59s"（有秒时才带秒）
     */
    public static String getTimeIntervalStrHm(Context context, long millis) {
        long h = millis / HOUR;
        long m = millis % HOUR / MINUTE;
        long s = millis % MINUTE / 1000;
        // From one hour up, seconds are dropped: 6300000 ms gives "1h45m". Below an hour, 299000
        // ms gives "4m59s" and 240000 ms gives "4m".
        if (h > 0) {
            return h + "h" + m + "m";
        }
        return s > 0 ? m + "m" + s + "s" : m + "m";
    }

    /**
     * 担保时段判断（时间均为 HH:mm）：到店时间 time 落在 [start, end] 内需要担保，返回 false；
     * 不在时段内返回 true。end 早于 start 表示时段跨过零点。
     */
    public static boolean compareCalendarTimePeriod(String start, String time, String end) throws ParseException {
        // All three values are parsed as times on the same epoch day, so only hours and minutes
        // are compared. A malformed value throws ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long s = sdf.parse(start).getTime();
        long t = sdf.parse(time).getTime();
        long e = sdf.parse(end).getTime();
        // Start 22:00 with end 06:00 spans midnight. A time of 23:30 matches t >= s, so it is in
        // the period and the method returns false.
        boolean inPeriod = s <= e ? (t >= s && t <= e) : (t >= s || t <= e);
        return !inPeriod;
    }
}
