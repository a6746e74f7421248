/*
 * Holds a destination's image, title and its list of special tour products, exposed through
 * getters only.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.persion.tour.SpecialTourProduct;

import java.util.List;

public class TourListResponse {
    private String pic;    //	目的地主题图片
    /**
     * Has no private modifier, so any class in this package can read or assign it directly,
     * bypassing getProducts.
     */
    List<SpecialTourProduct> products;//响应参数
    private String title;    //	目的地名称

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public List<SpecialTourProduct> getProducts() {
        return products;
    }
}
