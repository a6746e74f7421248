/*
 * Gathers everything sent for a hotel booking: order number, customer type and count, product
 * parameters, the list of rooms with their guests, trip information, credit card guarantee and a
 * violation description. Nested beans are held by reference and returned as is, so changes made
 * through a getter show up in this order.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.company.CNewTraveOrder;

import java.util.List;

/**
 * 酒店预订的全部数据
 */
public class OrderHotelInfo extends BaseBean {
    private String orderNo;
    private String customerType;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int customerNum;
    private HotelProductParameters hotelProductParameters;
    /**
     * One entry per room; null until setOrderHotelRoomList runs.
     */
    private List<OrderHotelRoom> orderHotelRoomList;
    private CNewTraveOrder orderHotelTravelInfo;
    /**
     * creditCard has a getter but no setter in this class.
     */
    private CreditCard creditCard;
    private String violationDescription;//违规说明

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public HotelProductParameters getHotelProductParameters() {
        return hotelProductParameters;
    }

    public void setHotelProductParameters(HotelProductParameters hotelProductParameters) {
        this.hotelProductParameters = hotelProductParameters;
    }

    public List<OrderHotelRoom> getOrderHotelRoomList() {
        return orderHotelRoomList;
    }

    public void setOrderHotelRoomList(List<OrderHotelRoom> orderHotelRoomList) {
        this.orderHotelRoomList = orderHotelRoomList;
    }

    public CNewTraveOrder getOrderHotelTravelInfo() {
        return orderHotelTravelInfo;
    }

    public void setOrderHotelTravelInfo(CNewTraveOrder orderHotelTravelInfo) {
        this.orderHotelTravelInfo = orderHotelTravelInfo;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public String getViolationDescription() {
        return violationDescription;
    }

    public void setViolationDescription(String violationDescription) {
        this.violationDescription = violationDescription;
    }
}
