/*
 * Holds a reply to an approver query. It has a list of ApproveGroupInfo groups, a separate list of
 * ApproveOrderInfo entries under failOrderInfos, and msg and status strings. All four are plain
 * settable fields with no defaults.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class QueryApprovePeopleResponseVO {

  private List<ApproveGroupInfo> approveGroupInfos;
  private List<ApproveOrderInfo> failOrderInfos;
  private String msg;
  private String status;

  public List<ApproveGroupInfo> getApproveGroupInfos() {
    return approveGroupInfos;
  }

  public void setApproveGroupInfos(List<ApproveGroupInfo> approveGroupInfos) {
    this.approveGroupInfos = approveGroupInfos;
  }

  public List<ApproveOrderInfo> getFailOrderInfos() {
    return failOrderInfos;
  }

  public void setFailOrderInfos(List<ApproveOrderInfo> failOrderInfos) {
    this.failOrderInfos = failOrderInfos;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Builds a one-line text form. Each list prints through its own toString, null fields print as
   * null, and msg and status are wrapped in single quotes.
   */
  @Override
  public String toString() {
    return "QueryApprovePeopleResponseVO{" +
            "approveGroupInfos=" + approveGroupInfos +
            ", failOrderInfos=" + failOrderInfos +
            ", msg='" + msg + '\'' +
            ", status='" + status + '\'' +
            '}';
  }
}
