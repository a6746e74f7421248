package com.brisatix.app.shop.constant;

/**
 * 乘客性别：旅客资料里的"1"为男，"2"为女，火车票下单时用 M、F
 */
public enum SexEnum {
    M("1"),
    F("2");

    private String code;

    SexEnum(String code) {
        this.code = code;
    }

    /**
     * "2" gives F; any other code, including null or "", gives M.
     */
    public static SexEnum getValue(String code) {
        return F.code.equals(code) ? F : M;
    }
}
