/*
 * Records one person's share of a shared hotel cost: the person's id, parid and name, the
 * department to charge and the amount. HotelOrderSubmit carries a list of these alongside the
 * order.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;

public class HotelSparepartsVo extends BaseBean {
    private String passengerId;
    private String passengerParid;
    private String passengerName;
    private String departmentId;
    private String departmentName;
    /**
     * Held as text, so summing the shares means parsing each one, for example "150.50" and
     * "149.50" give 300.00. Nothing here checks that sum against the order total.
     */
    private String money; //分摊金额

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassengerParid() {
        return passengerParid;
    }

    public void setPassengerParid(String passengerParid) {
        this.passengerParid = passengerParid;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
