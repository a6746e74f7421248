/*
 * Carries one passenger row for a train ticket order. It holds the id, name, ticket type, document
 * type and number, English name, seat class code, price, phone, birthday, sex, a parId and a
 * ticket number. Every value is a String, including price and birthday, so no number or date
 * parsing happens here. Most fields have setters only. The name, document type, document number,
 * English name and seat code can also be read back.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 火车票下单的乘客
 */
public class CTrainPassengersBean extends BaseBean {
    private String passengerId;
    private String passengerName;
    private String piaoType;//票种
    private String passportTypeseId;//证件类型
    private String passportNo;
    private String personEnName;
    private String zwcode;//席别代码
    /**
     * The price stays text, so its format is whatever the caller passes in; nothing rounds or
     * checks it.
     */
    private String price;
    private String phone;
    private String birthday;
    private String sex;
    private String parId;
    private String ticketNo;

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPiaoType(String piaoType) {
        this.piaoType = piaoType;
    }

    public String getPassportTypeseId() {
        return passportTypeseId;
    }

    public void setPassportTypeseId(String passportTypeseId) {
        this.passportTypeseId = passportTypeseId;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getPersonEnName() {
        return personEnName;
    }

    public void setPersonEnName(String personEnName) {
        this.personEnName = personEnName;
    }

    public String getZwcode() {
        return zwcode;
    }

    public void setZwcode(String zwcode) {
        this.zwcode = zwcode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
