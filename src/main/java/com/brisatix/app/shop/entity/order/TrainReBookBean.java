/*
 * Collects what a train rebooking needs: the train, one passenger, a contact, policy text, refund
 * price, route id and the order ids. It also carries an isCheck selection flag. It extends
 * BaseBean and adds only plain accessors.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.CarContact;

public class TrainReBookBean extends BaseBean {
    private OrderTrain train;
    private OrderAirPassenger passenger;
    /**
     * contact, orderId, orderNo, outOrderId and isCheck are package-private, so classes in this
     * package can change them without the setters.
     */
    CarContact contact;
    private String trainPolicyShow;
    /**
     * Kept as text, like the other amounts here, so callers parse it before comparing or adding
     * prices.
     */
    private String refundPrice;
    private String routId;
    String orderId;
    String orderNo;
    String outOrderId;
    /**
     * Primitive flag that starts false; its accessors are named isCheck and setCheck, not after
     * the field.
     */
    boolean isCheck;

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoutId() {
        return routId;
    }

    public void setRoutId(String routId) {
        this.routId = routId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public OrderTrain getTrain() {
        return train;
    }

    public void setTrain(OrderTrain train) {
        this.train = train;
    }

    public OrderAirPassenger getPassenger() {
        return passenger;
    }

    public void setPassenger(OrderAirPassenger passenger) {
        this.passenger = passenger;
    }

    public CarContact getContact() {
        return contact;
    }

    public void setContact(CarContact contact) {
        this.contact = contact;
    }

    public String getTrainPolicyShow() {
        return trainPolicyShow;
    }

    public void setTrainPolicyShow(String trainPolicyShow) {
        this.trainPolicyShow = trainPolicyShow;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }
}
