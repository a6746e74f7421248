/*
 * Pairs a passenger's position in a passenger list with vpName and vpPassportno in a plain mutable
 * bean.
 */
package com.brisatix.app.shop.entity.persion.user;

public class PassengerVo {
    private int index;//乘机人在乘机人列表中的下标
    private String vpName;
    private String vpPassportno;

    public int getIndex() {
        return index;
    }

    /**
     * The index is not range-checked, so the caller must keep it in step with the list it refers
     * to.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getVpName() {
        return vpName;
    }

    public void setVpName(String vpName) {
        this.vpName = vpName;
    }

    public String getVpPassportno() {
        return vpPassportno;
    }

    public void setVpPassportno(String vpPassportno) {
        this.vpPassportno = vpPassportno;
    }
}
