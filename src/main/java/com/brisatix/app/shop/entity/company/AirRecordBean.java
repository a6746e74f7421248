/*
 * Holds the reply after submitting a flight change: whether the change must be confirmed, the
 * reason, the payment time left in seconds, and two lists of order ids and numbers. Only getters
 * exist, so instances are read, not built, through this class.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 机票改签提交结果
 */
public class AirRecordBean extends BaseBean {
    /**
     * A primitive int, so an absent value reads as 0, the same as "no confirmation needed".
     */
    private int isChange;//1需确认变更
    private String changeReason;
    /**
     * Boxed, so null stays distinct from zero seconds remaining.
     */
    private Long remainTime;//剩余支付时间(秒)
    private List<String> reorderIdList;
    private List<String> changOrderNos;

    public int getIsChange() {
        return isChange;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public Long getRemainTime() {
        return remainTime;
    }

    public List<String> getReorderIdList() {
        return reorderIdList;
    }

    public List<String> getChangOrderNos() {
        return changOrderNos;
    }
}
