/*
 * Extends the business trip application bean with a list of destination city names.
 */
package com.brisatix.app.shop.entity.bussinessorder;

import java.util.List;

/**
 * 出差申请单(新建/修改/查询)，目的城市为列表
 */
public class BusinessOrder extends BusinessOrderBean {
    private List<String> cities;//目的城市

    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }
}
