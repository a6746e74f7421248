/*
 * Shows hotel search results as either a list or a map fragment inside one container, starting
 * from a Hotel query passed in the launching intent under "hotelQueryToHotelList". onCreate copies
 * that query into the header views and into a HotelNew request, which starts with page size 20, a
 * 100–20000 price range and hotel type "0". The date picker, area search, hotel-type dialog,
 * filter dialog and clear button each change hotel or hotelNew, then call refreshData or
 * refreshDataNoResetRadius. Those reset paging and call loadData, which posts hotelNew to the
 * hotel API. The results go to whichever list and map listeners have been set, as Hotel objects or
 * as null.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.DatePickerEnum;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.hotel.GeoInfo;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.entity.hotel.HotelQueryRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.dialog.DialogBussinessHotelFilter2;
import com.brisatix.app.shop.view.dialog.DialogPHotelScoreAndStart;
import com.brisatix.app.shop.view.fragment.company.CHotelShowListFragment;
import com.brisatix.app.shop.view.fragment.company.CHotelShowMapFragment;
import com.brisatix.app.shop.view.inter.CallBackMapResponseListener;
import com.brisatix.app.shop.view.inter.CallBackResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 公共搜索 携带hotel数据的基类
 */
@ContentView(R.layout.activity_common_hotel_list)
public abstract class CommonHotelListActivity extends BaseCommonActivity {


