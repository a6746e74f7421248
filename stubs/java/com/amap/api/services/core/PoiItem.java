// Stand-in for the AMap (Gaode) map SDK (not served by any registry): plain map service stand-in; shows no map and finds no routes.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place found by a search: its title, point and city. Passed between screens as a Parcelable.
 */
public class PoiItem implements Parcelable {

    private final String title;
    private final LatLonPoint latLonPoint;
    private String cityName;

    /**
     * Id and snippet are not kept by this stand-in; nothing reads them back.
     */
    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.title = title;
        this.latLonPoint = point;
    }

    private PoiItem(Parcel in) {
        title = in.readString();
        latLonPoint = new LatLonPoint(in.readDouble(), in.readDouble());
        cityName = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeDouble(latLonPoint.getLatitude());
        dest.writeDouble(latLonPoint.getLongitude());
        dest.writeString(cityName);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
