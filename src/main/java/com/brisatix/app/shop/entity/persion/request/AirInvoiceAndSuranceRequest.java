/*
 * Holds the cabin, flight cache, product and order type identifiers for an air invoice and
 * insurance request, all as strings set through setters only, with no getters or logic.
 */
package com.brisatix.app.shop.entity.persion.request;

public class AirInvoiceAndSuranceRequest {


    private String cabinCacheId;

    private String cabinCode;

    /**
     * 缓存id
     */
    private String flightCacheId;

    /**
     * A String here, while AirCommitOrderRequest stores isInterQuery as an Integer.
     */
    private String isInterQuery;

    /**
     * 订单类型
     */
    private String orderType;
    /**
     * 产品ID
     */
    private String productId;

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public void setIsInterQuery(String isInterQuery) {
        this.isInterQuery = isInterQuery;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
