/*
 * Trip types carrying the integer codes 1, 2 and 3, read through getCode.
 */
package com.brisatix.app.shop.constant;

/**
 * 机票行程类型：单程、往返、多程
 */
public enum AirBussinessTypeEnum {
    ONE(1),
    DOUBLE(2),
    MORE(3);

    private int code;

    AirBussinessTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
