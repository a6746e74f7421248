/*
 * Read-only view of a pushed message: its title, content, type, target, linked order data, owning
 * user and creation time. Only getters are declared, so the class never sets any value itself.
 */
package com.brisatix.app.shop.entity.persion.user;

import com.brisatix.app.lib.util.Validator;

public class PushMsgBase {
    private String msgContent;// 推送内容
    private String msgNext;// 业务数据
    private Integer msgOrderId;// 业务数据ID
    private String msgOrderNo;// 订单编号
    private String msgOrderType;// 订单类型
    private String msgTarget;// 目标地址
    private String msgTitle;// 消息标题
    private String msgType;// 消息类型
    private String userId;// 所属用户ID
    private String gmtCreate;// 创建时间

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgNext() {
        return msgNext;
    }

    public Integer getMsgOrderId() {
        return msgOrderId;
    }

    public String getMsgOrderNo() {
        return msgOrderNo;
    }

    public String getMsgOrderType() {
        return msgOrderType;
    }

    public String getMsgTarget() {
        return msgTarget;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the string "0" rather than the stored value when Validator.isNotEmpty rejects
     * gmtCreate, giving callers a numeric-looking default instead of null or an empty string.
     */
    public String getGmtCreate() {
        return Validator.isNotEmpty(gmtCreate)?gmtCreate:"0";
    }
}
