/*
 * Maps order category codes to constants, each with a Chinese name. Sub-codes begin with a
 * parent's code: AIRGJ "11" and AIRGR "12" begin with AIR's "1", and TOURGJ "61" begins with
 * TOUR's "6".
 */
package com.brisatix.app.shop.constant;

/**
 * 订单信息定义
 */
public enum OrderTypeEnum{
    AIR("1", "机票"),

    AIRGJ("11","国际机票"),

    AIRGR("12","国内机票"),

    HOTEL("2", "酒店"),

    HOTELGJ("21","国际酒店"),

    TRAIN("3", "火车票"),

    CAR("4", "专车"),

    VISA("5", "签证"),

    TOUR("6", "国内旅游"),

    TOURGJ("61","国际旅游");

    String code;

    String name;

    OrderTypeEnum(String code, String name){
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * setCode and setName write into the shared constant, so any change is seen by every user of
     * it.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
