/*
 * Collects the query conditions for the expense-report list: page number, status, source and user
 * id. All are strings with setters only, so the page number is text rather than an int.
 */
package com.brisatix.app.shop.entity.expense;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 报销单列表查询条件
 */
public class ExpenseRequest extends BaseBean {
    private String pageNo;
    private String status;
    private String selectSource;
    private String userId;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSelectSource(String selectSource) {
        this.selectSource = selectSource;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
