/*
 * Maps hotel pay log codes 1 to 3 to constants holding an int from R.string.
 * getHotelOrderStatusEnum looks a constant up from its code.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum OrderHotelPayLogStatusEnum{
    PAY_LOG_DF(1, R.string.pay_log_df),
    PAY_LOG_CHANGE(2,R.string.pay_log_change),
    PAY_LOG_TD(3,R.string.pay_log_td);

    private int code;
    private int value;

    OrderHotelPayLogStatusEnum(int code, int value){
        this.code = code;
        this.value = value;
    }

    public int getCode(){
        return this.code;
    }
    public int getValue(){
        return this.value;
    }

    public static OrderHotelPayLogStatusEnum getHotelOrderStatusEnum(int code){
        // Zero and negative codes skip the scan. Those codes, and any code above 3, return null; 2
        // returns PAY_LOG_CHANGE.
        if(code>0){
            for(OrderHotelPayLogStatusEnum ohplse : OrderHotelPayLogStatusEnum.values()){
                if(ohplse.getCode() == code){
                    return ohplse;
                }
            }
        }
        return null;
    }
}
