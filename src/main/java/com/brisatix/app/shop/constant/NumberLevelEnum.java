/*
 * Maps level codes "1" to "5" to int ids from R.string; getNumberEnum looks one up from its code.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

public enum NumberLevelEnum{
    ONE("1", R.string.common_approve_1),
    TWO("2", R.string.common_approve_2),
    THREE("3",R.string.common_approve_3),
    FOUR("4",R.string.common_approve_4),
    FIVE("5", R.string.common_approve_5);

    private String code;
    private int value;

     NumberLevelEnum(String code, int value){
        this.code = code;
        this.value = value;
    }

    public String getCode(){
        return this.code;
    }
    public int getValue(){
        return this.value;
    }

    /**
     * Returns 0 for an empty or unmatched code. For example "3" yields R.string.common_approve_3
     * and "6" yields 0.
     */
    public static int getNumberEnum(String code){
        if(Validator.isNotEmpty(code)){
            for (NumberLevelEnum ne : NumberLevelEnum.values()) {
                if(ne.getCode().equals(code)){
                    return ne.getValue();
                }
            }
        }
        return 0;
    }
}
