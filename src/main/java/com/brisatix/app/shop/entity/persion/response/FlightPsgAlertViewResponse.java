/*
 * Carries one passenger's id, name, type, certificate number and certificate type. Plain getters
 * and setters give unchecked access to them.
 */
package com.brisatix.app.shop.entity.persion.response;

public class FlightPsgAlertViewResponse {

    private String psgId;
    private String certNo;
    private String psgName;
    private String type;
    /**
     * Stored as a String, so the codes listed beside this field must be compared as text, not as
     * numbers.
     */
    private String certType;//证件类型 1身份证 2护照 3港澳通行证  4 台胞证（台湾省居民来往大陆通行证） 5 回乡证（港澳居民来往内地通行证） 6 台湾通行证 7澳门通行证 8国际海员证

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getPsgId() {
        return psgId;
    }

    public String getPsgName() {
        return psgName;
    }

    public String getType() {
        return type;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setPsgId(String psgId) {
        this.psgId = psgId;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
