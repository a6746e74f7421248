/*
 * Holds a page of air products with a total count and a list of airline companies. Count and
 * responses are set through the constructor or setters.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.persion.air.AirCompany;
import com.brisatix.app.shop.entity.persion.air.BaseAirProductInfo;

import java.util.List;

public class SpecialAirProductResponse {

    /**
     * The constructor does not set this list and no setter exists, so through this class it stays
     * null.
     */
    private List<AirCompany> companyMap;
    private Integer count;
    private List<BaseAirProductInfo> responses;

    /**
     * The only constructor, so every instance built in code needs both values. Count is stored as
     * given and is not checked against responses.size().
     */
    public SpecialAirProductResponse(Integer count, List<BaseAirProductInfo> responses) {
        this.count = count;
        this.responses = responses;
    }

    public List<AirCompany> getCompanyMap() {
        return companyMap;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<BaseAirProductInfo> getResponses() {
        return responses;
    }

    public void setResponses(List<BaseAirProductInfo> responses) {
        this.responses = responses;
    }
}
