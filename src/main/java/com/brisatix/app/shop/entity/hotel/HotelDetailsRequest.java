/*
 * Request for one hotel's details. It carries the stay dates, a corporate code, two hotel
 * identifiers and two id lists, each with a getter and a setter and no validation.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;

public class HotelDetailsRequest {

    /**
     * Stored as plain strings; nothing here checks their format or that departure comes after
     * arrival.
     */
    private String arrivalDate;
    private String corpCode;
    private String departureDate;
    /**
     * The class keeps two independent hotel identifiers, one from each id scheme, and fills
     * neither from the other.
     */
    private String hotelElongId;
    private String ownHotelId;
    /**
     * Both lists are stored by reference in their setters, so later changes the caller makes to
     * them also change this request.
     */
    private List<String> groupCodes;
    private List<String> parIds;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getHotelElongId() {
        return hotelElongId;
    }

    public void setHotelElongId(String hotelElongId) {
        this.hotelElongId = hotelElongId;
    }

    public String getOwnHotelId() {
        return ownHotelId;
    }

    public void setOwnHotelId(String ownHotelId) {
        this.ownHotelId = ownHotelId;
    }

    public List<String> getGroupCodes() {
        return groupCodes;
    }

    public void setGroupCodes(List<String> groupCodes) {
        this.groupCodes = groupCodes;
    }

    public List<String> getParIds() {
        return parIds;
    }

    public void setParIds(List<String> parIds) {
        this.parIds = parIds;
    }
}
