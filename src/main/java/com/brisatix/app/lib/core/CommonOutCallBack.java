/*
 * Callback that hands back two results at once, typed T and V.
 */
package com.brisatix.app.lib.core;

/**
 * 通用回调，返回两个结果（如对话框和用户的选择）
 */
public interface CommonOutCallBack<T, V> {
    void onCallBack(T t, V v);
}