    @ViewInject(R.id.common_hotel_search_et)
    private TextView common_hotel_search_et;
    @ViewInject(R.id.common_hotel_search_start)
    private TextView common_hotel_search_start;
    @ViewInject(R.id.common_hotel_search_end)
    private TextView common_hotel_search_end;
    @ViewInject(R.id.common_hotel_search_txt)
    RelativeLayout common_hotel_search_txt;
    @ViewInject(R.id.rl_hotel_content)
    FrameLayout flHotelContent;
    @ViewInject(R.id.tv_map)
    TextView tvMapmodel;
    @ViewInject(R.id.tv_agreement)
    TextView tvAgreement;
    @ViewInject(R.id.lin_tab)
    LinearLayout linTab;
    @ViewInject(R.id.iv_price_sort)
    ImageView ivPriceSort;
    @ViewInject(R.id.iv_condition)
    ImageView ivConditioon;
    @ViewInject(R.id.tv_condition)
    TextView tvCondition;
    @ViewInject(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @ViewInject(R.id.tv_travelpolicy_limit)
    TextView tvTravelLimit;

    /**
     * Query received from the intent; later steps change its dates, travelers, traveler ids,
     * radius and sId in place, and loadData merges it into hotelNew before each request.
     */
    private Hotel hotel;
    /**
     * Request body sent to getHotels; holds keyword, area, price, star, brand and type filters,
     * paging, and the sId taken from the last successful response message.
     */
    private HotelNew hotelNew;
    private CHotelShowListFragment cHotelShowListFragment;
    private CHotelShowMapFragment cHotelShowMapFragment;
    private CallBackResponseListener callBackResponseListener;
    private CallBackMapResponseListener callBackMapResponseListener;
    /**
     * Travel policy of the first traveler in the query; passed to the area search screen and to
     * the filter dialog.
     */
    private  String travelPolicyId;
    private DialogPHotelScoreAndStart dialogStar;
    private List<KeyValueCheck> areas;
    private ArrayList<CustomData> starList;
    private String hotelStartDateStr;
    private String hotelEndDateStr;
    /**
     * Page size written into every request; refreshes always restart at page 1 with this size.
     */
    private Integer pageSize = 20;
    private String cityId;
    private int selectPriceIndex;
    private String defaultSort;
    /**
     * Initial upper price bound. The filter icon and label checks treat low 100 with high 20000 as
     * "no price filter".
     */
    private int maxHightRate = 20000;
    private DialogBussinessHotelFilter2 dialogBussinessHotelFilter;
    private boolean isUpdate = false;
    /**
     * Only read and written through isSwitchList and setSwitchList in this class.
     */
    private boolean isSwitchList = false;    //列表与地图是否可以切换


    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * 设置回调监听
     */
    public void setCallBackResponseListener(CallBackResponseListener callBackResponseListener) {
        this.callBackResponseListener = callBackResponseListener;
    }

    /**
     * 设置回调监听
     */
    public void setCallBackMapResponseListener(CallBackMapResponseListener callBackMapResponseListener) {
        this.callBackMapResponseListener = callBackMapResponseListener;
    }


    @Override
    protected boolean isPersionLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The query and its dates are read before super.onCreate; the injected header views are
        // only touched after it.
        hotel = ((Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList"));
        hotelNew = new HotelNew();
        hotelStartDateStr = hotel.getArrivalDate();
        hotelEndDateStr = hotel.getDepartureDate();
        defaultSort = hotel.getSort();

        super.onCreate(savedInstanceState);
        cHotelShowListFragment = new CHotelShowListFragment();
        cHotelShowMapFragment = new CHotelShowMapFragment();

        // Both fragments share the rl_hotel_content container, tagged with the hotel_show_list and
        // hotel_show_map strings; showFragment later switches between them by those same tags.
        addFragment(R.id.rl_hotel_content, cHotelShowListFragment, getString(R.string.hotel_show_list));
        addFragment(R.id.rl_hotel_content, cHotelShowMapFragment, getString(R.string.hotel_show_map), true);
        if (hotel != null) {
            cityId = hotel.getCityId();
            List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
            // Only the first traveler's policy is used, so a non-null traveler list is expected to
            // have at least one entry.
            if (orderHotelRoomCustomers != null)
                travelPolicyId = orderHotelRoomCustomers.get(0).getTravelPolicyId();
            hotelStartDateStr = hotel.getArrivalDate();
            hotelEndDateStr = hotel.getDepartureDate();

            String searchText = "";
            if (Validator.isNotEmpty(hotel.getKeyWord())) {
                searchText = hotel.getKeyWord();
                ValidatorUtil.setTextVal(common_hotel_search_et, hotel.getKeyWord());
            }
            // An area name overrides the keyword as the shown search text. An area also counts as
            // a filter, so the condition label turns orange.
            if (hotel.getGeoInfo() != null) {
                searchText = hotel.getGeoInfo().getCnName();
                tvCondition.setTextColor(getResources().getColor(R.color.tt_light_orange));
            }
            // The clear icon replaces the layout's default icon only when something is shown in
            // the search field.
            if (Validator.isNotEmpty(searchText)) {
                ivSearchClear.setImageResource(R.mipmap.ic_clear);
            }
            ValidatorUtil.setTextVal(common_hotel_search_et, searchText);
            ValidatorUtil.setTextVal(common_hotel_search_start, toDate(hotel.getArrivalDate()));
            ValidatorUtil.setTextVal(common_hotel_search_end, toDate(hotel.getDepartureDate()));
            // A city cap below 100000 is shown as a per-night limit. For example, a cap of 450
            // fills the tip with NumUtil.formatStr(450), using the pingfang wording when that flag
            // is set. Any cap of 100000 or more shows the no-limit tip.
            if (hotel.getMaxCityRate() < 100000) {

                if (hotel.isPingfang()) {
                    ValidatorUtil.setTextVal(tvTravelLimit, String.format(getString(R.string.city_pingfang_travel_limit_tips), NumUtil.formatStr(hotel.getMaxCityRate())));
                } else {
                    ValidatorUtil.setTextVal(tvTravelLimit, String.format(getString(R.string.city_travel_limit_tips), NumUtil.formatStr(hotel.getMaxCityRate())));
                }

            } else {
                ValidatorUtil.setTextVal(tvTravelLimit, getString(R.string.city_travel_limit_tips_no_limit));
            }
        }

        // hotelNew starts from the query and the default filters: 20 per page, price 100–20000,
        // type "0". Type "0" matches the "all hotels" label and the "0" key offered in the type
        // dialog.
        hotelNew.setCityLevel(hotel.getCityLevel());
        hotelNew.setHotelNewData(hotel);
        hotelNew.setPageSize(pageSize);
        hotelNew.setLowRate(100.0);
        hotelNew.setHighRate(maxHightRate);

        tvAgreement.setText(getString(R.string.all_hotel));
        hotelNew.setHotelType("0");
        hotelNew.setMaxCityRate(hotel.getMaxCityRate());
        hotelNew.setGeoInfo(hotel.getGeoInfo());

        // The search text row is hidden when the current language is "ja".
        if ("ja".equals(LanguageSeting.getCurLanguage(ctx))) {
            common_hotel_search_txt.setVisibility(View.GONE);
        }
    }

    public Hotel getHotel() {
        return hotel;
    }

    public HotelNew getHotelNew() {
        return hotelNew;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public boolean isSwitchList() {
        return isSwitchList;
    }

    public void setSwitchList(boolean switchList) {
        isSwitchList = switchList;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }


    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public CHotelShowListFragment getcHotelShowListFragment() {
        return cHotelShowListFragment;
    }

    public CHotelShowMapFragment getcHotelShowMapFragment() {
        return cHotelShowMapFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. Request codes 2001, 8195 and 8196 are the date picker,
        // area search and traveler choice started from this screen.
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2001) {//选择日期
                // Date results go through setViewTextValue, which also reloads.
                setViewTextValue(data);
            } else if (requestCode == 8195) {//酒店区域
                String key = data.getStringExtra("key");
                GeoInfo geoInfo = (GeoInfo) data.getSerializableExtra("geoInfo");
                // A keyword wins over an area for the shown text. If the key is empty and geoInfo
                // is present, the area name is shown; if both are missing, the field is cleared.
                // Both values are stored on hotelNew even when null, and refreshData resets the
                // radius.
                if (Validator.isNotEmpty(key)) {
                    ValidatorUtil.setTextVal(common_hotel_search_et, key);
                } else if (geoInfo != null) {
                    ValidatorUtil.setTextVal(common_hotel_search_et, geoInfo.getCnName());
                } else {
                    ValidatorUtil.setTextVal(common_hotel_search_et, null);
                }
                if (Validator.isNotEmpty(key)||geoInfo!=null) {
                    ivSearchClear.setImageResource(R.mipmap.ic_clear);
                }
                hotelNew.setKeyWord(key);
                hotelNew.setGeoInfo(geoInfo);
                refreshData();
            } else if (requestCode == 8196) {//选人
                // The traveler list is replaced and parIds is rebuilt from the customer ids in the
                // same order. No reload is triggered for this result.
                Hotel fatherHotel = (Hotel) data.getSerializableExtra("cChoiceEmployee");
                hotel.setOrderHotelRoomCustomers(fatherHotel.getOrderHotelRoomCustomers());
                List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
                List<String> custIds = new ArrayList<>();
                for (OrderHotelRoomCustomer or : orderHotelRoomCustomers) {
                    custIds.add(or.getCustomerId());
                }
                hotel.setParIds(custIds);
            }
            // Every OK result with data clears the sId on both objects, including codes other than
            // the three handled above.
            hotelNew.setsId(null);
            hotel.setsId(null);

        }

    }

    @Event(value = {R.id.iv_header_back}, type = View.OnClickListener.class)
    private void headerBack(View view) {
        onBackPressed();
    }

    @Event(value = {R.id.common_hotel_search_start_linearlayout, R.id.common_hotel_search_end_linearlayout})
    private void searchDateClk(View v) {
        //差旅强管控不能修改日期
        if(Validator.isNotEmpty(hotel.getOrderNo())&&hotel.getOrderNo().toUpperCase().contains("BTP")&&"1".equals(userBaseInfo.getBusinessTripForceControl())){
            return;
        }
        // The picker receives the current start and end dates and returns them under the same
        // keys, which setViewTextValue reads.
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", hotelStartDateStr);
        bundle.putString("selectdateEndDate", hotelEndDateStr);
        bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }

    @Event(value = {R.id.common_hotel_area_relativelayout})
    private void goHotelAreaSel(View v) {
        // The area screen gets the city, policy, current hotel type and current search text; its
        // key or geoInfo result comes back under request code 8195.
        Intent intent = new Intent(ctx, CHotelAreaSearchActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("travelPolicyId", travelPolicyId);
        intent.putExtra("hotelType", hotelNew.getHotelType());
        intent.putExtra("key", common_hotel_search_et.getText().toString());
        startActivityForResult(intent, 8195);
    }


    @Event(value = {R.id.lin_agreement})
    private void agreement(View v) {
        ivPriceSort.setImageResource(R.mipmap.ic_hotle_sort);
        // The type dialog and its two options are built once and reused. Key "1" is agreement
        // hotels and key "0" is all hotels.
        if (dialogStar == null) {
            dialogStar = new DialogPHotelScoreAndStart(ctx);
            starList = new ArrayList<>();
            starList.add(new CustomData("1", getString(R.string.company_agreement_hotel)));
            starList.add(new CustomData("0", getString(R.string.all_hotel)));
            dialogStar.setData(starList);
        }
        // The item listener is set again on every open. The chosen item is recognized by its
        // display text, and the chosen key becomes the hotel type. The reload keeps the current
        // radius.
        dialogStar.setOnItemClickListener(new DialogPHotelScoreAndStart.OnDialogItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (starList.get(position).getO().equals(getString(R.string.company_agreement_hotel))) {
                    tvAgreement.setText(getString(R.string.p_main_color_hotel));
                } else {
                    tvAgreement.setText(getString(R.string.all_hotel));
                }
                hotelNew.setHotelType(starList.get(position).getKey());
                dialogStar.dismiss();
                ivPriceSort.setImageResource(R.mipmap.ic_hotle_orange_down);
                refreshDataNoResetRadius();
            }
        });
        dialogStar.show(linTab);
    }


