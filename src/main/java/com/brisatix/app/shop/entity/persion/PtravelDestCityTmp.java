/*
 * Holds a single name string with a getter and a setter, and nothing else.
 */
package com.brisatix.app.shop.entity.persion;

public class PtravelDestCityTmp {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
