/*
 * Getters only, with no setters or constructor, so both fields stay null unless assigned outside
 * these methods.
 */
package com.brisatix.app.shop.entity.persion.user;

/**
 * 省市区: key 为地区编码, value 为名称
 */
public class CusKeyValue {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
