/*
 * Gathers what a hotel order submission carries: base hotel data, an expense object, the guest
 * list, and plain fields for two type codes and a confirmation flag. It is a holder with getters
 * and setters only, so no field is checked or defaulted, and anything not set stays null.
 */
package com.brisatix.app.shop.entity.persion.request;

import com.brisatix.app.shop.entity.persion.hotel.HotelBaseInfo;
import com.brisatix.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.brisatix.app.shop.entity.persion.order.OrderExpense;

import java.util.List;

public class SubmitHotelOrderRequest {

    private String elongType;
    private HotelBaseInfo hotelBaseInfo;
    private OrderExpense hotelExpenseVO;
    /**
     * An Integer, so an unset flag stays null rather than reading as 0.
     */
    private Integer needConfirm;
    private String type;
    /**
     * Holds the list reference as given; both null and an empty list are accepted.
     */
    private List<HotelPassengerInfos> hotelPassengerInfos;


    public String getElongType() {
        return elongType;
    }

    public void setElongType(String elongType) {
        this.elongType = elongType;
    }

    public HotelBaseInfo getHotelBaseInfo() {
        return hotelBaseInfo;
    }

    public void setHotelBaseInfo(HotelBaseInfo hotelBaseInfo) {
        this.hotelBaseInfo = hotelBaseInfo;
    }

    public OrderExpense getHotelExpenseVO() {
        return hotelExpenseVO;
    }

    public void setHotelExpenseVO(OrderExpense hotelExpenseVO) {
        this.hotelExpenseVO = hotelExpenseVO;
    }

    public List<HotelPassengerInfos> getHotelPassengerInfos() {
        return hotelPassengerInfos;
    }

    public void setHotelPassengerInfos(List<HotelPassengerInfos> hotelPassengerInfos) {
        this.hotelPassengerInfos = hotelPassengerInfos;
    }

    public Integer getNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(Integer needConfirm) {
        this.needConfirm = needConfirm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
