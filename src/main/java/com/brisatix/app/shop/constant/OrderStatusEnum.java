/*
 * Maps order status codes "1" to "8" to constants holding an int from R.string; getOrderStatusEnum
 * is the reverse lookup. Each label comes from the resource the constant was built with, not from
 * its name. For example ORDER_STATUS_LINE holds order_status_enum_finished.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

public enum OrderStatusEnum{
    ORDER_STATUS_TOBEPAID("1", R.string.order_status_enum_to_be_paid),
    ORDER_STATUS_PAID("2", R.string.order_status_enum_paid),
    ORDER_STATUS_CANCELED("3", R.string.order_status_enum_canceled),
    ORDER_STATUS_LINE("4", R.string.order_status_enum_finished),
    ORDER_STATUS_EXIT("5", R.string.order_status_enum_exit),
    ORDER_STATUS_FINISHED("6", R.string.order_status_enum_apply_exit),
    ORDER_STATUS_FK("7", R.string.order_status_enum_fk),
    ORDER_STATUS_FINISH("8", R.string.order_status_enum_line);

    private String code;
    private int value;

     OrderStatusEnum(String code, int value){
        this.code = code;
        this.value = value;
    }

    public String getCode(){
        return this.code;
    }
    public int getValue(){
        return this.value;
    }

    public static OrderStatusEnum getOrderStatusEnum(String code){
        // An empty code skips the scan. Empty and unmatched codes such as "9" both return null.
        if(Validator.isNotEmpty(code)){
            for (OrderStatusEnum ose : OrderStatusEnum.values()) {
                if(ose.getCode().equals(code)){
                    return ose;
                }
            }
        }
        return null;
    }
}
