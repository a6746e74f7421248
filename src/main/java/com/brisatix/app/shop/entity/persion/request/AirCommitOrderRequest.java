/*
 * Gathers the data an air order submission carries: contact person, passengers and their ids,
 * flights, insurance choice and cache id, invoice details as an OrderExpense, price, comment and
 * order identifiers. It holds no logic. Most fields have only setters, and getters exist only for
 * expense, passengers, totalPrice, isInterQuery and orderType. Lists and the expense object are
 * stored as the references passed in, not copied.
 */
package com.brisatix.app.shop.entity.persion.request;

import com.brisatix.app.shop.entity.persion.air.CommitFlightVO;
import com.brisatix.app.shop.entity.persion.air.TravellerCommitInfoVO;
import com.brisatix.app.shop.entity.persion.order.OrderExpense;
import com.brisatix.app.shop.entity.persion.tour.Surance;

import java.util.List;

public class AirCommitOrderRequest {


    /**
     * 订单备注
     */
    private String comment;

    /**
     * 发票信息
     */
    private OrderExpense expense;

    /**
     * 是否国际
     */
    private Integer isInterQuery;

    /**
     * Starts at 0, so a request whose price was never set reports 0 from getTotalPrice.
     */
    private double totalPrice =0;


    /**
     * 产品编号
     */
    private String productNo;

    /**
     * 订单id
     */
    private String orderId;

    private String orderNo;

    private String requireDetail;

    private String orderStatus;




    /**
     * 携带的航班信息
     */
    private List<CommitFlightVO> flights;
    /**
     * 保险缓存id
     */
    private String insuranceCacheId;
    /**
     * 常用联系人邮件
     */
    private String linkmanEmail;
    /**
     * 常用联系人姓名
     */
    private String linkmanName;
    /**
     * 常用联系人电话
     */
    private String linkmanMobile;
    /** 常用联系人id */
    private String linkmanParId;
    /**
     * 是否需要保险
     */
    private String needInsurance;
    /**
     * 是否需要发票
     */
    private Integer needInvoice;

    /**
     * 订单类型
     */
    private Integer orderType;
    /**
     * 乘机人信息
     */
    private List<TravellerCommitInfoVO> passangers;

    /**
     * 产品的价格详情
     */
    private String priceDetail;

    /**
     * 乘机人id
     */
    private List<String> passagerIds;

    /**
     * 保险
     */
    private List<Surance> surances;


    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Keeps the caller's OrderExpense itself; getExpense returns that same instance, so changes
     * made through either reference are shared.
     */
    public void setExpense(OrderExpense expense) {
        this.expense = expense;
    }

    public void setFlights(List<CommitFlightVO> flights) {
        this.flights = flights;
    }

    public void setInsuranceCacheId(String insuranceCacheId) {
        this.insuranceCacheId = insuranceCacheId;
    }

    /**
     * Stored as an Integer, so it is null until set; unboxing getIsInterQuery() into an int would
     * then throw NullPointerException.
     */
    public void setIsInterQuery(Integer isInterQuery) {
        this.isInterQuery = isInterQuery;
    }

    public Integer getIsInterQuery() {
        return isInterQuery;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setLinkmanEmail(String linkmanEmail) {
        this.linkmanEmail = linkmanEmail;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public void setLinkmanMobile(String linkmanMobile) {
        this.linkmanMobile = linkmanMobile;
    }

    public void setLinkmanParId(String linkmanParId) {
        this.linkmanParId = linkmanParId;
    }

    /**
     * needInsurance is text while needInvoice is a number, so each takes a value in its own type.
     */
    public void setNeedInsurance(String needInsurance) {
        this.needInsurance = needInsurance;
    }

    public void setNeedInvoice(Integer needInvoice) {
        this.needInvoice = needInvoice;
    }

    /**
     * orderType is an Integer here but a String in AirInvoiceAndSuranceRequest, so values passed
     * between the two need conversion.
     */
    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * passangers holds full passenger details and passagerIds holds ids; nothing here keeps the
     * two lists the same length or order.
     */
    public void setPassangers(List<TravellerCommitInfoVO> passangers) {
        this.passangers = passangers;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setPriceDetail(String priceDetail) {
        this.priceDetail = priceDetail;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassagerIds(List<String> passagerIds) {
        this.passagerIds = passagerIds;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRequireDetail(String requireDetail) {
        this.requireDetail = requireDetail;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Like the other list setters, this stores the list reference as given.
     */
    public void setSurances(List<Surance> surances) {
        this.surances = surances;
    }


    public OrderExpense getExpense() {
        return expense;
    }

    public List<TravellerCommitInfoVO> getPassangers() {
        return passangers;
    }
}
