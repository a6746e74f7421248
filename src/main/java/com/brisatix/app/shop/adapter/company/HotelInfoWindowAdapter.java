/*
 * Supplies hotel popups to an AMap map: getInfoWindow replaces the whole info window with an
 * inflated layout built by render. render shows the marker's snippet as the address and wires a
 * navigation button that passes the marker to the registered listener. getInfoContents also
 * renders a view but returns null.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;

public class HotelInfoWindowAdapter implements AMap.InfoWindowAdapter
{
    private Context context;

    /**
     * Optional; while it is null, button clicks do nothing.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }

    public HotelInfoWindowAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public View getInfoWindow(final Marker marker)
    {
        // A fresh view is inflated with no parent on every call, so nothing is shared between
        // markers.
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_hotel_info_windows, null);
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_hotel_info_windows, null);
        render(marker, view);
        return null;
    }

    private void render(final Marker marker, View view)
    {
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        Button btn_to_here = (Button) view.findViewById(R.id.btn_navigation);

        // The marker's snippet is used as the address text, passed through
        // ValidatorUtil.setTextVal.
        ValidatorUtil.setTextVal(tv_address, marker.getSnippet());

        btn_to_here.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is read at click time, so one set after the window was built is
                // still used.
                if (onClickListener != null)
                {
                    onClickListener.onClick(marker);
                }
            }
        });
    }

    public interface OnClickListener
    {
        void onClick(Marker marker);
    }
}
