/*
 * Records an order's state after one change, as a string with a getter only.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单状态变更记录
 */
public class COrderHistoryInfo extends BaseBean {
    private String stateAfter;

    public String getStateAfter() {
        return stateAfter;
    }
}
