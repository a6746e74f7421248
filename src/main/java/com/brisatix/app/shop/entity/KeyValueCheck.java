/*
 * Selectable key/value item for filters and single- or multi-choice dialogs: a display key, a
 * typed value, a checked flag and an optional hint. Only the checked flag can change after
 * construction.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 可勾选的键值项(筛选、单选/多选对话框)
 */
public class KeyValueCheck<T> extends BaseBean implements Cloneable {
    private String key;
    private T value;
    private boolean check;
    private String extra;//附加提示

    /**
     * Starts unchecked with no hint.
     */
    public KeyValueCheck(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueCheck(String key, T value, boolean check) {
        this.key = key;
        this.value = value;
        this.check = check;
    }

    public KeyValueCheck(String key, T value, boolean check, String extra) {
        this.key = key;
        this.value = value;
        this.check = check;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the same value object, but its check flag is its own, so
        // toggling it leaves the original untouched.
        return super.clone();
    }
}
