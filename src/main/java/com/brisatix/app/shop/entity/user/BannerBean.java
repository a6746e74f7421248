/*
 * Read-only holder for a banner's two string fields, herf and url, with no setters.
 */
package com.brisatix.app.shop.entity.user;

public class BannerBean {
    private String herf;
    private String url;

    public String getHerf() {
        return herf;
    }

    public String getUrl() {
        return url;
    }
}
