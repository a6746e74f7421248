/*
 * One entry of an invoice history: when an operation happened and which kind it was, both kept as
 * unparsed strings with plain accessors.
 */
package com.brisatix.app.shop.entity.order;

public class InvoiceRecordResponse {
    private String operatorTime;
    private String operatorType;

    public String getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(String operatorTime) {
        this.operatorTime = operatorTime;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }
}
