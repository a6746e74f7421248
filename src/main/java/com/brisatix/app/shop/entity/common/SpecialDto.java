/*
 * Collects a guest's special room requests for a hotel order as eight independent String fields,
 * one per kind of request. Each field has a plain getter and setter. Because none of them is a
 * boolean, whoever fills and reads the object decides what "requested" looks like, and null only
 * means the field was never set.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 酒店特殊要求
 */
public class SpecialDto extends BaseBean {
    /**
     * Big bed and double bed are separate fields, so nothing here stops both from being set at
     * once. Any exclusivity has to be enforced by the caller.
     */
    private String specialBigBed;//大床
    private String specialDoubleBed;//双床
    private String specialHighFloor;//高楼层
    private String specialNoSmoke;//无烟
    private String specialQuiet;//安静
    private String specialNeighbor;//相邻
    private String specialWindow;//靠窗
    /**
     * Like the others, this is stored verbatim. Adding a new kind of request means adding a field
     * plus its accessor pair.
     */
    private String specialSomeFloor;//同楼层

    public String getSpecialBigBed() {
        return specialBigBed;
    }

    public void setSpecialBigBed(String specialBigBed) {
        this.specialBigBed = specialBigBed;
    }

    public String getSpecialDoubleBed() {
        return specialDoubleBed;
    }

    public void setSpecialDoubleBed(String specialDoubleBed) {
        this.specialDoubleBed = specialDoubleBed;
    }

    public String getSpecialHighFloor() {
        return specialHighFloor;
    }

    public void setSpecialHighFloor(String specialHighFloor) {
        this.specialHighFloor = specialHighFloor;
    }

    public String getSpecialNoSmoke() {
        return specialNoSmoke;
    }

    public void setSpecialNoSmoke(String specialNoSmoke) {
        this.specialNoSmoke = specialNoSmoke;
    }

    public String getSpecialQuiet() {
        return specialQuiet;
    }

    public void setSpecialQuiet(String specialQuiet) {
        this.specialQuiet = specialQuiet;
    }

    public String getSpecialNeighbor() {
        return specialNeighbor;
    }

    public void setSpecialNeighbor(String specialNeighbor) {
        this.specialNeighbor = specialNeighbor;
    }

    public String getSpecialWindow() {
        return specialWindow;
    }

    public void setSpecialWindow(String specialWindow) {
        this.specialWindow = specialWindow;
    }

    public String getSpecialSomeFloor() {
        return specialSomeFloor;
    }

    public void setSpecialSomeFloor(String specialSomeFloor) {
        this.specialSomeFloor = specialSomeFloor;
    }
}
