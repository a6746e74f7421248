/*
 * Carries only companyOrderId, which can be set but has no getter here; any other members come
 * from BaseBean.
 */
package com.brisatix.app.shop.entity.train;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 火车票取消订单信息
 */
public class CancelOrderInfo extends BaseBean {
    private String companyOrderId;

    public void setCompanyOrderId(String companyOrderId) {
        this.companyOrderId = companyOrderId;
    }
}
