/*
 * Holds application-approval counts for several time windows as raw strings, alongside corp and
 * record identifiers. No field is parsed or given a default: every getter returns its stored
 * string, so a value may be null or non-numeric and callers must convert and check it. There are
 * no setters.
 */
package com.brisatix.app.shop.entity.user;

/**申请审批 实体
 */
public class StatisticsApprove {


    private String corpCode;
    private String corpId;
    private String id;
    private String statisticsCurrent;//今日申请量
    private String statisticsMonth;//本月申请量
    private String statisticsOneortwo;//近一周或两周申请量
    private String statisticsOneweek;//前天申请量
    private String statisticsThreeorfour;//三天或四天申请量
    private String statisticsYear;//本年申请量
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

    public String getStatisticsCurrent() {
        return statisticsCurrent;
    }

    public String getStatisticsMonth() {
        return statisticsMonth;
    }

    public String getStatisticsOneortwo() {
        return statisticsOneortwo;
    }

    public String getStatisticsOneweek() {
        return statisticsOneweek;
    }

    public String getStatisticsThreeorfour() {
        return statisticsThreeorfour;
    }

    public String getStatisticsYear() {
        return statisticsYear;
    }

    public String getType() {
        return type;
    }

}
