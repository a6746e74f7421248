/*
 * Holds one train route's start point, destination and trip count as strings, used to label route
 * rankings.
 */
package com.brisatix.app.shop.entity.user;

/**
 * 火车线路统计
 */
public class TrainLineTop10 {

    private String arrivePoint = "";//到达地

    private String route; //线路

    private String startPoint = "";//出发地

    private String totalCount = "";  //次数

    /**
     * The constructor overwrites the "" defaults, so null arguments leave null fields. The route
     * field is never set here and stays null.
     */
    public TrainLineTop10(String arrivePoint, String startPoint, String totalCount) {
        this.arrivePoint = arrivePoint;
        this.startPoint = startPoint;
        this.totalCount = totalCount;
    }

    public String getArrivePoint() {
        return arrivePoint;
    }

    public String getRoute() {
        return route;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
