/*
 * Shows the details of one hotel stay. initData looks up the hotel views inside the content the
 * base inflated, reads the journey from the launching intent, fills the header, subtitle and logo,
 * and requests the full trip details. onCallBack then fills the hotel name, latest arrival, room,
 * stay dates, confirmation code and weather block. The order number comes from the intent, or from
 * the response if still empty, and the order details link sends it on.
 */
package com.brisatix.app.shop.view.company.trip;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.CityWeather;
import com.brisatix.app.shop.entity.common.TripDetails;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.entity.company.JourneyWithHappeniesData;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.view.company.order.CHotelOrderDetailsActivity;

import java.util.Date;

public class HotelTripDetailsActivity extends CommonTripDetailsActivity<OrderServiceImpl> {
    /**
     * These fields hide the base class's ivLogo and tvTitle of the same names; here they point to
     * views inside the inflated hotel content and are set by initView.
     */
    ImageView ivLogo;
    TextView tvTitle;
    TextView tvHotelName;
    TextView tvLastArriveTime;
    TextView tvBedType;
    TextView tvConfirmCode;

    @Override
    public void initData() {
        super.initData();
        // Must follow super.initData, since initView searches the inflate view that the base
        // creates there.
        initView();

        Object object = IntentUtil.get().getSerializableExtra(ctx);
        CTravel.PersonalJourneyListResponse item =  null;
        JourneyWithHappeniesData entity = null;
        if (object instanceof CTravel.PersonalJourneyListResponse){
            item = (CTravel.PersonalJourneyListResponse) object;
        }else{
            entity = (JourneyWithHappeniesData) object;
        }

        // A JourneyWithHappeniesData is turned into a list item carrying the hotel, order number,
        // order id and trip date, so the code below reads one type.
        if (entity != null) {
            item = new CTravel.PersonalJourneyListResponse();
            item.setHotel(entity.getHotelInfo());
            item.setOrderNo(entity.getOrderNo());
            item.setOrderId(entity.getOrderId());
            item.setTravelData(Long.valueOf(entity.getTripDate()));
        }



        CTravel.HotelJourneyItem hotel = item.getHotel();
        // Requested with service type "2" and no trip date; the response is handled in onCallBack.
        request(item.getOrderId(),null,"2");
        orderNO = item.getOrderNo();
        // The header shows the hotel name, so the launching journey must carry a hotel.
        tvHeaderTitle.setText(hotel.getHotelName());
        // The travel date is formatted with format_date_2 and turned into a date text for the
        // plan_go_tips subtitle.
        String dateStr = DateUtil.date2Str(new Date(Long.valueOf(item.getTravelData())), getString(R.string.format_date_2));
        DateUtil.calculateWeek(dateStr, getResources().getStringArray(R.array.week));
        String date = Utils.getDateDetail(ctx,dateStr);
        tvSubTitle.setText(String.format(getString(R.string.plan_go_tips), date));
        tvTips.setText(R.string.please_care_hotel_time);
        ivLogo.setImageResource(R.mipmap.icon_order_small_hotel);
    }

    private void initView() {
        ivLogo = (ImageView) inflate.findViewById(R.id.iv_logo);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvHotelName = (TextView) inflate.findViewById(R.id.tv_hotel_name);
        tvLastArriveTime = (TextView) inflate.findViewById(R.id.tv_last_arrive_time);
        tvBedType = (TextView) inflate.findViewById(R.id.tv_bed_type);
        tvConfirmCode = (TextView) inflate.findViewById(R.id.tv_confirm_code);
    }

    @Override
    public int addContentLayoutId() {
        return R.layout.item_trip_hotel_details;
    }

    @Override
    public void onCallBack(TripDetails entity) {
        super.onCallBack(entity);
        if (entity==null){
            return;
        }
        CTravel.PersonalJourneyListResponse item = entity.getPersonalJourneyInfo();
        if (item==null){
            return;
        }

        // Keeps the order number from the intent if there is one; the response fills it only when
        // none came in.
        if (Validator.isEmpty(orderNO)){
            orderNO = item.getOrderNo();
        }

        final CTravel.HotelJourneyItem hotel = item.getHotel();
        if (hotel==null){
            return;
        }
        // The order details link is shown only to the order's creator.
        setCreateUser(hotel.isOrderCreater());
        Date date = new Date(item.getTravelData() == null ? 0 : item.getTravelData());
        String dStr = DateUtil.date2Str(date, getString(R.string.format_date_2));
        // The weekday is taken from the travel date, while the date beside it comes from the
        // hotel's arrival date.
        String weekStr = DateUtil.calculateWeek(dStr, getResources().getStringArray(R.array.week));

        String date2Str = DateUtil.date2Str(new Date(hotel.getArriveDate()), getString(R.string.common_trip_info_hotel_format));
        tvTitle.setText(getString(R.string.ruzhu_hotel) + " | " + date2Str + " " + weekStr);
        tvLastArriveTime.setText(getString(R.string.c_old_common_order_details_order_info_arriveLast_timee)+" "+hotel.getLastArrivalTime());
        tvHotelName.setText(hotel.getHotelName());
        // The room line reads as the room name, three spaces, then the arrival and leave days as
        // MM/dd-MM/dd.
        String starDate = DateUtil.date2Str(new Date(hotel.getArriveDate()), "MM/dd");
        String endDate = DateUtil.date2Str(new Date(hotel.getLeaveDate()), "MM/dd");
        tvBedType.setText(hotel.getRoomName() + "   " + starDate + "-" + endDate);

        // A missing confirmation number shows "--" after the label.
        tvConfirmCode.setText(getString(R.string.confirm_code)+" "+ (Validator.isNotEmpty(hotel.getCommitNo())?hotel.getCommitNo():"--"));

        // A hotel stay has no departure point, so the start-address block is hidden.
        rlStartAddress.setVisibility(View.GONE);

        CityWeather depWeather = entity.getDepWeather();
        if(depWeather!=null) {
            rlEndAddress.setVisibility(View.VISIBLE);
            // Unlike the car screen, the city label comes from the weather record itself; PM and
            // nengjiandu have no values and show "--" below their labels.
            tvEndCity.setText(depWeather.getCity());
            tvEndTemperature.setText(depWeather.getTemp1() + "~" + depWeather.getTemp2());
            tvEndWeather.setText(depWeather.getWeather());
            tvEndPmTitle.setText("PM\n\n--");
            tvEndNengjianduTitle.setText(getString(R.string.nengjiandu) + "\n\n--");
        }else{
            // Without weather the end block is hidden too, so neither address block shows.
            rlEndAddress.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tv_order_details)
    public void toOrderDetails(){
        // Opens the hotel order details only when an order number is known, passing it under the
        // "orderNo" key.
        if(Validator.isNotEmpty(orderNO)) {
            Intent toIntent = new Intent(ctx, CHotelOrderDetailsActivity.class);
            toIntent.putExtra("orderNo", orderNO);
            startActivity(toIntent);
        }
    }
}
