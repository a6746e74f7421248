/*
 * Holds the camel-case string code for each guarantee check type, exposed through getCode;
 * ROOM_GUARANTEE, for example, gives "roomGuarantee". No lookup from code is defined.
 */
package com.brisatix.app.shop.constant;

/**
 * 验证担保方式   枚举       ---如果是NoNeedGuarantee担保类型，为不需要担保的房型
 */
public enum GuaranteeCheckTypeEnum {
    NO_NEED_GUARANTEE("noNeedGuarantee"), MUST_GUARANTEE("mustGuarantee"),
    ROOM_GUARANTEE("roomGuarantee"), LASTARRIAVALTIME_GUARANTEE("lastArrivalTimeGuarantee"), TWOCHOOSEONE_GUARANTEE("towChooseOneGuarantee");

    private String code;

    GuaranteeCheckTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
