/*
 * Describes one generic display row: a title key, content o, extra content, flags for price colour
 * and checked state, a +/- mark, a title colour resource and nested child rows. Each constructor
 * sets a different subset, and every other field keeps its default (null, false or 0) until its
 * setter runs. color has no setter, so only the constructor with an int fourth argument sets it.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 通用的显示行：key 为标题，o 为内容；extra/extra1 为附加内容(如份数、灰字、取消政策)，
 * flag 标记价格色，mark 为"+"/"-"，color 为标题颜色资源，customDataList 为下级选项
 */
public class CustomData extends BaseBean {
    private String key;
    private Object o;
    private Object extra;
    private String extra1;
    private boolean flag;
    private boolean check;
    private String mark;
    private int color;
    /**
     * Child rows of the same type; null when the row has none.
     */
    private List<CustomData> customDataList;

    public CustomData(String key) {
        this.key = key;
    }

    public CustomData(String key, Object o) {
        this.key = key;
        this.o = o;
    }

    public CustomData(String key, Object o, boolean flag) {
        this.key = key;
        this.o = o;
        this.flag = flag;
    }

    /**
     * With three arguments only this overload takes a String second argument, so the second value
     * becomes extra1 and the third becomes the content.
     */
    public CustomData(String key, String extra1, Object o) {
        this.key = key;
        this.extra1 = extra1;
        this.o = o;
    }

    public CustomData(String key, String extra1, Object o, int color) {
        this.key = key;
        this.extra1 = extra1;
        this.o = o;
        this.color = color;
    }

    /**
     * Overload choice depends on the fourth argument: an int literal picks the colour constructor,
     * while a boxed Integer or any other object lands here as extra.
     */
    public CustomData(String key, String extra1, Object o, Object extra) {
        this.key = key;
        this.extra1 = extra1;
        this.o = o;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public Object getO() {
        return o;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getColor() {
        return color;
    }

    public List<CustomData> getCustomDataList() {
        return customDataList;
    }

    public void setCustomDataList(List<CustomData> customDataList) {
        this.customDataList = customDataList;
    }
}
