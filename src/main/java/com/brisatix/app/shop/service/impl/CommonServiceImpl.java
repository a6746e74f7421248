/*
 * Static navigation helpers that turn selected data into Activity launches. href reads the remark
 * fields of a Calcprice.Pics entry and, for an advert type with a URL, opens LoadHtmlActivity.
 * ChoiceEmplyeeHref chooses a query screen by Permission for booking on behalf of the given
 * travellers. It fills the Intent extras for that screen and starts it from the given activity.
 */
package com.brisatix.app.shop.service.impl;

import android.content.Intent;

import com.google.gson.Gson;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.view.BaseAppActivity;
import com.brisatix.app.shop.constant.CalcpriceEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.Calcprice;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.company.ChoiceEmployee;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.view.LoadHtmlActivity;
import com.brisatix.app.shop.view.H5Activity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.car.CCarActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;

import java.util.List;

public class CommonServiceImpl {
    public static void href(TbiAppActivity activity, Calcprice.Pics pics, UserType type) {
        // Nothing happens when pics is null or remark1 is empty. Otherwise remark1 is compared
        // against the type codes of CalcpriceEnum.TypeEnum.
        if (pics != null && Validator.isNotEmpty(pics.getRemark1())) {
            if (pics.getRemark1().equals(CalcpriceEnum.TypeEnum.Travel.getTypeEnum())) {

            } else if (pics.getRemark1().equals(CalcpriceEnum.TypeEnum.Adv.getTypeEnum()) && Validator.isNotEmpty(pics.getAdvUrl())) { //H5跳转
                Intent intent = new Intent(activity, LoadHtmlActivity.class);
                intent.putExtra("URL", pics.getAdvUrl());
                activity.startActivity(intent);
            } else if (pics.getRemark1().equals(CalcpriceEnum.TypeEnum.Hotel.getTypeEnum())) {
                Hotel hotel = new Hotel();
                if (Validator.isNotEmpty(pics.getRemark3())) {
                    String[] arr = pics.getRemark3().split("_");
                    hotel.setArrivalDate(arr[0]);
                    hotel.setDepartureDate(arr[1]);
                }
                if (Validator.isNotEmpty(pics.getRemark2())) {
                    String[] arr = pics.getRemark2().split("_");
                    if (arr.length >= 1) {
                        hotel.setCityName(arr[0]);
                    }
                    if (arr.length >= 2) {
                        hotel.setCityId(arr[1]);
                    }
                    if (arr.length >= 3) {
                        hotel.setKeyWord(arr[2]);
                    }
                }
            } else if (pics.getRemark1().equals(CalcpriceEnum.TypeEnum.Special.getTypeEnum())) {
            }
        }
    }

    /**
     * C端为他人下单
     * @param permission
     * @param activity
     * @param orderNo 订单
     * @param list 旅客selectedEmployeeData
     * @param order
     */
    public static void ChoiceEmplyeeHref(Permission permission, BaseAppActivity activity, String orderNo, List<CTraveller> list, BusinessOrder1 order) {
        // With a null permission or list nothing is launched. Otherwise each handled case builds
        // its own Intent and then reaches the shared extras after the switch.
        if (permission != null && list != null) {
            Intent intent = null;
            switch (permission) {
                // Flight wraps the travellers in a CSelectedEmployeeListBean and sets
                // isChoiceTicketForOther to true. The orderNo extra is added only for a non-empty
                // orderNo, while buss is always added.
                case Flight: //机票
                    CSelectedEmployeeListBean selectedEmployeeListBean= new CSelectedEmployeeListBean();
                    selectedEmployeeListBean.setcNewTravellerList(list);
                    intent = new Intent(activity, CAirplaneQueryActivity.class);
                    if (Validator.isNotEmpty(orderNo)) {
                        intent.putExtra("orderNo", orderNo);
                    }
                    intent.putExtra("buss", order);
                    intent.putExtra("isChoiceTicketForOther", true);
                    intent.putExtra("selectedEmployeeListBean", selectedEmployeeListBean);
                    break;
                // Hotel sends the travellers to H5Activity as a Gson JSON string under
                // "cTravellers", plus cChoiceEmployee set to 1. Neither orderNo nor order is
                // passed.
                case Hotel: { //酒店
                    intent = new Intent(activity, H5Activity.class);
                    intent.putExtra("cTravellers", new Gson().toJson(list));
                    intent.putExtra("cChoiceEmployee", 1);
                    break;
                }
                // Train and Car both carry the travellers in a TrainBean, whose travel number is
                // set only for a non-empty orderNo. Only the train screen also receives buss.
                case Train: //火车票
                    TrainBean trainBean = new TrainBean();
                    trainBean.setTravellers(list);
                    if (Validator.isNotEmpty(orderNo)) {
                        trainBean.setTravelNo(orderNo);
                    }
                    intent = new Intent(activity, CTrainQueryActivity.class);
                    intent.putExtra("buss", order);
                    intent.putExtra("trainBean", trainBean);
                    break;
                case Car: {
                    TrainBean carBean = new TrainBean();
                    carBean.setTravellers(list);
                    if (Validator.isNotEmpty(orderNo)) {
                        carBean.setTravelNo(orderNo);
                    }
                    intent = new Intent(activity, CCarActivity.class);
                    intent.putExtra("trainBean", carBean);
                    break;
                }
                // Returning here matters, because intent is still null and the lines after the
                // switch would dereference it.
                default: {
                    LogMe.e("页面跳转失败：ChoiceEmplyeeHref");
                    return;
                }
            }
            // Every launched screen also gets the travellers as a ChoiceEmployee under
            // "choiceEmployeeBean".
            intent.putExtra("choiceEmployeeBean", new ChoiceEmployee(list)); //发送数据
            activity.startActivity(intent);
        }
    }
}
