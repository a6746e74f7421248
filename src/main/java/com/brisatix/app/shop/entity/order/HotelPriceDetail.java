/*
 * Holds one priced night with the same three fields as RoomNightPrice (a long date, a double
 * memberRate and a boolean status), but without BaseBean as its superclass.
 */
package com.brisatix.app.shop.entity.order;

public class HotelPriceDetail {

    private long date;
    private double memberRate;
    private boolean status;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getMemberRate() {
        return memberRate;
    }

    public void setMemberRate(double memberRate) {
        this.memberRate = memberRate;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
