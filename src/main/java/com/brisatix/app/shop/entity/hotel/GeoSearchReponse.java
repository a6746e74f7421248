/*
 * Holds one geo search result: a display name, a code and a sub-type, as plain strings with
 * getters and setters. Unlike GeoInfo, it does not extend BaseBean.
 */
package com.brisatix.app.shop.entity.hotel;

public class GeoSearchReponse {
    private String searchName;
    private String searchCode;
    private String subType; //商圈、行政区、地铁站等

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchCode() {
        return searchCode;
    }

    public void setSearchCode(String searchCode) {
        this.searchCode = searchCode;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
