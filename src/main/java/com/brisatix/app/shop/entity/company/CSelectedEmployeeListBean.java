/*
 * Wraps the list of selected travellers; the list holds CTraveller elements and is stored and
 * returned by reference, not copied.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 选中的出行人
 */
public class CSelectedEmployeeListBean extends BaseBean {
    private List<CTraveller> cNewTravellerList;

    public List<CTraveller> getcNewTravellerList() {
        return cNewTravellerList;
    }

    public void setcNewTravellerList(List<CTraveller> cNewTravellerList) {
        this.cNewTravellerList = cNewTravellerList;
    }
}
