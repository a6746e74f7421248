/*
 * Builds a horizontal strip of selectable dates around a given date for a flight list screen and
 * reports the date the user taps. The layout and a horizontal RecyclerView are set up at
 * construction, so perAndAfter30 can be called at any time afterwards, and each call builds a
 * fresh list and adapter. The list holds up to 30 days before the given date, clipped to the days
 * between now and that date. It then holds the given date and up to 29 later days, cut off at
 * today plus maxDay minus one. A listener set through setOnSelDateListener receives the
 * CalendarBean of a newly tapped day.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.company.AirListTopCalendarAdapter;
import com.brisatix.app.shop.entity.air.CalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AirListTopCalendar extends LinearLayout {
    RecyclerView rvTopCalender;
    OnSelDateListener onSelDateListener;
    /**
     * Index of the given date in the last built list; the adapter uses it as the initial selection
     * and the strip scrolls near it. Each call to perAndAfter30 resets it.
     */
    private int defaultPosition=0;
    public AirListTopCalendar(Context context) {
        super(context);
        initView(context);

    }

    public AirListTopCalendar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnSelDateListener(OnSelDateListener onSelDateListener) {
        this.onSelDateListener = onSelDateListener;
    }

    private void initView(Context context){
        // Inflated without a parent and then added as this layout's child, so findViewById on this
        // finds the RecyclerView inside it.
        View v= LayoutInflater.from(context).inflate(R.layout.layout_air_top_calendar,null);
        addView(v);
        rvTopCalender= (RecyclerView) this.findViewById(R.id.rv_top_calender);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopCalender.setLayoutManager(layoutManager);
    }



    public void perAndAfter30(Date curDate, int maxDay) {
        Calendar curCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();
        curCalendar.setTime(curDate);
        startCalendar.setTime(curDate);
        maxCalendar.setTime(curDate);
        Calendar today=Calendar.getInstance();
        // Days from now to curDate, rounded up. A date 4.5 days ahead gives 5, so five earlier
        // days are listed. A date at or before now gives zero or less, and no earlier days are
        // added.
        int interDay = (int) Math.ceil(1.0 * (curCalendar.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000));
        List<CalendarBean> calendarList =new ArrayList<CalendarBean>();
        if (interDay >= 30) {
            interDay = 30;
        }
        //先添加30天以前的
        for (int i=0;i<interDay;i++){
            // Steps back one day before reading the fields, so the given date itself is not in
            // this part and the entries come out newest first.
            startCalendar.add(Calendar.DATE,-1);
            String week =  DateUtil.getWeek(startCalendar.getTime(),getResources().getStringArray(R.array.week));
            int mm = startCalendar.get(Calendar.MONTH) + 1;
            int dd = startCalendar.get(Calendar.DATE);
            int year = startCalendar.get(Calendar.YEAR);
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.setDay(dd+"");
            calendarBean.setMonth(mm+"");
            calendarBean.setYear(year+"");
            calendarBean.setWeek(week);
            calendarBean.setMillisecond(startCalendar.getTimeInMillis());
            calendarList.add(calendarBean);


        }
        Collections.reverse(calendarList); // 倒序排列
        Calendar maxCalendarNow=Calendar.getInstance();
        // The upper bound is counted from the current time, not from curDate: with maxDay 10 the
        // last allowed day is now plus 9 days.
        maxCalendarNow.add(Calendar.DAY_OF_MONTH,maxDay-1);

        for (int i = 0; i < 30; i++) {
            //添加当前时间、以及30天以后的、
            String week = DateUtil.getWeek(curCalendar.getTime(),getResources().getStringArray(R.array.week));
            int mm = curCalendar.get(Calendar.MONTH) + 1;
            int dd = curCalendar.get(Calendar.DATE);
            int year = curCalendar.get(Calendar.YEAR);
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.setDay(dd+"");
            calendarBean.setMonth(mm+"");
            calendarBean.setYear(year+"");
            calendarBean.setWeek(week);
            calendarBean.setMillisecond(curCalendar.getTimeInMillis());
            calendarList.add(calendarBean);
            // i is 0 only for the given date. That date is always added because the bound check
            // runs after the add, so defaultPosition is set on every call.
            if(i==0){
                defaultPosition=calendarList.size()-1;
            }
            curCalendar.add(Calendar.DATE, 1);
            // compareTo works on full timestamps, so the times of day of curDate and of now decide
            // whether the day on the boundary is kept.
            if(curCalendar.compareTo(maxCalendarNow)>0){
                break;
            }
        }
        AirListTopCalendarAdapter airListTopCalendarAdapter =new AirListTopCalendarAdapter(defaultPosition,calendarList,R.layout.item_air_query_canlendar_gj);
        rvTopCalender.setAdapter(airListTopCalendarAdapter);
        // Scrolls to three items before the selected date so a few earlier days stay visible.
        // Position 5 scrolls to 2, and positions up to 3 are scrolled to as they are.
        rvTopCalender.scrollToPosition(defaultPosition>3?defaultPosition-3:defaultPosition);
        airListTopCalendarAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping the already selected day does nothing. The listener gets the tapped bean
                // only when the position differs from the adapter's selected one, and only if a
                // listener is set.
                if(airListTopCalendarAdapter.getSelectedPosition()!=position){
                    if(onSelDateListener!=null){
                        onSelDateListener.result(calendarList.get(position));
                    }
                }

            }
        });
    }
    public interface   OnSelDateListener{
        void result(CalendarBean calendarBean);
    }

}
