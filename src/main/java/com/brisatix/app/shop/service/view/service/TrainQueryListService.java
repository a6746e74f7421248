/*
 * Holds the TrainBean that travels between the train query and seat screens, plus the leg (single
 * or return) the current screen works on. An init method must run first: loadOrCreateTrainBean on
 * the query screen, or initTrainBeanAndTrainType where the leg matters. This matters because
 * selectTrainList reads both fields and dereferences the bean and its cities. City and date
 * pickers are opened for result. After a date change, selectTrainList requeries the leg and swaps
 * the matching train into the bean, and toTrainSits turns a train into its sellable seats.
 */
package com.brisatix.app.shop.service.view.service;

import android.content.Intent;
import android.os.Bundle;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.TrainEnum.TrainQueryTypeEnum;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.common.TrainQuery;
import com.brisatix.app.shop.entity.common.TrainSit;
import com.brisatix.app.shop.service.ApiTrainService;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.company.air.CPCommonSelectCityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票查询、选座页共用的逻辑：页面间传递的 TrainBean、城市和日期选择、换日期重查、座位列表
 */
public class TrainQueryListService extends ExtandsBaseService {

    /**
     * 选座页选日期的请求码
     */
    public static final int SELECT_DATE = 1003;

    /**
     * Null until an init method reads it from the intent, and still null after initTrainBean alone
     * when the previous screen passed none.
     */
    private TrainBean trainBean;
    /**
     * Defaults to Single, so without initTrainBeanAndTrainType every requery treats the screen as
     * the outbound leg.
     */
    private TrainQueryTypeEnum trainQueryTypeEnum = TrainQueryTypeEnum.Single;

    public TrainBean getTrainBean() {
        return trainBean;
    }

    public TrainQueryTypeEnum getTrainQueryTypeEnum() {
        return trainQueryTypeEnum;
    }

    /**
     * 查询页：带着旅客或商旅单进来时用传入的 TrainBean，否则新建
     */
    public void loadOrCreateTrainBean() {
        initTrainBean();
        if (trainBean == null) {
            trainBean = new TrainBean();
        }
    }

    /**
     * 取上一页传来的 TrainBean
     */
    public void initTrainBean() {
        // Replaces any bean held before with the "trainBean" extra, or with null when the intent
        // has none.
        trainBean = (TrainBean) getActivtiy().getIntent().getSerializableExtra("trainBean");
    }

    /**
     * 取上一页传来的 TrainBean 和本页的行程（去程或返程）
     */
    public void initTrainBeanAndTrainType() {
        initTrainBean();
        // A missing "trainQueryType" extra falls back to Single's code, so only an explicit code
        // selects another leg.
        trainQueryTypeEnum = TrainQueryTypeEnum.getEnum(getActivtiy().getIntent().getIntExtra("trainQueryType", TrainQueryTypeEnum.Single.getCode()));
    }

    /**
     * 出发站：TrainBean 里已有的，没有时为空，由用户去选
     */
    public CitySortModel initStartCity() {
        // A fresh empty model is returned when there is no bean or no city, so callers never get
        // null; initEndCity does the same for the arrival city.
        return trainBean != null && trainBean.getStartCity() != null ? trainBean.getStartCity() : new CitySortModel();
    }

    public CitySortModel initEndCity() {
        return trainBean != null && trainBean.getEndCity() != null ? trainBean.getEndCity() : new CitySortModel();
    }

    /**
     * 打开火车站选择，结果（"selectCity"）回到当前页面的 onActivityResult
     */
    public void openCity(int requestCode) {
        Intent intent = new Intent(getActivtiy(), CPCommonSelectCityActivity.class);
        // Tells the picker to list train stations. The request code is the caller's, which lets
        // the page tell the start pick from the end pick.
        intent.putExtra("selectCityType", Permission.Train.getValue());
        getActivtiy().startActivityForResult(intent, requestCode);
    }

