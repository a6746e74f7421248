/*
 * Describes one station in the station list: id, station code and name, owning city, a py string
 * and a hot-station flag. All fields are plain Strings. Only code, name, city and py have getters;
 * id and ifhot can be set but not read back through this class.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 火车站城市
 */
public class TrainCity extends BaseBean {
    private String id;
    private String code;//车站代码
    private String name;//车站名
    private String city;
    private String py;
    /**
     * A String flag rather than a boolean, and never interpreted here.
     */
    private String ifhot;//是否热门

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setIfhot(String ifhot) {
        this.ifhot = ifhot;
    }
}
