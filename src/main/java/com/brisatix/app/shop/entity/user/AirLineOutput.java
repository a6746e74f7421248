/*
 * One route row for chart statistics, holding both city names and a count, with a display route
 * string derived from the two cities at construction.
 */
package com.brisatix.app.shop.entity.user;

import com.brisatix.app.lib.util.Validator;

public class AirLineOutput {

    private String arriveCityName = "";
    private String route = "";
    private String startCityName = "";
    private String totalCount = "";

    public AirLineOutput(String arriveCityName, String startCityName, String totalCount) {
        this.arriveCityName = arriveCityName;
        this.startCityName = startCityName;
        // The route is built only when both cities are non-empty, so start "Shanghai" and arrive
        // "Beijing" give "Shanghai-Beijing". Otherwise it stays the empty-string default.
        if(Validator.isNotEmpty(arriveCityName) && Validator.isNotEmpty(startCityName)){
            route = this.startCityName + "-" + this.arriveCityName;
        }
        this.totalCount = totalCount;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public String getRoute() {
        return route;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
