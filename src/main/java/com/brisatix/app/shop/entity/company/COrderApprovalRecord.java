/*
 * Holds one approval record's state string, readable only through its getter.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单审批记录
 */
public class COrderApprovalRecord extends BaseBean {
    private String apvState;

    public String getApvState() {
        return apvState;
    }
}
