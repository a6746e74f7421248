/*
 * Holds a product id, a person count, a contact name and phone, and a total rate. Only totalRate
 * has a getter; the other fields are write-only here.
 */
package com.brisatix.app.shop.entity.persion.request;

public class VisaOrderAddResquest {
    private String prodId;
    /**
     * This is a primitive int defaulting to 0, with no range check.
     */
    private int personNum;
    private String contactName;
    private String contactPhone;
    /**
     * This is a double, so decimal sums may carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double totalRate;

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public double getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(double totalRate) {
        this.totalRate = totalRate;
    }
}
