/*
 * Holds a passenger's English name field and birthday as strings, exposed read-only through
 * getters.
 */
package com.brisatix.app.shop.entity.user;

/** 乘客信息
 * */
public class SysPassenger {

    private String paEngHostname;

    private String paBirthday;

    public String getPaBirthday() {
        return this.paBirthday;
    }

    public String getPaEngHostname() {
        return this.paEngHostname;
    }
}
