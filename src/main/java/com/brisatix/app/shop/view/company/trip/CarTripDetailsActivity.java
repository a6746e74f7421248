/*
 * Shows the details of one car trip. initData reads the journey passed in the launching intent,
 * fills the header and subtitle from its travel date, and requests the full trip details for its
 * order id. onCallBack then fills the car layout that the base class inflated, along with the
 * weather block. The order number kept in the shared orderNO field is what the order details link
 * sends on. A tap on the driver's phone goes through a confirmation dialog before the dialer
 * opens.
 */
package com.brisatix.app.shop.view.company.trip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.CarOrderTypeEnum;
import com.brisatix.app.shop.entity.common.CityWeather;
import com.brisatix.app.shop.entity.common.TripDetails;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.entity.company.JourneyWithHappeniesData;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.view.company.order.CCarOrderDetailsActivity;

import java.util.Date;

public class CarTripDetailsActivity extends CommonTripDetailsActivity<OrderServiceImpl> {

    @Override
    public void initData() {
        super.initData();
        Object object = IntentUtil.get().getSerializableExtra(ctx);
        CTravel.PersonalJourneyListResponse item =  null;
        JourneyWithHappeniesData entity = null;
        if (object instanceof CTravel.PersonalJourneyListResponse){
            item = (CTravel.PersonalJourneyListResponse) object;
        }else{
            entity = (JourneyWithHappeniesData) object;
        }

        // A JourneyWithHappeniesData is turned into a list item that holds only the car, order
        // number, order id and trip date, so the rest of the method reads one type; its trip date
        // must parse with Long.valueOf.
        if (entity != null) {
            item = new CTravel.PersonalJourneyListResponse();
            item.setCar(entity.getCarInfo());
            item.setOrderNo(entity.getOrderNo());
            item.setOrderId(entity.getOrderId());
            item.setTravelData(Long.valueOf(entity.getTripDate()));
        }

        // Stored for toOrderDetails, which opens the order details only when this value is
        // non-empty.
        orderNO = item.getOrderNo();

        tvHeaderTitle.setText(R.string.dialog_common_trip_details_title_car_dialog);

        // A missing travel date falls back to epoch 0 instead of failing.
        Date date = new Date(item.getTravelData() == null ? 0 : item.getTravelData());
        String dateStr = DateUtil.date2Str(date, getString(R.string.format_date_2));
        DateUtil.calculateWeek(dateStr, getResources().getStringArray(R.array.week));

        // The date string formatted with format_date_2 becomes a date text that is put into the
        // plan_go_tips template for the subtitle.
        String subTitle = Utils.getDateDetail(ctx,dateStr);
        tvSubTitle.setText(String.format(getString(R.string.plan_go_tips), subTitle));
        tvTips.setText(R.string.please_care_car_time);
        // Asks for the full trip details by order id, with no trip date and service type "4"; the
        // result is delivered to onCallBack because the base class passes this activity as the
        // callback.
        request(item.getOrderId(), null, "4");
    }

    @Override
    public int addContentLayoutId() {
        return R.layout.item_trip_car_details;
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

        // Wraps the content view that the base initData inflated into rlContent, so the ids used
        // below are looked up in the car layout.
        ViewHolder holder = new ViewHolder(inflate);

        final CTravel.CarJourenyItem carInfo = item.getCar();
        if (carInfo==null){
            return;
        }

        // Only the order's creator sees the order details link.
        setCreateUser(carInfo.isOrderCreater());
        Date date = new Date(item.getTravelData() == null ? 0 : item.getTravelData());
        String dStr = DateUtil.date2Str(date, getString(R.string.format_date_2));
        // The weekday comes from the journey's travel date, while the date text in the title comes
        // from the car's start time.
        String weekStr = DateUtil.calculateWeek(dStr, getResources().getStringArray(R.array.week));

        holder.setImageResource(R.id.iv_logo, R.mipmap.icon_order_small_car);
        String date2Str = DateUtil.date2Str(new Date(Long.valueOf(carInfo.getStartTime())), getString(R.string.common_trip_info_hotel_format));
        holder.setText(R.id.tv_title, getString(R.string.dialog_common_trip_details_title_car_dialog)+" | "+date2Str + " " + weekStr);


        // The start time shows only hours and minutes, in 24-hour form, followed by the start-off
        // label.
        holder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(Long.valueOf(carInfo.getStartTime())), "HH:mm") + getString(R.string.common_start_off));
        // The order type code picks a CarOrderTypeEnum entry whose name is a string resource id.
        holder.setText(R.id.tv_car_type, getString(CarOrderTypeEnum.getEnum(carInfo.getOrderType()).getName()));
        holder.setText(R.id.tv_start_city,carInfo.getStartAddress());
        holder.setText(R.id.tv_arrive_city,carInfo.getEndAddress());
        // Empty driver name, phone and number each show "--" instead.
        holder.setText(R.id.tv_drive_name, Validator.isNotEmpty(carInfo.getDriverName()) ?carInfo.getDriverName():"--");
        holder.setText(R.id.tv_drive_phone, Validator.isNotEmpty(carInfo.getDriverPhone()) ?carInfo.getDriverPhone():"--");
        holder.setOnClickListener(R.id.tv_drive_phone, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A tap on the phone opens a confirm dialog, and only a false result from it
                // dials.
                DialogUtil.showAlertCusTitlelW80(ctx, getString(R.string.tishi), carInfo.getDriverPhone(), getString(R.string.c_old_order_details_btn_cancel_order), getResources().getColor(R.color.tt_orange), getString(R.string.common_hotel_call), getResources().getColor(R.color.base_main_txt), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean entity) {
                        if(!entity){
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + carInfo.getDriverPhone());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        holder.setText(R.id.tv_car_no, Validator.isNotEmpty(carInfo.getDriverNO()) ?carInfo.getDriverNO():"--");


        // The departure weather fills the end-address block under the car's start city, and the PM
        // and nengjiandu labels get "--" as their value.
        CityWeather depWeather = entity.getDepWeather();
        if(depWeather!=null) {
            rlEndAddress.setVisibility(View.VISIBLE);
            tvEndCity.setText(carInfo.getStartCity());
            tvEndTemperature.setText(depWeather.getTemp1() + "~" + depWeather.getTemp2());
            tvEndWeather.setText(depWeather.getWeather());
            tvEndPmTitle.setText("PM\n--");
            tvEndNengjianduTitle.setText(getString(R.string.nengjiandu) + "\n--");
        }else{
            // Without weather data the whole block is hidden.
            rlEndAddress.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_order_details)
    public void toOrderDetails(){
        // Does nothing until an order number is known; the number is sent under the "orderNo" key.
        if(Validator.isNotEmpty(orderNO)) {
            Intent toIntent = new Intent(ctx, CCarOrderDetailsActivity.class);
            toIntent.putExtra("orderNo", orderNO);
            startActivity(toIntent);
        }
    }
}
