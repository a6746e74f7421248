/*
 * Process-wide registry of RxJava Subscriptions, grouped first by tag and then by key, so a caller
 * can unsubscribe one request or a whole group in one call. All access goes through one lazily
 * created instance, and its methods are synchronized on that instance.
 */
package com.brisatix.app.lib.service.impl;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 按tag(一般是页面或服务的hashCode)保存请求，页面销毁时统一取消
 */
public class RxApiManager {

    private static RxApiManager instance;

    /**
     * Inner maps are removed once they are empty, so a tag present here always has at least one
     * tracked Subscription.
     */
    private final Map<Object, Map<Object, Subscription>> maps = new HashMap<>();

    public static synchronized RxApiManager instance() {
        if (instance == null) {
            instance = new RxApiManager();
        }
        return instance;
    }

    public synchronized void add(Object tag, Object key, Subscription subscription) {
        Map<Object, Subscription> map = maps.get(tag);
        if (map == null) {
            map = new HashMap<>();
            maps.put(tag, map);
        }
        // Adding the same tag and key again replaces the stored Subscription, and the earlier one
        // can then no longer be reached from here.
        map.put(key, subscription);
    }

    /**
     * 取消tag下的一个请求
     */
    public synchronized void cancel(Object tag, Object key) {
        Map<Object, Subscription> map = maps.get(tag);
        if (map == null) {
            return;
        }
        Subscription subscription = map.remove(key);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (map.isEmpty()) {
            maps.remove(tag);
        }
    }

    /**
     * 取消tag下的全部请求
     */
    public synchronized void cancel(Object tag) {
        Map<Object, Subscription> map = maps.remove(tag);
        if (map == null) {
            return;
        }
        for (Subscription subscription : map.values()) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
