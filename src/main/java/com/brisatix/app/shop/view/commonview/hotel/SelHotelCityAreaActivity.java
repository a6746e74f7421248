/*
 * Shows a city's hotel areas in three sections (district, landmark, trade area) and returns the
 * area the user taps to the caller. onCreate reads the city and travel-policy ids from the intent.
 * Each onResume fetches the areas through HotelService and wraps each section's list in a
 * HotelAreaAdapterHelper. It then binds an outer vertical list of sections, each holding a
 * four-column grid that shows at most four areas until the user expands it. Tapping an area puts
 * the section name, area name and area id into a RESULT_OK intent and closes the screen.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.hotel.HotelArea;
import com.brisatix.app.shop.entity.hotel.HotelAreaAdapterHelper;
import com.brisatix.app.shop.entity.hotel.HotelAreaResponse;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.view.CheckDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sel_hotel_city_area)
public class SelHotelCityAreaActivity extends BaseCommonActivity<HotelService> {

    @ViewInject(R.id.rv_content)
    RecyclerView rvContent; // 酒店  行政区 地标 商圈
    /**
     * Passed unchanged to getHotelArea; it is null if the caller did not supply the extra.
     */
    private String cityId;
    private String travelPolicyId;
    /**
     * One helper per section, always in the order district, landmark, trade area. It is rebuilt on
     * each successful fetch.
     */
    private List<HotelAreaAdapterHelper> hotelAreaList;


    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityId = getIntent().getStringExtra("cityId");
        travelPolicyId = getIntent().getStringExtra("travelPolicyId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches again and replaces both
        // adapters. A null response leaves whatever is already shown untouched.
        getTbiService().getHotelArea(cityId, travelPolicyId, "1", "0",new CommonCallback<HotelAreaResponse>() {
            @Override
            public void onCallBack(HotelAreaResponse data) {

                if (data!=null){
                    hotelAreaList = new ArrayList<>();

                    HotelAreaAdapterHelper hotelAreaAdapterHelper1= new HotelAreaAdapterHelper();
                    hotelAreaAdapterHelper1.setName(getString(R.string.hotel_district));
                    hotelAreaAdapterHelper1.setHotelAreas(data.getDistrict());
                    hotelAreaList.add(hotelAreaAdapterHelper1);

                    HotelAreaAdapterHelper hotelAreaAdapterHelper2= new HotelAreaAdapterHelper();
                    hotelAreaAdapterHelper2.setName(getString(R.string.hotel_landmark));
                    hotelAreaAdapterHelper2.setHotelAreas(data.getLandmark());
                    hotelAreaList.add(hotelAreaAdapterHelper2);

                    HotelAreaAdapterHelper hotelAreaAdapterHelper3= new HotelAreaAdapterHelper();
                    hotelAreaAdapterHelper3.setName(getString(R.string.hotel_trade_area));
                    // Adding the helper before setting its areas works because the list holds a
                    // reference to the same object.
                    hotelAreaList.add(hotelAreaAdapterHelper3);
                    hotelAreaAdapterHelper3.setHotelAreas(data.getCommerical());

                    // The layout manager and adapter are set inside the callback, so the list
                    // stays empty until the first non-null response arrives.
                    rvContent.setLayoutManager(new LinearLayoutManager(ctx,LinearLayout.VERTICAL,false));
                    rvContent.setAdapter(new BaseRecycleViewAdapter<HotelAreaAdapterHelper>(hotelAreaList,R.layout.item_hotel_area) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, final int position) {
                            super.onBindViewHolder(holder, position);
                            holder.setText(R.id.item_tv_hotel_area_name,mdatas.get(position).getName());
                            // The icon is chosen by comparing the row's name with the localized
                            // section titles, and any other name falls through to the shop icon.
                            // For example, the row named with hotel_district gets
                            // ic_2b_hotel_area.
                            if (mdatas.get(position).getName().equals(getString(R.string.hotel_district))){
                                holder.setTextLeftDrawable(R.id.item_tv_hotel_area_name,getResources().getDrawable(R.mipmap.ic_2b_hotel_area),10);
                            }else if (mdatas.get(position).getName().equals(getString(R.string.hotel_landmark))){
                                holder.setTextLeftDrawable(R.id.item_tv_hotel_area_name,getResources().getDrawable(R.mipmap.ic_2b_hotel_landscape),10);
                            }else {
                                holder.setTextLeftDrawable(R.id.item_tv_hotel_area_name,getResources().getDrawable(R.mipmap.ic_2b_hotel_shop),10);
                            }
                            final RecyclerView rvAreaItemContent = (RecyclerView) holder.getView(R.id.item_rv_hotel_area_content);
                            // Four columns, so the collapsed preview of up to four areas fills
                            // exactly one grid row.
                            rvAreaItemContent.setLayoutManager(new GridLayoutManager(ctx,4));
                            rvAreaItemContent.setHasFixedSize(true);

                            List<HotelArea> hotelAreas = new ArrayList<>();
                            if (mdatas.get(position).getHotelAreas()!=null) {
                                // Takes the first four areas when there are four or more,
                                // otherwise all of them. For example, 10 landmarks give a preview
                                // of 4, while 3 give all 3.
                                if (mdatas.get(position).getHotelAreas().size()>=4){//默认显示4个
                                    for (int i = 0; i <4 ; i++) {
                                        HotelArea hotelArea = mdatas.get(position).getHotelAreas().get(i);
                                        hotelAreas.add(hotelArea);
                                    }
                                }else {
                                    for (int i = 0; i < mdatas.get(position).getHotelAreas().size(); i++) {
                                        HotelArea hotelArea = mdatas.get(position).getHotelAreas().get(i);
                                        hotelAreas.add(hotelArea);
                                    }
                                }
                                // Any non-null list, even an empty one, shows the "look more"
                                // control and the grid. Only a null list switches to the
                                // empty-state text.
                                holder.setVisable(R.id.lin_look_more,View.VISIBLE);
                                holder.setVisable(R.id.tv_zanwu,View.GONE);
                                rvAreaItemContent.setVisibility(View.VISIBLE);

                                setHotelAreaItemData(rvAreaItemContent, hotelAreas,mdatas.get(position).getName());
                            }else {//如果没有 就显示暂无数据 并且隐藏更多按钮
                                // INVISIBLE rather than GONE keeps the control's space in the row
                                // layout.
                                holder.setVisable(R.id.lin_look_more,View.INVISIBLE);
                                holder.setVisable(R.id.tv_zanwu,View.VISIBLE);
                                rvAreaItemContent.setVisibility(View.GONE);
                            }
                            //添加查看更多
                            holder.setOnClickListener(R.id.lin_look_more, new CheckDoubleClickListener(new CheckDoubleClickListener.OnCheckDoubleClick() {
                                @Override
                                public void onCheckDoubleClick(View v) {
                                    // The control's tag holds the toggle state. "1" means
                                    // collapsed, so a tap shows the full list and stores "0". Any
                                    // other tag means expanded, so a tap rebuilds the four-item
                                    // preview and stores "1". Because the tag lives on the view,
                                    // it follows the view when the row is rebound.
                                    final View view = holder.getView(R.id.lin_look_more);
                                    if (view.getTag().equals("1")){
                                        // Passes the section's own list to the grid adapter, so
                                        // the grid shows every area in it.
                                        List<HotelArea> hotelAreas = mdatas.get(position).getHotelAreas();
                                        setHotelAreaItemData(rvAreaItemContent, hotelAreas,mdatas.get(position).getName());
                                        view.setTag("0");
                                        holder.setText(R.id.tv_look_more,getString(R.string.hotel_pack_up));
                                        holder.setTextRightDrawable1(R.id.tv_look_more,getResources().getDrawable(R.mipmap.ic_dropuparrow));
                                    }else {
                                        List<HotelArea> hotelAreas = new ArrayList<>();
                                        // Repeats the four-item slice used when the row is first
                                        // bound, so collapsing returns the grid to the same
                                        // preview.
                                        if (mdatas.get(position).getHotelAreas().size()>=4){//默认显示4个
                                            for (int i = 0; i < 4; i++) {
                                                HotelArea hotelArea = mdatas.get(position).getHotelAreas().get(i);
                                                hotelAreas.add(hotelArea);
                                            }
                                        }else {
                                            for (int i = 0; i < mdatas.get(position).getHotelAreas().size(); i++) {
                                                HotelArea hotelArea = mdatas.get(position).getHotelAreas().get(i);
                                                hotelAreas.add(hotelArea);
                                            }
                                        }
                                        setHotelAreaItemData(rvAreaItemContent, hotelAreas,mdatas.get(position).getName());
                                        view.setTag("1");
                                        holder.setText(R.id.tv_look_more,getString(R.string.hotel_look_more));
                                        holder.setTextRightDrawable1(R.id.tv_look_more,getResources().getDrawable(R.mipmap.ic_dropdownarrow));
                                    }
                                }
                            }));
                        }

                     });
                }
            }
        });
    }

    /**
     * Builds a new adapter over the given areas on each call and replaces the grid's current
     * adapter with it. The flag is the section title, which is sent back as selectCityArea.
     */
    private void setHotelAreaItemData(RecyclerView rvAreaItemContent,List<HotelArea> hotelAreas,String flag) {

        final BaseRecycleViewAdapter<HotelArea> baseRecycleViewAdapter =new BaseRecycleViewAdapter<HotelArea>(hotelAreas,R.layout.item_hotel_area_rv_item,flag) {
              @Override
              public void onBindViewHolder(ViewHolder holder, final int position) {
                  super.onBindViewHolder(holder, position);
                // Full-width parentheses are turned into ASCII ones for display only. The name
                // returned at selection keeps its original characters.
                holder.setText(R.id.item_area_name,mdatas.get(position).getName().replace("（","(").replace("）",")"));

                holder.setOnClickListener(R.id.item_area_name, new CheckDoubleClickListener(new CheckDoubleClickListener.OnCheckDoubleClick() {
                    @Override
                    public void onCheckDoubleClick(View view) {
                        Intent intent = new Intent();
                        // Sent with every selection from this screen, whichever section the area
                        // came from.
                        intent.putExtra("winResult", 8195);
                        intent.putExtra("selectCityArea", flag);//商圈 行政区 地标

                        intent.putExtra("selectCityAreaName", mdatas.get(position).getName());//区域名称
                        intent.putExtra("selectCityAreaID", mdatas.get(position).getId());//商圈 行政区 地标id

                        // setResult must come before finish so the caller receives RESULT_OK with
                        // these extras.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }));
              }
          };
          rvAreaItemContent.setAdapter(baseRecycleViewAdapter);

    }

    @Override
    protected void onDestroyByApp() {
        // Releases the service if one exists, then cancels the calls RxApiManager holds under this
        // activity's hashCode, so callbacks do not run against a destroyed screen.
        if (getTbiService() != null) {
            getTbiService().onDestroy();
        }
        RxApiManager.instance().cancel(hashCode());
    }
}
