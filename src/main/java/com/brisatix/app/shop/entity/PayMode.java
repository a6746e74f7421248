/*
 * Payment option for display: an icon resource id and a label, both fixed at construction. Unlike
 * the other beans, it does not extend BaseBean.
 */
package com.brisatix.app.shop.entity;

/**
 * 支付方式：图标和名称
 */
public class PayMode {
    private int resId;
    private String content;

    public PayMode(int resId, String content) {
        this.resId = resId;
        this.content = content;
    }

    public int getResId() {
        return resId;
    }

    public String getContent() {
        return content;
    }
}
