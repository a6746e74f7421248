/*
 * Shows a company user's hotel order. requestData only queries the service when orderNo is
 * non-empty. Its callback stops the refresh spinner, stores mData, shows the total and calls
 * setData; unlike the car screen, it sets neither orderType nor the button state.
 * initCenterContent picks one of two hotel-section layouts by the "iht" prefix of orderNo and
 * appends the section to list. When price-detail JSON is present, it also fills priceDetails with
 * per-night rows, an optional service-fee row and refund rows.
 */
package com.brisatix.app.shop.view.company.order;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.hotel.HotelCheckOutBean;
import com.brisatix.app.shop.entity.hotel.HotelSparepartsVo;
import com.brisatix.app.shop.entity.hotel.ZqlHotelReimbursement;
import com.brisatix.app.shop.entity.order.HotelPriceDetail;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.commonview.order.CommonOrderDetailsActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_common_order_details)
public class CHotelOrderDetailsActivity extends CommonOrderDetailsActivity<OrderServiceImpl> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void requestData() {
        title.setTitle(getString(R.string.p_hotel_details));
        // The cancel button is relabelled with the hotel leave text.
        tvCancelTicket.setText(getString(R.string.hotel_leave));
        clear();
        // With an empty orderNo, no request is made, so a running refresh spinner is never stopped
        // here.
        if (Validator.isNotEmpty(orderNo)) {
            getTbiService().getHotelDetails(orderNo, new CommonCallback<OrderDetails>() {
                @Override
                public void onCallBack(final OrderDetails data) {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                    mData = data;
                    if (mData != null) {
                        tvTotalPrice.setText(NumUtil.formatStr(Double.valueOf(data.getMoney())));
                        setData();
                    }
                }
            });
        }
    }

    @Override
    protected String getOrderType() {
        return OrderTypeEnum.HOTEL.getCode();
    }

    @Override
    protected void initCenterContent() {
        // Holds the parid of the first co-occupant whose parid is non-null. Both branches use it
        // as the key for the cohabitant's reimbursement share.
        String bookUsername = null;
        // "iht" orders get the English hotel name, the address, the pay type and one row per
        // guest. Other orders get the product and bed type and a single guest row.
        if (orderNo.startsWith("iht")) {
            hotelInfo.add(new CustomData(getString(R.string.dialog_common_trip_details_hotel_name), null, mData.getHotelName(), mData.getHotelNameEng()));
            hotelInfo.add(new CustomData("酒店地址", mData.getHotelAddress()));
            // The first label is shown only when payType equals "1"; any other value gives the
            // second. A null payType throws.
            hotelInfo.add(new CustomData("支付方式", mData.getPayType().equals("1") ? "预付" : "到店现付"));
            hotelInfo.add(new CustomData(getString(R.string.advance_room_type), mData.getRefundDesc(), mData.getRoomType()));
            // The room count is the passenger count plus a unit; it is empty when the list is
            // null.
            hotelInfo.add(new CustomData(getString(R.string.p_travel_order_confirm_room_num), mData.getPassengers() != null ? mData.getPassengers().size() + getString(R.string.jian) : ""));
            hotelInfo.add(new CustomData(getString(R.string.leave_time), mData.getTripStart() + getString(R.string.zhi) + mData.getTripEnd()));
            String bookUsername1 = "";
            // Each passenger gets its own row. The first special request becomes bookUsername1,
            // so at most one request is kept.
            if (ListUtil.isNotEmpty(mData.getPassengers())) {
                for (OrderAirPassenger passenger : mData.getPassengers()) {
                    if (bookUsername1.isEmpty() && Validator.isNotEmpty(passenger.getSpecial())) {
                        bookUsername1 += passenger.getSpecial();
                    }
                    hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_person), null, passenger.getPassengerName(), passenger.getCertNo()));
                }
            }
            if (ListUtil.isNotEmpty(mData.getHotelSparepartsVos())) {
                String roommate = "";
                // Names are joined with a trailing "、". For example, A and B give "A、B、", which is
                // trimmed to "A、B" before display.
                for (HotelSparepartsVo staticCoPassengers : mData.getHotelSparepartsVos()) {
                    String name = staticCoPassengers.getPassengerName();
                    roommate += name + "、";
                    if (bookUsername == null) {
                        bookUsername = staticCoPassengers.getPassengerParid();
                    }
                }
                // Reimbursements are keyed by customer id, so a duplicate id keeps the last entry.
                Map<String, ZqlHotelReimbursement> map = new ArrayMap<>();
                // The cohabitant and price-share rows appear only when reimbursements exist, even
                // if co-occupant names are known.
                if (ListUtil.isNotEmpty(mData.getHotelReimbursementList())) {
                    for (final ZqlHotelReimbursement reimbursement : mData.getHotelReimbursementList()) {
                        map.put(reimbursement.getCustormId(), reimbursement);
                    }
                    double roommateMoney = 0.0;
                    // The cohabitant share is 0.0 when bookUsername has no entry or its money is
                    // empty.
                    if (map.get(bookUsername) != null && Validator.isNotEmpty(map.get(bookUsername).getMoney())) {
                        roommateMoney = Double.parseDouble(map.get(bookUsername).getMoney());
                    }
                    // The string is never empty here, because the list is non-empty and each name
                    // adds a separator, so cutting the last character is in range.
                    hotelInfo.add(new CustomData(getString(R.string.cohabitant), roommate.substring(0, roommate.length() - 1)));

                    double personMoney = 0.0;

                    // Only the first passenger's reimbursement counts as the guest's share; a
                    // missing entry or empty amount leaves it at 0.0.
                    if (ListUtil.isNotEmpty(mData.getPassengers()) && map.get(mData.getPassengers().get(0).getPassengerId()) != null
                            && Validator.isNotEmpty(map.get(mData.getPassengers().get(0).getPassengerId()).getMoney())) {
                        personMoney = Double.valueOf(map.get(mData.getPassengers().get(0).getPassengerId()).getMoney());
                    }
                    // Builds one line showing the guest label, currency and formatted guest share,
                    // followed by the cohabitant label, currency and formatted share. For example,
                    // 300 and 200 appear in that order.
                    String money = getString(R.string.common_hotel_reserve_sel_person) + getString(R.string.money_unit) + NumUtil.formatStr(personMoney) + " " + getString(R.string.cohabitant) + getString(R.string.money_unit) + NumUtil.formatStr(roommateMoney);
                    hotelInfo.add(new CustomData(getString(R.string.room_price_share_way), money));
                }
            }
            //最晚到店时间
            hotelInfo.add(new CustomData(getString(R.string.c_old_common_order_details_order_info_arriveLast_timee), mData.getLatestArrivalTime()));
            // The special-request row is added even when no passenger has a request, showing an
            // empty value.
            hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_special), bookUsername1));

            // needShowCard is null-checked first, so an absent flag just skips the employee-card
            // row.
            if (mData.getNeedShowCard() != null && mData.getNeedShowCard() == 1) {
                hotelInfo.add(new CustomData(getString(R.string.had_employee_card), getString(R.string.have_get)));
            }
        } else {
            //hotel_local
            hotelInfo.add(new CustomData(getString(R.string.dialog_common_trip_details_hotel_name), mData.getHotelName()));
            hotelInfo.add(new CustomData(getString(R.string.advance_room_type), mData.getRefundDesc(), mData.getRoomType()));
            hotelInfo.add(new CustomData(getString(R.string.product_name), mData.getRatePlanName()));
            hotelInfo.add(new CustomData(getString(R.string.advance_bed_type), mData.getBedType()));
            hotelInfo.add(new CustomData(getString(R.string.p_travel_order_confirm_room_num), mData.getPassengers() != null ? mData.getPassengers().size() + getString(R.string.jian) : ""));
            hotelInfo.add(new CustomData(getString(R.string.leave_time), mData.getTripStart() + getString(R.string.zhi) + mData.getTripEnd()));
            String psgName = "";
            String bookUsername1 = "";
            // The loop stops at the first passenger with a special request, so only that request
            // is kept and later passengers are not visited.
            if (ListUtil.isNotEmpty(mData.getPassengers())) {
                for (OrderAirPassenger passenger : mData.getPassengers()) {
                    psgName += passenger.getPassengerName() + ",";
                    if (Validator.isNotEmpty(passenger.getSpecial())) {
                        bookUsername1 += passenger.getSpecial();
                        break;
                    }
                }
                // The single guest row shows the order's own passenger-name field and is added
                // only when the passenger list is non-empty.
                hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_person),mData.getPsgName()));
            }
            // The cohabitant and share logic matches the "iht" branch: the first non-null parid
            // keys the cohabitant share, and the first passenger keys the guest share.
            if (ListUtil.isNotEmpty(mData.getHotelSparepartsVos())) {
                String roommate = "";
                for (HotelSparepartsVo staticCoPassengers : mData.getHotelSparepartsVos()) {
                    String name = staticCoPassengers.getPassengerName();
                    roommate += name + "、";
                    if (bookUsername == null) {
                        bookUsername = staticCoPassengers.getPassengerParid();
                    }
                }
                Map<String, ZqlHotelReimbursement> map = new ArrayMap<>();
                if (ListUtil.isNotEmpty(mData.getHotelReimbursementList())) {
                    for (final ZqlHotelReimbursement reimbursement : mData.getHotelReimbursementList()) {
                        map.put(reimbursement.getCustormId(), reimbursement);
                    }
                    double roommateMoney = 0.0;
                    if (map.get(bookUsername) != null && Validator.isNotEmpty(map.get(bookUsername).getMoney())) {
                        roommateMoney = Double.parseDouble(map.get(bookUsername).getMoney());
                    }
                    hotelInfo.add(new CustomData(getString(R.string.cohabitant), roommate.substring(0, roommate.length() - 1)));

                    double personMoney = 0.0;

                    if (ListUtil.isNotEmpty(mData.getPassengers()) && map.get(mData.getPassengers().get(0).getPassengerId()) != null
                            && Validator.isNotEmpty(map.get(mData.getPassengers().get(0).getPassengerId()).getMoney())) {
                        personMoney = Double.valueOf(map.get(mData.getPassengers().get(0).getPassengerId()).getMoney());
                    }
                    String money = getString(R.string.common_hotel_reserve_sel_person) + getString(R.string.money_unit) + NumUtil.formatStr(personMoney) + " " + getString(R.string.cohabitant) + getString(R.string.money_unit) + NumUtil.formatStr(roommateMoney);
                    hotelInfo.add(new CustomData(getString(R.string.room_price_share_way), money));
                }
            }
            //最晚到店时间
            hotelInfo.add(new CustomData(getString(R.string.c_old_common_order_details_order_info_arriveLast_timee), mData.getLatestArrivalTime()));
            hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_special), bookUsername1));

            if (mData.getNeedShowCard() != null && mData.getNeedShowCard() == 1) {
                hotelInfo.add(new CustomData(getString(R.string.had_employee_card), getString(R.string.have_get)));
            }
        }
        // The hotel section is appended after whichever branch ran.
        list.add(new OrderDetialsDataBean(OrderDetailsType.HOTEL, hotelInfo));

        //价格
        if (Validator.isNotEmpty(mData.getPriceDetail())) {
            Gson gson = new Gson();
            List<HotelPriceDetail> hotelPriceDetils = gson.fromJson(mData.getPriceDetail(), new TypeToken<List<HotelPriceDetail>>() {
            }.getType());
            if (ListUtil.isNotEmpty(hotelPriceDetils)) {
                // The per-night quantity is the passenger count, or an empty string when the list
                // is null.
                String roomCount = mData.getPassengers() != null ? String.valueOf(mData.getPassengers().size()) : "";
                for (HotelPriceDetail price : hotelPriceDetils) {
                    // Each price date is read as epoch milliseconds and shown as month-day.
                    String dateStr = DateUtil.date2Str(new Date(price.getDate()), "MM-dd");
                    CustomData data;
                    // The meal count picks the breakfast label: 2 means double, 1 single, zero or
                    // below none, and null or above 2 the fallback label. For example, a rate of
                    // 450 with two passengers reads as the currency, the formatted 450, then "x2"
                    // and the unit.
                    if (mData.getMealCount() != null && mData.getMealCount() ==2) {
                        data = new CustomData(dateStr, getString(R.string.double_zao), "<small>" + getString(R.string.money_unit) + "</small>" +
                                NumUtil.formatStr(Double.valueOf(price.getMemberRate())) + "x" + roomCount +getString(R.string.jian));
                    }else if(mData.getMealCount() != null && mData.getMealCount() ==1){
                        data = new CustomData(dateStr, getString(R.string.single_zao), "<small>" + getString(R.string.money_unit) + "</small>" +
                                NumUtil.formatStr(Double.valueOf(price.getMemberRate())) + "x" + roomCount +getString(R.string.jian));
                    }else if(mData.getMealCount() != null && mData.getMealCount() <= 0){
                        data = new CustomData(dateStr, getString(R.string.no_zao), "<small>" + getString(R.string.money_unit) + "</small>" +
                                NumUtil.formatStr(Double.valueOf(price.getMemberRate())) + "x" + roomCount +getString(R.string.jian));
                    }else{
                        data = new CustomData(dateStr, getString(R.string.many_zao), "<small>" + getString(R.string.money_unit) + "</small>" +
                                NumUtil.formatStr(Double.valueOf(price.getMemberRate())) + "x" + roomCount +getString(R.string.jian));
                    }

                    priceDetails.add(data);
                }
            }
            // The service-fee row shows the raw fee without NumUtil formatting, followed by "x"
            // and the passenger count.
            if(mData.getShowServicePrice() == 1){
                CustomData data =
                        new CustomData(getString(R.string.service_price), "<small>" + getString(R.string.money_unit) + "</small>" + mData.getServicePrice() + "x" + (mData.getPassengers() != null ? String.valueOf(mData.getPassengers().size()) : ""));
                priceDetails.add(data);
            }

            //取消退款
            List<HotelCheckOutBean> hotelCheckOutBeans = mData.getCheckOutInfos();
            if (ListUtil.isNotEmpty(hotelCheckOutBeans)) {
                for (HotelCheckOutBean checkOutBean : hotelCheckOutBeans) {
                    CustomData data = new CustomData(String.format(getString(R.string.hotel_tui_text), checkOutBean.getNightNumCancel()), "", "<small>" + getString(R.string.money_unit) + "</small>" + checkOutBean.getCustomerRefund());
                    data.setMark("-");
                    priceDetails.add(data);
                }
            }
        }
    }
}
