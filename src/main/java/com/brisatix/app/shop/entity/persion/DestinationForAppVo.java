/*
 * Carries one destination entry: a country value and its name, an activities image and a
 * destination link, all stored as strings in get/set pairs with no checks.
 */
package com.brisatix.app.shop.entity.persion;

public class DestinationForAppVo {
    private String country;
    private String countryName;
    private String activitiesPic;
    /**
     * Held as plain text; nothing here checks that it is a well-formed URL.
     */
    private String destinationUrl;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getActivitiesPic() {
        return activitiesPic;
    }

    public void setActivitiesPic(String activitiesPic) {
        this.activitiesPic = activitiesPic;
    }

    public String getDestinationUrl() {
        return destinationUrl;
    }

    public void setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
    }
}
