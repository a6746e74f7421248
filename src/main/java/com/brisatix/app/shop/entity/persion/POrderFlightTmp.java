/*
 * Pairs a take-off city and an arrival city with a list of FlightBean entries. Each entry has a
 * flight type from PFlightEnum.FlightTypeEnum and its own list of PFlightLegVo legs, and it works
 * out whether it is direct from the size of that list.
 */
package com.brisatix.app.shop.entity.persion;

import com.brisatix.app.shop.constant.PFlightEnum;

import java.util.List;

public class POrderFlightTmp {
    private String takeOffCity;
    private String arriveCity;
    private List<FlightBean> flightList;

    public String getTakeOffCity() {
        return takeOffCity;
    }

    public void setTakeOffCity(String takeOffCity) {
        this.takeOffCity = takeOffCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public List<FlightBean> getFlightList() {
        return flightList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through here.
     */
    public void setFlightList(List<FlightBean> flightList) {
        this.flightList = flightList;
    }

    public static class FlightBean {
        private PFlightEnum.FlightTypeEnum flightTypeEnum; //去程、返程
        /**
         * The leg count in this list decides isDirect, so adding or removing legs changes the
         * answer.
         */
        private List<PFlightLegVo> legList;

        public PFlightEnum.FlightTypeEnum getFlightTypeEnum() {
            return flightTypeEnum;
        }

        public void setFlightTypeEnum(PFlightEnum.FlightTypeEnum flightTypeEnum) {
            this.flightTypeEnum = flightTypeEnum;
        }

        public List<PFlightLegVo> getLegList() {
            return legList;
        }

        public void setLegList(List<PFlightLegVo> legList) {
            this.legList = legList;
        }

        /**
         * 只有一个航段为直飞
         */
        public boolean isDirect() {
            // A null list or one with zero or one legs counts as direct. For example, two legs
            // give size 2, so the result is false.
            return legList == null || legList.size() <= 1;
        }
    }
}
