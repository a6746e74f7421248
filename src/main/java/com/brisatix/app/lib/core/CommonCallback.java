/*
 * Single-method callback that hands one result of type T back.
 */
package com.brisatix.app.lib.core;

/**
 * 通用回调，返回一个结果
 */
public interface CommonCallback<T> {
    void onCallBack(T obj);
}
