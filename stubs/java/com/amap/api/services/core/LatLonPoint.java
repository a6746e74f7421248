// Stand-in for the AMap (Gaode) map SDK (not served by any registry): plain map service stand-in; shows no map and finds no routes.
package com.amap.api.services.core;

/**
 * A point given to or returned by the map services, in degrees.
 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
