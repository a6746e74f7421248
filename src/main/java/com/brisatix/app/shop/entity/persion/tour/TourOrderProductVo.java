/*
 * Holds one product line of a tour order: name, type, night count and item count. All four are
 * Strings, so the counts must be parsed before any arithmetic.
 */
package com.brisatix.app.shop.entity.persion.tour;

public class TourOrderProductVo {
    private String productName;
    private String productType;
    private String nightNum;
    /**
     * Text count; an empty or non-numeric value is stored as is.
     */
    private String count;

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

    public String getNightNum() {
        return nightNum;
    }

    public void setNightNum(String nightNum) {
        this.nightNum = nightNum;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
