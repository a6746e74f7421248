/*
 * Collects unrelated static helpers: a global fast-click guard, number and keyword-highlight
 * formatting, screen and status bar sizes, the app version name, day words for near dates, and
 * soft keyboard show and hide. Only isFastClick keeps state, one timestamp shared by every caller
 * in the process.
 */
package com.brisatix.app.shop.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brisatix.app.shop.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /** 两次点击的最小间隔，毫秒 */
    private static final long MIN_CLICK_DELAY = 500;

    /**
     * Shared by every screen, so a click accepted anywhere blocks clicks everywhere for 500 ms. It
     * starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than 500 ms ago; such a click is dropped.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move the timestamp. Tapping every 300 ms therefore accepts the
        // taps at 0 and 600 ms and drops the one at 300.
        if (now - lastClickTime < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Drops the ".0" of a whole number, e.g. 120.0 gives "120" and 85.5 gives "85.5".
     */
    public static String doubleTrans(double d) {
        // Comparing with rint tests for a whole value, and infinity is kept out of the long cast.
        // NaN fails the equality and prints as "NaN".
        if (d == Math.rint(d) && !Double.isInfinite(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * Wraps each case-insensitive match of keyword in title with an orange font tag, for use
     * with Html.fromHtml.
     */
    public static String matcherSearchTitle(String title, String keyword) {
        // Pattern.quote makes characters such as dot or plus in the keyword match literally, and
        // (?i) makes the match ignore case.
        String wordReg = "(?i)" + Pattern.quote(keyword);
        StringBuffer sb = new StringBuffer();
        Matcher matcher = Pattern.compile(wordReg).matcher(title);
        while (matcher.find()) {
            // quoteReplacement stops a $ or backslash in the matched text from being read as a
            // group reference. The match keeps its own case, so keyword "ab" in "xAby" wraps "Ab".
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"#ffac00\">" + matcher.group() + "</font>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimen by name; an id of 0 means it is not
        // there.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 应用的版本名
     */
    public static String packageCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A date in the R.string.format_date_2 pattern becomes today, tomorrow or the day after
     * tomorrow in words; any other date, or text that does not parse, is returned unchanged.
     */
    public static String getDateDetail(Context context, String date) {
        Date day;
        try {
            // DateFormat.parse reads from the start of the text and may ignore trailing characters
            // after a valid date.
            day = new SimpleDateFormat(context.getString(R.string.format_date_2), Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return date;
        }
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one day.
        long days = Math.round((startOfDay(day) - startOfDay(new Date())) / (double) TimeUnit.DAYS.toMillis(1));
        // For example, with a parsed date of tomorrow and the time now 15:00 today, both are cut
        // to midnight, the gap is 86,400,000 ms and days is 1. Past dates give negative days and
        // fall through.
        if (days == 0) {
            return context.getString(R.string.today_chinese);
        } else if (days == 1) {
            return context.getString(R.string.tomorrow_chinese);
        } else if (days == 2) {
            return context.getString(R.string.after_tomorrow_chinese);
        }
        return date;
    }

    /**
     * Truncates to midnight in the default time zone, so any two times on the same calendar day
     * give equal values.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static void showInput(EditText editText, Context context) {
        // Focusability is turned on first because requestFocus does not take effect on a view that
        // cannot be focused.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request that does not force the keyboard to show.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view supplies the window token, so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
