/*
 * Holds one day of the calendar strip at the top of a list: year, month, day and weekday as
 * display strings, plus a millisecond value for the same day.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 列表顶部日历条的一天
 */
public class CalendarBean extends BaseBean {
    private String year;
    private String month;
    private String day;
    private String week;
    /**
     * Stored separately from the string parts, and no setter updates the others, so callers must
     * keep both views of the day consistent.
     */
    private long millisecond;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }
}
