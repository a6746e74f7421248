/*
 * API result codes; SUCCESS is 100 and is compared against ApiResult codes by services and pages.
 */
package com.brisatix.app.shop.constant;

/**
 * 接口返回码
 */
public enum ApiCodeEnum {
    SUCCESS(100);//成功

    int code;

    ApiCodeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
