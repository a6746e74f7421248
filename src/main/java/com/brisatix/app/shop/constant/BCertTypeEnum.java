/*
 * Certificate types keyed by an int code, each with a string resource for its name; two static
 * lookups scan values() for the first matching code. The numbering differs from CertTypeEnum for
 * the same resources, e.g. R.string.jrz is 3 here and 5 there, so codes from the two enums must
 * not be mixed.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum BCertTypeEnum {
    WU(-1, R.string.cert_type_hint), //未知
    SFZ(1, R.string.sfz),
    HZ(2,R.string.hz),
    JRZ(3,R.string.jrz),
    CJZ(4,R.string.disability_cert),
    GATXZ(5,R.string.gatxz),
    HXZ(6,R.string.hxz),
    TWTXZ(7,R.string.twtxz),
    TBZ(8,R.string.tbz);


    int code;
    int name;

    BCertTypeEnum(int code, int name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    /**
     * Returns the name resource for a code, or -1 when none matches; code -1 itself matches WU and
     * yields its hint resource.
     */
    public static int getName(int code){
        int name = -1;
        for (BCertTypeEnum item : BCertTypeEnum.values()) {
            if(code == item.code) {
                name = item.name;
                break;
            }
        }
        return name;
    }

    /**
     * Returns the matching constant, or null for an unknown code such as 0 or 9.
     */
    public static BCertTypeEnum getCertType(int code){
        BCertTypeEnum c = null;
        for (BCertTypeEnum item : BCertTypeEnum.values()) {
            if(code == item.code) {
                c = item;
                break;
            }
        }
        return c;
    }
}
