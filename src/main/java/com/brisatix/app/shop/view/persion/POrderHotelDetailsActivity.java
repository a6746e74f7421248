/*
 * Shows one hotel booking's details. onCreate takes the order id from the "cHotelOrderId" intent
 * extra and requests that order from the order service. On a successful reply with content, it
 * stores the order in pOrderHotelDetail and copies its fields into the injected TextViews,
 * formatting amounts, dates and counts along the way. The click handlers share the stored order:
 * the price-details button forwards it to POrderHotelPriceDetailsActivity, and the call-hotel
 * button reads its phone number. Both handlers check it for null, because the reply may not have
 * arrived yet or may have failed. The change and cancel buttons both dial the customer service
 * number instead of editing the order on this screen.
 */
package com.brisatix.app.shop.view.persion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.POrderStateEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiPersionActivity;
import com.brisatix.app.shop.entity.persion.POrderHotelDetail;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiOrderService;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情：酒店预订
 */
@ContentView(R.layout.activity_p_order_hotel_details)
public class POrderHotelDetailsActivity extends TbiPersionActivity {

    @ViewInject(R.id.p_order_hotel_details_tv_state)
    private TextView p_order_hotel_details_tv_state;

    @ViewInject(R.id.p_order_hotel_details_tv_order_number)
    private TextView p_order_hotel_details_tv_order_number;
    @ViewInject(R.id.p_order_hotel_details_tv_price)
    private TextView p_order_hotel_details_tv_price;

    @ViewInject(R.id.p_order_hotel_details_tv_hotel_name)
    private TextView p_order_hotel_details_tv_hotel_name;

    @ViewInject(R.id.p_order_hotel_details_tv_hotel_address)
    private TextView p_order_hotel_details_tv_hotel_address;

    @ViewInject(R.id.p_order_hotel_details_tv_rome_name)
    private TextView p_order_hotel_details_tv_rome_name;

    @ViewInject(R.id.p_order_hotel_details_tv_start_date)
    private TextView p_order_hotel_details_tv_start_date;
    @ViewInject(R.id.p_order_hotel_details_tv_end_date)
    private TextView p_order_hotel_details_tv_end_date;
    @ViewInject(R.id.p_order_hotel_details_tv_night)
    private TextView p_order_hotel_details_tv_night;
    @ViewInject(R.id.p_order_hotel_details_tv_room_num)
    private TextView p_order_hotel_details_tv_room_num;

    /**
     * The breakfast and bed views use ids from a shared hotel-reserve layout rather than ids with
     * this screen's own prefix.
     */
    @ViewInject(R.id.common_hotel_reserve_tv_morning)
    private TextView common_hotel_reserve_tv_morning;
    @ViewInject(R.id.common_hotel_reserve_tv_bed)
    private TextView common_hotel_reserve_tv_bed;

    @ViewInject(R.id.p_order_hotel_details_tv_stay_person)
    private TextView p_order_hotel_details_tv_stay_person;
    @ViewInject(R.id.p_order_hotel_details_tv_contact_name)
    private TextView p_order_hotel_details_tv_contact_name;
    @ViewInject(R.id.p_order_hotel_details_tv_contact_tel)
    private TextView p_order_hotel_details_tv_contact_tel;

    @ViewInject(R.id.p_order_hotel_details_tv_special)
    private TextView p_order_hotel_details_tv_special;

    @ViewInject(R.id.p_order_hotel_details_tv_latest)
    private TextView p_order_hotel_details_tv_latest;

    @ViewInject(R.id.p_order_hotel_details_tv_reserve_name)
    private TextView p_order_hotel_details_tv_reserve_name;

    @ViewInject(R.id.p_order_hotel_details_tv_guarantee)
    private TextView p_order_hotel_details_tv_guarantee;

    /**
     * This row holds the breakfast text and is hidden after loading when the breakfast text comes
     * back empty.
     */
    @ViewInject(R.id.p_order_details_v_morning)
    private View p_order_details_v_morning;


