/*
 * Wraps the SubmitApproveVO entries submitted in one approval call; the list is stored as given.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class SubmitApproveRequest {
    private List<SubmitApproveVO> submitApproveInfos;

    public List<SubmitApproveVO> getSubmitApproveInfos() {
        return submitApproveInfos;
    }

    public void setSubmitApproveInfos(List<SubmitApproveVO> submitApproveInfos) {
        this.submitApproveInfos = submitApproveInfos;
    }
}
