/*
 * Both getters return the stored string without parsing it, so callers must convert it to a number
 * themselves. A value that Validator.isNotEmpty rejects becomes "365", while a non-numeric string
 * passes through unchanged.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.util.Validator;

/**
 * 日历控件配置(国际/国内可选买日期范围，默认365)
 */
public class AirCalendarlimit {
    private String calendarLimit;
    private String calendarLimitInter;

    public String getCalendarLimit() {
        return Validator.isNotEmpty(calendarLimit) ? calendarLimit : "365";
    }

    public String getCalendarLimitInter() {
        return Validator.isNotEmpty(calendarLimitInter) ? calendarLimitInter : "365";
    }
}
