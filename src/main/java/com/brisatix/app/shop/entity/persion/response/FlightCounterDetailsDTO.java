/*
 * Holds an order number, a contact name and a list of SegmentsDTO. They are readable only through
 * getters and print through toString.
 */
package com.brisatix.app.shop.entity.persion.response;

import java.util.List;

public class FlightCounterDetailsDTO {

    private String orderNo;//订单编号
    private String passengerName;//联系人姓名
    private List<SegmentsDTO> segments;//航班列表

    public String getOrderNo() {
        return orderNo;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public List<SegmentsDTO> getSegments() {
        return segments;
    }

    @Override
    public String toString() {
        // Segments print through each element's own toString.
        return "FlightCounterDetailsDTO{" +
                "orderNo='" + orderNo + '\'' +
                ", passengerName='" + passengerName + '\'' +
                ", segments=" + segments +
                '}';
    }
}
