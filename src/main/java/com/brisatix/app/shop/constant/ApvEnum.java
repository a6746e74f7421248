/*
 * Approval states, each carrying a server code, a string resource for its label and a color
 * resource for display; getApvEnum turns a code back into its state.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

public enum ApvEnum {
    ApprovalIng("0", R.string.apv_enum_approve_ing, R.color.zql_center_orange),
    Passed("1", R.string.apv_enum_passed , R.color.zql_light_green),
    Rejected("2", R.string.apv_enum_rejected, R.color.p_main_price);

    private String code;
    private int value;
    private int color;

    ApvEnum(String code, int value, int color) {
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
     * An empty code skips the loop, and an unmatched code falls through; both return null. For
     * example, "1" gives Passed and "3" gives null.
     */
    public static ApvEnum getApvEnum(String code) {
        if(Validator.isNotEmpty(code)) {
            for(ApvEnum apvEnum : ApvEnum.values()) {
                if(code.equals(apvEnum.getCode())) {
                    return apvEnum;
                }
            }
        }
        return null;
    }
}
