/*
 * Car models keyed by string codes "1" to "4", each paired with a name resource from the sel_car
 * strings; getEnum maps a code back to its model.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

/* 用车类型
 *
 * */
public enum CarTypeEnum {

    //舒适型；商务型；豪华型；七座商务型
    Car1("1", R.string.sel_car_1), Car2("2", R.string.sel_car_2),
    Car3("3", R.string.sel_car_3), CAR4("4", R.string.sel_car_4);

    private String code;
    private int name;

    CarTypeEnum(String code, int name){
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
     * Linear scan of values(). A null argument or any code outside "1" to "4" returns null, since
     * equals is called on the constant's code.
     */
    public static CarTypeEnum getEnum(String code) {
        for (CarTypeEnum carTypeEnum : CarTypeEnum.values()) {
            if(carTypeEnum.getCode().equals(code)) {
                return carTypeEnum;
            }
        }
        return null;
    }
}