    /**
     * 选座页换日期：单日历，结果（"selectdateEndDate"）以 SELECT_DATE 回到页面
     */
    public void selectDate(String curTime) {
        Intent intent = new Intent(getActivtiy(), DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("selectdateEndDate", curTime);
        bundle.putBoolean("isEndDateInput", true);
        bundle.putString("isSingleDateWidget", "1");
        bundle.putString("typeMark", Permission.Train.getValue());
        intent.putExtras(bundle);
        // Uses the fixed SELECT_DATE code, so the page's onActivityResult has to match on 1003.
        getActivtiy().startActivityForResult(intent, SELECT_DATE);
    }

    /**
     * 按新日期重查当前行程的车次，找到同一车次就换进 TrainBean 并回调结果，找不到回调 null
     */
    public void selectTrainList(String date, CommonCallback<TrainQuery> callBack) {
        // Single reads the outbound stations and train; any other type reads the return train,
        // with the stations swapped.
        boolean isSingle = trainQueryTypeEnum == TrainQueryTypeEnum.Single;
        // 返程从到达站出发
        String from = isSingle ? trainBean.getStartCity().getCode() : trainBean.getEndCity().getCode();
        String to = isSingle ? trainBean.getEndCity().getCode() : trainBean.getStartCity().getCode();
        // Captured before the request, so the match below uses the train the user had, even though
        // the bean changes once a match is found.
        TrainAvailInfosBean current = isSingle ? trainBean.getSingleTrainAvailInfosBean() : trainBean.getGoBackTrainAvailInfosBean();
        String policyId = null;
        // The first traveller's policy is used first, then the logged-in user's. With neither, the
        // query goes out with a null policyId.
        if (ListUtil.isNotEmpty(trainBean.getTravellers())) {
            policyId = trainBean.getTravellers().get(0).getPolicyId();
        } else if (getActivtiy().getUserBaseInfo() != null) {
            policyId = getActivtiy().getUserBaseInfo().getPolicyId();
        }
        Subscribe(getApiExService(ApiTrainService.Com.class).trains(from, to, date, policyId), result -> {
            DialogUtil.dismissProgress();
            TrainQuery query = result.getContent();
            // A null query, an empty train list or no current train all end in the null callback
            // below.
            if (query != null && ListUtil.isNotEmpty(query.getTrainAvailInfos()) && current != null) {
                for (TrainAvailInfosBean train : query.getTrainAvailInfos()) {
                    // Matching is by train code only, e.g. G101 on the new date replaces G101 in
                    // the bean. The first match wins, and the return skips the null callback.
                    if (train.getTrainCode() != null && train.getTrainCode().equals(current.getTrainCode())) {
                        if (isSingle) {
                            trainBean.setSingleTrainAvailInfosBean(train);
                        } else {
                            trainBean.setGoBackTrainAvailInfosBean(train);
                        }
                        // The whole query goes back; the matched train itself is read from the
                        // bean.
                        callBack.onCallBack(query);
                        return;
                    }
                }
            }
            callBack.onCallBack(null);
        });
    }

    /**
     * 车次的可售座位（有价格的座位），带 12306 座位代码和是否超标
     */
    public List<TrainSit> toTrainSits(TrainAvailInfosBean tra) {
        // A null train gives an empty list, never null.
        List<TrainSit> sits = new ArrayList<>();
        if (tra == null) {
            return sits;
        }
        // The call order here is the display order; each call appends a seat only when it has both
        // a count and a price.
        addSit(sits, R.string.c_train_query_list_tv_sit_swz, tra.getSwzNum(), tra.getSwzPrice(), tra.getSwzIsFitPolicy(), "9");
        addSit(sits, R.string.c_train_query_list_tv_sit_tdz, tra.getTdzNum(), tra.getTdzPrice(), tra.getTdzIsFitPolicy(), "P");
        addSit(sits, R.string.c_train_query_list_tv_sit_ydz, tra.getYdzNum(), tra.getYdzPrice(), tra.getYdzIsFitPolicy(), "M");
        addSit(sits, R.string.c_train_query_list_tv_sit_edz, tra.getEdzNum(), tra.getEdzPrice(), tra.getEdzIsFitPolicy(), "O");
        addSit(sits, R.string.c_train_query_list_tv_sit_gjrw, tra.getGjrwNum(), tra.getGjrwPrice(), tra.getGjrwIsFitPolicy(), "6");
        addSit(sits, R.string.c_train_query_list_tv_sit_rw, tra.getRwNum(), tra.getRwPrice(), tra.getRwIsFitPolicy(), "4");
        addSit(sits, R.string.c_train_query_list_tv_sit_yw, tra.getYwNum(), tra.getYwPrice(), tra.getYwIsFitPolicy(), "3");
        addSit(sits, R.string.c_train_query_list_tv_sit_rz, tra.getRzNum(), tra.getRzPrice(), tra.getRzIsFitPolicy(), "2");
        addSit(sits, R.string.c_train_query_list_tv_sit_yz, tra.getYzNum(), tra.getYzPrice(), tra.getYzIsFitPolicy(), "1");
        addSit(sits, R.string.c_train_query_list_tv_sit_wz, tra.getWzNum(), tra.getWzPrice(), tra.getWzIsFitPolicy(), "WZ");
        return sits;
    }

    /**
     * isFitPolicy 为 "1" 表示超标，其他（含空）为符合
     */
    private void addSit(List<TrainSit> sits, int type, String num, String price, String isFitPolicy, String code) {
        // Count and price must both be non-empty; the seat name is resolved from its string
        // resource at this point.
        if (Validator.isNotEmpty(num) && Validator.isNotEmpty(price)) {
            // Any value other than "1", including null, becomes "0", so TrainSit gets only "1" or
            // "0" here.
            sits.add(new TrainSit(getString(type), num, price, "1".equals(isFitPolicy) ? "1" : "0", code));
        }
    }
}
