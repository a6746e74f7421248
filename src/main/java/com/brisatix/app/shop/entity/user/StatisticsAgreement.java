/*
 * Carries agreed and non-agreed counts for one period. Only these two have getters, and they are
 * boxed Integers that may be null, so unboxing one without a check throws NullPointerException.
 */
package com.brisatix.app.shop.entity.user;

/**
 * 协议价格实体
 * */
public class StatisticsAgreement {
    private String corpCode = "";
    private String corpId;
    private String id;
    private Integer agreeCount;
    private Integer unAgreeCount;
    private String statisticsMonth;
    private String statisticsYear;
    private String targetType;
    private String type;

    public Integer getAgreeCount() {
        return agreeCount;
    }

    public Integer getUnAgreeCount() {
        return unAgreeCount;
    }
}
