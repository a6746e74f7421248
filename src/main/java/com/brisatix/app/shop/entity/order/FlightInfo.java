/*
 * Lists the flight legs of an order. FlightInfo holds a list of FlightInfoListBean, each a flat
 * set of five Strings: arrival and departure airport codes, date, flight number and order id.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

/**
 * 飞机航线信息（订单详情）
 */
public class FlightInfo {

    private List<FlightInfoListBean> flightInfoList;

    public List<FlightInfoListBean> getFlightInfoList() {
        return flightInfoList;
    }

    public void setFlightInfoList(List<FlightInfoListBean> flightInfoList) {
        this.flightInfoList = flightInfoList;
    }

    /**
     * Declared as a static nested class, so it can be created without a FlightInfo instance.
     */
    public static class FlightInfoListBean {
        /**
         * arrAirCode : PVG
         * date : 2017-08-12
         * depAirCode : HKZ
         * flightNo : TV8519
         * orderId : 353173
         */

        private String arrAirCode;
        private String date;
        private String depAirCode;
        private String flightNo;
        private String orderId;

        /**
         * Leaves every field null so the setters can fill them one by one.
         */
        public FlightInfoListBean() {
        }

        /**
         * Takes arguments in the order arrival code, date, departure code, flight number, order
         * id. All five are Strings, so swapping arrAirCode and depAirCode compiles silently and
         * reverses the route.
         */
        public FlightInfoListBean(String arrAirCode, String date, String depAirCode, String flightNo, String orderId) {
            this.arrAirCode = arrAirCode;
            this.date = date;
            this.depAirCode = depAirCode;
            this.flightNo = flightNo;
            this.orderId = orderId;
        }

        public String getArrAirCode() {
            return arrAirCode;
        }

        public void setArrAirCode(String arrAirCode) {
            this.arrAirCode = arrAirCode;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDepAirCode() {
            return depAirCode;
        }

        public void setDepAirCode(String depAirCode) {
            this.depAirCode = depAirCode;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
