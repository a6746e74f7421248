/*
 * Read-only pair of service fee strings, one for domestic and one for international flights,
 * returned unparsed.
 */
package com.brisatix.app.shop.entity.user;

public class ServerPriceInfo {
    /**
     * 国内机票服务费
     */
    private String flightPrice;
    /**
     * 国际机票服务费
     */
    private String flightPriceInter;

    public String getFlightPrice() {
        return flightPrice;
    }

    public String getFlightPriceInter() {
        return flightPriceInter;
    }
}
