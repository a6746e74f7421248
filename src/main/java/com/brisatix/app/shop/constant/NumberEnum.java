/*
 * Converts the digit strings "1" to "10" into Chinese numeral characters through getNumberEnum.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;

public enum NumberEnum{
    ONE("1","一"),
    TWO("2","二"),
    THREE("3","三"),
    FOUR("4","四"),
    FIVE("5","五"),
    SIX("6","六"),
    SEVEN("7","七"),
    EIGHT("8","八"),
    NINE("9","九"),
    TEN("10","十");

    private String code;
    private String value;

     NumberEnum(String code, String value){
        this.code = code;
        this.value = value;
    }

    public String getCode(){
        return this.code;
    }
    public String getValue(){
        return this.value;
    }

    /**
     * An empty code skips the scan. Empty and unmatched codes both return ONE's character, so "11"
     * gives the same result as "1" and a caller cannot tell the two apart.
     */
    public static String getNumberEnum(String code){
        if(Validator.isNotEmpty(code)){
            for (NumberEnum ne : NumberEnum.values()) {
                if(ne.getCode().equals(code)){
                    return ne.getValue();
                }
            }
        }
        return "一";
    }
}
