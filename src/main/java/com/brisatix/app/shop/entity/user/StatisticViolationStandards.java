/*
 * Holds one business type's booking-standard figures as strings and turns them into display text
 * or numbers. Each field is checked with Validator.isNotEmpty before any Double.valueOf parse, and
 * each getter has its own fallback: "0", "", the empty field itself, or 0D. A non-empty value that
 * is not numeric makes Double.valueOf throw NumberFormatException.
 */
package com.brisatix.app.shop.entity.user;

import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

/**违反标准-出差违反标准分类对象
 */
public class StatisticViolationStandards {

    private String businessType = "";//业务类型

    private String countRate = ""; //违反标准次数占总预订次数

    private String priceRate = ""; //	违反标准金额占总预订金额

    private String totalCount = "";  //总预订量

    private String totalPrice = "";  //总预订金额

    private String violationCount = "";//违反标准的次数

    private String violationPrice = ""; //违反标准的总金额

    public String getBusinessType() {
        return businessType;
    }

    /**
     * Maps codes "1" to "4" to string resource ids for flights, hotels, trains and special car.
     * Any other code, or an empty one, returns 0, which is not a usable resource id, so callers
     * must check for it.
     */
    public int getBusinessTypeText() {
        if (Validator.isNotEmpty(businessType)) {
            if ("1".equals(businessType)) {
                return R.string.c_main_new_flights;
            } else if ("2".equals(businessType)) {
                return R.string.c_main_new_hotels;
            } else if ("3".equals(businessType)) {
                return R.string.c_main_new_trains;
            } else if ("4".equals(businessType)) {
                return R.string.special_car_title;
            }
        }
        return 0;
    }

    public String getCountRate() {
        // The stored fraction is scaled to a percentage: "0.125" becomes 12.5, which is passed to
        // NumUtil.format with 2, and then % is appended.
        if (Validator.isNotEmpty(countRate)) {
            return NumUtil.format(Double.valueOf(countRate) * 100, 2) + "%";
        } else {
            return countRate;
        }
    }

    public String getPriceRate() {
        if (Validator.isNotEmpty(priceRate)) {
            return NumUtil.format(Double.valueOf(priceRate) * 100, 2) + "%";
        } else {
            return priceRate;
        }
    }

    public String getTotalCount() {
        if (Validator.isNotEmpty(totalCount)) {
            return NumUtil.formatStr(Double.valueOf(totalCount));
        }
        return "0";
    }

    /**
     * This is the numeric form for calculations. An empty field gives 0D, so callers can sum
     * values without a null check.
     */
    public Double getTotalCountDouble() {
        if (Validator.isNotEmpty(totalCount)) {
            return Double.valueOf(totalCount);
        }
        return 0D;
    }

    /**
     * Unlike the count getters, an empty total price yields "" rather than "0".
     */
    public String getTotalPrice() {
        if (Validator.isNotEmpty(totalPrice)) {
            return NumUtil.formatStr(Double.valueOf(totalPrice));
        }
        return "";
    }

    public Double getTotalPriceDouble() {
        if (Validator.isNotEmpty(totalPrice)) {
            return Double.valueOf(totalPrice);
        }
        return 0D;
    }

    public Double getViolationPriceDouble() {
        if (Validator.isNotEmpty(violationPrice)) {
            return Double.valueOf(violationPrice);
        }
        return 0D;
    }

    public Double getViolationCountDouble() {
        if (Validator.isNotEmpty(violationCount)) {
            return Double.valueOf(violationCount);
        }
        return 0D;
    }

    public String getViolationCount() {
        if (Validator.isNotEmpty(violationCount)) {
            return NumUtil.formatStr(Double.valueOf(violationCount));
        }
        return "0";
    }

    public String getViolationPrice() {
        if (Validator.isNotEmpty(violationPrice)) {
            return NumUtil.formatStr(Double.valueOf(violationPrice));
        }
        return "0";
    }


}
