/*
 * CHotelShowListFragment calls this with its current page number.
 */
package com.brisatix.app.shop.view.inter;

/**
 * 酒店列表分页请求：按页码请求酒店数据
 */
public interface RequestHotelListener {
    void onRequest(int pageNum);
}
