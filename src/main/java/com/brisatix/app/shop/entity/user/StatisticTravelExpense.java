/*
 * Holds travel spending totals for one period, split into international flights, domestic flights,
 * hotels, trains and cars, each as a float. Every category has a raw getter plus two display
 * getters that follow one rule: at 10000 or more the amount is scaled, passed to NumUtil.format
 * and given a unit suffix; below that it goes unscaled to NumUtil.formatStr. The start and end
 * dates have no getters here.
 */
package com.brisatix.app.shop.entity.user;

import com.brisatix.app.lib.util.NumUtil;

/**
 * 出差费用分析
 */
public class StatisticTravelExpense {

    /**
     * The period bounds are plain strings, and nothing in this class parses or checks them.
     */
    private String startDate;
    private String endDate;
    private float airInternationalTotalPrice;//国际航班消费总金额
    private float airHomeTotalPrice;//国内航班消费总金额
    private float hotelTotalPrice;//酒店
    private float trainTotalPrice;//火车
    private float carTotalPrice;//特惠专车

    public float getAirHomeTotalPrice() {
        return airHomeTotalPrice;
    }

    /**
     * At or above 10000 the amount is shown in units of 万. For 25000 the code passes 25000 / 10000
     * = 2.5 to NumUtil.format with 2 and then appends 万. A value of 9999.5 stays below the cutoff
     * and goes to NumUtil.formatStr unchanged.
     */
    public String getAirHomeTotalPriceCnStr() {
        if (airHomeTotalPrice >= 10000) {
            return NumUtil.format(airHomeTotalPrice / 10000f, 2) + "万";
        } else {
            return NumUtil.formatStr(airHomeTotalPrice);
        }
    }

    /**
     * Uses the same 10000 cutoff as the Cn form, so both forms switch between scaled and unscaled
     * output at the same amount. The scaled branch divides by 1000000 before appending M.
     */
    public String getAirHomeTotalPriceEnStr() {
        if (airHomeTotalPrice >= 10000) {
            return NumUtil.format(airHomeTotalPrice / 1000000f, 2) + "M";
        } else {
            return NumUtil.formatStr(airHomeTotalPrice);
        }
    }

    /**
     * Applies the same rule as the domestic flight strings to the international total. Any
     * negative total always takes the unscaled branch.
     */
    public String getAirInternationalTotalPriceCnStr() {
        if (airInternationalTotalPrice >= 10000) {
            return NumUtil.format(airInternationalTotalPrice / 10000f, 2) + "万";
        } else {
            return NumUtil.formatStr(airInternationalTotalPrice);
        }
    }

    public String getAirInternationalTotalPriceEnStr() {
        if (airInternationalTotalPrice >= 10000) {
            return NumUtil.format(airInternationalTotalPrice / 1000000f, 2) + "M";
        } else {
            return NumUtil.formatStr(airInternationalTotalPrice);
        }
    }


    public float getAirInternationalTotalPrice() {
        return airInternationalTotalPrice;
    }

    public float getCarTotalPrice() {
        return carTotalPrice;
    }

    public String getCarTotalPriceCnStr() {
        if (carTotalPrice >= 10000) {
            return NumUtil.format(carTotalPrice / 10000f, 2) + "万";
        } else {
            return NumUtil.formatStr(carTotalPrice);
        }
    }

    public String getCarTotalPriceEnStr() {
        if (carTotalPrice >= 10000) {
            return NumUtil.format(carTotalPrice / 1000000f, 2) + "M";
        } else {
            return NumUtil.formatStr(carTotalPrice);
        }
    }

    public float getHotelTotalPrice() {
        return hotelTotalPrice;
    }


    public String getHotelTotalPriceCnStr() {
        if (hotelTotalPrice >= 10000) {
            return NumUtil.format(hotelTotalPrice / 10000f, 2) + "万";
        } else {
            return NumUtil.formatStr(hotelTotalPrice);
        }
    }

    public String getHotelTotalPriceEnStr() {
        if (hotelTotalPrice >= 10000) {
            return NumUtil.format(hotelTotalPrice / 1000000f, 2) + "M";
        } else {
            return NumUtil.formatStr(hotelTotalPrice);
        }
    }

    public float getTrainTotalPrice() {
        return trainTotalPrice;
    }

    public String getTrainTotalPriceCnStr() {
        if (trainTotalPrice >= 10000) {
            return NumUtil.format(trainTotalPrice / 10000f, 2) + "万";
        } else {
            return NumUtil.formatStr(trainTotalPrice);
        }
    }

    public String getTrainTotalPriceEnStr() {
        if (trainTotalPrice >= 10000) {
            return NumUtil.format(trainTotalPrice / 1000000f, 2) + "M";
        } else {
            return NumUtil.formatStr(trainTotalPrice);
        }
    }
}
