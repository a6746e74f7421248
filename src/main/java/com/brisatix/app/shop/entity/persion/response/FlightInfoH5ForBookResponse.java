/*
 * Holds two SpecialAirResponse values, fD and fR, which are exposed through getters with no
 * setters.
 */
package com.brisatix.app.shop.entity.persion.response;

public class FlightInfoH5ForBookResponse {
    SpecialAirResponse fD;
    SpecialAirResponse fR;

    public SpecialAirResponse getfD() {
        return fD;
    }

    public SpecialAirResponse getfR() {
        return fR;
    }
}
