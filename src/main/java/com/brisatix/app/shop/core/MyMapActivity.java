/*
 * Base page for map screens. It finds the map view once the layout is bound and takes its AMap.
 * After initData has run, it switches the my-location layer on or off according to isLocation.
 */
package com.brisatix.app.shop.core;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;

/**
 * 带地图的页面基类，布局中需有map
 */
public abstract class MyMapActivity<S extends ExtandsBaseService> extends MyActivity<S> {

    protected MapView mapView;

    protected AMap aMap;

    /**
     * 是否在地图上显示当前位置，子类可在initData中修改
     */
    protected boolean isLocation = true;

    @Override
    protected void injectViews() {
        super.injectViews();
        mapView = (MapView) findViewById(R.id.map);
        // aMap is available as soon as the views are injected, before initData runs.
        aMap = mapView.getMap();
    }

    @Override
    protected void initAllData() {
        super.initAllData();
        aMap.setMyLocationEnabled(isLocation);
    }
}
