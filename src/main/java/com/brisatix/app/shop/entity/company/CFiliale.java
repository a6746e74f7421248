/*
 * Holds a branch's name and its latitude and longitude. The coordinates are kept as Strings, so
 * callers must parse them before any numeric use.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 分公司
 */
public class CFiliale extends BaseBean {
    private String branchName;
    private String lat;
    private String lng;

    public String getBranchName() {
        return branchName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
