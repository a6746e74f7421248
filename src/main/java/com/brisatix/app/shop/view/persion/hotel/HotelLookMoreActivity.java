package com.brisatix.app.shop.view.persion.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.util.IntentUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店详情的更多信息：名称、地址、电话和设施
 */
@ContentView(R.layout.activity_hotel_look_more)
public class HotelLookMoreActivity extends TbiAppActivity {

    @ViewInject(R.id.tv_hotel_name)
    private TextView tvHotelName;
    @ViewInject(R.id.tv_hotel_address)
    private TextView tvHotelAddress;
    @ViewInject(R.id.tv_hotel_phone)
    private TextView tvHotelPhone;
    @ViewInject(R.id.tv_hotel_facilities)
    private TextView tvHotelFacilities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the serializable extra is a HotelNew. A null result is handled on the
        // next line.
        HotelNew hotelNew = (HotelNew) IntentUtil.get().getSerializableExtra(this);
        if (hotelNew != null) {
            ValidatorUtil.setTextVal(tvHotelName, hotelNew.getHotelName());
            ValidatorUtil.setTextVal(tvHotelAddress, hotelNew.getHotelAddress());
            ValidatorUtil.setTextVal(tvHotelPhone, hotelNew.getHotelPhone());
            // Facilities are set only when the list has entries. They are joined with two spaces,
            // so ["Wifi", "Pool"] shows as "Wifi  Pool"; an empty list leaves the layout text.
            if (ListUtil.isNotEmpty(hotelNew.getFacilitiesV2List())) {
                tvHotelFacilities.setText(TextUtils.join("  ", hotelNew.getFacilitiesV2List()));
            }
        }
    }
}
