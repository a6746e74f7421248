/*
 * Pairs a list of Approve entries with an int count. The two are set separately, so count need not
 * equal the list's size.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class ApproveResponse {
    private List<Approve> approveListInfoList;
    private int count;

    public List<Approve> getApproveListInfoList() {
        return approveListInfoList;
    }

    public void setApproveListInfoList(List<Approve> approveListInfoList) {
        this.approveListInfoList = approveListInfoList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
