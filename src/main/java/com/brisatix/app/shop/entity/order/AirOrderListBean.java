/*
 * Pairs a sort-time string with the order details grouped under it; both are fixed by the
 * constructor, and no setters exist to replace them later.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class AirOrderListBean {
    private String time; //排序时间
    private List<OrderDetialsDataBean> list;

    /**
     * The list is kept exactly as passed, so the caller's later edits to it are visible through
     * getList.
     */
    public AirOrderListBean(String time, List<OrderDetialsDataBean> list) {
        this.time = time;
        this.list = list;
    }

    public String getTime() {
        return time;
    }

    public List<OrderDetialsDataBean> getList() {
        return list;
    }
}
