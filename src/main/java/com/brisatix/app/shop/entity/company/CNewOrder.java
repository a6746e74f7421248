/*
 * Wraps a business-trip order's passenger list, which this class returns by reference and doesn't
 * let you set.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 出差订单
 */
public class CNewOrder extends BaseBean {
    private List<CPsgInfo> orderPsgs;

    public List<CPsgInfo> getOrderPsgs() {
        return orderPsgs;
    }
}
