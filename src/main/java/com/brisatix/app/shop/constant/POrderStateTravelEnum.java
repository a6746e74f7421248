/*
 * Maps travel order states 1 to 7 to constants holding an int from R.string. getEnum looks a
 * constant up from a nullable Integer.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum POrderStateTravelEnum{
    ING(1, R.string.p_order_state_travel_enum_ing),
    PAYING(2, R.string.p_order_state_travel_enum_paying),
    CANCEL(3, R.string.p_order_state_travel_enum_cancel),
    FAIL(4, R.string.p_order_state_travel_enum_fail),
    PAYED(5, R.string.p_order_state_travel_enum_payed),
    SUCESS(6, R.string.p_order_state_travel_enum_sucess),
    LINE(7, R.string.p_order_state_travel_enum_line);

    private int index;
    private int value;

    POrderStateTravelEnum(int index, int value){
        this.index = index;
        this.value = value;
    }

    public Integer getIndex(){
        return this.index;
    }
    public int getValue(){
        return this.value;
    }

    public static POrderStateTravelEnum getEnum(Integer state){
        // A null state returns null without scanning, as does any number outside 1 to 7.
        if(state != null){
            for (POrderStateTravelEnum poste : POrderStateTravelEnum.values()) {
                // Both sides are unboxed with intValue, so the match is numeric. Comparing the two
                // Integer objects with == would compare references instead.
                if(poste.getIndex().intValue()==state.intValue()){
                    return poste;
                }
            }
        }
        return null;
    }
}
