/*
 * Collects credit card guarantee details for a booking: card number, holder, expiry year and
 * month, CVV, and the holder's id type and number. Only setters exist, so none of these values can
 * be read back through this class.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 信用卡担保信息
 */
public class CreditCard extends BaseBean {
    private String number;
    private String holderName;
    /**
     * Expiry year and month are boxed Integers and stay null until set.
     */
    private Integer expirationYear;
    private Integer expirationMonth;
    private String cvv;
    private String idType;
    private String idNo;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
