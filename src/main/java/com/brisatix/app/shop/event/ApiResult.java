/*
 * Read-only generic wrapper with getters only; code is a primitive int that reads 0 when absent.
 */
package com.brisatix.app.shop.event;

/**
 * 接口返回结果：code为返回码（见ApiCodeEnum），message为提示信息，content为数据
 */
public class ApiResult<T> {

    private int code;

    private String message;

    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
