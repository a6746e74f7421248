/*
 * Holds a train sub-order's status string, exposed through a getter with no setter.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 火车票子订单
 */
public class CTrainOrderItem extends BaseBean {
    private String trainOrderStatus;

    public String getTrainOrderStatus() {
        return trainOrderStatus;
    }
}