    //订单详情
    private POrderHotelDetail pOrderHotelDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //数据传值
        if (getIntent().hasExtra("cHotelOrderId")) {
            // Without the extra nothing is requested, so the views keep their layout text and
            // pOrderHotelDetail stays null.
            DialogUtil.showProgressByApi(this, false);
            Subscribe(getTbiApplication().getApiService(ApiOrderService.Persion.class)
                            .hotelOrdersByOrderNo(getIntent().getStringExtra("cHotelOrderId")),
                    new IApiReturn<POrderHotelDetail>() {
                        @Override
                        public void run(ApiResult<POrderHotelDetail> result) {
                            // Any other code, or a null body, skips all binding, so the screen
                            // shows only its layout defaults.
                            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                                pOrderHotelDetail = result.getContent();

                                // The status code is mapped through POrderStateEnum; when it
                                // returns null for an unrecognised code, the state view is left
                                // untouched.
                                POrderStateEnum pOrderStateEnum = POrderStateEnum.getPOrderStateEnum(pOrderHotelDetail.
                                        getOrderHotelStatus());
                                if (pOrderStateEnum != null) {
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_state, getString(pOrderStateEnum.getValue()));
                                }

                                if (Validator.isNotEmpty(pOrderHotelDetail.getOrderNo())) {
                                    // The label and the number are joined with one space, while
                                    // the price label below is joined to the amount without one.
                                    p_order_hotel_details_tv_order_number.setText(getString(R.string.p_order_hotel_details_order_no)+" " + pOrderHotelDetail.getOrderNo());
                                }
                                if (Validator.isNotEmpty(pOrderHotelDetail.getOrderTotalAmount())) {
                                    String str = pOrderHotelDetail.getOrderTotalAmount();
                                    // The amount string is parsed to a double and reformatted by
                                    // NumUtil.formatStr, so the server is expected to send numeric
                                    // text in this field.
                                    str = NumUtil.formatStr(Double.parseDouble(str));
                                    p_order_hotel_details_tv_price.setText(getString(R.string.p_order_hotel_details_price)+str);
                                }

                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_hotel_name, pOrderHotelDetail.getHotelName());
                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_hotel_address, pOrderHotelDetail.getHotelAddress());

                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_rome_name, pOrderHotelDetail.getRoomName());

