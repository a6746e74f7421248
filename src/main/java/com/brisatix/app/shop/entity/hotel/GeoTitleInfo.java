/*
 * Groups GeoOptionInfo entries under a title and an option-type string, with a checked flag that
 * starts false. It is a plain holder: getters and setters, no logic.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;

public class GeoTitleInfo {
    private String title;
    private String optionType;
    /**
     * The list is held by reference, so changes the caller makes after setGeoOptionInfoList are
     * visible through the getter.
     */
    private List<GeoOptionInfo> geoOptionInfoList;
    private boolean isCheck = false;
    public String getTitle() {
        return title;
    }

    public String getOptionType() {
        return optionType;
    }

    public List<GeoOptionInfo> getGeoOptionInfoList() {
        return geoOptionInfoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setGeoOptionInfoList(List<GeoOptionInfo> geoOptionInfoList) {
        this.geoOptionInfoList = geoOptionInfoList;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
