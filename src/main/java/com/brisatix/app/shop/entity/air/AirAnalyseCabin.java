/*
 * Read-only cabin description for one carrier and cabin code: a Chinese label, a sub-cabin code
 * and service details such as food, luggage, media, seat space, tilt, width, layout, socket and
 * Wi-Fi, all kept as strings. With no setters or constructor arguments, the private fields can
 * only be filled reflectively, for example by JSON parsing. AirAnalyseData holds up to three of
 * these.
 */
package com.brisatix.app.shop.entity.air;

public class AirAnalyseCabin {
    private String cabinCh;
    private String cabinCode;
    private String carrier;
    private String food;
    private String luggage;
    private String media;
    private String seatSpace;
    private String seatTilt;
    private String seatWidth;
    private String seatlayout;
    private String socket;
    private String subCabinCode;
    private String wiFi;

    public String getCabinCh() {
        return cabinCh;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getFood() {
        return food;
    }

    public String getLuggage() {
        return luggage;
    }

    public String getMedia() {
        return media;
    }

    public String getSeatSpace() {
        return seatSpace;
    }

    public String getSeatTilt() {
        return seatTilt;
    }

    public String getSeatWidth() {
        return seatWidth;
    }

    public String getSeatlayout() {
        return seatlayout;
    }

    public String getSocket() {
        return socket;
    }

    public String getSubCabinCode() {
        return subCabinCode;
    }

    public String getWiFi() {
        return wiFi;
    }
}