    @Event(value = {R.id.lin_condition})
    private void condition(View v) {
        // Default filter state is low 100, high 20000, no star rate, no brand and no area; the
        // icon shown while the dialog is open depends on this test.
        if (hotelNew.getLowRate() == 100 && hotelNew.getHighRate() == 20000
                && !Validator.isNotEmpty(hotelNew.getStarRate()) && !Validator.isNotEmpty(hotelNew.getBrandId())
                && hotelNew.getGeoInfo() == null) {
            ivConditioon.setImageResource(R.mipmap.ic_hotle_gray_up);
        } else {
            ivConditioon.setImageResource(R.mipmap.ic_hotle_sort);
        }
        // The filter dialog is created and loaded once per activity, using the city, policy, type
        // and area current at that first open.
        if (dialogBussinessHotelFilter == null) {
            dialogBussinessHotelFilter = new DialogBussinessHotelFilter2((TbiAppActivity) ctx);
            dialogBussinessHotelFilter.loadData(hotel.getCityId(), "1,2,3,4", travelPolicyId, hotelNew.getHotelType(), hotelNew.getGeoInfo());
        }
        // The area is pushed on every open, so an area picked on the search screen after the first
        // open is still reflected.
        dialogBussinessHotelFilter.setGeoInfo(hotelNew.getGeoInfo());

        // On dismiss, the same default test picks the plain or the orange icon.
        dialogBussinessHotelFilter.setOnDismissListener(() -> {
            if (hotelNew.getLowRate() == 100.0 && hotelNew.getHighRate() == 20000
                    && !Validator.isNotEmpty(hotelNew.getStarRate()) && !Validator.isNotEmpty(hotelNew.getBrandId()
            ) && hotelNew.getGeoInfo() == null) {
                ivConditioon.setImageResource(R.mipmap.ic_hotel_down);
            } else {
                ivConditioon.setImageResource(R.mipmap.ic_hotle_orange_down);
            }
        });
        dialogBussinessHotelFilter.setCallBackInterface(new DialogBussinessHotelFilter2.CallBackInterface() {
            @Override
            public void callBack(String starData, String brands, Integer lowRate, Integer maxRate, GeoInfo geoInfo) {
                hotelNew.setStarRate(starData);
                hotelNew.setBrandId(brands);
                hotelNew.setLowRate(lowRate);
                hotelNew.setHighRate(maxRate);
                hotelNew.setGeoInfo(geoInfo);
                // The label turns orange if any value leaves the defaults. For example, lowRate
                // 300 with everything else at default gives 300 > 100, so the label is orange.
                if (Validator.isNotEmpty(starData) || Validator.isNotEmpty(brands) || lowRate > 100 || maxRate < 20000||geoInfo!=null) {
                    tvCondition.setTextColor(getResources().getColor(R.color.tt_light_orange));
                } else {
                    tvCondition.setTextColor(getResources().getColor(R.color.base_main_txt));
                }
                // Without a keyword the search field is blanked, so it no longer shows an earlier
                // area name.
                if(Validator.isEmpty(hotelNew.getKeyWord())) {
                    ValidatorUtil.setTextVal(common_hotel_search_et,"");
                }
                refreshDataNoResetRadius();
            }
        });
        dialogBussinessHotelFilter.show(linTab);
    }


