/*
 * Shows a dialog at the bottom of the screen with three wheels (day, hour, and minute in 5-minute
 * steps) and reports the picked time through a callback. show builds one day entry per calendar
 * day from minDate to maxDate and clamps the given date into that range to preselect the wheels.
 * On OK it rebuilds a Date from the day entry and the two wheel positions, then clamps it again.
 * clamp and startOfDay serve both steps. Cancel and a touch outside close the dialog without
 * calling back.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.view.component.wheel.WheelView;
import com.brisatix.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.brisatix.app.shop.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择日期和时间：日期、小时、分钟（每5分钟）三个滚轮，日期在最早和最晚时间之间，从底部弹出。
 * 选出的时间早于最早时间时取最早时间，晚于最晚时间时取最晚时间。
 */
public class DateDialog {

    /**
     * Minute wheel granularity: 60 / 5 gives 12 entries (00, 05 … 55), and wheel index i always
     * stands for minute i * 5, both when preselecting and on OK.
     */
    private static final int MINUTE_STEP = 5;

    private final Context ctx;
    /**
     * Bounds for both the day list and clamp; if minDate is after maxDate the day list comes out
     * empty.
     */
    private final Date minDate;
    private final Date maxDate;

    public DateDialog(Context ctx, Date minDate, Date maxDate) {
        this.ctx = ctx;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    /**
     * 日期显示为月-日和星期
     */
    public void showDateDialog(String title, Date selDate, CommonCallback<Date> callback) {
        // EEE formats the locale's short weekday name after the month and day.
        show(title, selDate, "MM-dd EEE", callback);
    }

    /**
     * 日期显示为年-月-日和星期
     */
    public void showDateYMdHMDialog(String title, Date selDate, CommonCallback<Date> callback) {
        show(title, selDate, "yyyy-MM-dd EEE", callback);
    }

    /**
     * Builds the labels, wires the wheels and buttons, then shows the dialog; the day wheel's
     * index doubles as an index into days, so the two lists must stay parallel.
     */
    private void show(String title, Date selDate, String dayPattern, final CommonCallback<Date> callback) {
        final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
        View view = LayoutInflater.from(ctx).inflate(R.layout.alert_date_dialog, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // An empty title hides the title view rather than showing a blank line.
        tvTitle.setVisibility(Validator.isNotEmpty(title) ? View.VISIBLE : View.GONE);

        // One entry per calendar day from the earliest to the latest date.
        final List<Calendar> days = new ArrayList<>();
        // dayLabels.get(i) is the text for days.get(i).
        List<String> dayLabels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(dayPattern, Locale.getDefault());
        // Both ends are cut to midnight so the loop counts whole days: a minimum of Monday 14:00
        // and a maximum of Wednesday 09:00 give three entries, Mon, Tue and Wed.
        Calendar day = startOfDay(minDate);
        Calendar last = startOfDay(maxDate);
        // The test is "not after" so the last day is included.
        while (!day.after(last)) {
            // day is advanced in place below, so each stored entry must be its own copy.
            days.add((Calendar) day.clone());
            dayLabels.add(format.format(day.getTime()));
            // Calendar.add rolls over month and year ends.
            day.add(Calendar.DATE, 1);
        }
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            // Zero-pads to two digits, e.g. 7 becomes "07".
            hours[i] = (i < 10 ? "0" : "") + i;
        }
        String[] minutes = new String[60 / MINUTE_STEP];
        for (int i = 0; i < minutes.length; i++) {
            int m = i * MINUTE_STEP;
            minutes[i] = (m < 10 ? "0" : "") + m;
        }

        final WheelView wvDay = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_date);
        final WheelView wvHour = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_hour);
        final WheelView wvMinute = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_mm);
        wvDay.setViewAdapter(new ArrayWheelAdapter<String>(ctx, dayLabels.toArray(new String[0])));
        wvHour.setViewAdapter(new ArrayWheelAdapter<String>(ctx, hours));
        wvMinute.setViewAdapter(new ArrayWheelAdapter<String>(ctx, minutes));

        Calendar sel = Calendar.getInstance();
        // A null selection starts at minDate; a value outside the range is moved onto the nearer
        // bound.
        sel.setTime(clamp(selDate == null ? minDate : selDate));
        Calendar selDay = startOfDay(sel.getTime());
        for (int i = 0; i < days.size(); i++) {
            // Both sides come from startOfDay in the same default calendar, so equal days compare
            // equal; when nothing matches (empty list) no day item is set.
            if (days.get(i).equals(selDay)) {
                wvDay.setCurrentItem(i);
                break;
            }
        }
        wvHour.setCurrentItem(sel.get(Calendar.HOUR_OF_DAY));
        // Minutes round down to the step: 17 / 5 = 3, which shows "15".
        wvMinute.setCurrentItem(sel.get(Calendar.MINUTE) / MINUTE_STEP);

        view.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no days there is nothing to index, so OK just closes without a callback.
                if (days.isEmpty()) {
                    dialog.dismiss();
                    return;
                }
                // Cloned so the shared day entry stays at midnight; seconds and milliseconds
                // remain zero in the result.
                Calendar chosen = (Calendar) days.get(wvDay.getCurrentItem()).clone();
                chosen.set(Calendar.HOUR_OF_DAY, wvHour.getCurrentItem());
                chosen.set(Calendar.MINUTE, wvMinute.getCurrentItem() * MINUTE_STEP);
                // Clamped again because a time on the first or last day can fall outside the
                // bounds: with minDate at 14:30, picking 09:00 on that day returns minDate itself.
                callback.onCallBack(clamp(chosen.getTime()));
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        dialog.setContentView(view);
        dialog.show();
        // After showing, the window is widened to the full display width while keeping its current
        // height.
        dialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels,
                dialog.getWindow().getAttributes().height);
    }

    /**
     * Returns the bound object itself when the date lies outside it, otherwise the given date.
     */
    private Date clamp(Date date) {
        if (date.before(minDate)) {
            return minDate;
        }
        if (date.after(maxDate)) {
            return maxDate;
        }
        return date;
    }

    /**
     * Midnight of the date's day in the default time zone, as a new Calendar.
     */
    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
