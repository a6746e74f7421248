/*
 * Carries a list of corp codes for a city lookup, and the list may hold several codes even though
 * the field name is singular.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;

public class HotelCityRequest {
    private List<String> corpCode;

    public List<String> getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(List<String> corpCode) {
        this.corpCode = corpCode;
    }
}
