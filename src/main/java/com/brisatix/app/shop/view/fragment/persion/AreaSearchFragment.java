/*
 * Lets the user pick a hotel location area: the left list shows area categories and the right grid
 * shows the areas of the selected category. newInstance stores the query parameters and the
 * current selection in the arguments. initView builds both lists and requests the area data, whose
 * reply replaces the categories and selects the first one through showTitle. Tapping an area ends
 * the host activity with that area as its result.
 */
package com.brisatix.app.shop.view.fragment.persion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.hotel.GeoInfo;
import com.brisatix.app.shop.entity.hotel.GeoOptionInfo;
import com.brisatix.app.shop.entity.hotel.GeoTitleInfo;
import com.brisatix.app.shop.entity.hotel.HotelAreaResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店位置区域：左边区域类别（行政区、商圈等），右边该类别的区域，选中的区域以geoInfo返回给打开页面的一方
 */
@ContentView(R.layout.fragment_area_search)
public class AreaSearchFragment extends TbiBaseFragment {

    @ViewInject(R.id.rv_area_title)
    RecyclerView rvAreaTitle;
    @ViewInject(R.id.rv_area_content)
    RecyclerView rvAreaContent;

    /**
     * Both lists are given to the adapters at construction and afterwards changed only in place,
     * followed by notifyDataSetChanged.
     */
    private final List<GeoTitleInfo> titles = new ArrayList<>();
    private final List<GeoInfo> areas = new ArrayList<>();
    private BaseRecycleViewAdapter<GeoTitleInfo> titleAdapter;
    private BaseRecycleViewAdapter<GeoInfo> areaAdapter;
    /**
     * 已选的区域，显示为选中
     */
    private GeoInfo geoInfo;

    /**
     * All values travel in the arguments so they survive recreation of the fragment; geoInfo may
     * be null when nothing is selected yet.
     */
    public static AreaSearchFragment newInstance(String cityId, String types, String hotelType, String travelPolicyId, GeoInfo geoInfo) {
        AreaSearchFragment fragment = new AreaSearchFragment();
        Bundle args = new Bundle();
        args.putString("cityId", cityId);
        args.putString("types", types);
        args.putString("hotelType", hotelType);
        args.putString("travelPolicyId", travelPolicyId);
        args.putSerializable("geoInfo", geoInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        geoInfo = (GeoInfo) args.getSerializable("geoInfo");

        rvAreaTitle.setLayoutManager(new LinearLayoutManager(ctx));
        titleAdapter = new BaseRecycleViewAdapter<GeoTitleInfo>(titles, R.layout.item_hotel_area_filter_left) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.item_area_name, mdatas.get(position).getTitle());
                // The category at selPosition is coloured orange, and all others use the title
                // text colour.
                holder.setTextColor(R.id.item_area_name, getResources().getColor(selPosition == position
                        ? R.color.zql_center_orange : R.color.zql_tit_text));
            }
        };
        titleAdapter.setOnItemClickListener(this::showTitle);
        rvAreaTitle.setAdapter(titleAdapter);

        rvAreaContent.setLayoutManager(new GridLayoutManager(ctx, 3));
        areaAdapter = new BaseRecycleViewAdapter<GeoInfo>(areas, R.layout.item_hotel_area_rv_item) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                GeoInfo area = mdatas.get(position);
                holder.setText(R.id.item_area_name, area.getCnName());
                // An area shows as selected only when both codes are present and equal; with no
                // earlier selection nothing is highlighted.
                holder.getView(R.id.item_area_name).setSelected(geoInfo != null && area.getCode() != null
                        && area.getCode().equals(geoInfo.getCode()));
            }
        };
        areaAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent();
            // The tapped area becomes the result and replaces any earlier selection.
            intent.putExtra("geoInfo", areas.get(position));
            ctx.setResult(Activity.RESULT_OK, intent);
            ctx.finish();
        });
        rvAreaContent.setAdapter(areaAdapter);

        // The request takes cityId, travelPolicyId, types and hotelType in that order, which
        // differs from the parameter order of newInstance.
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiHotelService.class).getCityAreaV2(args.getString("cityId"),
                args.getString("travelPolicyId"), args.getString("types"), args.getString("hotelType")), new IApiReturn<HotelAreaResponse>() {
            @Override
            public void run(ApiResult<HotelAreaResponse> result) {
                // The categories are cleared even when the reply has none, and showTitle(0) still
                // runs, so the right grid is emptied too.
                titles.clear();
                if (result.getContent() != null && ListUtil.isNotEmpty(result.getContent().getGeoTitleInfoList())) {
                    titles.addAll(result.getContent().getGeoTitleInfoList());
                }
                showTitle(0);
            }
        });
    }

    /**
     * 选中左边第position个类别，右边列出它的全部区域
     */
    private void showTitle(int position) {
        // The selection is set before the range check, so a position out of range, such as 0 on an
        // empty list, just shows no areas.
        titleAdapter.setSelPosition(position);
        areas.clear();
        if (position < titles.size() && ListUtil.isNotEmpty(titles.get(position).getGeoOptionInfoList())) {
            // The areas of every option in the category are flattened into one grid, e.g. options
            // with 2, 0 and 3 areas give 5 cells.
            for (GeoOptionInfo option : titles.get(position).getGeoOptionInfoList()) {
                if (ListUtil.isNotEmpty(option.getGeoInfoList())) {
                    areas.addAll(option.getGeoInfoList());
                }
            }
        }
        // Both adapters are refreshed, because the selected category's colour changes as well as
        // the area list.
        titleAdapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();
    }
}
