/*
 * Holds one car sub-order's status as a raw String, exposed only by its getter.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 用车子订单
 */
public class CCarOrderItem extends BaseBean {
    private String carOrderStatus;

    public String getCarOrderStatus() {
        return carOrderStatus;
    }
}
