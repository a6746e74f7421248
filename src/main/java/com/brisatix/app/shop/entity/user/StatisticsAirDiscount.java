/*
 * Holds air discount statistics as strings. Each has a raw getter, and the numeric ones also have
 * a Double getter that parses the string.
 */
package com.brisatix.app.shop.entity.user;

/**
 * 机票折扣 实体
 */
public class StatisticsAirDiscount {

    private String corpCode;
    private String corpId;
    private String id;
    private String statisticsCost;//流水
    private String statisticsMonth;
    private String statisticsTotal;//平均折扣
    private String statisticsYear;
    private String statisticsYfare;//底价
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

    public String getStatisticsCost() {
        return statisticsCost;
    }

    public Double getStatisticsCostDouble() {
        // A null field maps to 0, because the ternary promotes both sides to double and gives 0.0
        // boxed. An empty or non-numeric string still reaches Double.valueOf and throws
        // NumberFormatException; "1234.5" gives 1234.5.
        return statisticsCost != null ? Double.valueOf(statisticsCost) : 0;
    }

    public String getStatisticsMonth() {
        return statisticsMonth;
    }

    public String getStatisticsTotal() {
        return statisticsTotal;
    }

    public Double getStatisticsTotalDouble() {
        return statisticsTotal != null ? Double.valueOf(statisticsTotal) : 0;
    }

    public String getStatisticsYear() {
        return statisticsYear;
    }

    /**
     * The year text is parsed by the same rule, so it must be numeric or null.
     */
    public Double getStatisticsYearDouble() {
        return statisticsYear != null ? Double.valueOf(statisticsYear) : 0;
    }

    public String getStatisticsYfare() {
        return statisticsYfare;
    }

    public Double getStatisticsYfareDouble() {
        return statisticsYfare != null ? Double.valueOf(statisticsYfare) : 0;
    }

    public String getType() {
        return type;
    }
}
