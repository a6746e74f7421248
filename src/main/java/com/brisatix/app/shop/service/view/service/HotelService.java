/*
 * Gathers the hotel logic shared by several screens: city lookups and a local history of picked
 * cities, area and detail queries, guarantee price, duplicate-order check, order submission,
 * star-grade texts and map navigation. Network methods call the hotel or order API and deliver the
 * content to a CommonCallback, most of them after dismissing the progress dialog. Some of them
 * first show the server message in an alert. The city history lives in preferences as a JSON list
 * under a key built from the type. Navigation probes the installed map apps in MAP_PACKAGES order
 * and launches the first one found.
 */
package com.brisatix.app.shop.service.view.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.hotel.DupOrderCheckRequest;
import com.brisatix.app.shop.entity.hotel.GuaranteeAmountRequest;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelAreaResponse;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.entity.hotel.HotelCityRequest;
import com.brisatix.app.shop.entity.hotel.HotelDetailsRequest;
import com.brisatix.app.shop.entity.hotel.HotelDetailsResponse;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.entity.hotel.HotelOrderSubmit;
import com.brisatix.app.shop.entity.hotel.HotelSecondCity;
import com.brisatix.app.shop.entity.hotel.SubmitOrderResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.persion.PHotelDetailsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * 酒店页面共用的逻辑：城市与区域、详情、担保、下单、导航和星级文字
 */
public class HotelService extends ExtandsBaseService {

