/*
 * Collects a passenger's nationality, gender, birthday and passenger id through setters only; no
 * getters are provided.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 旅客国籍信息
 */
public class NationInfo extends BaseBean {
    private String nation;
    /**
     * Boxed Integer, so gender stays null when it is never set.
     */
    private Integer gender;
    private String birthday;//yyyy-MM-dd
    private String psgId;

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPsgId(String psgId) {
        this.psgId = psgId;
    }
}
