/*
 * Read-only view of a journey group: start city, end city and a list of
 * PersonalJourneyListResponse entries. The class has getters only, and the list comes back as the
 * stored reference.
 */
package com.brisatix.app.shop.entity.company;

import java.util.List;

public class PersonalJourneyWithHappenies {

    /**
     * 出发地
     */
    private String startCity;

    /**
     * 目的地
     */
    private String endCity;

    private List<CTravel.PersonalJourneyListResponse> personalJourneyInfoList;


    public String getEndCity() {
        return endCity;
    }

    public List<CTravel.PersonalJourneyListResponse> getPersonalJourneyInfoList() {
        return personalJourneyInfoList;
    }

    public String getStartCity() {
        return startCity;
    }
}
