/*
 * Shows hotel search results for a personal user, starting from a Hotel passed in the launching
 * Intent. onCreate copies that Hotel into a HotelNew query, fills the keyword and date views, and
 * adds a PHotelShowListFragment to the content frame; the fragment can reach the shared Hotel and
 * HotelNew through the public getters. The date, area, agreement, filter and clear actions each
 * change the query, null its sId and then call refreshData. Results from the date picker and the
 * area search come back through onActivityResult under request codes 2001 and 8195.
 */
package com.brisatix.app.shop.view.persion.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.DatePickerEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.hotel.GeoInfo;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.dialog.DialogBussinessHotelFilter;
import com.brisatix.app.shop.view.commonview.hotel.CHotelAreaSearchActivity;
import com.brisatix.app.shop.view.dialog.DialogPHotelScoreAndStart;
import com.brisatix.app.shop.view.fragment.persion.PHotelShowListFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_p_hotel_list)
public class GeneralHotelListV2Activity extends BaseCommonActivity {
    @ViewInject(R.id.common_hotel_search_et)
    private TextView common_hotel_search_et;
    @ViewInject(R.id.common_hotel_search_start)
    private TextView common_hotel_search_start;
    @ViewInject(R.id.common_hotel_search_end)
    private TextView common_hotel_search_end;
    @ViewInject(R.id.rl_hotel_content)
    FrameLayout flHotelContent;
    @ViewInject(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @ViewInject(R.id.tv_map)
    TextView tvMapmodel;
    @ViewInject(R.id.tv_condition)
    TextView tvCondition;
    @ViewInject(R.id.tv_agreement)
    TextView tvAgreement;
    @ViewInject(R.id.lin_tab)
    LinearLayout linTab;
    private PHotelShowListFragment pHotelShowListFragment;

    private Hotel hotel;
    private HotelNew hotelNew;
    private String hotelStartDateStr;
    private String hotelEndDateStr;
    private String defaultSort;

    private Integer pageSize = 20;

    private boolean isUpdate = false;

    private DialogBussinessHotelFilter dialogBussinessHotelFilter;


    private DialogPHotelScoreAndStart dialogStar;
    private ArrayList<CustomData> starList;

    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Intent must carry a Hotel under this key, because its dates and sort are read from
        // it right away; these fields are set before super.onCreate runs.
        hotel = (Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList");
        hotelNew = new HotelNew();
        hotelStartDateStr = hotel.getArrivalDate();
        hotelEndDateStr = hotel.getDepartureDate();
        defaultSort = hotel.getSort();
        super.onCreate(savedInstanceState);
        //列表
        pHotelShowListFragment = new PHotelShowListFragment();
        // The fragment is added under the same string that map() and onBackPressed() later pass to
        // showFragment to choose the list view.
        addFragment(R.id.rl_hotel_content, pHotelShowListFragment, getString(R.string.hotel_show_list));

        hotelNew = new HotelNew();
        if (hotel != null) {
            cityId = hotel.getCityId();
            hotelStartDateStr = hotel.getArrivalDate();
            hotelEndDateStr = hotel.getDepartureDate();
            // The search box text prefers the geo entry's name over the keyword. For example, with
            // keyword "Hilton" and a geo entry present, the geo name is shown, and the clear icon
            // appears only when the chosen text is non-empty.
            String key = "";
            if (Validator.isNotEmpty(hotel.getKeyWord())) {
                key = hotel.getKeyWord();
                ValidatorUtil.setTextVal(common_hotel_search_et, hotel.getKeyWord());
            }
            if (hotel.getGeoInfo() != null) {
                key = hotel.getGeoInfo().getCnName();
            }
            if (Validator.isNotEmpty(key)) {
                ivSearchClear.setImageResource(R.mipmap.ic_clear);
            }
            ValidatorUtil.setTextVal(common_hotel_search_et, key);
            // toDate turns each stored yyyy-MM-dd value into its MM-dd part for display.
            ValidatorUtil.setTextVal(common_hotel_search_start, toDate(hotel.getArrivalDate()));
            ValidatorUtil.setTextVal(common_hotel_search_end, toDate(hotel.getDepartureDate()));
        }

        // Default query: 20 results per page, a price range of 100 to 20000, and hotel type "1",
        // which is the key of the company-agreement option in the agreement dialog.
        hotelNew.setHotelNewData(hotel);
        hotelNew.setPageSize(pageSize);
        hotelNew.setLowRate(100.00);
        hotelNew.setHighRate(20000);
        hotelNew.setHotelType("1");
        hotelNew.setMaxCityRate(hotel.getMaxCityRate());
        hotelNew.setGeoInfo(hotel.getGeoInfo());

    }

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected boolean isPersionLogin() {
        return false;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public HotelNew getHotelNew() {
        return hotelNew;
    }

    /**
     * This class never reads isUpdate itself; the flag only changes through this accessor pair.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }


    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public PHotelShowListFragment getpHotelShowListFragment() {
        return pHotelShowListFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is missing or the result is not RESULT_OK, the result is ignored and the sId
        // values are left as they are.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 2001) {
                setViewTextValue(data);
            } else if (requestCode == 8195) {
                String key = data.getStringExtra("key");
                GeoInfo geoInfo = (GeoInfo) data.getSerializableExtra("geoInfo");
                if (Validator.isNotEmpty(key)) {
                    ValidatorUtil.setTextVal(common_hotel_search_et, key);
                }
                if (geoInfo != null) {
                    ValidatorUtil.setTextVal(common_hotel_search_et, geoInfo.getCnName());
                }
                if (Validator.isNotEmpty(key)) {
                    ivSearchClear.setImageResource(R.mipmap.ic_clear);
                }
                hotelNew.setKeyWord(key);
                hotelNew.setGeoInfo(geoInfo);
                refreshData();
            } else if (requestCode == 8196) {
                Hotel tempHotel = (Hotel) data.getSerializableExtra("cChoiceEmployee");
                hotel.setOrderHotelRoomCustomers(tempHotel.getOrderHotelRoomCustomers());
                List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
                List<String> parids = new ArrayList<>();
                for (OrderHotelRoomCustomer customer : orderHotelRoomCustomers) {
                    parids.add(customer.getCustomerId());
                }
                hotel.setParIds(parids);
            }
            // This runs for any OK result that has data, including request codes that match none
            // of the branches above.
            hotelNew.setsId(null);
            hotel.setsId(null);

        }

    }

    @Event(R.id.back_img)
    private void headerBack(View v) {
        // 回到上一个Activity
        this.onBackPressed();
    }


    @Event({R.id.searchDateRl, R.id.common_hotel_search_start_rl})
    private void searchDateClk(View v) {
        // Passes the current check-in and check-out dates as yyyy-MM-dd strings; the picked dates
        // come back under request code 2001.
        Intent selectDate = new Intent(ctx, DatePickerActivity.class);
        Bundle inTime = new Bundle();
        inTime.putBoolean("isEndDateInput", false);
        inTime.putString("selectdateStartDate", hotelStartDateStr);  //YYYY-MM-DD
        inTime.putString("selectdateEndDate", hotelEndDateStr); //YYYY-MM-DD
        inTime.putString("typeMark", DatePickerEnum.Hotel.getValue());
        selectDate.putExtras(inTime);
        startActivityForResult(selectDate, 2001);
    }

    @Event(R.id.hotel_area_sel)
    private void goHotelAreaSel(View view) {
        // The area search gets the city and the current hotel type; its key and geo result comes
        // back under request code 8195.
        Intent hotelAreaIt = new Intent(ctx, CHotelAreaSearchActivity.class);
        hotelAreaIt.putExtra("cityId", cityId);
        hotelAreaIt.putExtra("hotelType", hotelNew.getHotelType());
        startActivityForResult(hotelAreaIt, 8195);
    }

    @Event(R.id.tv_agreement)
    private void agreement(View view) {
        // The dialog and its two options ("1" for agreement hotels, "0" for all hotels) are built
        // only once. The listener is set again each time the dialog opens.
        if (dialogStar == null) {
            dialogStar = new DialogPHotelScoreAndStart(ctx);
            starList = new ArrayList<>();
            starList.add(new CustomData("1", getString(R.string.company_agreement_hotel)));
            starList.add(new CustomData("0", getString(R.string.all_hotel)));
            dialogStar.setData(starList);
        }
        dialogStar.setOnItemClickListener(new DialogPHotelScoreAndStart.OnDialogItemClickListener() {
            @Override
            public void onClickItem(int position) {
                // The choice is matched by its display text, and the option's key becomes the
                // query's hotel type.
                if (starList.get(position).getO().equals(getString(R.string.company_agreement_hotel))) {
                    tvAgreement.setText(getString(R.string.p_main_color_hotel));
                } else {
                    tvAgreement.setText(getString(R.string.all_hotel));
                }
                hotelNew.setHotelType(starList.get(position).getKey());
                dialogStar.dismiss();
                hotel.setsId(null);
                hotelNew.setsId(null);
                refreshData();
            }
        });
        dialogStar.show(linTab);
    }


    @Event(R.id.tv_condition)
    private void condition(View view) {
        // The filter dialog is created and loaded only on first use, with the city and hotel type
        // current at that time; later changes to the hotel type do not reload it.
        if (dialogBussinessHotelFilter == null) {
            dialogBussinessHotelFilter = new DialogBussinessHotelFilter((TbiAppActivity) ctx);
            dialogBussinessHotelFilter.loadData(hotel.getCityId(), "1", null,hotelNew.getHotelType());
        }
        dialogBussinessHotelFilter.setCallBackInterface(new DialogBussinessHotelFilter.CallBackInterface() {
            @Override
            public void callBack(String starRate, String brandId, Integer minPrice, Integer maxPrice, GeoInfo geoInfo) {
                hotelNew.setStarRate(starRate);
                hotelNew.setBrandId(brandId);
                hotelNew.setLowRate(minPrice);
                hotelNew.setHighRate(maxPrice);
                hotelNew.setGeoInfo(geoInfo);
                hotelNew.setsId(null);
                // The label keeps its normal color only when no filter is active: no star rating,
                // no brand, minimum price 0 or less, maximum price above 2000, and no geo. For
                // example, min 0 and max 5000 keep the normal color, while min 0 and max 1500 turn
                // it orange.
                if (!Validator.isNotEmpty(starRate) && !Validator.isNotEmpty(brandId) && minPrice <= 0 && maxPrice > 2000 && geoInfo == null) {
                    tvCondition.setTextColor(getResources().getColor(R.color.base_main_txt));
                } else {
                    tvCondition.setTextColor(getResources().getColor(R.color.tt_light_orange));
                }
                refreshData();
            }
        });
        dialogBussinessHotelFilter.show(linTab);
    }


    @Event(R.id.tv_map)
    private void map(View view) {
        // The label names the mode the user can switch to. When it reads "map", the map is shown
        // and the label changes to "list", and the other way round.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_map))) {
            tvMapmodel.setText(getString(R.string.hotel_show_list));
            showFragment(getString(R.string.hotel_show_map));
        } else {
            tvMapmodel.setText(getString(R.string.hotel_show_map));
            showFragment(getString(R.string.hotel_show_list));
        }
    }

    @Event(R.id.iv_search_clear)
    private void clear(View view) {
        // This acts only when the search box has text. It removes both the keyword and the geo
        // filter and puts the search icon back.
        if (Validator.isNotEmpty(common_hotel_search_et.getText().toString())) {
            hotelNew.setKeyWord(null);
            hotelNew.setGeoInfo(null);
            hotelNew.setsId(null);
            ivSearchClear.setImageResource(R.mipmap.ic_search);
            ValidatorUtil.setTextVal(common_hotel_search_et, "");
            refreshData();
        }
    }

    /**
     * 设置控件值
     *
     * @param data
     */
    public void setViewTextValue(Intent data) {
        Bundle time = data.getExtras();
        if (time != null) {
            // An empty start or end date leaves the views and the Hotel dates unchanged, but the
            // cached date string is still overwritten. The list is refreshed whenever the Bundle
            // is present, even if both dates are empty.
            hotelStartDateStr = time.getString("selectdateStartDate");
            if (Validator.isEmpty(hotelStartDateStr)) {
            } else {
                common_hotel_search_start.setText(DateUtil.getMMDD(hotelStartDateStr));
                hotel.setArrivalDate(hotelStartDateStr);
                hotelNew.setArrivalDate(hotelStartDateStr);
            }
            hotelEndDateStr = time.getString("selectdateEndDate");
            if (Validator.isEmpty(hotelEndDateStr)) {

            } else {
                common_hotel_search_end.setText(DateUtil.getMMDD(hotelEndDateStr));
                hotel.setDepartureDate(hotelEndDateStr);
                hotelNew.setDepartureDate(hotelEndDateStr);
            }
            refreshData();
        }
    }


    private void refreshData() {
        // A "map" label means the list is showing, so the page size is reset to 20 and the
        // fragment refreshes; otherwise loadData is called instead.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_map))) {
            hotelNew.setPageSize(20);
            pHotelShowListFragment.refresh();
        } else {
            pHotelShowListFragment.loadData();
        }

    }

    private String toDate(String val) {
        // A null or empty input gives an empty string instead of calling the date parser.
        return Validator.isNotEmpty(val) ? DateUtil.date2Str(DateUtil.getDate(val, "yyyy-MM-dd"), "MM-dd") : "";
    }

    @Override
    public void onBackPressed() {
        // A "list" label means the map is showing, so Back first returns to the list, and only a
        // second Back leaves the activity.
        if (tvMapmodel.getText().equals(getString(R.string.hotel_show_list))) {
            tvMapmodel.setText(getString(R.string.hotel_show_map));
            showFragment(getString(R.string.hotel_show_list));
        } else {
            super.onBackPressed();
        }
    }


}
