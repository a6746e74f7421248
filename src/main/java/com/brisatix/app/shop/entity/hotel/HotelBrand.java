/*
 * Pairs an int brand id with a brand name, and lets a brand object stand directly as a list item
 * by printing its name.
 */
package com.brisatix.app.shop.entity.hotel;

public class HotelBrand {
    private int brandElongId;
    private String brandName;

    public int getBrandElongId() {
        return brandElongId;
    }

    public void setBrandElongId(int brandElongId) {
        this.brandElongId = brandElongId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * 品牌下拉框(ArrayAdapter)显示的文字
     */
    @Override
    public String toString() {
        // Returns null when no name has been set, and the id never appears in the text.
        return brandName;
    }
}
