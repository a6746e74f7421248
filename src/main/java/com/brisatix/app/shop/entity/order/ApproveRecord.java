/*
 * Records one approval step: approver name and level, a comment, a status text, the approval type,
 * a long approveTime, the order id, and the isFrist and isLast flags.
 */
package com.brisatix.app.shop.entity.order;

public class ApproveRecord {
    private String apverName;
    private String approveComment;
    private String statusCH;
    private String apverLevel;
    private String approveType;
    /**
     * No unit is fixed for this long here, unlike the String times in ApproveOrderInfo, so callers
     * must agree on one.
     */
    private long approveTime;
    private String orderId;
    /**
     * Under JavaBeans naming, isFrist() and setFrist() form a property called frist rather than
     * isFrist, so bean-based mapping uses that name. isLast likewise becomes last.
     */
    private boolean isFrist;
    private boolean isLast;

    public String getApproveComment() {
        return approveComment;
    }

    public void setApproveComment(String approveComment) {
        this.approveComment = approveComment;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public String getApverLevel() {
        return apverLevel;
    }

    public void setApverLevel(String apverLevel) {
        this.apverLevel = apverLevel;
    }

    public String getApverName() {
        return apverName;
    }

    public void setApverName(String apverName) {
        this.apverName = apverName;
    }

    public String getStatusCH() {
        return statusCH;
    }

    public void setStatusCH(String statusCH) {
        this.statusCH = statusCH;
    }

    public String getApproveType() {
        return approveType;
    }

    public void setApproveType(String approveType) {
        this.approveType = approveType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
