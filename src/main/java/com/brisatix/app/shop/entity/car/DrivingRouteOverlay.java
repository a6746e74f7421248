/*
 * Models a driving route for the map. The constructor turns the start, the through points and the
 * end into an ordered list of LatLng and keeps the route path, addresses and start time. addToMap
 * and removeFromMap change only an added flag, and the two setters store display options.
 */
package com.brisatix.app.shop.entity.car;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物：起点、途经点、终点连成的路线及起终点的地址和用车时间
 */
public class DrivingRouteOverlay {
    private Context context;
    private AMap aMap;
    private DrivePath drivePath;
    private List<LatLng> points = new ArrayList<>();//起点、途经点、终点
    private String startAddress;
    private String endAddress;
    private String startTime;
    private boolean nodeIconVisible = true;//是否显示节点marker
    private boolean isColorfulline = true;//是否用颜色展示拥堵情况
    private boolean added;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints, String startAddress, String endAddress, String startTime) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.startTime = startTime;
        // Start always goes first and end last; a null through-point list gives just two points,
        // start then end.
        points.add(toLatLng(start));
        if (throughPoints != null) {
            for (LatLonPoint p : throughPoints) {
                points.add(toLatLng(p));
            }
        }
        points.add(toLatLng(end));
    }

    /**
     * A null point becomes a null LatLng instead of throwing, so points may contain null entries.
     */
    private static LatLng toLatLng(LatLonPoint p) {
        return p == null ? null : new LatLng(p.getLatitude(), p.getLongitude());
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorfulline) {
        this.isColorfulline = colorfulline;
    }

    /**
     * 添加到地图(地图替身不绘制覆盖物)
     */
    public void addToMap() {
        // added becomes true only when both the map and the path exist; otherwise it is false.
        added = aMap != null && drivePath != null;
    }

    public void removeFromMap() {
        added = false;
    }

    /**
     * 把地图缩放到包含整条路线(地图替身无镜头，不做处理)
     */
    public void zoomToSpan() {
    }
}
