/*
 * Collects the inputs for creating a tour order: product, travel type and date, head count,
 * contact details and total rate. Only totalRate has a getter here; the other fields have setters
 * only.
 */
package com.brisatix.app.shop.entity.persion.tour;

public class TourCreateOrder {
    private String productId;
    private String travelType;
    private String travelDate;//yyyy-MM-dd
    /**
     * Primitive int, so an order built without setPersonNum carries 0 people.
     */
    private int personNum;
    private String contactName;
    private String contactPhone;
    /**
     * The one field both settable and readable through this class.
     */
    private double totalRate;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public double getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(double totalRate) {
        this.totalRate = totalRate;
    }
}
