/*
 * Lists hotel property types, each carrying a code, an identical name string and a Chinese display
 * label. Only code and name have accessors, and their setters change the shared constant for every
 * user.
 */
package com.brisatix.app.shop.constant;

/**
 * 酒店属性类型
 */
public enum PersionHotelCompany {

    /** 定投 */
    DT("TBTJ", "TBTJ", "定投"),
    /** 协议 佳程 */
    XY("FTMSPERSONAL", "FTMSPERSONAL", "协议"),
    /** 无协议  飞驼*/
    TBI("TBI", "TBI", "协议");

    private String code;
    private String name;
    private String cnname;

    PersionHotelCompany(String code, String name, String cnname) {
        this.code = code;
        this.name = name;
        this.cnname = cnname;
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


}
