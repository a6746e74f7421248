/*
 * Forward-geocodes a place name on a worker thread and posts the first match to the listener on
 * the main thread. An empty result, a missing Geocoder or an exception produces no callback at
 * all.
 */
package com.brisatix.app.lib.util.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.LogMe;

import java.util.List;
import java.util.Locale;

/**
 * 地址解析：按地名查出城市和经纬度，查到时回调到主线程，查不到不回调
 */
public class RegeocodeTask {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommonCallback<PositionEntity> listener;

    public RegeocodeTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnLocationGetListener(CommonCallback<PositionEntity> listener) {
        this.listener = listener;
    }

    /**
     * 在 city 内（为 null 时不限城市）查找 name
     */
    public void search(final String name, final String city) {
        if (name == null || !Geocoder.isPresent()) {
            return;
        }
        new Thread(() -> {
            try {
                // The city is put in front of the name with no separator.
                String query = city == null ? name : city + name;
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocationName(query, 1);
                if (list == null || list.isEmpty()) {
                    return;
                }
                Address address = list.get(0);
                final PositionEntity entity = new PositionEntity();
                entity.latitue = address.getLatitude();
                entity.longitude = address.getLongitude();
                entity.city = address.getLocality();
                // The listener is read on the main thread when the result arrives. A listener set
                // after search started still receives the result, and a null listener drops it.
                handler.post(() -> {
                    if (listener != null) {
                        listener.onCallBack(entity);
                    }
                });
            } catch (Exception e) {
                // Geocoder I/O failures are logged and swallowed, so the caller gets no callback.
                LogMe.e(e);
            }
        }).start();
    }
}
