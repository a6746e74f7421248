/*
 * Groups statistics that are returned together: agreement counts for flights and for hotels, which
 * share the StatisticsAgreement type, plus approval, air discount and advance-booking savings
 * objects. The class has no setters, and each getter returns its field directly, so any part
 * absent from the populated data stays null.
 */
package com.brisatix.app.shop.entity.user;

/**
 * 返回所有统计实体
 * */
public class StatisticsApiResponse {
    private StatisticsAgreement flight;
    private StatisticsAgreement hotel;
    private StatisticsApprove statisticsApprove;//申请审批
    private StatisticsAirDiscount statisticsAirDiscount;//机票折扣
    private StatisticsPrebookDiscount statisticsPrebookDiscount;//超前预订节省

    public StatisticsAgreement getFlight() {
        return this.flight;
    }

    public StatisticsAgreement getHotel() {
        return this.hotel;
    }

    public StatisticsAirDiscount getStatisticsAirDiscount() {
        return statisticsAirDiscount;
    }

    public StatisticsApprove getStatisticsApprove() {
        return statisticsApprove;
    }

    public StatisticsPrebookDiscount getStatisticsPrebookDiscount() {
        return statisticsPrebookDiscount;
    }
}
