/*
 * Builds AMap marker popups that show the marker title as the address and the snippet as HTML
 * content. getInfoWindow first copies the marker's data into fields with initData, then initView
 * inflates a fresh view from them. The fields are overwritten on every call, so they hold the data
 * of the most recently shown marker.
 */
package com.brisatix.app.shop.adapter.company;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;

public class InfoWindowAdapter implements AMap.InfoWindowAdapter
{

    private LatLng latLng;

    private String snippet = "";
    private String title;


    @Override
    public View getInfoWindow(Marker marker)
    {
        initData(marker);
        return initView();
    }

    private View initView()
    {
        // Inflates with the application-wide context, so the adapter needs no context passed in.
        View view = LayoutInflater.
                from(TbiApplication.mContext).inflate(R.layout.car_info_window, null);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_address.setText(title);
        // An empty snippet leaves the content text as the layout defines it, rather than parsing
        // empty HTML.
        if (Validator.isNotEmpty(snippet))
        {
            tv_content.setText(Html.fromHtml(snippet));
        }

        return view;
    }

    private void initData(Marker marker)
    {
        latLng = marker.getPosition();

        snippet = marker.getSnippet();
        title = marker.getTitle();
    }

    /**
     * Returning null here means the view from getInfoWindow is the one shown.
     */
    @Override
    public View getInfoContents(Marker marker)
    {
        return null;
    }
}
