/*
 * Describes one approval submission: an approve id and level, the ApproveOrderInfo and
 * ApproveParInfo entries it covers, and a sendSms string.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.shop.entity.order.ApproveOrderInfo.ApproveParInfo;

import java.util.List;

public class SubmitApproveVO {
  private String approveId;
  private String approveLevel;
  private List<ApproveOrderInfo> approveOrderInfos;
  private List<ApproveParInfo> approveParInfos;
  private String sendSms;

  public String getApproveId() {
    return approveId;
  }

  public void setApproveId(String approveId) {
    this.approveId = approveId;
  }

  public String getApproveLevel() {
    return approveLevel;
  }

  /**
   * Takes an int but stores its decimal text, so setApproveLevel(2) makes getApproveLevel return
   * "2". There is no String setter, so the level can only come in as an int.
   */
  public void setApproveLevel(int approveLevel) {
    this.approveLevel = approveLevel+"";
  }

  public List<ApproveOrderInfo> getApproveOrderInfos() {
    return approveOrderInfos;
  }

  public void setApproveOrderInfos(List<ApproveOrderInfo> approveOrderInfos) {
    this.approveOrderInfos = approveOrderInfos;
  }

  public List<ApproveParInfo> getApproveParInfos() {
    return approveParInfos;
  }

  public void setApproveParInfos(List<ApproveParInfo> approveParInfos) {
    this.approveParInfos = approveParInfos;
  }

  public String getSendSms() {
    return sendSms;
  }

  public void setSendSms(String sendSms) {
    this.sendSms = sendSms;
  }
}
