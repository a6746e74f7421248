/*
 * Prepares Hotel query objects and hands them to the hotel list screens. getHotelQuery branches on
 * UserType. For the enterprise type it fills in the order number, or a default room customer built
 * from the logged-in user, before opening CHotelListActivity. For any other type it opens
 * GeneralHotelListV2Activity with the hotel as given. getHotelListToHotelDetails copies the search
 * context from a list result onto the Hotel used for the details screen.
 */
package com.brisatix.app.shop.service.impl;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.view.company.hotel.CHotelListActivity;
import com.brisatix.app.shop.view.persion.hotel.GeneralHotelListV2Activity;

import java.util.ArrayList;

public class HotelServiceImpl {

    public static Hotel getHotelQuery(Hotel hotel, UserType type, TbiAppActivity activity, LoginConfig loginConfig) {
        if (type == UserType.COM) {
            // When the launching Intent carries cChoiceEmployee, only the order number is copied,
            // and the room customers already on hotel stay as they are.
            if (activity.getIntent().hasExtra("cChoiceEmployee")) { //带旅客跳转
                hotel.setOrderNo(((Hotel) activity.getIntent().getSerializableExtra("cChoiceEmployee")).getOrderNo()); //订单号
            } else {
                // Otherwise the customer list is replaced, so earlier customers are dropped. The
                // list stays empty when loginConfig or its user info is null.
                hotel.setOrderHotelRoomCustomers(new ArrayList<OrderHotelRoomCustomer>());
                if (loginConfig != null && loginConfig.getUserBaseInfo() != null) {
                    OrderHotelRoomCustomer orderHotelRoomCustomer = new OrderHotelRoomCustomer();
                    CUserBaseInfo userBaseInfo = loginConfig.getUserBaseInfo();
                    orderHotelRoomCustomer.setName(userBaseInfo.getName());
                    orderHotelRoomCustomer.setCostCenterCode(userBaseInfo.getCostCenterId());
                    orderHotelRoomCustomer.setCostCenterName(userBaseInfo.getCostCenterName());
                    // The user's uid fills both the customer id and the employee number.
                    orderHotelRoomCustomer.setCustomerId(userBaseInfo.getUid());
                    orderHotelRoomCustomer.setCustomerEmployeeNo(userBaseInfo.getUid());
                    // Phone and email take the first entry of their lists. An empty mobile list
                    // gives a null phone, and an empty email list leaves the email unset.
                    orderHotelRoomCustomer.setPhone(ListUtil.isNotEmpty(userBaseInfo.getMobiles()) ? userBaseInfo.getMobiles().get(0) : null);
                    orderHotelRoomCustomer.setApvRuleId(userBaseInfo.getAprvId());
                    orderHotelRoomCustomer.setTravelPolicyId(userBaseInfo.getPolicyId());
                    orderHotelRoomCustomer.setHotelPolicyShow(userBaseInfo.getHotelPolicyShow());
                    if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                        orderHotelRoomCustomer.setEmail(userBaseInfo.getEmails().get(0));
                    }
                    orderHotelRoomCustomer.setGender(userBaseInfo.getSex());
                    hotel.getOrderHotelRoomCustomers().add(orderHotelRoomCustomer);
                }
            }
            // Both branches pass hotel under the same key "hotelQueryToHotelList", and the same
            // mutated object is returned to the caller.
            activity.toActivity("hotelQueryToHotelList", hotel, CHotelListActivity.class);
        } else {
            activity.toActivity("hotelQueryToHotelList",hotel, GeneralHotelListV2Activity.class);
        }
        return hotel;
    }

    /**
     * 企业版-列表跳详情参数处理
     *
     * @param target
     * @param cHotelListResponseSuperType
     * @return
     */
    public static Hotel getHotelListToHotelDetails(Hotel target, Hotel cHotelListResponseSuperType) {
        // A null source leaves target unchanged. Otherwise the city, dates, customer lists and
        // order number are set on target from the list result.
        if (cHotelListResponseSuperType != null) {
            target.setCityId(cHotelListResponseSuperType.getCityId());
            target.setCityName(cHotelListResponseSuperType.getCityName());
            target.setArrivalDate(cHotelListResponseSuperType.getArrivalDate());
            target.setDepartureDate(cHotelListResponseSuperType.getDepartureDate());
            target.setOrderHotelRoomCustomers(cHotelListResponseSuperType.getOrderHotelRoomCustomers());
            target.setCohabitantCustomers(cHotelListResponseSuperType.getCohabitantCustomers());
            target.setOrderNo(cHotelListResponseSuperType.getOrderNo());
            // The limits become strings by concatenation, so 300 becomes "300.0" and an unset limit
            // becomes "0.0".
            target.setRzlimitPrice(cHotelListResponseSuperType.getRzlimitPrice() + "");
            target.setCohabitantlimitPrice(cHotelListResponseSuperType.getCohabitantlimitPrice() + "");
        }
        return target;
    }
}
