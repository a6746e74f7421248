/*
 * Holds one entry of a topic listing: country code and name, an activity picture, a destination
 * URL, product id and title, image, route text (side, stop city, start point, departure), type,
 * price and startPosition. All fields are plain values passed straight through their getters and
 * setters with no validation. Both numeric fields are primitives, so they read 0 when unset rather
 * than null.
 */
package com.brisatix.app.shop.entity.persion.tour;

public class TopicBean {
    /**
     * country and countryName are set separately; nothing here keeps them consistent.
     */
    private String country;
    private String countryName;
    private String activitiesPic;
    /**
     * Kept as a plain String; this class does not parse or check it as a URL.
     */
    private String destinationUrl;
    private String productId;
    private String contentName;
    private String sideName;
    private String image;
    private String stopCity;
    private String startPointText;
    private String dept;
    private String type;
    /**
     * Defaults to 0.0, so a price that was never set looks the same as a free item.
     */
    private double price;
    /**
     * Primitive int defaulting to 0, so an unset position is indistinguishable from the first one.
     */
    private int startPosition; //商品标题所在位置

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getActivitiesPic() {
        return activitiesPic;
    }

    public void setActivitiesPic(String activitiesPic) {
        this.activitiesPic = activitiesPic;
    }

    public String getDestinationUrl() {
        return destinationUrl;
    }

    public void setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getSideName() {
        return sideName;
    }

    public void setSideName(String sideName) {
        this.sideName = sideName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStopCity() {
        return stopCity;
    }

    public void setStopCity(String stopCity) {
        this.stopCity = stopCity;
    }

    public String getStartPointText() {
        return startPointText;
    }

    public void setStartPointText(String startPointText) {
        this.startPointText = startPointText;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
