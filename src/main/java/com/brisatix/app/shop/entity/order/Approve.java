/*
 * One approval with its number, its status and the order summaries under it; all members are plain
 * get/set pairs with no checks.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class Approve {
    private String approveNo;
    private String status;
    /**
     * The list is stored and returned as the same reference, so edits made through the getter
     * change this object's contents.
     */
    private List<ApproveOrderInfo> approveListOrderInfos;

    public String getApproveNo() {
        return approveNo;
    }

    public void setApproveNo(String approveNo) {
        this.approveNo = approveNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ApproveOrderInfo> getApproveListOrderInfos() {
        return approveListOrderInfos;
    }

    public void setApproveListOrderInfos(List<ApproveOrderInfo> approveListOrderInfos) {
        this.approveListOrderInfos = approveListOrderInfos;
    }
}
