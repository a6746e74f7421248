/*
 * Maps three-digit invoice status codes ("000" through "600") to constants, each with a Chinese
 * label. getEnumByCode looks a constant up from its code.
 */
package com.brisatix.app.shop.constant;

public enum InvoiceStatusEnum {
    UNPROCESS("000", "未开票"),
    PROCESSING("100", "开票中"),
    SUCCESS("200", "开票成功"),
    FAIL("300", "开票失败"),
    CANCELED("400", "已作废"),
    CANCELED_RED("500", "已冲红"),
    WAIT_CANCEL("600", "待作废");

    private String code;

    private String desc;

    InvoiceStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order. A null or unknown code matches nothing and returns
     * null, so callers must check the result.
     */
    public static InvoiceStatusEnum getEnumByCode(String code) {

        for (InvoiceStatusEnum ise : InvoiceStatusEnum.values()) {

            if (ise.getCode().equals(code)) {

                return ise;
            }
        }

        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
