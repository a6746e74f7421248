/*
 * Builds a bottom date dialog with year, month and day wheels and reports the chosen date as
 * yyyy-MM-dd. The year wheel covers the last 100 years up to this year and starts 30 years back,
 * and the month and day wheels start at today's month and day. The day wheel is rebuilt whenever
 * the year or month turns, so it always has the right number of days. On confirm the wheel
 * positions become a Calendar date, capped at today, before formatting.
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
import com.brisatix.app.lib.view.component.wheel.OnWheelChangedListener;
import com.brisatix.app.lib.view.component.wheel.WheelView;
import com.brisatix.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.brisatix.app.shop.R;

import java.util.Calendar;

/**
 * 选择出生日期：年（近100年）、月、日三个滚轮，从底部弹出，确定后回调 yyyy-MM-dd
 */
public class BirthDayDidlog implements OnWheelChangedListener {

    private static final int YEAR_COUNT = 100;
    /** 默认选中的年份为今年往前的年数 */
    private static final int DEFAULT_AGE = 30;

    private final Context ctx;
    /**
     * Read once at construction and used both to build the year labels and to map the wheel index
     * back in getYear, so the two stay consistent.
     */
    private final int thisYear;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    public BirthDayDidlog(Context ctx) {
        this.ctx = ctx;
        thisYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * A date after today is returned as today.
     */
    public void showDateMenu(String title, final CommonCallback<String> callback) {
        // Each call builds a new Dialog and view and points the wheel fields at them.
        final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
        View view = LayoutInflater.from(ctx).inflate(R.layout.alert_date_dialog, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(Validator.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                // clear() zeroes the time, so the chosen date is at midnight and picking today
                // itself is not after now.
                chosen.clear();
                // The month wheel index already matches Calendar's 0-based month; the day index is
                // also 0-based, so 1 is added.
                chosen.set(getYear(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
                Calendar today = Calendar.getInstance();
                if (chosen.after(today)) {
                    // A future date becomes today, with the current time, which formatting drops.
                    chosen = today;
                }
                int month = chosen.get(Calendar.MONTH) + 1;
                int day = chosen.get(Calendar.DAY_OF_MONTH);
                // Pads to two digits, so March 5 comes out as "-03-05".
                callback.onCallBack(chosen.get(Calendar.YEAR) + "-" + (month <= 9 ? "0" + month : month)
                        + "-" + (day <= 9 ? "0" + day : day));
                dialog.dismiss();
            }
        });

        // 101 labels, oldest first: index 0 is thisYear - 100 and index 100 is thisYear.
        String[] years = new String[YEAR_COUNT + 1];
        for (int i = 0; i <= YEAR_COUNT; i++) {
            years[i] = (thisYear - YEAR_COUNT + i) + ctx.getString(R.string.dialog_date_wheel_view_year);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + ctx.getString(R.string.dialog_date_wheel_view_mm);
        }
        Calendar c = Calendar.getInstance();
        wvYear = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_date);
        wvMonth = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_hour);
        wvDay = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_mm);
        wvYear.setViewAdapter(new ArrayWheelAdapter<String>(ctx, years));
        // Index 70, that is thisYear - 30.
        wvYear.setCurrentItem(YEAR_COUNT - DEFAULT_AGE);
        wvMonth.setViewAdapter(new ArrayWheelAdapter<String>(ctx, months));
        wvMonth.setCurrentItem(c.get(Calendar.MONTH));
        // Builds the day wheel for the initial year and month before its day is set; the day wheel
        // has no adapter yet, so updateDays starts from index 0.
        updateDays();
        wvDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        // Only year and month changes rebuild the days, because only they change the month length.
        wvYear.addChangingListener(this);
        wvMonth.addChangingListener(this);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        dialog.setContentView(view);
        dialog.show();
        // setLayout after show stretches the window to the full screen width and keeps its height.
        dialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels,
                dialog.getWindow().getAttributes().height);
    }

    private int getYear() {
        // Maps the wheel index back to a year: index 70 gives thisYear - 100 + 70 = thisYear - 30.
        return thisYear - YEAR_COUNT + wvYear.getCurrentItem();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    /**
     * The day wheel offers the days of the chosen month; a chosen day past its end moves to the
     * last day.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 of the chosen month, so getActualMaximum returns its length, e.g. 29 for February
        // in a leap year.
        c.set(getYear(), wvMonth.getCurrentItem(), 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[maxDay];
        for (int i = 0; i < maxDay; i++) {
            days[i] = (i + 1) + ctx.getString(R.string.dialog_date_wheel_view_day);
        }
        int current = wvDay.getViewAdapter() == null ? 0 : wvDay.getCurrentItem();
        wvDay.setViewAdapter(new ArrayWheelAdapter<String>(ctx, days));
        // Keeps the chosen day when it fits. Moving from January 31 (index 30) to February of a
        // non-leap year gives min(30, 27) = 27, that is the 28th.
        wvDay.setCurrentItem(Math.min(current, maxDay - 1));
    }
}
