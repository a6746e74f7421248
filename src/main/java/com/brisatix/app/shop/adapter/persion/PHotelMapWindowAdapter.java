/*
 * Supplies custom info windows for AMap markers. getInfoWindow inflates a hotel layout, fills the
 * address from the marker's snippet, and wires the navigation button to report the marker through
 * a click listener. Because getInfoContents returns null, the map uses the view built by
 * getInfoWindow.
 */
package com.brisatix.app.shop.adapter.persion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.HotelInfoWindowAdapter;

public class PHotelMapWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;
    /**
     * The listener type is HotelInfoWindowAdapter's, not the OnClickListener declared at the
     * bottom of this class.
     */
    private HotelInfoWindowAdapter.OnClickListener onClickListener;

    public void setOnClickListener(HotelInfoWindowAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public PHotelMapWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated every time a window is requested. With a null root, the
        // layout's root layout params are not resolved against a parent.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_p_hotel_info_windows, null); // 设置自定义样式
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_hotel_info_windows, null); // 设置自定义样式
        render(marker, view);
        return null; // 返回 null 则使用 getInfoWindow生成的样式
    }

    private void render(final Marker marker, View view) {
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        Button btnNavigation = (Button) view.findViewById(R.id.btn_navigation);
        // 地址
        ValidatorUtil.setTextVal(tvAddress, marker.getSnippet());

        // A tap does nothing until setOnClickListener has been called. The marker captured here is
        // the one whose window was rendered.
        btnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(marker);
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(Marker marker);
    }
}
