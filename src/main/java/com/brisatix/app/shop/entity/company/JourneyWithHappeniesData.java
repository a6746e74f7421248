/*
 * Holds one journey entry for a traveller: order id and number, start and end cities, a type code,
 * a trip date string, a timestamp and a first-item flag. It also keeps the full journey response
 * and slots for flight, hotel, train and car items. Values come in through setters. getType and
 * getTravelData reshape what is stored, while toString prints the raw fields.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.Validator;

/**
 * 出行人出行数据
 */
public class JourneyWithHappeniesData extends BaseBean {
    private CTravel.FlightJourneyItem airInfo;
    private CTravel.HotelJourneyItem hotelInfo;
    private CTravel.TrainJourneyItem trainInfo;
    private CTravel.CarJourenyItem carInfo;
    /**
     * 出行数据
     */
    private CTravel.PersonalJourneyListResponse journeyData;

    /**订单ID*/
    private String orderId;

    /**
     *单号
     */
    private String orderNo;

    /**
     * 出发地
     */
    private String startCity;

    /**
     * 出行类型
     */
    private String type;

    /**
     * 出行目的地
     */
    private String endCity;

    /**
     * 出行日期
     */
    private String tripDate;

    /**
     * 出行日期时间戳,秒值,getter 返回毫秒值
     */
    private Long travelData;

    /**
     * Set through setFirst and read by isFirst; it defaults to false and is left out of toString.
     */
    private boolean isFirst;

    public String getEndCity() {
        return endCity;
    }

    /**
     * Converts the stored seconds to milliseconds, so a stored 60 comes back as 60000, and null
     * stays null. setTravelData stores its argument as given, so passing this getter's result back
     * into the setter scales it by 1000 a second time.
     */
    public Long getTravelData() {
        if(travelData!=null){
            // Long multiplication; it would only overflow for a stored value above roughly 9.2
            // quadrillion seconds.
            return travelData * 1000;
        }else {
            return null;
        }
    }

    public void setTravelData(Long travelData) {
        this.travelData = travelData;
    }



    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getType() {
        // Returns "-1" when type is empty by Validator.isNotEmpty, so callers get "-1" instead of
        // an empty value. toString still prints the raw stored value, which may be null.
        return Validator.isNotEmpty(type)?type:"-1";
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setJourneyData(CTravel.PersonalJourneyListResponse journeyData) {
        this.journeyData = journeyData;
    }

    public CTravel.PersonalJourneyListResponse getJourneyData() {
        return journeyData;
    }

    public CTravel.FlightJourneyItem getAirInfo() {
        return airInfo;
    }

    public void setAirInfo(CTravel.FlightJourneyItem airInfo) {
        this.airInfo = airInfo;
    }

    public CTravel.HotelJourneyItem getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(CTravel.HotelJourneyItem hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public CTravel.TrainJourneyItem getTrainInfo() {
        return trainInfo;
    }

    public void setTrainInfo(CTravel.TrainJourneyItem trainInfo) {
        this.trainInfo = trainInfo;
    }

    public CTravel.CarJourenyItem getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CTravel.CarJourenyItem carInfo) {
        this.carInfo = carInfo;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public String getTripDate() {
        return tripDate;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    public String toString() {
        // travelData is printed in its stored seconds form, not the millisecond form that
        // getTravelData returns.
        return "JourneyWithHappeniesData{" +
                "type='" + type + '\'' +
                ", endCity='" + endCity + '\'' +
                ", startCity='" + startCity + '\'' +
                ", tripDate='" + tripDate + '\'' +
                ", travelData=" + travelData +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", journeyData=" + journeyData +
                ", airInfo=" + airInfo +
                ", hotelInfo=" + hotelInfo +
                ", trainInfo=" + trainInfo +
                ", carInfo=" + carInfo +
                '}';
    }
}
