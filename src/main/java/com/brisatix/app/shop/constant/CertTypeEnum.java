/*
 * Certificate types keyed by an int code, each with a name resource, looked up by two static scans
 * over values(). The numbering differs from BCertTypeEnum and adds HKB and CSZM as codes 8 and 9,
 * so an int code only has meaning with the enum that produced it.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

/**
 * 证件类型
 */
public enum CertTypeEnum {
    WU(-1, R.string.cert_type_hint), //未知
    SFZ(1, R.string.sfz),
    HZ(2,R.string.hz),
    GATXZ(3,R.string.gatxz),
    TWTXZ(4,R.string.twtxz),
    JRZ(5,R.string.jrz),
    TBZ(6,R.string.tbz),
    HXZ(7,R.string.hxz),
    HKB(8,R.string.hkb),
    CSZM(9,R.string.cszm);

    int code;
    int name;

    CertTypeEnum(int code, int name) {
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
     * Returns the name resource for the first matching code, or -1 if none matches. WU's code -1
     * is a real match that returns its hint resource; getName(9) gives R.string.cszm and
     * getName(10) gives -1.
     */
    public static int getName(int code){
        int name = -1;
        for (CertTypeEnum item : CertTypeEnum.values()) {
            if(code == item.code) {
                name = item.name;
                break;
            }
        }
        return name;
    }

    /**
     * Returns the matching constant, or null when no constant has the code.
     */
    public static CertTypeEnum getCertType(int code){
        CertTypeEnum c = null;
        for (CertTypeEnum item : CertTypeEnum.values()) {
            if(code == item.code) {
                c = item;
                break;
            }
        }
        return c;
    }
}
