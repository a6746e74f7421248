/*
 * Holds one insurance policy, the element type of OrderAirPassenger's surances list: insured
 * person's name and id, order number, price, insurer, policy name and number, cover start and end
 * with separate Week strings, a status with its display counterpart, and a list of CustomData
 * entries. Each field has a plain getter and setter with nothing derived. The caller must
 * therefore set a date together with its Week string, and suranceStatus together with
 * suranceStatusCH, to keep them consistent. The class defines no clone or toString of its own.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.common.CustomData;

import java.util.List;

/**
 * Description:订单保险信息类
 */
public class OrderAirSurance extends BaseBean {
    private String cusName;
    private String cusParId;
    /**
     * A plain flag that defaults to false; no code in this class sets it.
     */
    private boolean first;
    private int id;
    private String orderNo;
    /**
     * A primitive double, so a policy whose price was never set reads 0 rather than null.
     */
    private double price;
    private String suranceCompany;
    private String suranceDay;
    private String suranceEnd;
    private String suranceEndWeek;
    private String suranceName;
    private String suranceNo;
    private String suranceStart;
    private String suranceStartWeek;
    private String suranceStatus;
    private String suranceStatusCH;

    /**
     * The field and both of its accessors use the spelling suracneList, so renaming one of them
     * means renaming all three.
     */
    private List<CustomData> suracneList;

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusParId() {
        return cusParId;
    }

    public void setCusParId(String cusParId) {
        this.cusParId = cusParId;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSuranceCompany() {
        return suranceCompany;
    }

    public void setSuranceCompany(String suranceCompany) {
        this.suranceCompany = suranceCompany;
    }

    public String getSuranceDay() {
        return suranceDay;
    }

    public void setSuranceDay(String suranceDay) {
        this.suranceDay = suranceDay;
    }

    public String getSuranceEnd() {
        return suranceEnd;
    }

    public void setSuranceEnd(String suranceEnd) {
        this.suranceEnd = suranceEnd;
    }

    public String getSuranceEndWeek() {
        return suranceEndWeek;
    }

    public void setSuranceEndWeek(String suranceEndWeek) {
        this.suranceEndWeek = suranceEndWeek;
    }

    public String getSuranceName() {
        return suranceName;
    }

    public void setSuranceName(String suranceName) {
        this.suranceName = suranceName;
    }

    public String getSuranceNo() {
        return suranceNo;
    }

    public void setSuranceNo(String suranceNo) {
        this.suranceNo = suranceNo;
    }

    public String getSuranceStart() {
        return suranceStart;
    }

    public void setSuranceStart(String suranceStart) {
        this.suranceStart = suranceStart;
    }

    public String getSuranceStartWeek() {
        return suranceStartWeek;
    }

    public void setSuranceStartWeek(String suranceStartWeek) {
        this.suranceStartWeek = suranceStartWeek;
    }

    public String getSuranceStatus() {
        return suranceStatus;
    }

    public void setSuranceStatus(String suranceStatus) {
        this.suranceStatus = suranceStatus;
    }

    public String getSuranceStatusCH() {
        return suranceStatusCH;
    }

    public void setSuranceStatusCH(String suranceStatusCH) {
        this.suranceStatusCH = suranceStatusCH;
    }

    public void setSuracneList(List<CustomData> suracneList) {
        this.suracneList = suracneList;
    }

    public List<CustomData> getSuracneList() {
        return suracneList;
    }
}
