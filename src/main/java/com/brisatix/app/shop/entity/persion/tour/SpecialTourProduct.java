/*
 * Holds one tour product for listing: id, name, type code, two image references, start point and
 * departure text, route names, guide flag, spot text and lowest price. The String fields pass
 * straight through their accessors. The two non-String fields differ in their defaults: employee
 * is boxed and may be null, while minPrice is primitive and reads 0.0 when unset.
 */
package com.brisatix.app.shop.entity.persion.tour;

public class SpecialTourProduct {
    private String id;
    private String name;
    private String type; //2跟团游
    /**
     * pic and titleImgUrl are independent fields; neither is derived from the other.
     */
    private String pic;
    private String titleImgUrl;
    private String startPointText;
    private String deptCN;
    private String sideName;
    private String stopCity;
    /**
     * Boxed Integer, so it may be null; unboxing it into an int in that state throws
     * NullPointerException.
     */
    private Integer employee; //1有导游证
    private String spot;
    private String spotDesc;
    /**
     * Primitive double, so an unset price reads as 0.0 and cannot be told apart from a real zero.
     */
    private double minPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }

    public String getStartPointText() {
        return startPointText;
    }

    public void setStartPointText(String startPointText) {
        this.startPointText = startPointText;
    }

    public String getDeptCN() {
        return deptCN;
    }

    public void setDeptCN(String deptCN) {
        this.deptCN = deptCN;
    }

    public String getSideName() {
        return sideName;
    }

    public void setSideName(String sideName) {
        this.sideName = sideName;
    }

    public String getStopCity() {
        return stopCity;
    }

    public void setStopCity(String stopCity) {
        this.stopCity = stopCity;
    }

    public Integer getEmployee() {
        return employee;
    }

    public void setEmployee(Integer employee) {
        this.employee = employee;
    }

    public String getSpot() {
        return spot;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public String getSpotDesc() {
        return spotDesc;
    }

    public void setSpotDesc(String spotDesc) {
        this.spotDesc = spotDesc;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }
}
