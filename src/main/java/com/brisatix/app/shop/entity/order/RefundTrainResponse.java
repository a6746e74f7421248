/*
 * Exposes the msg and status strings of a train refund reply through getters only.
 */
package com.brisatix.app.shop.entity.order;

public class RefundTrainResponse {

    private String msg;
    private String status;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
