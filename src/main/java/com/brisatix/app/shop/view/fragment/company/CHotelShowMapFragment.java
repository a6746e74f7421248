/*
 * Draws the hotels on an AMap map while the fragment is visible. When it becomes visible it shows
 * the list that the list fragment stored on the host; while visible, each page the host sends
 * through onResoinse replaces the markers.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelListActivity;
import com.brisatix.app.shop.view.inter.CallBackMapResponseListener;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业酒店地图：切换到地图时标出列表已加载的酒店，之后页面请求到的酒店经CallBackMapResponseListener更新
 */
@ContentView(R.layout.fragment_hotel_show_map)
public class CHotelShowMapFragment extends TbiBaseFragment implements CallBackMapResponseListener {

    @ViewInject(R.id.map)
    private MapView mapView;

    private AMap aMap;
    private CommonHotelListActivity activity;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        activity = (CommonHotelListActivity) getTbiAppActivity();
        // The MapView gets onCreate with the saved state before getMap is used; resume, pause and
        // destroy are forwarded below in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        activity.setCallBackMapResponseListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before the fragment's view is torn down.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showHotels(activity.getHotelNew().getList());
        }
    }

    @Override
    public void onResoinse(List<Hotel> hotels) {
        // Pages that arrive while hidden are ignored; the stored list is drawn on the next
        // onHiddenChanged.
        if (!isHidden()) {
            showHotels(hotels);
        }
    }

    /**
     * 每个有经纬度的酒店一个标记，标题为酒店名，说明为地址
     */
    private void showHotels(List<Hotel> hotels) {
        // All markers are removed first, so a null or empty list leaves a blank map. Hotels
        // without a latitude or longitude are skipped, and text that is not a number makes
        // Double.valueOf throw NumberFormatException.
        aMap.clear();
        if (ListUtil.isEmpty(hotels)) {
            return;
        }
        for (Hotel hotel : hotels) {
            if (Validator.isNotEmpty(hotel.getLat()) && Validator.isNotEmpty(hotel.getLon())) {
                aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon())))
                        .title(hotel.getHotelName())
                        .snippet(hotel.getAddress()));
            }
        }
    }
}
