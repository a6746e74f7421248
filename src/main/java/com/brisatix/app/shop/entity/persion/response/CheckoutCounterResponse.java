/*
 * Holds checkout data read through getters only: order detail, error statuses, order type and
 * name, remaining time, settlement mode and type, and total. With no setters or constructor, the
 * private fields can only be set by reflection.
 */
package com.brisatix.app.shop.entity.persion.response;

import java.util.List;

/**
 * 类描述：收银台数据实体类
 */
public class CheckoutCounterResponse {

    private OrderDetailDTO orderDetail;//订单信息
    /**
     * Nothing here checks this list, so it may be null or empty.
     */
    private List<OrderErrorStatuses> orderErrorStatuses;
    private String orderType;//订单类型
    private String orderTypeName;//订单类型名称
    /**
     * 订单剩余支付时间
     **/
    private Integer remainTime;
    private String settlementMode;//结算方式
    private String settlementType;//结算类型
    /**
     * Boxed as well, so the same null caution applies before arithmetic.
     */
    private Integer totalPrice;//总金额

    public OrderDetailDTO getOrderDetail() {
        return orderDetail;
    }


    public List<OrderErrorStatuses> getOrderErrorStatuses() {
        return orderErrorStatuses;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public Integer getRemainTime() {
        return remainTime;
    }

    public String getSettlementMode() {
        return settlementMode;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    @Override
    public String toString() {
        // Every field is concatenated. Nested objects print through their own toString, and null
        // fields print as the text null.
        return "CheckoutCounterResponse{" +
                "orderDetail=" + orderDetail +
                ", orderErrorStatuses=" + orderErrorStatuses +
                ", orderType='" + orderType + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", remainTime=" + remainTime +
                ", settlementMode='" + settlementMode + '\'' +
                ", settlementType='" + settlementType + '\'' +
                ", totalPrice=" + totalPrice +
                '}';
    }
}
