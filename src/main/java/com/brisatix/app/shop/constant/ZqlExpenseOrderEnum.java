/*
 * Maps expense document state codes "0" to "3" to a label string resource and a color resource;
 * getApvEnum resolves a code string to its constant.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

/**
 * 单据类型
 */

public enum ZqlExpenseOrderEnum {
    //定义的所有的类型
    /**
     * 未审批，未确认
     */
    NoConfirm("0", R.string.hotel_order_type_enum_wait_confirm, R.color.zql_center_orange),
    /**
     * 确认中
     */
    Confirm("1", R.string.hotel_order_type_enum_confirmed, R.color.zql_tit_text),
    /**
     * 审核未通过
     */
    Rejected("2", R.string.apv_enum_rejected, R.color.p_main_price),
    /**
     * 报销成功
     */
    EXPENSEED("3", R.string.yjbaoxiao, R.color.zql_light_green);

    private String code;
    private int value;
    private int color;

    ZqlExpenseOrderEnum(String code, int value, int color) {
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

    public int getColor() {
        return color;
    }

    /**
     * Same lookup as ZqlBussOrdderApvEnum.getApvEnum but over these codes, so "2" gives Rejected
     * here whereas there it gives Passed; codes that fail Validator.isNotEmpty or match nothing
     * return null.
     */
    public static ZqlExpenseOrderEnum getApvEnum(String code) {
        if (Validator.isNotEmpty(code)) {
            ZqlExpenseOrderEnum[] values = values();
            for (ZqlExpenseOrderEnum value : values) {
                if (code.equals(value.getCode())) {
                    return value;
                }
            }
        }
        return null;
    }
}
