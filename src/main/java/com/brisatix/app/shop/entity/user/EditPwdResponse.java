/*
 * Wraps one msg String with a plain getter and setter.
 */
package com.brisatix.app.shop.entity.user;

public class EditPwdResponse {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
