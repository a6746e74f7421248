/*
 * Carries the fare and policy details returned for a ticket change or refund: policy status and
 * reason, fare, tax and extra amounts, price differences, ticket and change numbers, and the
 * affected OrderAirSegment legs. All values are stored exactly as set, and no method here derives
 * one amount from another. toString prints every field, so one call logs the whole result.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 航司策略返回 OrderAirAlter
 *
 */
public class OrderAirAlter extends BaseBean {

    /**
     * Held as a String rather than a boolean, so checks must compare its text.
     */
    private String accordPolicy;//是否符合政策
    private String disPolicyReason;//不符合政策的理由
    private String caseDesc;//缺舱时的描述
    private String extraDesc;//其它类型描述
    private double extraTotal; //额外费用：燃油费，行李费之类
    private double reorderPrice;    //重新预订价格
    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;// globalId
    private double personPrice;//每个人的改签或退票费
    private String pnr;
    /**
     * serverPrice and isShow are boxed Integers and may be null, and unboxing either into an int
     * throws NullPointerException.
     */
    private Integer serverPrice;
    private List<OrderAirSegment> segments; //改签票时返回的航程
    private double tcAirportTax; //机建费
    private double tcFare;    //票面价
    private double tcOilTax;    //燃油税之类
    /**
     * The sum in the field comment is not enforced, because setTcTotal stores any value. With
     * tcFare 1000, tcTotalTax 50 and extraTotal 20, the caller must compute and set the total of
     * 1070.
     */
    private double tcTotal;    //总计 =tcFare+tcTotalTax+extraTotal
    private double tcTotalTax;    //    总税款
    private String ticketNo;//票号
    private String changeOrderNo;//改签单号
    /**
     * differFare and taxDifferFare are separate doubles, and a combined difference (for example
     * 300 plus 40 giving 340) is not computed here.
     */
    private double differFare; //改期差价
    private double taxDifferFare; //改期税差额
    /**
     * Held as a String, not a long like approveTime in ApproveRecord, and no parsing happens here.
     */
    private String gmtCreate; //改期时间
    private Integer isShow;//是否出现航空公司信息

    /**
     * getIsShow and getServerPrice have no matching setters in this class, so these two values
     * cannot be set through its methods.
     */
    public Integer getIsShow() {
        return isShow;
    }

    public Integer getServerPrice() {
        return serverPrice;
    }

    public String getChangeOrderNo() {
        return changeOrderNo;
    }

    public void setChangeOrderNo(String changeOrderNo) {
        this.changeOrderNo = changeOrderNo;
    }

    public String getCaseDesc() {
        return caseDesc;
    }

    public void setCaseDesc(String caseDesc) {
        this.caseDesc = caseDesc;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }

    public double getExtraTotal() {
        return extraTotal;
    }

    public void setExtraTotal(double extraTotal) {
        this.extraTotal = extraTotal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPersonPrice() {
        return personPrice;
    }

    public void setPersonPrice(double personPrice) {
        this.personPrice = personPrice;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<OrderAirSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<OrderAirSegment> segments) {
        this.segments = segments;
    }

    public double getTcAirportTax() {
        return tcAirportTax;
    }

    public void setTcAirportTax(double tcAirportTax) {
        this.tcAirportTax = tcAirportTax;
    }

    public double getTcFare() {
        return tcFare;
    }

    public void setTcFare(double tcFare) {
        this.tcFare = tcFare;
    }

    public double getTcOilTax() {
        return tcOilTax;
    }

    public void setTcOilTax(double tcOilTax) {
        this.tcOilTax = tcOilTax;
    }

    public double getTcTotal() {
        return tcTotal;
    }

    public void setTcTotal(double tcTotal) {
        this.tcTotal = tcTotal;
    }

    public double getTcTotalTax() {
        return tcTotalTax;
    }

    public void setTcTotalTax(double tcTotalTax) {
        this.tcTotalTax = tcTotalTax;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public double getReorderPrice() {
        return reorderPrice;
    }

    public String getDisPolicyReason() {
        return disPolicyReason;
    }

    public String getAccordPolicy() {
        return accordPolicy;
    }

    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public void setReorderPrice(double reorderPrice) {
        this.reorderPrice = reorderPrice;
    }

    public double getDifferFare() {
        return differFare;
    }

    public void setDifferFare(double differFare) {
        this.differFare = differFare;
    }

    public double getTaxDifferFare() {
        return taxDifferFare;
    }

    public void setTaxDifferFare(double taxDifferFare) {
        this.taxDifferFare = taxDifferFare;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Numbers print bare and Strings print in single quotes, so a null String shows as 'null'.
     * segments prints through List.toString, which calls each OrderAirSegment's toString.
     */
    @Override
    public String toString() {
        return "OrderAirAlter{" +
                "accordPolicy='" + accordPolicy + '\'' +
                ", disPolicyReason='" + disPolicyReason + '\'' +
                ", caseDesc='" + caseDesc + '\'' +
                ", extraDesc='" + extraDesc + '\'' +
                ", extraTotal=" + extraTotal +
                ", reorderPrice=" + reorderPrice +
                ", id=" + id +
                ", personPrice=" + personPrice +
                ", pnr='" + pnr + '\'' +
                ", segments=" + segments +
                ", tcAirportTax=" + tcAirportTax +
                ", tcFare=" + tcFare +
                ", tcOilTax=" + tcOilTax +
                ", tcTotal=" + tcTotal +
                ", tcTotalTax=" + tcTotalTax +
                ", ticketNo='" + ticketNo + '\'' +
                ", changeOrderNo='" + changeOrderNo + '\'' +
                ", differFare=" + differFare +
                ", taxDifferFare=" + taxDifferFare +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", serverPrice=" + serverPrice +
                ", isShow=" + isShow +
                '}';
    }
}
