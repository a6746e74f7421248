/*
 * Carries the home page's trip counts per status as five boxed Integers with getters only. Any
 * count may be null, so a caller that unboxes one for arithmetic must check it first.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 首页各状态的行程数
 */
public class CJourneysCount extends BaseBean {
    private Integer planning;//计划中
    private Integer waitForapprove;//等待审批
    private Integer waitForTicket;//等待出票
    private Integer ticketed;//已出票
    private Integer approving;//待我审批

    public Integer getPlanning() {
        return planning;
    }

    public Integer getWaitForapprove() {
        return waitForapprove;
    }

    public Integer getWaitForTicket() {
        return waitForTicket;
    }

    public Integer getTicketed() {
        return ticketed;
    }

    public Integer getApproving() {
        return approving;
    }
}
