/*
 * Visa product bean with an id, a picture, a name, a title, a sale rate and lists of visa types
 * and hot types. The sale rate is stored as a raw string and formatted only when it is read.
 */
package com.brisatix.app.shop.entity.persion.visa;

import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;

import java.util.List;

public class Visa {
    private int id;
    private String pic;
    private String saleRate;
    private String visaName;
    private List<String> visaTypes;
    private List<String> hotTypes;
    private String visaTitleS;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Parses the stored string with Double.valueOf and passes the result to NumUtil.formatStr. An
     * empty value gives an empty string, while a non-empty value that is not numeric throws
     * NumberFormatException.
     */
    public String getSaleRate() {
        if (Validator.isNotEmpty(saleRate)) {
            return NumUtil.formatStr(Double.valueOf(saleRate));
        }
        return "";
    }

    public void setSaleRate(String saleRate) {
        this.saleRate = saleRate;
    }

    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public List<String> getVisaTypes() {
        return visaTypes;
    }

    public List<String> getHotTypes() {
        return hotTypes;
    }

    public String getVisaTitleS() {
        return visaTitleS;
    }
}
