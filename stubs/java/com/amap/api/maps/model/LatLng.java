// Stand-in for the AMap (Gaode) map SDK (not served by any registry): plain map service stand-in; shows no map and finds no routes.
package com.amap.api.maps.model;

/**
 * A point on the map in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
