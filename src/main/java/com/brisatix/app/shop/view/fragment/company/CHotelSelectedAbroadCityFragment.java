/*
 * Shows the international hotel cities in a list sorted by PinyinComparator with a letter side
 * bar, and returns the tapped city to the launching screen. initView wires the side bar and the
 * list, then requests the hotel cities. setData keeps the cities whose region type is "2",
 * converts them to CitySortModel, sorts them and hands the same list to the adapter and to the
 * host activity for searching. A tap ends the host activity with the chosen city as its result.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.common.CPCommonSelectCitySortAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.entity.persion.response.GeneralHotelCityResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.util.PinyinComparator;
import com.brisatix.app.shop.util.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店城市选择的国际城市：按拼音排序，右侧字母索引，选中的城市以selectCity返回
 */
@ContentView(R.layout.activity_general_hotel_city)
public class CHotelSelectedAbroadCityFragment extends TbiBaseFragment {

    @ViewInject(R.id.cp_common_select_city_lv_country)
    private ListView sortListView;
    @ViewInject(R.id.cp_common_select_city_sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.cp_common_select_city_tv_dialog)
    private TextView cp_common_select_city_tv_dialog;
    @ViewInject(R.id.cp_common_select_city_header)
    LinearLayout cp_common_select_city_header;

    private CPCommonSelectCitySortAdapter adapter;
    private List<CitySortModel> sourceDateList = new ArrayList<>();

    /**
     * 国际城市加载后交给页面，用于城市搜索
     */
    public interface FragmentFilterData {
        void process1(List<CitySortModel> sourceDateList);
    }

    private FragmentFilterData fragmentFilterData;

    /**
     * The host must implement FragmentFilterData; any other host makes attaching throw
     * IllegalArgumentException.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentFilterData) {
            fragmentFilterData = (FragmentFilterData) activity;
        } else {
            throw new IllegalArgumentException("activity must implements " + "FragmentInteraction");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        cp_common_select_city_header.setVisibility(View.GONE);
        sideBar.setTextView(cp_common_select_city_tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // Only the first character of the touched letter is looked up; -1 means the adapter
            // has no position for it, so the list stays where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }
        });
        // The adapter starts on the still empty sourceDateList; setData fills and sorts it later.
        adapter = new CPCommonSelectCitySortAdapter(ctx, sourceDateList);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener((parent, itemView, position, id) -> resultSuccess((CitySortModel) adapter.getItem(position)));

        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.Company.class)
                .getHotelCityV2(), new IApiReturn<GeneralHotelCityResponse>() {
            @Override
            public void run(ApiResult<GeneralHotelCityResponse> result) {
                // Only a success code with a non-empty city list is used; otherwise the list stays
                // empty and no message is shown.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null
                        && ListUtil.isNotEmpty(result.getContent().getCities())) {
                    setData(result.getContent().getCities());
                }
            }
        });
    }

    private void setData(List<HotelCity> cities) {
        // Appends to sourceDateList without clearing it; initView requests the cities once per
        // view.
        for (HotelCity city : cities) {
            //国际
            if ("2".equals(city.getRegionType())) {
                CitySortModel model = new CitySortModel();
                model.setCityId(city.getElongId());
                model.setCity(city.getCnName());
                model.setName(city.getCnName());
                model.setCode(city.getCityCode());
                // The spell is the English name upper-cased, e.g. "Paris" becomes "PARIS".
                model.setSpell(city.getEnName().toUpperCase());
                model.setTripExtra("1");
                sourceDateList.add(model);
            }
        }
        // Sorting happens before the adapter and the host see the list, so both get the same
        // order.
        Collections.sort(sourceDateList, new PinyinComparator());
        adapter.updateListView(sourceDateList);
        if (fragmentFilterData != null) {
            // The host receives the list object itself, not a copy.
            fragmentFilterData.process1(sourceDateList);
        }
    }

    private void resultSuccess(CitySortModel city) {
        // The result carries winResult 2003, the selected city, and the launching intent's "p"
        // extra passed back unchanged (-1 if it had none).
        Intent data = new Intent();
        data.putExtra("winResult", 2003);
        data.putExtra("selectCity", city);
        data.putExtra("p", ctx.getIntent().getIntExtra("p", -1));
        // The result must be set before finish() for the caller to receive it.
        ctx.setResult(Activity.RESULT_OK, data);
        ctx.finish();
    }
}
