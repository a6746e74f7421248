/*
 * AIR, AIRGJ and TRAIN map to the string codes 1, 11 and 3, read through getCode.
 */
package com.brisatix.app.shop.constant;

/**
 * 合同服务费的业务类型，编码与订单类型一致
 */
public enum ServicePriceTypeEnum {
    AIR("1"),

    AIRGJ("11"),

    TRAIN("3");

    private String code;

    ServicePriceTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
