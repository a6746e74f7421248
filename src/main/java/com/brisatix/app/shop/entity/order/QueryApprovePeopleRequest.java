/*
 * Carries the ApproveOrderInfo entries sent when asking for approvers; the list is stored as
 * given, with no copy or null check.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class QueryApprovePeopleRequest {
    private List<ApproveOrderInfo> approveOrderInfos;

    public List<ApproveOrderInfo> getApproveOrderInfos() {
        return approveOrderInfos;
    }

    public void setApproveOrderInfos(List<ApproveOrderInfo> approveOrderInfos) {
        this.approveOrderInfos = approveOrderInfos;
    }
}
