/*
 * Maps list status codes "1" to "8" to constants holding an int from R.string; getEnum is the
 * reverse lookup. ORDER_STATUS_PAID uses R.string.order_details_dft, the same resource as
 * POrderStateEnum.Payed.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

public enum POrderStatusListEnum{
    ORDER_STATUS_TOBEPAID("1", R.string.p_order_status_enum_to_be_paid),
    ORDER_STATUS_PAID("2", R.string.order_details_dft),
    ORDER_STATUS_CANCELED("3", R.string.p_order_status_enum_canceled),
    ORDER_STATUS_LINE("4", R.string.p_order_status_enum_finished),
    ORDER_STATUS_EXIT("5", R.string.p_order_status_enum_exit),
    /**
     * Each label follows the resource passed here, not the constant's name; for example
     * ORDER_STATUS_FINISHED holds p_order_status_enum_line.
     */
    ORDER_STATUS_FINISHED("6", R.string.p_order_status_enum_line),
    ORDER_STATUS_FK("7", R.string.p_order_status_enum_apply_exit),
    ORDER_STATUS_FINISH("8", R.string.p_order_status_enum_fk);

    private String code;
    private int value;

     POrderStatusListEnum(String code, int value){
        this.code = code;
        this.value = value;
    }

    public String getCode(){
        return this.code;
    }
    public int getValue(){
        return this.value;
    }

    public static POrderStatusListEnum getEnum(String code){
        // Empty and unmatched codes both return null; "8" returns ORDER_STATUS_FINISH.
        if(Validator.isNotEmpty(code)){
            for (POrderStatusListEnum posle : POrderStatusListEnum.values()) {
                if(posle.getCode().equals(code)){
                    return posle;
                }
            }
        }
        return null;
    }
}
