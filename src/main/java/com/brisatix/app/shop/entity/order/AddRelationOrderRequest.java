/*
 * Carries one order number plus a list of hotel order numbers; the class declares setters only, so
 * it is filled here but never read back.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

/**
 * 取消机票订单关联的酒店订单
 */
public class AddRelationOrderRequest {
    private String orderNo;
    private List<String> hotelOrderNos;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * up in this request.
     */
    public void setHotelOrderNos(List<String> hotelOrderNos) {
        this.hotelOrderNos = hotelOrderNos;
    }
}
