/*
 * Holds an insurance product offered with a flight ticket: cache id, name, per-person price and
 * per-person number of copies.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 机票可购保险
 */
public class InsuranceBean extends BaseBean {
    private String suranceCacheId;//保险缓存ID
    private String suranceName;
    private double surancePrice;//每人单价
    private int suranceCount;//每人份数

    public String getSuranceCacheId() {
        return suranceCacheId;
    }

    public String getSuranceName() {
        return suranceName;
    }

    public double getSurancePrice() {
        return surancePrice;
    }

    public int getSuranceCount() {
        return suranceCount;
    }

    /**
     * suranceCount is the only field with a setter; the id, name and price are read-only here.
     */
    public void setSuranceCount(int suranceCount) {
        this.suranceCount = suranceCount;
    }
}
