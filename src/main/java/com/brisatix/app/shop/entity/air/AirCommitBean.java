/*
 * Per-flight selection used as the flight entries of AirCheckInsuranceRequest. The flight is
 * identified by searchId and several cache ids: search, flight, cabin and rightCabin. It also
 * carries policy data: policy id, the accordPolicy string, a disPolicyReason text and a
 * big-customer code id. All values are strings set one by one through setters; nothing is
 * validated or derived here.
 */
package com.brisatix.app.shop.entity.air;

public class AirCommitBean {

    private String bigCustomCodeId;// 大客户

    private String policyId;// 政策id

    private String accordPolicy;// 是否符合政策

    private String cabinCacheId;

    private String disPolicyReason;

    private String flightCacheId;

    private String rightCabinCacheId;

    private String searchCacheId;

    private String searchId;

    public String getBigCustomCodeId() {
        return bigCustomCodeId;
    }

    public void setBigCustomCodeId(String bigCustomCodeId) {
        this.bigCustomCodeId = bigCustomCodeId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getAccordPolicy() {
        return accordPolicy;
    }

    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public String getCabinCacheId() {
        return cabinCacheId;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public String getDisPolicyReason() {
        return disPolicyReason;
    }

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public String getRightCabinCacheId() {
        return rightCabinCacheId;
    }

    public void setRightCabinCacheId(String rightCabinCacheId) {
        this.rightCabinCacheId = rightCabinCacheId;
    }

    public String getSearchCacheId() {
        return searchCacheId;
    }

    public void setSearchCacheId(String searchCacheId) {
        this.searchCacheId = searchCacheId;
    }

    /**
     * searchId has a setter but no getter, so its value leaves the object only through field-based
     * serialization.
     */
    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
