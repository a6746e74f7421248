/*
 * Maps each account access flow to the lowercase string code returned by getCode, for example
 * "forgot_password" for FORGOT_PASSWORD.
 */
package com.brisatix.app.shop.constant;

public enum AccessTypeEnum {
    REGISTER("register"),//注册
    LOGIN("login"),
    BINDING("binding"),
    FORGOT_PASSWORD("forgot_password");

    private String code;

    AccessTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
