/*
 * Wraps AMap route search: it converts a search-library point to a map LatLng and asks for a
 * driving route between two points, delivering the distance and time asynchronously. The listener
 * is set before the query starts. Only the driving callback acts; the bus, walk and ride callbacks
 * stay empty, since only a driving query is issued.
 */
package com.brisatix.app.shop.util;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapUtils {

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 驾车路线的距离和用时。回调的列表第一项是公里数（一位小数），第二项是分钟数；
     * 起点或终点为空时不查询，查不到路线时回调null。
     */
    public static void calculateDistanceAndTime(Context context, LatLonPoint start, LatLonPoint end,
                                                final CommonCallback<List<String>> callback) {
        // Null endpoints return without calling back at all, whereas a failed search calls back
        // null.
        if (start == null || end == null) {
            return;
        }
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // 1000 is the AMap success code.
                if (errorCode != 1000 || result == null || ListUtil.isEmpty(result.getPaths())) {
                    callback.onCallBack(null);
                    return;
                }
                // Only the first path is used, even when several come back.
                DrivePath path = result.getPaths().get(0);
                List<String> distanceAndTime = new ArrayList<>();
                // Converts metres to kilometres with one decimal, e.g. 12345 m gives "12.3";
                // Locale.US keeps the decimal separator a dot.
                distanceAndTime.add(String.format(Locale.US, "%.1f", path.getDistance() / 1000f));
                // Converts seconds to whole minutes by integer division, which truncates, e.g.
                // 1259 s gives "20".
                distanceAndTime.add(String.valueOf(path.getDuration() / 60));
                callback.onCallBack(distanceAndTime);
            }

            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            }
        });
        // The null and empty arguments leave out passing points, avoid areas and the avoid road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(start, end), 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }
}
