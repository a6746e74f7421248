/*
 * Holds advance-booking statistics as strings: a booked count and a saved amount for the current
 * month and for several lead-time windows. Count getters return their strings untouched, possibly
 * null. Every Discount getter checks its value with Validator.isNotEmpty, parses it with
 * Double.valueOf, formats it with NumUtil.formatStr, and falls back to "" when the value is empty.
 */
package com.brisatix.app.shop.entity.user;

import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;

/**超前预订节省实体
 */
public class StatisticsPrebookDiscount {

    private String corpCode;
    private String corpId;
    private String id;
    private String statisticsCurrentCount;//本月已预订量
    private String statisticsCurrentDiscount;//本月已节省
    private String statisticsMonth;
    private String statisticsOnemonthCount;//一个月内预订量
    private String statisticsOnemonthDiscount;// 一个月外节省
    private String statisticsOneortwoCount;//1到2周内预订量
    private String statisticsOneortwoDiscount;//1到2周外节省
    private String statisticsOneweekCount;//1周内预订量
    private String statisticsOneweekDiscout;//1周外节省
    private String statisticsThreeorfiveCount;//3天或5天外预订量
    private String statisticsThreeorfiveDiscount;//3天或5天外节省
    private String statisticsTwoweekCount;//2周内预订量
    private String statisticsTwoweekDiscount;//2周外节省
    private String statisticsYear;
    private String type;

    public String getCorpCode() {
        return corpCode;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw string with no empty check or formatting, unlike the matching discount
     * getter.
     */
    public String getStatisticsCurrentCount() {
        return statisticsCurrentCount;
    }

    /**
     * Non-empty text must be numeric: "88.5" is parsed to 88.5 before formatting, while "abc"
     * makes Double.valueOf throw NumberFormatException. An empty value gives "" rather than "0",
     * so a blank label appears instead of zero.
     */
    public String getStatisticsCurrentDiscount() {
        if (Validator.isNotEmpty(statisticsCurrentDiscount))
            return NumUtil.formatStr(Double.valueOf(statisticsCurrentDiscount));
        return "";
    }

    public String getStatisticsMonth() {
        return statisticsMonth;
    }

    public String getStatisticsOnemonthCount() {
        return statisticsOnemonthCount;
    }

    public String getStatisticsOnemonthDiscount() {
        if (Validator.isNotEmpty(statisticsOnemonthDiscount))
            return NumUtil.formatStr(Double.valueOf(statisticsOnemonthDiscount));
        return "";
    }

    public String getStatisticsOneortwoCount() {
        return statisticsOneortwoCount;
    }

    public String getStatisticsOneortwoDiscount() {
        if (Validator.isNotEmpty(statisticsOneortwoDiscount))
            return NumUtil.formatStr(Double.valueOf(statisticsOneortwoDiscount));
        return "";
    }

    public String getStatisticsOneweekCount() {
        return statisticsOneweekCount;
    }

    /**
     * Follows the same empty check and parse as the other Discount getters. Callers must use the
     * getter name exactly as it is spelled here.
     */
    public String getStatisticsOneweekDiscout() {
        if (Validator.isNotEmpty(statisticsOneweekDiscout))
            return NumUtil.formatStr(Double.valueOf(statisticsOneweekDiscout));
        return "";
    }

    public String getStatisticsThreeorfiveCount() {
        return statisticsThreeorfiveCount;
    }

    public String getStatisticsThreeorfiveDiscount() {
        if (Validator.isNotEmpty(statisticsThreeorfiveDiscount))
            return NumUtil.formatStr(Double.valueOf(statisticsThreeorfiveDiscount));
        return "";
    }

    /**
     * Count values are never parsed here, so a non-numeric count cannot throw from this class, and
     * conversion is left to the caller.
     */
    public String getStatisticsTwoweekCount() {
        return statisticsTwoweekCount;
    }

    public String getStatisticsTwoweekDiscount() {
        if (Validator.isNotEmpty(statisticsTwoweekDiscount))
            return NumUtil.formatStr(Double.valueOf(statisticsTwoweekDiscount));
        return "";
    }

    public String getStatisticsYear() {
        return statisticsYear;
    }

    public String getType() {
        return type;
    }

}
