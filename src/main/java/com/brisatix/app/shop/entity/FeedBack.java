/*
 * Feedback submission holding the message text and a contact phone; both fields are write-only in
 * this class.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 意见反馈
 */
public class FeedBack extends BaseBean {
    private String content;
    private String phone;//联系电话

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
