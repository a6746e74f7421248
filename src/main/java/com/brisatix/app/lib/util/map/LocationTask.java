/*
 * Requests one location fix on the main looper through LocationManager, preferring the network
 * provider over GPS. It then reverse-geocodes the coordinates on a worker thread and posts the
 * result back to the main thread. The locating flag ties the steps together: startSingleLocate
 * sets it, and finish clears it before calling back, whether reached by timeout, failure or
 * geocode result. Each start therefore delivers at most one callback, and onDestroy clears the
 * flag without calling back.
 */
package com.brisatix.app.lib.util.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.LogMe;

import java.util.List;
import java.util.Locale;

/**
 * 单次定位：取得经纬度后解析出城市，结果回调到主线程；定位失败或超时回调 null
 */
public class LocationTask implements LocationListener {

    private static final long TIMEOUT = 15 * 1000L;

    private final Context context;
    private final CommonCallback<PositionEntity> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires TIMEOUT after the request if no fix has arrived, and reports null through finish.
     */
    private final Runnable timeout = () -> finish(null);
    private LocationManager locationManager;
    private boolean locating;

    public LocationTask(Context context, CommonCallback<PositionEntity> callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void startSingleLocate() {
        // A second call while a request is outstanding is ignored instead of starting another
        // request.
        if (locating) {
            return;
        }
        locating = true;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = null;
            if (locationManager != null) {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    provider = LocationManager.GPS_PROVIDER;
                }
            }
            if (provider == null) {
                // When neither provider is enabled, the callback runs at once, inside this call.
                finish(null);
                return;
            }
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            // Posted only after the request was accepted. On the failure paths, finish has already
            // run.
            handler.postDelayed(timeout, TIMEOUT);
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有定位权限或没有该定位方式
            LogMe.e(e);
            finish(null);
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Cancelling the timeout here means the geocoding below is not bounded by TIMEOUT.
        handler.removeCallbacks(timeout);
        // Geocoder lookups block on I/O, so they run on a new thread instead of the main looper
        // that delivered this fix.
        new Thread(() -> {
            final PositionEntity entity = new PositionEntity();
            entity.latitue = location.getLatitude();
            entity.longitude = location.getLongitude();
            Address address = firstAddress(context, location.getLatitude(), location.getLongitude());
            if (address != null) {
                entity.city = address.getLocality();
            }
            // A fix whose city could not be resolved is reported as null, even though coordinates
            // were found.
            handler.post(() -> finish(entity.city != null ? entity : null));
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public void onDestroy() {
        handler.removeCallbacks(timeout);
        stopLocate();
        locating = false;
    }

    private void finish(PositionEntity entity) {
        // Drops late results, such as a geocode that finishes after the timeout or after
        // onDestroy.
        if (!locating) {
            return;
        }
        stopLocate();
        locating = false;
        callback.onCallBack(entity);
    }

    private void stopLocate() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    private static Address firstAddress(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            LogMe.e(e);
            return null;
        }
    }
}
