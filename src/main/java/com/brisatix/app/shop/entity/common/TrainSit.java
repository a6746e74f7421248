/*
 * Describes one seat option by type, num, price, code and an optional isFitPolicy marker. Price is
 * kept as text and parsed only on read: getPrice reformats it through NumUtil and getPriceDouble
 * returns it as a Double.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;

public class TrainSit extends BaseBean {
    private String type;
    private String num;
    private String price;
    private String isFitPolicy;
    private String code;

    private boolean isDisPolicy;

    public TrainSit(String type, String num, String price, String code) {
        this.type = type;
        this.num = num;
        this.price = price;
        this.code = code;
    }

    public TrainSit(String type, String num, String price, String isFitPolicy, String code) {
        this.type = type;
        this.num = num;
        this.price = price;
        this.isFitPolicy = isFitPolicy;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        // An empty price gives "" rather than a formatted zero. A non-numeric price makes
        // Double.valueOf throw NumberFormatException.
        return Validator.isNotEmpty(price) ? NumUtil.formatStr(Double.valueOf(price)) : "";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Double getPriceDouble() {
        // Returns null rather than 0.0 when price is empty. Otherwise it parses the text, with the
        // same exception on non-numeric input.
        if (Validator.isNotEmpty(price)) {
            return Double.parseDouble(price);
        } else {
            return null;
        }
    }

    public String getIsFitPolicy() {
        return isFitPolicy;
    }

    public void setIsFitPolicy(String isFitPolicy) {
        this.isFitPolicy = isFitPolicy;
    }

    /**
     * True only when isFitPolicy is exactly "1"; null, "0" or any other text gives false.
     */
    public boolean isDisPolicy() {
        return "1".equals(isFitPolicy);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
