/*
 * Holds one traveller name string, nameChi, with a getter and a setter.
 */
package com.brisatix.app.shop.entity.persion;

public class PTraveller {
    private String nameChi;

    public String getNameChi() {
        return nameChi;
    }

    public void setNameChi(String nameChi) {
        this.nameChi = nameChi;
    }
}
