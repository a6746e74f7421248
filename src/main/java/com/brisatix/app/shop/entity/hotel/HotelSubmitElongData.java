/*
 * Holds the card, guarantee remark and total price for the part of an order that HotelOrderSubmit
 * keeps as submitElongData; the card type comes from the common entity package.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.common.CreditCard;

public class HotelSubmitElongData extends BaseBean {
    private CreditCard creditCard;
    private String guranteeRemark;
    /**
     * Text, so comparing it with the customer lines' money needs parsing first.
     */
    private String totalPrice;

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public String getGuranteeRemark() {
        return guranteeRemark;
    }

    public void setGuranteeRemark(String guranteeRemark) {
        this.guranteeRemark = guranteeRemark;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
