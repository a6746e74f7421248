/*
 * A paging request with page number and page size as primitive ints, which stay 0 when their
 * setters are never called.
 */
package com.brisatix.app.shop.entity.persion.request;

/**
 * 签证产品列表查询
 */
public class VisaProductRequest {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
