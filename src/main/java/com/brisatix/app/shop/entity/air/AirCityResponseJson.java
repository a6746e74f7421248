/*
 * Response wrapper whose content carries the city lists; code and message have no getters.
 */
package com.brisatix.app.shop.entity.air;

public class AirCityResponseJson {

    private AirCityResponse content;

    private int code;

    private String message;

    public AirCityResponse getContent() {
        return content;
    }

}
