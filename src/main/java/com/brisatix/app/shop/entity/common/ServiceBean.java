/*
 * Pairs a product code such as air, hotel, train or car with that product's customer-service phone
 * number, both stored as plain strings.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 各产品的客服电话
 */
public class ServiceBean extends BaseBean {
    private String platform;//air/hotel/train/car
    private String phoneNum;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
