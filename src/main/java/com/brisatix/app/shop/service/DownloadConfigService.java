/*
 * Fires two independent network loads on start and stops itself once both callbacks have run,
 * whether or not they succeeded. The pending counter is shared by onStartCommand and the
 * callbacks: it is set to 2, each callback calls done exactly once, and reaching zero calls
 * stopSelf.
 */
package com.brisatix.app.shop.service;

import android.content.Intent;

import com.google.gson.Gson;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.core.BaseService;
import com.brisatix.app.shop.entity.air.AirAirport;
import com.brisatix.app.shop.entity.air.AirCalendarlimit;
import com.brisatix.app.shop.entity.air.AirCityAndAirport;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页拉取配置：机票日历可选天数（国内、国际），国内航班城市和机场名（商旅单判断国内行程用）。
 * 两项都返回后停止服务。
 */
public class DownloadConfigService extends BaseService {

    /**
     * 还没返回的请求数
     */
    private int pending;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives while loads are still outstanding is ignored, so repeated starts do
        // not send duplicate requests.
        if (pending == 0) {
            pending = 2;
            loadCalendarLimit();
            loadHomeAirCity();
        }
        // START_NOT_STICKY means the system does not recreate the service if its process is
        // killed.
        return START_NOT_STICKY;
    }

    private void loadCalendarLimit() {
        Subscribe(getApiExService(ApiFlightService.Com.class).calendarlimit(), false, result -> {
            AirCalendarlimit limit = result.getContent();
            if (isSuccess(result) && limit != null) {
                // Each limit is saved only when it passes Validator.isNumber, so a bad value
                // leaves the previously stored one untouched.
                if (Validator.isNumber(limit.getCalendarLimit())) {
                    PrefManager.saveInt(this, "HOME_AIR_CALANDER_DAY", Integer.valueOf(limit.getCalendarLimit()));
                }
                if (Validator.isNumber(limit.getCalendarLimitInter())) {
                    PrefManager.saveInt(this, "INTER_AIR_CALANDER_DAY", Integer.valueOf(limit.getCalendarLimitInter()));
                }
            }
            done();
        });
    }

    private void loadHomeAirCity() {
        Subscribe(getApiExService(ApiFlightService.Com.class).getAirCity("1"), false, result -> {
            if (isSuccess(result) && result.getContent() != null && ListUtil.isNotEmpty(result.getContent().getFlightCitys())) {
                List<String> names = new ArrayList<>();
                for (AirCityAndAirport city : result.getContent().getFlightCitys()) {
                    // Builds one flat list in which each city name is followed by its airport
                    // names.
                    names.add(city.getCnName());
                    if (ListUtil.isNotEmpty(city.getAirportList())) {
                        for (AirAirport airport : city.getAirportList()) {
                            names.add(airport.getAirportName());
                        }
                    }
                }
                PrefManager.saveString(this, "CN_AIT_CITY", new Gson().toJson(names));
            }
            done();
        });
    }

    private void done() {
        pending--;
        // Uses <= so that a count dropping below zero still stops the service.
        if (pending <= 0) {
            stopSelf();
        }
    }
}
