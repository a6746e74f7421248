/*
 * Describes one approval group: an int approval level, the orders under approval as
 * ApproveOrderInfo entries, a map from String keys to lists of ApproveParInfo, an approval type
 * and a flow id.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;
import java.util.Map;

public class ApproveGroupInfo {
    /**
     * Stored as an int here, while ApproveOrderInfo.ApproveParInfo keeps its own approveLevel as a
     * String, so comparing the two needs a conversion.
     */
    private int approveLevel;
    private List<ApproveOrderInfo> approveOrderInfos;
    private Map<String,List<ApproveOrderInfo.ApproveParInfo>> approveParInfo;
    private String approveType;//以出行人为单位的审批类型
    private String aproveId; //审批流水ID

    public int getApproveLevel() {
        return approveLevel;
    }

    public void setApproveLevel(int approveLevel) {
        this.approveLevel = approveLevel;
    }

    public List<ApproveOrderInfo> getApproveOrderInfos() {
        return approveOrderInfos;
    }

    public void setApproveOrderInfos(List<ApproveOrderInfo> approveOrderInfos) {
        this.approveOrderInfos = approveOrderInfos;
    }

    public Map<String, List<ApproveOrderInfo.ApproveParInfo>> getApproveParInfo() {
        return approveParInfo;
    }

    public void setApproveParInfo(Map<String, List<ApproveOrderInfo.ApproveParInfo>> approveParInfo) {
        this.approveParInfo = approveParInfo;
    }

    public String getApproveType() {
        return approveType;
    }

    public void setApproveType(String approveType) {
        this.approveType = approveType;
    }

    public String getAproveId() {
        return aproveId;
    }

    public void setAproveId(String aproveId) {
        this.aproveId = aproveId;
    }

    @Override
    public String toString() {
        // Prints every field, with the list and map printed through their own toString. For each
        // ApproveOrderInfo that shows only orderId and orderType, and a null String appears as
        // 'null' inside quotes.
        return "ApproveGroupInfo{" +
                "approveLevel=" + approveLevel +
                ", approveOrderInfos=" + approveOrderInfos +
                ", approveParInfo=" + approveParInfo +
                ", approveType='" + approveType + '\'' +
                ", aproveId='" + aproveId + '\'' +
                '}';
    }
}
