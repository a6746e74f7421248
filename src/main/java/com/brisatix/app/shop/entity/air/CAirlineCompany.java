/*
 * Holds an airline's two-letter code and name, each read and written through plain accessors.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 航空公司
 */
public class CAirlineCompany extends BaseBean {
    private String code;//二字码
    private String name;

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