    /**
     * 导航用的地图 app：高德、百度、腾讯
     */
    private static final String[] MAP_PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};

    /**
     * Only a successful result with content reaches the callback; on failure or empty content
     * nothing is called back.
     */
    public void getSecondCityByElongId(String elongId, CommonCallback<HotelSecondCity> callBack) {
        Subscribe(getApiExService(ApiHotelService.class).getSecondCityByElongId(elongId), result -> {
            DialogUtil.dismissProgress();
            if (isSuccess(result) && result.getContent() != null) {
                callBack.onCallBack(result.getContent());
            }
        });
    }

    /**
     * 酒店城市的原始 json（定位后按城市名匹配 elongId）；失败时回调 ""
     */
    public void getHotelCityIdJosn(CommonCallback<String> callBack) {
        subscribeJson(getApiExService(ApiHotelService.Company.class).getHotelCityV2Json(), callBack);
    }

    /**
     * 城市的区域、差标上限等，结果为空时回调 null
     */
    public void getHotelArea(String cityId, String travelPolicyId, String types, String hotelType, CommonCallback<HotelAreaResponse> callBack) {
        Subscribe(getApiExService(ApiHotelService.class).getCityAreaV2(cityId, travelPolicyId, types, hotelType), result -> {
            DialogUtil.dismissProgress();
            // The alert appears only when the call failed and the server sent a message. The
            // callback then runs either way with the raw content, so the caller sees a failure
            // only through that content.
            if (!isSuccess(result) && Validator.isNotEmpty(result.getMessage())) {
                DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);
            }
            callBack.onCallBack(result.getContent());
        });
    }

    /**
     * 商旅单强管控时的重复订单校验，整个结果交给 callBack
     */
    public void submitDupOrderCheck(DupOrderCheckRequest request, CommonCallback<ApiResult<String>> callBack) {
        Subscribe(getApiExService(ApiOrderService.class).submitDupOrderCheck(request), result -> {
            DialogUtil.dismissProgress();
            // The whole ApiResult, including its success flag and message, goes to the caller
            // unfiltered.
            callBack.onCallBack(result);
        });
    }

    /**
     * 记住选过的城市，最近的在前，最多 9 个；key 为 type + "NEWHOTELHISTORYCITY0911"
     */
    public void saveHistoryCity(String cityId, String cityName, String type) {
        // A blank id or name saves nothing, which keeps unnamed entries out of the history.
        if (Validator.isEmpty(cityId) || Validator.isEmpty(cityName)) {
            return;
        }
        // Each type has its own list, e.g. a type of "1" gives the key "1NEWHOTELHISTORYCITY0911",
        // so different types never share history.
        String key = type + "NEWHOTELHISTORYCITY0911";
        Gson gson = new Gson();
        // Gson returns null for absent or empty text, hence the null check below.
        List<CitySortModel> citys = gson.fromJson(PrefManager.getString(getActivtiy(), key),
                new TypeToken<List<CitySortModel>>() {
                }.getType());
        if (citys == null) {
            citys = new ArrayList<>();
        }
        // Removes null entries and any earlier copy of the same city, so picking a city again
        // moves it to the front instead of duplicating it. Using the iterator's remove avoids a
        // ConcurrentModificationException.
        for (Iterator<CitySortModel> it = citys.iterator(); it.hasNext(); ) {
            CitySortModel city = it.next();
            if (city == null || cityId.equals(city.getCityId())) {
                it.remove();
            }
        }
        CitySortModel city = new CitySortModel();
        city.setCityId(cityId);
        city.setName(cityName);
        citys.add(0, city);
        while (citys.size() > 9) {
            citys.remove(citys.size() - 1);
        }
        // Written back as JSON under the same key, replacing the old list.
        PrefManager.saveString(getActivtiy(), key, gson.toJson(citys));
    }

    /**
     * 个人差旅可选的酒店城市
     */
    public void getGeneralHotelCity(HotelCityRequest request, CommonCallback<List<HotelCity>> callBack) {
        // The content is passed on as it is, without a success check, and the progress dialog is
        // not touched here.
        Subscribe(getApiExService(ApiHotelService.Persion.class).getCusHotelCity(request), result -> callBack.onCallBack(result.getContent()));
    }

    /**
     * 企业酒店详情与房型
     */
    public void getBussinessHotel(HotelDetailsRequest request, CommonCallback<HotelDetailsResponse> callBack) {
        Subscribe(getApiExService(ApiHotelService.Company.class).getHotelDetails(request), result -> {
            DialogUtil.dismissProgress();
            // Same pattern as getHotelArea: an alert on failure when there is a message, then the
            // content is passed on either way.
            if (!isSuccess(result) && Validator.isNotEmpty(result.getMessage())) {
                DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);
            }
            callBack.onCallBack(result.getContent());
        });
    }

    /**
     * 担保金额
     */
    public void findGuaranteePrice(GuaranteeAmountRequest request, CommonCallback<String> callBack) {
        Subscribe(getApiExService(ApiHotelService.Company.class).getCompanyCalcprice(request), result -> {
            // Only a successful result calls back; on failure the caller hears nothing and no
            // dialog is touched.
            if (isSuccess(result)) {
                callBack.onCallBack(result.getContent());
            }
        });
    }

    /**
     * 企业酒店下单：成功走超标提示和审批，失败到结果页
     */
    public void createBHotelOrder(HotelOrderSubmit hotelOrderSubmit) {
        Subscribe(getApiExService(ApiHotelService.Company.class).submitCompanyHotelOrder(hotelOrderSubmit), result -> {
            DialogUtil.dismissProgress();
            SubmitOrderResponse response = result.getContent();
            // Unlike the car flow, the response carries a list of order ids; a success without any
            // id counts as a failure.
            if (isSuccess(result) && response != null && ListUtil.isNotEmpty(response.getOrderId())) {
                // Copied into a new ArrayList, which is then passed as both list arguments of the
                // shorter tips overload.
                ArrayList<String> orderIds = new ArrayList<>(response.getOrderId());
                createOrderShowTips(response.getAlertMsg(), orderIds, null, OrderTypeEnum.HOTEL.getCode(), response.getRemainingTime(), orderIds);
            } else {
                // Same fallback as the car flow: the server message if present, else the localized
                // order-failure text, with the hotel order type.
                new OrderServiceImpl().judgeIsApprove(getActivtiy(), null,
                        Validator.isNotEmpty(result.getMessage()) ? result.getMessage() : getString(R.string.order_fail), OrderTypeEnum.HOTEL.getCode());
            }
        });
    }

    /**
     * 推荐酒店到详情页
     */
    public void ttHotelListToDetails(Hotel hotel, Context context) {
        Intent intent = new Intent(context, PHotelDetailsActivity.class);
        // The Hotel is put as an extra, so it must be Serializable or Parcelable; the details
        // screen reads it under the key "hotelQueryToHotelList".
        intent.putExtra("hotelQueryToHotelList", hotel);
        context.startActivity(intent);
    }

    /**
     * 协议价和预付标记：有协议公司显示协议，payType "1" 为预付
     */
    public void setGeneralAgreementAndPayType(ViewHolder holder, Context context, String corpCode, String payType, boolean isShow) {
        // A false isShow hides both badges outright. Otherwise the agreement badge shows for any
        // non-empty corpCode, and the prepay badge only for payType "1".
        holder.setVisable(R.id.tv_agreement, isShow && Validator.isNotEmpty(corpCode) ? View.VISIBLE : View.GONE);
        holder.setVisable(R.id.tv_advance_pay, isShow && "1".equals(payType) ? View.VISIBLE : View.GONE);
    }

    /**
     * 星级文字：5 豪华、4 高档、3 舒适，其他为经济
     */
    public String judgeHotelGrade(Integer starRate, Context context) {
        // Null gives an empty string, so an unrated hotel shows no grade. Any number outside 3 to
        // 5, e.g. 2 or 0, falls to the economy text.
        if (starRate == null) {
            return "";
        }
        switch (starRate) {
            case 5:
                return context.getString(R.string.hotel_grade_51);
            case 4:
                return context.getString(R.string.hotel_grade_41);
            case 3:
                return context.getString(R.string.hotel_grade_31);
            default:
                return context.getString(R.string.hotel_grade_21);
        }
    }

    /**
     * 详情页的星级文字，同 judgeHotelGrade
     */
    public String judgeSpecialHotelGradev3(int starRate, Context context) {
        // The int is boxed to Integer, so this path never takes the null branch.
        return judgeHotelGrade(starRate, context);
    }

    /**
     * 品牌分组（按星级）的名字
     */
    public static String judgeSpecialHotelGrade2(Integer starRate, Context context) {
        // Null maps to the all-stars label; any value other than 3, 4 or 5 shares the default
        // label.
        if (starRate == null) {
            return context.getString(R.string.dialog_star_all);
        }
        switch (starRate) {
            case 5:
                return context.getString(R.string.dialog_star_5);
            case 4:
                return context.getString(R.string.dialog_star_4);
            case 3:
                return context.getString(R.string.dialog_star_3);
            default:
                return context.getString(R.string.dialog_star_321);
        }
    }

    /**
     * 已安装的地图 app 包名
     */
    public List<String> findMap(Context context) {
        // Each package is probed in array order, so the returned list keeps that order and its
        // first entry is the first installed app in MAP_PACKAGES.
        List<String> maps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : MAP_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // reaching the next line means it is installed.
                pm.getPackageInfo(pkg, 0);
                maps.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return maps;
    }

    /**
     * 没有地图 app 时去应用市场
     */
    public void startMarket() {
        try {
            // The store page targets the first map package; if no app handles market links, the
            // user gets an alert instead of a crash.
            getActivtiy().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MAP_PACKAGES[0])));
        } catch (ActivityNotFoundException e) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.not_map_please_download), null);
        }
    }

    /**
     * 用第一个已安装的地图 app 导航到酒店
     */
    public void getNavigation(HotelNew hotel) {
        List<String> maps = findMap(getActivtiy());
        // Returns silently without a hotel or without any installed map app.
        if (hotel == null || ListUtil.isEmpty(maps)) {
            return;
        }
        // A null name becomes empty, and the name is URI-encoded so spaces or brackets cannot
        // break the geo URI.
        String name = Uri.encode(hotel.getHotelName() == null ? "" : hotel.getHotelName());
        // Builds a geo URI with a labelled query, e.g. lat 31.2, lon 121.4 and name X give
        // geo:31.2,121.4?q=31.2,121.4(X).
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + hotel.getLat() + "," + hotel.getLon()
                + "?q=" + hotel.getLat() + "," + hotel.getLon() + "(" + name + ")"));
        // Pinning the package sends the intent straight to the first installed map app. If it
        // cannot handle the URI, the ActivityNotFoundException is only logged.
        intent.setPackage(maps.get(0));
        try {
            getActivtiy().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogMe.e(e.getMessage(), e);
        }
    }
}
