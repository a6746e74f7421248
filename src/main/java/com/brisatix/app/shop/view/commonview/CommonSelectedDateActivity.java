/*
 * Lets the user pick a day on a calendar and returns it to the caller. The starting selection
 * comes from the selectedDate intent extra, or from a fixed default when that extra is absent; the
 * calendar allows days from 1800 up to today. Each tap stores the tapped day in selectedDate, and
 * the OK button sends that value back as the selectedDate extra with RESULT_OK and closes.
 */
package com.brisatix.app.shop.view.commonview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_selected_date)
public class CommonSelectedDateActivity extends TbiAppActivity implements DatePicker.OnDateChangedListener, OnMonthChangedListener, OnDateSelectedListener {
    @ViewInject(R.id.common_selected_date_calendar_view)
    MaterialCalendarView common_selected_date_calendar_view;

    @ViewInject(R.id.common_selected_date_show_date_ok_btn)
    Button common_selected_date_show_date_ok_btn;

    /**
     * Fallback selection used when the caller passes no date; onCreate replaces it when the extra
     * exists.
     */
    Date selectedDate = CommonTimeConvertUtils.StrToDate("1993-01-01", "yyyy-MM-dd");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Date selected = (Date) (getIntent().getSerializableExtra("selectedDate"));
        if (selected != null)
            selectedDate = selected;
        initView();
    }

    private void initView() {
        // setOnDateChangedListener takes this activity as an OnDateSelectedListener, so taps reach
        // onDateSelected.
        common_selected_date_calendar_view.setOnDateChangedListener(this);
        common_selected_date_calendar_view.setOnMonthChangedListener(this);
        // Today's date as a Date, built from the current-date string with the yyyy-MM-dd pattern,
        // so it serves as the upper bound.
        Date currentDateValue = CommonTimeConvertUtils.StrToDate(DateUtil.getCurrentDateForSDF(), "yyyy-MM-dd");
        common_selected_date_calendar_view.setDateSelected(selectedDate,true);
        common_selected_date_calendar_view.state().edit()
                .setMinimumDate(CalendarDay.from(1800, 0, 1))
                .setMaximumDate(currentDateValue)
                .commit();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The selected flag is ignored, so even a deselect callback stores its date.
        selectedDate = date.getDate();
    }


    @Event(R.id.common_selected_date_show_date_ok_btn)
    private void getSelectedDateClk(View view) {
        Intent intent = new Intent();
        intent.putExtra("selectedDate", selectedDate);
        this.setResult(RESULT_OK, intent);
        finish();
    }

}
