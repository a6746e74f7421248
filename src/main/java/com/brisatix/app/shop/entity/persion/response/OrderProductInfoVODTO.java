/*
 * Holds one order's product details, with one slot each for car, flight, hotel and train, as a
 * Gson-mapped and Java-serializable bean with a getter and setter per slot.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderProductInfoVODTO implements Serializable {
    @SerializedName("carProductDetail")
    private Object carProductDetail;
    @SerializedName("flightProductDetail")
    private FlightProductDetailDTO flightProductDetail;
    @SerializedName("hotelProductDetail")
    private HotelProductDetailDTO hotelProductDetail;
    @SerializedName("trainProductDetail")
    private TrainProductDetailDTO trainProductDetail;

    public Object getCarProductDetail() {
        return carProductDetail;
    }

    public void setCarProductDetail(Object carProductDetail) {
        this.carProductDetail = carProductDetail;
    }

    public FlightProductDetailDTO getFlightProductDetail() {
        return flightProductDetail;
    }

    public void setFlightProductDetail(FlightProductDetailDTO flightProductDetail) {
        this.flightProductDetail = flightProductDetail;
    }

    public HotelProductDetailDTO getHotelProductDetail() {
        return hotelProductDetail;
    }

    public void setHotelProductDetail(HotelProductDetailDTO hotelProductDetail) {
        this.hotelProductDetail = hotelProductDetail;
    }

    public TrainProductDetailDTO getTrainProductDetail() {
        return trainProductDetail;
    }

    public void setTrainProductDetail(TrainProductDetailDTO trainProductDetail) {
        this.trainProductDetail = trainProductDetail;
    }
}