    @Event(value = {R.id.tv_map})
    private void map(View v) {
        // The label names the mode the button switches to. While it reads "map", tapping shows the
        // map and relabels to "list". The list fragment's getDates is called before the map is
        // shown.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_map))) {
            tvMapmodel.setText(getString(R.string.hotel_show_list));
            cHotelShowListFragment.getDates();
            showFragment(getString(R.string.hotel_show_map));
        } else {
            // Returning to the list clears hotelNew's list.
            hotelNew.setList(null);
            tvMapmodel.setText(getString(R.string.hotel_show_map));
            showFragment(getString(R.string.hotel_show_list));
        }
    }

    @Event(value = {R.id.lin_search_clear})
    private void clear(View v) {
        // Does nothing when the search field is empty. Otherwise it drops keyword, area and sId,
        // resets the label color and icon, and reloads with the radius reset.
        if(Validator.isNotEmpty(common_hotel_search_et.getText().toString())) {
            hotelNew.setKeyWord(null);
            hotelNew.setGeoInfo(null);
            hotelNew.setsId(null);
            tvCondition.setTextColor(getResources().getColor(R.color.base_main_txt));
            ivSearchClear.setImageResource(R.mipmap.ic_search);
            ValidatorUtil.setTextVal(common_hotel_search_et,"");
            refreshData();
        }
    }

    /**
     * 操作界面赋值
     */
    public void setViewTextValue(android.content.Intent data) {
        // An intent without extras changes nothing and triggers no reload.
        Bundle storedValues = data.getExtras();
        if (storedValues != null) {
            // The stored date string is overwritten even when the result is empty. Only a
            // non-empty date updates the MM-DD label and both request objects.
            hotelStartDateStr = storedValues.getString("selectdateStartDate");
            if (!Validator.isEmpty(hotelStartDateStr)) {
                String startDate = DateUtil.getMMDD(hotelStartDateStr);
                common_hotel_search_start.setText(startDate);
                hotel.setArrivalDate(hotelStartDateStr);
                hotelNew.setArrivalDate(hotelStartDateStr);
            }
            hotelEndDateStr = storedValues.getString("selectdateEndDate");
            if (!Validator.isEmpty(hotelEndDateStr)) {
                String endDate = DateUtil.getMMDD(hotelEndDateStr);
                common_hotel_search_end.setText(endDate);
                hotel.setDepartureDate(hotelEndDateStr);
                hotelNew.setDepartureDate(hotelEndDateStr);
            }

            // The whole result intent is posted on the RxBus before the reload.
            RxBus.getDefault().post(data);
            refreshData();
        }
    }


    private void refreshData() {
        // Full reset: page 1 and the default size, no sId, no cached list, and radius 20000 on
        // both objects. The list fragment is refreshed and the progress dialog shown before the
        // request, and loadData dismisses it when the response arrives.
        hotelNew.setPageSize(pageSize);
        hotelNew.setPageNum(1);
        hotelNew.setsId(null);
        hotelNew.setList(null);
        hotelNew.setRadius(20000);
        hotel.setRadius(20000);
        hotel.setsId(null);
        cHotelShowListFragment.refresh();
        DialogUtil.showProgress(ctx, true);
        loadData();
    }

    /**
     * Same reset as refreshData except the radius is left unchanged; used after type and filter
     * changes.
     */
    private void refreshDataNoResetRadius() {
        hotelNew.setPageSize(pageSize);
        hotelNew.setPageNum(1);
        hotelNew.setsId(null);
        hotelNew.setList(null);
        hotel.setsId(null);
        cHotelShowListFragment.refresh();
        DialogUtil.showProgress(ctx, true);
        loadData();
    }


    /**
     * 出入日期格式转换 2018-01-01
     */
    private String toDate(String date) {
        // Turns "yyyy-MM-dd" into "MM-dd", so "2018-01-01" becomes "01-01". An empty or null date
        // gives "".
        if (Validator.isNotEmpty(date)) {
            return DateUtil.date2Str(DateUtil.getDate(date, "yyyy-MM-dd"), "MM-dd");
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // In map mode, back returns to the list instead of leaving. Otherwise the activity closes
        // and "aa" is posted on the RxBus.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_list))) {
            tvMapmodel.setText(getString(R.string.hotel_show_map));
            showFragment(getString(R.string.hotel_show_list));
        } else {
            super.onBackPressed();
            RxBus.getDefault().post("aa");
        }
    }


    public void loadData() {
        // Merges the query, keyword and area into hotelNew just before sending, so earlier edits
        // to hotel reach the request.
        hotelNew.setFilter(hotel,hotelNew.getKeyWord(),hotelNew.getGeoInfo());
        IApiReturn apiCallback = new IApiReturn<HotelQueryRequest>() {
            @Override
            public void run(ApiResult<HotelQueryRequest> result) {
                // Success needs the success code, non-null content and a non-empty result list.
                // Anything else, including an empty page, sends null to both listeners.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null
                        && ListUtil.isNotEmpty(result.getContent().getResult())) {
                    List<Hotel> hotels = new ArrayList<>();
                    // The response message is kept as hotelNew's sId. Each HotelNew is wrapped as
                    // a Hotel carrying the query's city cap, and the same list goes to the list
                    // and map listeners.
                    hotelNew.setsId(result.getMessage());
                    for (HotelNew hn : result.getContent().getResult()) {
                        hotels.add(new Hotel(hn, hotel.getMaxCityRate()));
                    }
                    // 回调数据
                    if (callBackResponseListener != null) {
                        callBackResponseListener.onResoinse(hotels);
                    }
                    // 回调数据 地图
                    if (callBackMapResponseListener != null) {
                        callBackMapResponseListener.onResoinse(hotels);
                    }
                } else {

                    // 回调数据
                    if (callBackResponseListener != null) {
                        callBackResponseListener.onResoinse(null);
                    }
                    // 回调数据 地图
                    if (callBackMapResponseListener != null) {
                        callBackMapResponseListener.onResoinse(null);
                    }
                }
                // The progress dialog from the refresh methods is dismissed on both outcomes.
                DialogUtil.dismissProgress();
            }
        };

        Subscribe(getTbiApplication().getApiExtService(ApiHotelService.Company.class).getHotels(hotelNew), false, apiCallback);
    }


}
