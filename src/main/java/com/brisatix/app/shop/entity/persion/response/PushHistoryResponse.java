/*
 * Pairs a count with a list of push messages, each read only through getters.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.persion.user.PushMsgBase;

import java.util.List;

/**
 * 通知返回数据包装类
 */
public class PushHistoryResponse {

    /**
     * Stored as a String and never checked against pushLists.size().
     */
    private String count;
    private List<PushMsgBase> pushLists;

    public String getCount() {
        return count;
    }

    public List<PushMsgBase> getPushLists() {
        return pushLists;
    }

}
