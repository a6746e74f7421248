/*
 * Custom field input kinds numbered 1 to 4; getCustomFieldTypeEnum maps a number back to its
 * constant and returns null for any other number, such as 0 or 5.
 */
package com.brisatix.app.shop.constant;

public enum CustomFieldTypeEnum {
    Select(1),
    Radio(2),
    Check(3),
    Text(4);

    private int code;

    CustomFieldTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static CustomFieldTypeEnum getCustomFieldTypeEnum(int code) {
        for(CustomFieldTypeEnum element : CustomFieldTypeEnum.values()) {
            if(element.getCode() == code) {
                return element;
            }
        }
        return null;
    }
}
