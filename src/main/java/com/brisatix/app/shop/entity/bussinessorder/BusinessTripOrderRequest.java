/*
 * Write-only request object holding five string fields, corpCode, num, orderType, size and status,
 * each set through its own setter; no getters exist here.
 */
package com.brisatix.app.shop.entity.bussinessorder;

/**
 * @Function 出差列表
 * <p>
 */
public class BusinessTripOrderRequest {
    private String corpCode;
    private String num;
    private String orderType;
    private String size;
    private String status;

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
