/*
 * Exposes a unit sale rate through a getter only; no setter is declared.
 */
package com.brisatix.app.shop.entity.persion.tour;

public class TourIndependentProductDetail {
    private double saleRate;//单价

    public double getSaleRate() {
        return saleRate;
    }
}
