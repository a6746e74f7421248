/*
 * Holds one constant, FLIGHT, whose getValue returns the string "0".
 */
package com.brisatix.app.shop.constant;

/**
 * 推送客户端业务类型
 */

public enum JPushTypeEnum {
    FLIGHT("0");

    private String value;//通知类别

    JPushTypeEnum(String value) {
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
