/*
 * Holds a plane name, a city name and an int array of service icons. getServiceIcon hands back the
 * stored array itself, so edits made by the caller change this object.
 */
package com.brisatix.app.shop.entity.company;

public class CVipService {
    private String airPlaneName;
    private String cityName;
    private int[] serviceIcon;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAirPlaneName() {
        return airPlaneName;
    }

    public void setAirPlaneName(String airPlaneName) {
        this.airPlaneName = airPlaneName;
    }

    public int[] getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(int[] serviceIcon) {
        this.serviceIcon = serviceIcon;
    }
}
