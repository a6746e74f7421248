/*
 * Single-value holder for a cancellation deduction; as a primitive double it reads 0.0 until set.
 */
package com.brisatix.app.shop.entity.order;

public class IhtRefundBean {
    private double deductAmount; //取消扣除房费

    public double getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(double deductAmount) {
        this.deductAmount = deductAmount;
    }
}
