/*
 * Maps pay log codes 1 to 3 to constants holding an int from R.string. PAY_LOG_CHANGE uses
 * R.string.pay_log_change, the same resource as the hotel pay log enum.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum OrderPayLogStatusEnum{
    PAY_LOG_WITHIN(1, R.string.pay_log_within),
    PAY_LOG_CHANGE(2,R.string.pay_log_change),
    PAY_LOG_REFUND(3,R.string.pay_log_refund);

    private int code;
    private int value;

    OrderPayLogStatusEnum(int code, int value){
        this.code = code;
        this.value = value;
    }

    public int getCode(){
        return this.code;
    }
    public int getValue(){
        return this.value;
    }

    public static OrderPayLogStatusEnum getOrderStatusEnum(int code){
        // Codes of 0 or below return null without scanning; 3 gives PAY_LOG_REFUND and 4 gives
        // null.
        if(code>0){
            for(OrderPayLogStatusEnum oplse : OrderPayLogStatusEnum.values()){
                if(oplse.getCode() == code){
                    return oplse;
                }
            }
        }
        return null;
    }
}
