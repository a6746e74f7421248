/*
 * Groups one or more approval numbers with a single shared comment, so one object covers several
 * approvals at once; msg is a separate text field with its own get/set pair.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class AgreeApproveVO {
    private List<String> approveNos; //审批单号
    private String comment; //审批意见
    private String msg;

    public List<String> getApproveNos() {
        return approveNos;
    }

    /**
     * The list is stored by reference and not copied, so edits made by the caller afterwards are
     * visible here.
     */
    public void setApproveNos(List<String> approveNos) {
        this.approveNos = approveNos;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
