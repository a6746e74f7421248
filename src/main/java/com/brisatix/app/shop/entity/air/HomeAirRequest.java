/*
 * Carries home-page air search input: a list of AirQueryBean queries, an optional order number and
 * a flag for booking a ticket for someone else.
 */
package com.brisatix.app.shop.entity.air;

import java.util.ArrayList;

/**
 * 首页查询条件传递类
 */

public class HomeAirRequest {

    public boolean isChoiceTicketForOther() {
        return isChoiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    /**
     * Public as well as exposed by the accessors. JavaBeans introspection maps the accessor pair
     * to a property named choiceTicketForOther, not to this field name.
     */
    public boolean isChoiceTicketForOther;
    //飞机火车酒店预定点，可为null
    private String orderNo;
    private ArrayList<AirQueryBean> airQueryBeanList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public ArrayList<AirQueryBean> getAirQueryBeanList() {
        return airQueryBeanList;
    }

    public void setAirQueryBeanList(ArrayList<AirQueryBean> airQueryBeanList) {
        this.airQueryBeanList = airQueryBeanList;
    }


}
