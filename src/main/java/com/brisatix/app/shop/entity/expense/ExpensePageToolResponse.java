/*
 * One page of expense claims: a count plus the list of ExpenseAddRequest records, both settable.
 */
package com.brisatix.app.shop.entity.expense;

import java.util.List;

/**
 * @项目名：IShop-Android-Shop
 * @包名：com.brisatix.app.shop.entity.expense
 * @类名：报销单列表
 */
public class ExpensePageToolResponse {
    /**
     * A primitive int, so it reads 0 when never set, unlike ZqlNewTrip's boxed counters, which
     * read null.
     */
    private int count;
    private List<ExpenseAddRequest> expenseResponseList;

    public int getCount() {
        return  count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ExpenseAddRequest> getExpenseResponseList() {
        return expenseResponseList;
    }

    public void setExpenseResponseList(List<ExpenseAddRequest> expenseResponseList) {
        this.expenseResponseList = expenseResponseList;
    }
}