                                if (Validator.isNotEmpty(pOrderHotelDetail.getArrivalDate())) {
                                    // Arrival and departure strings are parsed with
                                    // DateUtil.str2Date and redrawn with the pattern held in the
                                    // p_order_hotel_details_date_format string resource, so the
                                    // shown form follows that resource.
                                    Date dStart = DateUtil.str2Date(pOrderHotelDetail.getArrivalDate());
                                    p_order_hotel_details_tv_start_date.setText(DateUtil.date2Str(dStart, getString(R.string.p_order_hotel_details_date_format)));
                                }
                                if (Validator.isNotEmpty(pOrderHotelDetail.getDepartureDate())) {
                                    Date dEnd = DateUtil.str2Date(pOrderHotelDetail.getDepartureDate());
                                    p_order_hotel_details_tv_end_date.setText(DateUtil.date2Str(dEnd, getString(R.string.p_order_hotel_details_date_format)));
                                }
                                if (Validator.isNotEmpty(pOrderHotelDetail.getNightDay())) {
                                    // The count is concatenated with a unit string, so a night
                                    // count of 2 shows as "2" followed by the p_hotel_query_night
                                    // text; the room count below follows the same pattern.
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_night, pOrderHotelDetail.getNightDay() +  getString(R.string.p_hotel_query_night));
                                }
                                if (Validator.isNotEmpty(pOrderHotelDetail.getNumberOfRooms())) {
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_room_num, pOrderHotelDetail.getNumberOfRooms() + getString(R.string.p_order_hotel_details_room)  );
                                }

                                ValidatorUtil.setTextVal(common_hotel_reserve_tv_morning, pOrderHotelDetail.getProductBreakfast());
                                // This reads back the TextView rather than the model, so it must
                                // run after the setTextVal call above it; when the breakfast text
                                // is left empty, the whole breakfast row is set to GONE so it
                                // takes no space.
                                if (TextUtils.isEmpty(common_hotel_reserve_tv_morning.getText()))
                                    p_order_details_v_morning.setVisibility(View.GONE);
                                ValidatorUtil.setTextVal(common_hotel_reserve_tv_bed, pOrderHotelDetail.getRoomBedType());

                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_stay_person, pOrderHotelDetail.getCustomerName());

                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_contact_name, pOrderHotelDetail.getContactName());

                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_contact_tel, pOrderHotelDetail.getContactPhone());

                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_special, pOrderHotelDetail.getNoteToHotel());

                                if (Validator.isNotEmpty(pOrderHotelDetail.getLatestArrlivalTime())) {
                                    Date rTime = DateUtil.str2Date(pOrderHotelDetail.getLatestArrlivalTime());
                                    // The latest arrival time uses its own format resource,
                                    // p_order_hotel_details_last, rather than the stay-date
                                    // format.
                                    p_order_hotel_details_tv_latest.setText(DateUtil.date2Str(rTime, getString(R.string.p_order_hotel_details_last)));
                                }

                                if (Validator.isNotEmpty(pOrderHotelDetail.getCreateDate())) {
                                    Date rDate = DateUtil.str2Date(pOrderHotelDetail.getCreateDate());
                                    // The creation time uses a fixed year-month-day hour:minute
                                    // pattern that is not taken from resources.
                                    p_order_hotel_details_tv_reserve_name.setText(DateUtil.date2Str(rDate, "yyyy-MM-dd HH:mm"));

                                }

                                // Only the exact string "1" counts as guaranteed; null, empty or
                                // any other value falls to the not-guaranteed label, so this view
                                // is always filled on a successful load.
                                if (Validator.isNotEmpty(pOrderHotelDetail.getIsGuarantee()) && pOrderHotelDetail.getIsGuarantee().equals("1")) {
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_guarantee, getString(R.string.p_order_hotel_details_guarantee_true));
                                } else {
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_guarantee, getString(R.string.p_order_hotel_details_guarantee_false));
                                }

                            }
                        }
                    });

        }

    }

    /**
     * 查看价格详情
     */
    @Event(R.id.p_order_details_tv_price_details)
    private void goPriceClk(View view) {
        // The order is null until a successful load, so taps before the reply arrives or after a
        // failed request do nothing.
        if(pOrderHotelDetail!=null) {
            // The whole loaded order is passed under the key
            // "pOrderHotelDetailsToPOrderHotelPriceDetail", which the price-details screen has to
            // read back with the same key.
            toActivity("pOrderHotelDetailsToPOrderHotelPriceDetail", pOrderHotelDetail, POrderHotelPriceDetailsActivity.class);
        }
    }

    /**
     * 修改订单、取消订单
     */
    @Event({R.id.p_order_hotel_details_btn_change, R.id.p_order_hotel_details_btn_cancel})
    private void updateOrderClk(View view) {
        // Both buttons share this handler and only dial the support number from cus_server_tel; no
        // change or cancellation request is sent from this screen.
        toTel(getString(R.string.cus_server_tel));
    }

    /**
     * 联系酒店
     */
    @Event(R.id.p_order_hotel_details_btn_call_hotel)
    private void toTelClk(View view) {
        // When the order is not loaded yet or has no hotel phone, an alert is shown instead, so
        // the dialer never opens with an empty number.
        if (pOrderHotelDetail != null && Validator.isNotEmpty(pOrderHotelDetail.getHotelPhone())) {
            toTel(pOrderHotelDetail.getHotelPhone());
        } else {
            DialogUtil.showAlert(this, getString(R.string.p_order_hotel_details_warn_logistics_phone),null);
        }
    }
}
