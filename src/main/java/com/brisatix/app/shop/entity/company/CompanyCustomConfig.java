/*
 * Holds per-company configuration: four travel flags, a list of travel target strings and a list
 * of COrderCustomField entries, each with a plain getter and setter.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

public class CompanyCustomConfig extends BaseBean {

    private List<COrderCustomField> customFields;
    /**
     * The flags are boxed Booleans, so each may be null as well as true or false. Unboxing a null
     * flag into boolean, for example in an if test, throws NullPointerException, so readers should
     * check for null or compare with Boolean.TRUE.
     */
    private Boolean travelDateFlag;
    private Boolean travelDestFlag;
    private Boolean travelPurposeFlag;
    private Boolean travelTargetFlag;
    /**
     * travelTargets is stored and returned as the same list reference.
     */
    private List<String> travelTargets;

    public Boolean getTravelDateFlag() {
        return this.travelDateFlag;
    }

    public void setTravelDateFlag(Boolean travelDateFlag) {
        this.travelDateFlag = travelDateFlag;
    }

    public Boolean getTravelDestFlag() {
        return this.travelDestFlag;
    }

    public void setTravelDestFlag(Boolean travelDestFlag) {
        this.travelDestFlag = travelDestFlag;
    }

    public Boolean getTravelTargetFlag() {
        return this.travelTargetFlag;
    }

    public void setTravelTargetFlag(Boolean travelTargetFlag) {
        this.travelTargetFlag = travelTargetFlag;
    }

    public Boolean getTravelPurposeFlag() {
        return this.travelPurposeFlag;
    }

    public void setTravelPurposeFlag(Boolean travelPurposeFlag) {
        this.travelPurposeFlag = travelPurposeFlag;
    }

    public List<COrderCustomField> getCustomFields() {
        return this.customFields;
    }

    public void setCustomFields(List<COrderCustomField> customFields) {
        this.customFields = customFields;
    }

    public List<String> getTravelTargets() {
        return this.travelTargets;
    }

    public void setTravelTargets(List<String> travelTargets) {
        this.travelTargets = travelTargets;
    }
}
