/*
 * Holds the inputs of a rebooking commit: the policy explanation, cabin, search and segment cache
 * ids, the order id, a policy-compliance marker, passenger ids and a rebook order id string. It
 * only stores values; disPolicyReason, cabinCacheId, parIdList, searchCacheId and segmentCacheId
 * are set but never read back in this class.
 */
package com.brisatix.app.shop.entity.air;

import java.util.List;

public class RebookAirCommitRequest {

    //m 解释原因
    private String disPolicyReason;
    //m 舱位缓存id
    private String cabinCacheId;
    //m 订单号
    private String orderId;
    //m 符合政策
    private String accordPolicy;

    /**
     * Keeps the caller's list reference as given.
     */
    private List<String> parIdList;

    //缓存id
    private String searchCacheId;

    //航段id
    private String segmentCacheId;

    /**
     * A single String, unlike parIdList; any separator format within it is left to whoever fills
     * it.
     */
    private String reorderIdList;

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAccordPolicy() {
        return accordPolicy;
    }


    public void setParIdList(List<String> parIdList) {
        this.parIdList = parIdList;
    }

    public void setSearchCacheId(String searchCacheId) {
        this.searchCacheId = searchCacheId;
    }

    public void setSegmentCacheId(String segmentCacheId) {
        this.segmentCacheId = segmentCacheId;
    }

    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public String getReorderIdList() {
        return reorderIdList;
    }

    public void setReorderIdList(String reorderIdList) {
        this.reorderIdList = reorderIdList;
    }
}
