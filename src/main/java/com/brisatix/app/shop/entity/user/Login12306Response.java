/*
 * Holds a code and message, both Strings, so code is compared as text rather than as a number.
 */
package com.brisatix.app.shop.entity.user;

public class Login12306Response {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
