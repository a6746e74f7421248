/*
 * Holds invoice delivery details for reimbursement: invoice type, recipient, phone, address and
 * delivery fee, all strings with getters only.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 报销凭证(发票)信息
 */
public class InvoiceInformation extends BaseBean {
    private String invoiceType;
    private String addressee;//收件人
    private String phone;
    private String address;
    private String expressPrice;//快递费

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The fee is a string and must be parsed before any arithmetic.
     */
    public String getExpressPrice() {
        return expressPrice;
    }
}
