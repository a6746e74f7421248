/*
 * Groups a list of VisaCountry entries under a continent id and name.
 */
package com.brisatix.app.shop.entity.persion.visa;

import java.util.List;

public class VisaContinent {
    private String ctId;
    private String ctName;
    private List<VisaCountry> data;

    public String getCtId() {
        return ctId;
    }

    public String getCtName() {
        return ctName;
    }

    /**
     * Exposes the data field under the name getCountry.
     */
    public List<VisaCountry> getCountry() {
        return data;
    }

    /**
     * Builds a debugging string that embeds the country list through the list's own toString.
     */
    @Override
    public String toString() {
        return "洲{" +
                "ctId='" + ctId + '\'' +
                ", ctName='" + ctName + '\'' +
                ", 国家=" + getCountry() +
                '}';
    }
}
