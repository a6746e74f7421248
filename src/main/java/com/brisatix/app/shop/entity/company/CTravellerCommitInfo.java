/*
 * Carries one traveller's details as a flat, serializable record: uid, mobile, birthday, gender,
 * certificate number and type, per-leg insurance choices, and outbound and return travel-card
 * lists. Each field has a plain getter and setter, and toString prints every field on one line.
 */
package com.brisatix.app.shop.entity.company;

import java.io.Serializable;
import java.util.List;

public class CTravellerCommitInfo implements Serializable {
    private String birthday;
    private String certNo;
    /**
     * Primitive int, so an unset certificate type reads as 0, not null.
     */
    private int certType;
    /**
     * The outbound list of CTravelCard entries; the getter and setter pass the list reference
     * straight through, and it stays null until set.
     */
    private List<CTravelCard> depTravelCards;
    /**
     * Primitive boolean that defaults to false, so a leg counts as uninsured until the setter is
     * called; rtnInsurance follows the same rule.
     */
    private boolean depInsurance;//去程航班保险信息
    private String gender;
    private String mobile;
    private boolean rtnInsurance;//返程航班保险信息
    private List<CTravelCard> rtnTravelCards;
    private String uid;

    public List<CTravelCard> getDepTravelCards() {
        return this.depTravelCards;
    }

    public void setDepTravelCards(List<CTravelCard> depTravelCards) {
        this.depTravelCards = depTravelCards;
    }

    public List<CTravelCard> getRtnTravelCards() {
        return this.rtnTravelCards;
    }

    public void setRtnTravelCards(List<CTravelCard> rtnTravelCards) {
        this.rtnTravelCards = rtnTravelCards;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isDepInsurance() {
        return this.depInsurance;
    }

    public void setDepInsurance(boolean depInsurance) {
        this.depInsurance = depInsurance;
    }

    public boolean isRtnInsurance() {
        return this.rtnInsurance;
    }

    public void setRtnInsurance(boolean rtnInsurance) {
        this.rtnInsurance = rtnInsurance;
    }

    public String getCertNo() {
        return this.certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getCertType() {
        return this.certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    /**
     * Builds a one-line summary of all ten fields. Null strings print as null, and the two card
     * lists appear through their own toString.
     */
    public String toString() {
        return "CTravellerCommitInfo{uid='" + this.uid + '\'' + ", mobile='" + this.mobile + '\'' + ", birthday='" + this.birthday + '\'' + ", gender='" + this.gender + '\'' + ", depInsurance=" + this.depInsurance + ", rtnInsurance=" + this.rtnInsurance + ", certNo='" + this.certNo + '\'' + ", certType=" + this.certType + ", depTravelCards=" + this.depTravelCards + ", rtnTravelCards=" + this.rtnTravelCards + '}';
    }
}
