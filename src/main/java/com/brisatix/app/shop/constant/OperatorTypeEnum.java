/*
 * Maps operator action codes "0" to "3" to constants, each with a Chinese label. getEnumByCode
 * looks a constant up from its code.
 */
package com.brisatix.app.shop.constant;

public enum OperatorTypeEnum {
    I_COMMIT("0", "提交开票"),
    I_SUCCESS("1", "开票成功"),
    I_COMMIT_CANCEL("2", "提交作废"),
    I_COMMIT_CANCEL_SUCCESS("3", "作废成功");

    private String code;

    private String desc;

    OperatorTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear scan in declaration order; a null or unknown code returns null rather than throwing.
     */
    public static OperatorTypeEnum getEnumByCode(String code) {

        for (OperatorTypeEnum ote : OperatorTypeEnum.values()) {

            if (ote.getCode().equals(code)) {

                return ote;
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
