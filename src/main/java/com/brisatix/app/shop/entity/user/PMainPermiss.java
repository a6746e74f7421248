/*
 * Read-only set of per-product permission values for visa, international and domestic hotel and
 * flight, holidays and two cruise kinds, each kept as a raw string.
 */
package com.brisatix.app.shop.entity.user;

public class PMainPermiss {

    /**
     * 签证权限
     */
    private String visa;

    /**
     * 国际酒店权限
     */
    private String hotel;

    /**
     * 国际机票权限
     */
    private String air;

    /**
     * 国内机票权限
     */
    private String cair;

    /**
     * 国内酒店权限
     */
    private String chotel;

    /**
     * 度假权限
     */
    private String travel;

    /**
     * 邮轮票权限
     */
    private String travelzyx;

    /**
     * 游轮票权限
     */
    private String travelzby;

    /**
     * The getters return the string unchanged, so callers must interpret the value and handle null
     * themselves.
     */
    public String getVisa() {
        return visa;
    }

    public String getCair() {
        return cair;
    }

    public String getHotel() {
        return hotel;
    }

    public String getAir() {
        return air;
    }

    public String getChotel() {
        return chotel;
    }

    public String getTravel() {
        return travel;
    }

    public String getTravelzyx() {
        return travelzyx;
    }

    public String getTravelzby() {
        return travelzby;
    }
}
