package com.brisatix.app.shop.view.persion.hotel;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.PersionHotelCompany;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.entity.hotel.HotelCityRequest;
import com.brisatix.app.shop.service.view.service.HotelService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 特价酒店的国际城市筛选：选中的城市以selectCity、其elongId以cityId返回
 */
@ContentView(R.layout.activity_city_filter)
public class CityFilterActivity extends BaseCommonActivity<HotelService> {

    @ViewInject(R.id.rv_city)
    RecyclerView rvCity;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        rvCity.setLayoutManager(new GridLayoutManager(ctx, 4));
        HotelCityRequest request = new HotelCityRequest();
        // The request carries a one-element list, so cities are fetched for the DT code only.
        request.setCorpCode(Collections.singletonList(PersionHotelCompany.DT.getCode()));
        getTbiService().getGeneralHotelCity(request, data -> {
            // A null response leaves this list empty, so the grid still gets an adapter with no
            // cells.
            List<HotelCity> cities = new ArrayList<>();
            if (data != null) {
                for (HotelCity hotelCity : data) {
                    // 国际城市
                    if (Validator.isNotEmpty(hotelCity.getCnName()) && "2".equals(hotelCity.getRegionType())) {
                        cities.add(hotelCity);
                    }
                }
            }
            // The adapter is created inside the callback, so the grid has no adapter until the
            // city list arrives.
            BaseRecycleViewAdapter<HotelCity> adapter = new BaseRecycleViewAdapter<HotelCity>(cities, R.layout.item_cus_hotel_city) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    holder.setText(R.id.item_area_name, mdatas.get(position).getCnName());
                }
            };
            // position indexes the filtered cities list that was handed to the adapter, so it
            // matches the cell that was tapped.
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent();
                intent.putExtra("selectCity", cities.get(position));
                intent.putExtra("cityId", cities.get(position).getElongId());
                setResult(RESULT_OK, intent);
                finish();
            });
            rvCity.setAdapter(adapter);
        });
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }
}
