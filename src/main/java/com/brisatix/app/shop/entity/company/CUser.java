/*
 * Holds the company's default take-off time setting as a string, readable through its getter.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 企业用户配置
 */
public class CUser extends BaseBean {
    private String coDefTakeOffTimeStr;//默认起飞时间

    public String getCoDefTakeOffTimeStr() {
        return coDefTakeOffTimeStr;
    }
}
