/*
 * Static helpers for enterprise travellers. One converts CTraveller entries into
 * OrderHotelRoomCustomer objects for a hotel order. Three others build an HTML snippet that lists
 * each person's name in bold followed by their cost centre name. These builders share
 * getCostCenterName, which turns an empty value into "", and they join entries with "<br/>".
 */
package com.brisatix.app.shop.service.impl;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.company.CNewOrder;
import com.brisatix.app.shop.entity.company.CPsgInfo;
import com.brisatix.app.shop.entity.company.CTraveller;

import java.util.ArrayList;
import java.util.List;

public class CTravellerServiceImpl {


    /**
     * 企业版-下单时乘机人转成化酒旅客
     *
     * @param cTravellerList
     * @return
     */
    public static List<OrderHotelRoomCustomer> cTravellerTOorderHotelRoomCustomer(List<CTraveller> cTravellerList) {
        // Input with no entries, as judged by ListUtil.isNotEmpty, yields an empty list, so the
        // result is never null.
        List<OrderHotelRoomCustomer> list = new ArrayList<OrderHotelRoomCustomer>();
        if (ListUtil.isNotEmpty(cTravellerList)) {
            for (CTraveller item : cTravellerList) {
                OrderHotelRoomCustomer ohr = new OrderHotelRoomCustomer();
                ohr.setCustomerId(item.getPassagerId());
                ohr.setName(item.getName());
                ohr.setCostCenterCode(item.getCostInfoId());
                ohr.setCostCenterName(item.getCostInfoName());
                // Only the first mobile and the first email are kept. With no mobiles the phone is
                // null, and with no emails setEmail is not called.
                ohr.setPhone(ListUtil.isNotEmpty(item.getMobiles()) ? item.getMobiles().get(0) : null);
                ohr.setApvRuleId(item.getApproveId());
                ohr.setTravelPolicyId(item.getPolicyId());
                ohr.setHotelPolicyShow(item.getHotelPolicyShow());
                ohr.setCanOrder(item.getCanOrder());
                if (ListUtil.isNotEmpty(item.getEmails())) {
                    ohr.setEmail(item.getEmails().get(0));
                }
                ohr.setGender(item.getSex());
                list.add(ohr);
            }
        }
        return list;
    }

    /**
     * 验证value为空
     *
     * @param value
     * @return
     */
    private static String getCostCenterName(String value) {
        // Returns value unchanged unless Validator reports it empty, in which case the result is
        // "".
        String name = "";
        if (Validator.isNotEmpty(value)) {
            name = value;
        }
        return name;
    }

    /**
     * 企业版-获取订单中乘机人信息
     *
     * @param order
     * @return
     */
    public static String getCostCenterNames(CNewOrder order) {
        // Starts as null so the first entry gets no leading "<br/>". For passengers A with cost
        // centre X and B with none, the result is "<b>A</b><br/>X<br/><b>B</b><br/>". An order
        // without passengers returns null.
        String costCenterNames = null;
        // order itself must be non-null, since getOrderPsgs is called on it directly.
        if (ListUtil.isNotEmpty(order.getOrderPsgs())) {
            for (CPsgInfo ohr : order.getOrderPsgs()) {
                if (costCenterNames == null) {
                    costCenterNames = "<b>" + ohr.getName() + "</b><br/>" + getCostCenterName(ohr.getCostCenterName());
                } else {
                    costCenterNames = costCenterNames + "<br/><b>" + ohr.getName() + "</b><br/>" + getCostCenterName(ohr.getCostCenterName());
                }
            }
        }
        return costCenterNames;
    }

    /**
     * 企业版-获取乘机人中乘机人信息
     *
     * @param list
     * @return
     */
    public static String getCostCenterNamesByCtraveller(List<CTraveller> list) {
        // Uses the same layout as the order version, but takes the cost centre from each
        // traveller's getCostInfoName.
        String costCenterNames = null;
        if (ListUtil.isNotEmpty(list)) {
            for (CTraveller ohr : list) {
                if (costCenterNames == null) {
                    costCenterNames = "<b>" + ohr.getName() + "</b><br/>" + getCostCenterName(ohr.getCostInfoName());
                } else {
                    costCenterNames = costCenterNames + "<br/><b>" + ohr.getName() + "</b><br/>" + getCostCenterName(ohr.getCostInfoName());
                }
            }
        }
        return costCenterNames;
    }

    /**
     * 企业版-获取订单中入住人信息
     *
     * @param list
     * @return
     */
    public static String getCostCenterNames(List<OrderHotelRoomCustomer> list) {
        // Uses the same layout again for hotel room customers, and returns null when the list has
        // no entries.
        String costCenterNames = null;
        if (ListUtil.isNotEmpty(list)) {
            for (OrderHotelRoomCustomer ohr : list) {
                String value = "";
                if (Validator.isNotEmpty(ohr.getCostCenterName())) {
                    value = ohr.getCostCenterName();
                }
                if (costCenterNames == null) {
                    costCenterNames = "<b>" + ohr.getName() + "</b><br/>" + getCostCenterName(value);
                } else {
                    costCenterNames = costCenterNames + "<br/><b>" + ohr.getName() + "</b><br/>" + getCostCenterName(value);
                }
            }
        }
        return costCenterNames;
    }
}
