/*
 * Maps travel-order approval codes "0" to "3" to a label string resource and a color resource.
 * Rejected is "3" here but "2" in ZqlExpenseOrderEnum, so codes from the two enums must not be
 * mixed.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

/**
 * 差旅单审批类型
 */

public enum ZqlBussOrdderApvEnum {
    //定义的所有的类型
    /**
     * 未审批
     */
    NoApproval("0", R.string.no_send_approve,R.color.zql_center_orange),
    /**
     * 审批中
     */
    ApprovalIng("1", R.string.fragment_c_order_tab_approval,R.color.zql_tit_text),
    /**
     * 审核通过
     */
    Passed("2", R.string.apv_enum_passed,R.color.zql_light_green),
    /**
     * 审核未通过
     */
    Rejected("3", R.string.apv_enum_rejected,R.color.p_main_price);
    private String code;
    private int value;
    private int color;

    ZqlBussOrdderApvEnum(String code, int value, int color) {
        this.code = code;
        this.value = value;
        this.color = color;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }
    public int getColor(){
        return color;
    }

    /**
     * Reads code only after Validator.isNotEmpty passes, then returns the constant with an exactly
     * equal code, e.g. "2" gives Passed; if either step fails it returns null.
     */
    public static ZqlBussOrdderApvEnum getApvEnum(String code) {
        if (Validator.isNotEmpty(code)){
            ZqlBussOrdderApvEnum[] values = values();
            for (ZqlBussOrdderApvEnum value : values) {
                if (code.equals(value.getCode())){
                    return value;
                }
            }
        }
        return null;
    }
}
