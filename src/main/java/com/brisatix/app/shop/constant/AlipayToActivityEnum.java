/*
 * Holds four string codes, "1" through "4", exposed through getCode; no lookup from a code back to
 * its constant is defined here.
 */
package com.brisatix.app.shop.constant;

/**
 * 支付宝支付完成跳转本页面类型
 */
public enum AlipayToActivityEnum {
    HOTEL_TO_ACTIVITY("1"),
    TRAVEL_TO_ACTIVITY("2"),
    FLIGHT_TO_ACTIVITY("3"), FLIGHT_BOOK_BACK_PAGE_ACTIVITY("4"),;

    private String code;

    AlipayToActivityEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
