/*
 * Gathers everything sent to place a flight order: version, travel-application id, flight
 * segments, passengers with insurance, the insurance cache id, a comment, an off-policy reason,
 * trip details, the project number and the contact person. Every field has only a setter, so the
 * form is filled field by field and then handed on whole. Nothing here checks that related fields
 * agree, such as travelTime and travelRetTime, or contraryPolicyDesc and the flights being off
 * policy.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.air.AirCommitBean;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;

import java.util.List;

/**
 * 机票下单
 */
public class CFlightOrderCommitForm extends BaseBean {
    private String version;
    private String businessTripId;//出差申请单号
    /**
     * Stores the caller's list reference; changes made to that list after this call still show in
     * the form.
     */
    private List<AirCommitBean> flights;
    /**
     * The name keeps the spelling "passangers". If the form is serialized by field name, renaming
     * it changes the output key.
     */
    private List<InsuranceTraveler> passangers;
    private String insuranceCacheId;
    private String comment;
    /**
     * Free text for booking against travel policy, stored verbatim. It is not tied to any flag in
     * this class.
     */
    private String contraryPolicyDesc;//不符合差标理由
    private String isSpecial;
    private String orderSource;
    /**
     * A String flag, not a boolean; its values are whatever the caller sets.
     */
    private String hasTravelApply;
    private String projectNo;
    private String travelTime;
    private String travelRetTime;
    private String travelDest;
    private String travelPurpose;
    private String travelReason;
    /**
     * This field and the three below it describe the contact person for the order, each stored as
     * given.
     */
    private String linkmanParId;
    private String linkmanName;
    private String linkmanMobile;
    private String linkmanEmail;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBusinessTripId(String businessTripId) {
        this.businessTripId = businessTripId;
    }

    public void setFlights(List<AirCommitBean> flights) {
        this.flights = flights;
    }

    public void setPassangers(List<InsuranceTraveler> passangers) {
        this.passangers = passangers;
    }

    public void setInsuranceCacheId(String insuranceCacheId) {
        this.insuranceCacheId = insuranceCacheId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContraryPolicyDesc(String contraryPolicyDesc) {
        this.contraryPolicyDesc = contraryPolicyDesc;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setHasTravelApply(String hasTravelApply) {
        this.hasTravelApply = hasTravelApply;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public void setTravelRetTime(String travelRetTime) {
        this.travelRetTime = travelRetTime;
    }

    public void setTravelDest(String travelDest) {
        this.travelDest = travelDest;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }

    public void setLinkmanParId(String linkmanParId) {
        this.linkmanParId = linkmanParId;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public void setLinkmanMobile(String linkmanMobile) {
        this.linkmanMobile = linkmanMobile;
    }

    public void setLinkmanEmail(String linkmanEmail) {
        this.linkmanEmail = linkmanEmail;
    }
}
