/*
 * Calendar screen that returns one date or a start and end pair to its caller through setResult.
 * onCreate reads the intent, limits the calendar to today through today plus maxDay, and
 * preselects a passed date. onDateSelected then either finishes at once in single mode or keeps
 * the first tap in startDate and finishes on a valid second tap. startDate is the only state
 * carried between taps.
 */
package com.brisatix.app.shop.util.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.DatePickerEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 日期选择，日期均为yyyy-MM-dd。
 * 入参："isEndDateInput"为true时只选一个日期，初始为"selectdateEndDate"；为false时先选开始再选结束，
 * 初始为"selectdateStartDate"。可选范围从今天起"maxday"天（没有时一年）。"typeMark"为酒店时结束须晚于开始。
 * 返回：单选为"selectdateEndDate"；起止为"selectdateStartDate"、"selectdateEndDate"和天数"selectdateTotalNight"。
 */
@ContentView(R.layout.activity_date_picker)
public class DatePickerActivity extends TbiAppActivity implements OnDateSelectedListener {

    private static final String FORMAT = "yyyy-MM-dd";
    private static final int DEFAULT_MAX_DAY = 365;

    @ViewInject(R.id.date_picker_calendar_view)
    MaterialCalendarView calendarView;
    @ViewInject(R.id.date_picker_tv_tip)
    TextView tvTip;

    private boolean isSingle;
    private boolean isHotel;
    private Date startDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isSingle = intent.getBooleanExtra("isEndDateInput", false);
        isHotel = DatePickerEnum.Hotel.getValue().equals(intent.getStringExtra("typeMark"));
        int maxDay = DEFAULT_MAX_DAY;
        String maxday = intent.getStringExtra("maxday");
        // A value that Validator does not accept as a number, or one of zero or less, keeps the
        // 365-day default; "30" allows today through 30 days later.
        if (Validator.isNumber(maxday) && Integer.parseInt(maxday) > 0) {
            maxDay = Integer.parseInt(maxday);
        }
        // Parsed with the day-only pattern, so the earlier-than-today check below compares
        // calendar days.
        Date today = DateUtil.str2Date(DateUtil.getCurrentDateForSDF(), FORMAT);
        calendarView.state().edit()
                .setMinimumDate(CalendarDay.from(today))
                .setMaximumDate(CalendarDay.from(DateUtil.addDay(today, maxDay)))
                .commit();
        Date selected = DateUtil.str2Date(intent.getStringExtra(isSingle ? "selectdateEndDate" : "selectdateStartDate"), FORMAT);
        // A preset date before today is ignored, and nothing is preselected.
        if (selected != null && !selected.before(today)) {
            calendarView.setSelectedDate(selected);
            // setCurrentDate moves the visible month to the preset date.
            calendarView.setCurrentDate(selected);
        }
        calendarView.setOnDateChangedListener(this);
        // The tip names the date the next tap sets; it changes to the end prompt once a start is
        // chosen.
        tvTip.setText(getString(isSingle ? R.string.date_picker_select_date : R.string.date_picker_select_start));
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        Date day = date.getDate();
        if (isSingle) {
            Intent intent = new Intent();
            // Single mode returns its one date under the end-date key.
            intent.putExtra("selectdateEndDate", DateUtil.date2Str(day, FORMAT));
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // 第一次点为开始；再点早于开始（酒店为不晚于开始）的日期时重新作为开始
        if (startDate == null || day.before(startDate) || (isHotel && !day.after(startDate))) {
            startDate = day;
            // Only the start is marked, because the screen finishes as soon as the end is tapped.
            calendarView.setSelectedDate(day);
            tvTip.setText(getString(R.string.date_picker_select_end));
            return;
        }
        // For example, outside hotel mode, tapping the start day again is accepted as the end and
        // gives a same-day range.
        Intent intent = new Intent();
        intent.putExtra("selectdateStartDate", DateUtil.date2Str(startDate, FORMAT));
        intent.putExtra("selectdateEndDate", DateUtil.date2Str(day, FORMAT));
        // The night count is sent as a string, computed by DateUtil.daysBetween from start to end.
        intent.putExtra("selectdateTotalNight", String.valueOf(DateUtil.daysBetween(startDate, day)));
        setResult(RESULT_OK, intent);
        finish();
    }
}
