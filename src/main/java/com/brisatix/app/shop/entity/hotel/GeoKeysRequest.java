/*
 * Request that holds a city id and a keyword; both fields have setters, but only the keyword has a
 * getter.
 */
package com.brisatix.app.shop.entity.hotel;

public class GeoKeysRequest {

    public String getKeyWord() {
        return keyWord;
    }

    private String cityId;
    private String keyWord;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
