/*
 * Cabin classes keyed by a one-letter code, each with a label resource; getCabinTypeEnum maps a
 * code back to its constant.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum CabinTypeEnum {
    F("F", R.string.cabin_type_enum_f),
    C("C", R.string.cabin_type_enum_c),
    Y("Y", R.string.cabin_type_enum_y);

    private String code;
    private int value;

    CabinTypeEnum(String code, int value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    /**
     * Calls equals on the argument, so a null code throws NullPointerException. Matching is
     * case-sensitive, and an unknown code such as "W" returns null.
     */
    public static CabinTypeEnum getCabinTypeEnum(String code){
        for (CabinTypeEnum cabinTypeEnum : CabinTypeEnum.values()) {
            if(code.equals(cabinTypeEnum.getCode())) {
                return cabinTypeEnum;
            }
        }
        return null;
    }
}
