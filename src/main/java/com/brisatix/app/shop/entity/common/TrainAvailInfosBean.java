/*
 * Holds one train's availability for a search result: route and station data, times as text, and,
 * for each seat class, a remaining-ticket count, a price and an over-policy flag, all kept as
 * Strings. Most accessors return the raw field. The helpers timeInt and priceDouble turn the text
 * times and prices into numbers for sorting and comparing. Every numeric conversion falls back to
 * 0 for empty or unparsable input instead of throwing, so callers cannot tell 0 from missing.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.Validator;

/**
 * 车次余票信息。时间为"HH:mm"，xxxNum/xxxPrice 为各席别的余票和票价
 */
public class TrainAvailInfosBean extends BaseBean {
    private String trainCode;//车次
    private String trainNo;
    private String trainType;//G C D Z T K ...
    private String fromStationCode;
    private String fromStationName;
    private String toStationCode;
    private String toStationName;
    private String startStationName;//始发站
    private String endStationName;//终点站
    /**
     * Text in "HH:mm" form; getStartTimeInt gives the numeric form used for ordering.
     */
    private String startTime;
    private String arriveTime;
    /**
     * Parsed by timeInt the same way as clock times, so a run time of "05:30" becomes 530, not 330
     * minutes.
     */
    private String runTime;
    /**
     * Count of days after departure, for example "1" for the next day. getArriveDayInt reads it as
     * an int.
     */
    private String arriveDay;//到达为出发后第几天
    private String isStart;//1始发
    private String isEnd;//1终到
    private String trainStartDate;
    /**
     * Seat counts stay as raw Strings with no numeric getter, so callers parse or display them as
     * given.
     */
    private String edzNum;
    private String edzPrice;//二等座
    private String edzIsFitPolicy;//1超标
    private String ydzNum;
    private String ydzPrice;//一等座
    private String ydzIsFitPolicy;//1超标
    private String swzNum;
    private String swzPrice;//商务座
    private String swzIsFitPolicy;//1超标
    private String tdzNum;
    private String tdzPrice;//特等座
    private String tdzIsFitPolicy;//1超标
    private String yzNum;
    private String yzPrice;//硬座
    private String yzIsFitPolicy;//1超标
    private String ywNum;
    private String ywPrice;//硬卧
    private String ywIsFitPolicy;//1超标
    private String rwNum;
    private String rwPrice;//软卧
    private String rwIsFitPolicy;//1超标
    private String wzNum;
    private String wzPrice;//无座
    private String wzIsFitPolicy;//1超标
    private String rzNum;
    private String rzPrice;//软座
    private String rzIsFitPolicy;//1超标
    private String gjrwNum;
    private String gjrwPrice;//高级软卧
    private String gjrwIsFitPolicy;//1超标

    /**
     * "HH:mm" 转为整数 HHmm，如 "08:05" 为 805；空或格式不对为 0
     */
    private static int timeInt(String time) {
        if (Validator.isEmpty(time)) {
            return 0;
        }
        // Integer.parseInt throws on anything but an optional sign and digits. The catch turns
        // that into 0, so one bad time does not stop a whole list from being sorted.
        try {
            return Integer.parseInt(time.replace(":", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 票价转为数字，空或不是数字为 0
     */
    private static double priceDouble(String price) {
        if (Validator.isEmpty(price)) {
            return 0;
        }
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getTrainCode() {
        return trainCode;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainType() {
        return trainType;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public String getToStationName() {
        return toStationName;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getArriveDay() {
        return arriveDay;
    }

    public String getIsStart() {
        return isStart;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getTrainStartDate() {
        return trainStartDate;
    }

    public void setTrainStartDate(String trainStartDate) {
        this.trainStartDate = trainStartDate;
    }

    /**
     * Returns 805 for "08:05" and 0 when startTime is empty or malformed. A real 00:00 departure
     * also gives 0, so the two cases look the same.
     */
    public int getStartTimeInt() {
        return timeInt(startTime);
    }

    public int getArriveTimeInt() {
        return timeInt(arriveTime);
    }

    /**
     * Uses the same HHmm encoding, so "12:10" gives 1210. Compare these values only with each
     * other, not as minutes.
     */
    public int getRunTimeInt() {
        return timeInt(runTime);
    }

    /**
     * Parsed separately from timeInt because the field is a plain day count: "1" gives 1, and
     * empty or non-numeric text gives 0.
     */
    public int getArriveDayInt() {
        if (Validator.isEmpty(arriveDay)) {
            return 0;
        }
        try {
            return Integer.parseInt(arriveDay);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getEdzNum() {
        return edzNum;
    }

    public String getEdzPrice() {
        return edzPrice;
    }

    public String getEdzIsFitPolicy() {
        return edzIsFitPolicy;
    }

    /**
     * Numeric form of edzPrice via priceDouble; 0 can mean either free or unknown.
     */
    public double getEdzPriceDouble() {
        return priceDouble(edzPrice);
    }

    public String getYdzNum() {
        return ydzNum;
    }

    public String getYdzPrice() {
        return ydzPrice;
    }

    public String getYdzIsFitPolicy() {
        return ydzIsFitPolicy;
    }

    public double getYdzPriceDouble() {
        return priceDouble(ydzPrice);
    }

    public String getSwzNum() {
        return swzNum;
    }

    public String getSwzPrice() {
        return swzPrice;
    }

    public String getSwzIsFitPolicy() {
        return swzIsFitPolicy;
    }

    public double getSwzPriceDouble() {
        return priceDouble(swzPrice);
    }

    public String getTdzNum() {
        return tdzNum;
    }

    public String getTdzPrice() {
        return tdzPrice;
    }

    public String getTdzIsFitPolicy() {
        return tdzIsFitPolicy;
    }

    public double getTdzPriceDouble() {
        return priceDouble(tdzPrice);
    }

    public String getYzNum() {
        return yzNum;
    }

    public String getYzPrice() {
        return yzPrice;
    }

    public String getYzIsFitPolicy() {
        return yzIsFitPolicy;
    }

    public double getYzPriceDouble() {
        return priceDouble(yzPrice);
    }

    public String getYwNum() {
        return ywNum;
    }

    public String getYwPrice() {
        return ywPrice;
    }

    public String getYwIsFitPolicy() {
        return ywIsFitPolicy;
    }

    public double getYwPriceDouble() {
        return priceDouble(ywPrice);
    }

    public String getRwNum() {
        return rwNum;
    }

    public String getRwPrice() {
        return rwPrice;
    }

    public String getRwIsFitPolicy() {
        return rwIsFitPolicy;
    }

    public double getRwPriceDouble() {
        return priceDouble(rwPrice);
    }

    public String getWzNum() {
        return wzNum;
    }

    public String getWzPrice() {
        return wzPrice;
    }

    public String getWzIsFitPolicy() {
        return wzIsFitPolicy;
    }

    public double getWzPriceDouble() {
        return priceDouble(wzPrice);
    }

    public String getRzNum() {
        return rzNum;
    }

    public String getRzPrice() {
        return rzPrice;
    }

    public String getRzIsFitPolicy() {
        return rzIsFitPolicy;
    }

    public String getGjrwNum() {
        return gjrwNum;
    }

    public String getGjrwPrice() {
        return gjrwPrice;
    }

    public String getGjrwIsFitPolicy() {
        return gjrwIsFitPolicy;
    }

    /**
     * Same conversion as the other seat classes: "1280" gives 1280.0, and empty or invalid text
     * gives 0.
     */
    public double getGjrwPriceDouble() {
        return priceDouble(gjrwPrice);
    }
}
