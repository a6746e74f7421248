/*
 * Car order types keyed by "1" to "3", each with a name resource. The first two reuse the same
 * label resources as CarEnum.OrderTypeEnum's GO and SEND.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

/* 用车类型
 *
 * */
public enum CarOrderTypeEnum {

    RECEIVEAIRPORT("1", R.string.car_enum_car_type_go),SENDAITPORT("2", R.string.car_enum_car_type_send),ADDVANCECAR("3", R.string.special_car_addvance);

    private String code;
    private int name;

    CarOrderTypeEnum(String code, int name){
        this.code = code;
        this.name = name;
    }

    public String getCode(){
        return code;
    }

    public int getName(){
        return name;
    }

    /**
     * Compares by calling equals on each constant's code, so null or an unknown code returns null
     * instead of throwing.
     */
    public static CarOrderTypeEnum getEnum(String code) {
        for (CarOrderTypeEnum carTypeEnum : CarOrderTypeEnum.values()) {
            if(carTypeEnum.getCode().equals(code)) {
                return carTypeEnum;
            }
        }
        return null;
    }
}
