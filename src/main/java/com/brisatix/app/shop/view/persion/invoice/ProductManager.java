package com.brisatix.app.shop.view.persion.invoice;

import com.brisatix.app.shop.entity.persion.response.InvoiceProductInfo;

/**
 * 开发票的订单信息，开票页面保存，开票历史、发票下载页面读取
 */
public class ProductManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ProductManager INSTANCE = new ProductManager();

    /**
     * Each value stays set until its setter overwrites it; nothing in this class clears them.
     */
    private InvoiceProductInfo productInfo;
    private String orderNo;
    private String orderType;

    public static ProductManager getInstance() {
        return INSTANCE;
    }

    public InvoiceProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(InvoiceProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
