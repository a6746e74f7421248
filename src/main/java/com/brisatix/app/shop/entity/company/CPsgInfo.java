/*
 * Holds an order passenger's name and cost-center name as strings that the getters here can only
 * read.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单乘客
 */
public class CPsgInfo extends BaseBean {
    private String name;
    private String costCenterName;

    public String getName() {
        return name;
    }

    public String getCostCenterName() {
        return costCenterName;
    }
}
