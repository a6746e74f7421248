/*
 * Describes one add-on item of a tour: a name, a type code kept as a String, and a sale rate as a
 * double that defaults to 0.0.
 */
package com.brisatix.app.shop.entity.persion.tour;

public class TourIndependentProduct {
    private String productName;
    private String productType; //2酒店 4接送机
    private double saleRate;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public double getSaleRate() {
        return saleRate;
    }

    public void setSaleRate(double saleRate) {
        this.saleRate = saleRate;
    }
}
