/*
 * Holds a company's booking hotlines for flight, train, hotel and car, an SMS approval flag and
 * two trip-form strings. The hotlines and the flag have getters and setters, while the two
 * trip-form values have only getters here.
 */
package com.brisatix.app.shop.entity.user;

 public class CompanyPhone {

    /** 航班预定电话**/
    private String airHotline;
    /** 火车预定电话**/
    private String trainHotline;
    /** 酒店预定电话**/
    private String hotelHotline;
    /** 公司租车电话**/
    private String carHotline;

    /**
     * Primitive boolean, so it reads false until set, unlike the string fields, which start as
     * null.
     */
    private boolean aprvSMS;


    /** 出差行程单**/
    private String approveTarget;

    /** 行程表**/
    private String hasBusinessTripForm;

     public String getAirHotline() {
         return airHotline;
     }

     public void setAirHotline(String airHotline) {
         this.airHotline = airHotline;
     }

     public boolean isAprvSMS() {
         return aprvSMS;
     }

     public void setAprvSMS(boolean aprvSMS) {
         this.aprvSMS = aprvSMS;
     }

     public String getCarHotline() {
         return carHotline;
     }

     public void setCarHotline(String carHotline) {
         this.carHotline = carHotline;
     }

     public String getHotelHotline() {
         return hotelHotline;
     }

     public void setHotelHotline(String hotelHotline) {
         this.hotelHotline = hotelHotline;
     }

     public String getTrainHotline() {
         return trainHotline;
     }

     public void setTrainHotline(String trainHotline) {
         this.trainHotline = trainHotline;
     }

     /**
      * Returned as the raw string; no flag parsing is done here.
      */
     public String getHasBusinessTripForm() {
         return hasBusinessTripForm;
     }

     public String getApproveTarget() {
         return approveTarget;
     }
 }
