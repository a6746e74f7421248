/*
 * Carries the ApproveOrderInfo entries to revoke as one list, and the setter keeps the caller's
 * list reference rather than a copy.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class ApproveRevokeRequest {
    private List<ApproveOrderInfo> orderApproveInfos;

    public List<ApproveOrderInfo> getOrderApproveInfos() {
        return orderApproveInfos;
    }

    public void setOrderApproveInfos(List<ApproveOrderInfo> orderApproveInfos) {
        this.orderApproveInfos = orderApproveInfos;
    }
}
