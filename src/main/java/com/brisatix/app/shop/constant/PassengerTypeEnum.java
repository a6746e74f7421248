/*
 * Maps ticket passenger status codes "0" to "6" to Chinese status names; getTypeName looks up a
 * name by exact string match, e.g. "2" gives 已改签, and returns null for a null or unknown code. The
 * setters change the shared constants, which affects every later lookup.
 */
package com.brisatix.app.shop.constant;

public enum PassengerTypeEnum {

    NORMAL("0","正常单"),
    REFUND("1","已退票"),
    REORDER("2","已改签"),
    REORDER_REFUND("3","改签后退票"),
    CANCELED("4","已取消"),
    WAITING_REFUND("5","退票待退款"),
    WAITING_REORDER_REFUND("6","改签后退票待退款");

    String code;
    String name;

    PassengerTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static String getTypeName(String code){
        if (code == null){
            return null;
        }
        PassengerTypeEnum[] values = values();
        for (PassengerTypeEnum passengerTypeEnum : values) {
            if(code.equals(passengerTypeEnum.getCode())){
                return passengerTypeEnum.getName();
            }
        }
        return null;
    }

}
