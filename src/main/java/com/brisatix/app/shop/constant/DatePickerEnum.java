/*
 * Names the booking module a date picker serves with a lowercase string value, from "air" to
 * "visa", exposed through getValue.
 */
package com.brisatix.app.shop.constant;

public enum DatePickerEnum {
    Air("air"),
    Hotel("hotel"),
    Travel("travel"),
    Train("train"),
    Car("car"),
    VISA("visa");

    private String value;

    DatePickerEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
