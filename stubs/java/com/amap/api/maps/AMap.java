// Stand-in for the AMap (Gaode) map SDK (not served by any registry): plain map service stand-in; shows no map and finds no routes.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView. This stand-in draws no map; it only keeps the markers added to it.
 */
public class AMap {

    /**
     * Gives the view shown for a marker's info window.
     */
    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private boolean myLocationEnabled;
    private final List<Marker> markers = new ArrayList<>();

    /**
     * @param enabled whether the user's own position is shown on the map
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Removes every overlay (the markers).
     */
    public void clear() {
        markers.clear();
    }
}
