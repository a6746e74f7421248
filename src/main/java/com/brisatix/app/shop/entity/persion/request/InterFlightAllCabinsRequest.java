/*
 * Holds the air fare cache id, flight cache id and product id for an all-cabins flight request, as
 * plain strings with getters and setters and no other logic.
 */
package com.brisatix.app.shop.entity.persion.request;

public class InterFlightAllCabinsRequest {

    private String airFareCacheId;

    private String flightCacheId;

    private String productId;

    public String getAirFareCacheId() {
        return airFareCacheId;
    }

    public void setAirFareCacheId(String airFareCacheId) {
        this.airFareCacheId = airFareCacheId;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
