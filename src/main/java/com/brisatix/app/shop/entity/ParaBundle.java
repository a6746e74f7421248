/*
 * Generic wrapper that holds a list so the whole list can be passed as one object, for example as
 * an Intent extra.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 用于 Intent 传递列表
 */
public class ParaBundle<T> extends BaseBean {
    private List<T> datas;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}
