/*
 * Holds a location filter entry with an id, a code and a Chinese name, where the code can be set
 * from either a String or an int.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;

public class GeoInfo extends BaseBean {
    private Integer id; //4行政区 5商圈 9999地铁站 等
    private String code;
    private String cnName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 品牌的code为数字id
     */
    public void setCode(int code) {
        // Stores the decimal text, e.g. 1024 becomes "1024"; an Integer argument unboxes into this
        // overload, so a null Integer throws NullPointerException.
        this.code = String.valueOf(code);
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
}
