/*
 * Wraps a list of CTraveller objects in a BaseBean; the constructor and setter keep the caller's
 * list reference, so later edits to that list show up here.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

public class ChoiceEmployee extends BaseBean {
    private List<CTraveller> cNewTravellers;

    public ChoiceEmployee(List<CTraveller> cNewTravellers) {
        this.cNewTravellers = cNewTravellers;
    }

    public List<CTraveller> getcNewTravellers() {
        return cNewTravellers;
    }

    public void setcNewTravellers(List<CTraveller> cNewTravellers) {
        this.cNewTravellers = cNewTravellers;
    }
}
