/*
 * Serves the tour-product screens. It fetches product lists and details through
 * ApiTravelService.Person and creates orders, then sends the user to PPayResultActivity or a
 * DialogSelectPay. It also builds product labels from the type code and opens a date-time picker
 * for a car time. The four service calls go through getApiExService and Subscribe, each with an
 * IApiReturn handler that checks isSuccess before reading content. The static label helpers branch
 * on type "2" and "4", with every other code treated alike, while getRoomAndExtraPeople only
 * prints its figures.
 */
package com.brisatix.app.shop.service.impl;

import android.content.Context;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.persion.request.SpecialTourRequest;
import com.brisatix.app.shop.entity.persion.response.TourListResponse;
import com.brisatix.app.shop.entity.persion.response.TourOrderCreateResponse;
import com.brisatix.app.shop.entity.persion.tour.TourCreateOrder;
import com.brisatix.app.shop.entity.persion.tour.TourIndependentProduct;
import com.brisatix.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.brisatix.app.shop.entity.persion.tour.TourOrderProductVo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiTravelService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.dialog.DateDialog;
import com.brisatix.app.shop.view.dialog.DialogSelectPay;
import com.brisatix.app.shop.view.persion.order.PPayResultActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 旅游产品服务
 */
public class PTourServiceImpl extends ExtandsBaseService {

    /**
     * 获取独立商品列表接口
     *  酒店-2 接送机-4
     * @param specialTourRequest specialTourRequest
     * @param commonCallback     commonCallback
     */
    public void getTourProductList(SpecialTourRequest specialTourRequest, CommonCallback<List<TourListResponse>> commonCallback) {

        // Whenever run is invoked the callback fires exactly once: with the list when isSuccess
        // holds and the list is non-empty, otherwise with null, so null stands for both a failed
        // call and an empty result.
        Subscribe(getApiExService(ApiTravelService.Person.class).tourProductList(specialTourRequest), new IApiReturn<List<TourListResponse>>() {
            @Override
            public void run(ApiResult<List<TourListResponse>> result) {
                boolean res = false;
                if (isSuccess(result) && result.getContent() != null && ListUtil.isNotEmpty(result.getContent())) {
                    res = true;
                }
                if (res) {
                    commonCallback.onCallBack(result.getContent());
                } else {
                    commonCallback.onCallBack(null);
                }
            }
        });
    }

    /**
     * 获取独立商品详情接口
     *
     * @param pPid           商品ID
     * @param commonCallback commonCallback
     */
    public void getFreeTourDetails
    (String pPid, String scenicId, CommonCallback<TourIndependentProductDetail> commonCallback) {
        // pPid and scenicId go to the service unchanged. Unlike getTourProductList, a failed call
        // or null content produces no callback at all, so the caller gets nothing rather than
        // null.
        Subscribe(getApiExService(ApiTravelService.Person.class).getFreeTourDetails
                (pPid, scenicId), new IApiReturn<TourIndependentProductDetail>() {
            @Override
            public void run(ApiResult<TourIndependentProductDetail> result) {
                if (isSuccess(result) && result.getContent() != null) {
                    commonCallback.onCallBack(result.getContent());
                }
            }
        });
    }

    /**
     * 获取周边游的产品描述
     */
    public void getAroundTourDetails
    (String pPid, CommonCallback<TourIndependentProductDetail> commonCallback) {
        Subscribe(getApiExService(ApiTravelService.Person.class).getAroundTourDetails
                (pPid), new IApiReturn<TourIndependentProductDetail>() {
            @Override
            public void run(ApiResult<TourIndependentProductDetail> result) {
                if (isSuccess(result) && result.getContent() != null) {
                    commonCallback.onCallBack(result.getContent());
                }
            }
        });
    }

    /**
     * 独立产品下订单
     */
    public void createOrder(TourCreateOrder tCOrder) {
        // Three outcomes are possible. A created order with status "1" opens PPayResultActivity
        // with status nendConfirm and a tips text. Any other status opens the pay dialog. A failed
        // call or an empty orderId opens PPayResultActivity with status createOrderFail.
        Subscribe(getApiExService(ApiTravelService.Person.class).createTourOrder(tCOrder), new IApiReturn<TourOrderCreateResponse>() {
            @Override
            public void run(ApiResult<TourOrderCreateResponse> result) {
                boolean res = false;
                // The order counts as created only when the response carries a non-empty orderId;
                // orderStatus and orderNo are read only after this holds.
                if (isSuccess(result) && result.getContent() != null && Validator.isNotEmpty(result.getContent().getOrderId())) {
                    res = true;
                }
                if (res) {
                    // Writing "1".equals(...) means a null orderStatus falls through to the
                    // payment dialog instead of throwing.
                    if ("1".equals(result.getContent().getOrderStatus())) {//需配合提示
                        IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "nendConfirm", "tips", "请按要求寄送材料，谢谢您的配合"));
                    } else {
                        DialogSelectPay dialogSelectPay = new DialogSelectPay(getActivtiy());
                        // The price shown comes from the request's getTotalRate, not from the
                        // response, and the dialog receives the response's orderNo rather than its
                        // orderId.
                        dialogSelectPay.setPrice(NumUtil.formatStr(tCOrder.getTotalRate()));
                        dialogSelectPay.setOrderNo(result.getContent().getOrderNo());
                        dialogSelectPay.show();
                    }
                } else {
                    // This path also puts "true" under the result key; only the status value
                    // createOrderFail marks the failure.
                    IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "createOrderFail"));
                }
            }
        });
    }

    /**
     * 商品名称、价格及单位
     */
    public static void setProductNameAndPrice(Context context, ViewHolder viewHolder, TourIndependentProduct denpartmentPlaceListResponse) {
        // Prefixing "" turns the type into text whatever its declared type, and a null type
        // becomes "null", which lands in the other-unit branch. The label is the name, a space,
        // the formatted sale rate and then the unit string for the branch.
        if ("2".equals("" + denpartmentPlaceListResponse.getProductType())) {//酒店
            viewHolder.setText(R.id.tv_product_name, denpartmentPlaceListResponse.getProductName() + " " + NumUtil.formatStr(denpartmentPlaceListResponse.getSaleRate()) + context.getString(R.string.hotel_unit));
        } else if ("4".equals("" + denpartmentPlaceListResponse.getProductType())) {//接送机
            viewHolder.setText(R.id.tv_product_name, denpartmentPlaceListResponse.getProductName() + " " + NumUtil.formatStr(denpartmentPlaceListResponse.getSaleRate()) + context.getString(R.string.car_unit));
        } else {//其他
            viewHolder.setText(R.id.tv_product_name, denpartmentPlaceListResponse.getProductName() + " " + NumUtil.formatStr(denpartmentPlaceListResponse.getSaleRate()) + context.getString(R.string.other_unit));
        }
    }

    /**
     * 商品名称及单位
     */
    public static String setProductNameAndUnit(Context context, TourOrderProductVo specialTourOrderProductVo) {
        String nameAndUnit = null;
        if ("2".equals("" + specialTourOrderProductVo.getProductType())) {//酒店
            // For hotels the night count is appended only when it is non-empty and is not the
            // literal text "null"; otherwise the result is just the product name.
            nameAndUnit = specialTourOrderProductVo.getProductName()
                    + (Validator.isNotEmpty(specialTourOrderProductVo.getNightNum()) && !"null".equals(specialTourOrderProductVo.getNightNum()) ? (" " + specialTourOrderProductVo.getNightNum() + context.getString(R.string.hotel_unit_no_money)) : "");
        } else if ("4".equals("" + specialTourOrderProductVo.getProductType())) {//接送机
            // The car branch and the fallback branch check only that the count is non-empty before
            // appending it with their no-money unit string.
            nameAndUnit = specialTourOrderProductVo.getProductName()
                    +(Validator.isNotEmpty(specialTourOrderProductVo.getCount()) ? (" "+specialTourOrderProductVo.getCount()+context.getString(R.string.car_unit_no_money)) : "");
        } else {//其他
            nameAndUnit = specialTourOrderProductVo.getProductName() +
                    (Validator.isNotEmpty(specialTourOrderProductVo.getCount()) ? (" " + specialTourOrderProductVo.getCount() + context.getString(R.string.other_unit_no_money)) : "");
        }
        return nameAndUnit;
    }


    /**
     * 选择用车时间（从两小时后起，最多两年内）
     */
    public void selUseCarTime(TextView tvTime, CommonCallback<String> commonCallback) {
        Date date = new Date(System.currentTimeMillis());
        // 2 * 60 * 60 * 1000 is 7,200,000 ms, so both the earliest selectable time and the
        // dialog's initial value are two hours after now.
        date.setTime(date.getTime() + (2 * 60 * 60 * 1000));

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The upper bound is two years after that earliest time, not after now, so the window ends
        // two years and two hours from now.
        c.add(Calendar.YEAR, +2);

        DateDialog datePickerView = new DateDialog(getActivtiy(), date, c.getTime());
        // The picked date is formatted as yyyy-MM-dd HH:mm, which drops seconds. The text view is
        // set first, and then commonCallback gets the same string.
        datePickerView.showDateYMdHMDialog(getString(R.string.c_order_business_change_business_time_hint), date, new CommonCallback<Date>() {
            @Override
            public void onCallBack(Date dateC) {
                LogMe.e("" + dateC);
                String strD = DateUtil.date2Str(dateC, "yyyy-MM-dd HH:mm");
                tvTime.setText(strD);
                commonCallback.onCallBack(strD);
            }
        });

    }


    /**
     * Prints a room count and an extra-bed figure rather than returning them, and stores nothing.
     * If HotelSaPeople is 0, the double division yields Infinity and the int cast turns it into
     * Integer.MAX_VALUE. When the numerator is also 0 it yields NaN, which the cast turns into 0.
     */
    public static void getRoomAndExtraPeople(int mCountAdult, int mCountChild, int HotelSaPeople, int mCountParentFreeOfCharge, int mCountChildFreeOfChargeNoBed, int mCountChildFreeOfChargeHaveBed) {
        int roomCount;

        int AeachRoomCount = HotelSaPeople; //每间房间能拖的人

        // The free-of-charge counts are added to the people before the division, then rounded
        // up. With the main example: ceil((5 + 1)/2) = 3 adult rooms and ceil((7 + 1 + 2)/2)
        // = 5 child rooms.
        int roomCountAdult = (int) Math.ceil((double) (mCountAdult + mCountChildFreeOfChargeNoBed) / AeachRoomCount);//计算成人需要多少个房间,房间数向上取整
        // The child side adds the parent free-of-charge count and the with-bed child count, while
        // the no-bed child count goes to the adult side instead.
        int roomCountChild = (int) Math.ceil((double) (mCountChild + mCountParentFreeOfCharge + mCountChildFreeOfChargeHaveBed) / AeachRoomCount);//计算小孩需要多少个房间,房间数向上取整

        // The room count is the larger side; on a tie both sides hold the same number, so either
        // serves.
        int maxRoomRol = roomCountAdult > roomCountChild ? roomCountAdult : roomCountChild;

        roomCount = maxRoomRol;

        System.out.println(roomCount);

        //筛选出 加床人数（算的不是很准，必须要选择房间多的一方）

        if (roomCountChild>roomCountAdult){


            //加床
            int overRoom = mCountAdult + mCountChild - AeachRoomCount * roomCountChild - roomCountChild * mCountParentFreeOfCharge;//计算成人和孩子一起超出房间的人数，决定加床的个数

            // The figure can be negative: with the example, 5 + 7 - 2*5 - 5*1 = -3.
            System.out.println(overRoom);

        }else {

            //加床
            int overRoom = mCountAdult + mCountChild - AeachRoomCount * roomCountAdult - roomCountAdult * mCountParentFreeOfCharge;//计算成人和孩子一起超出房间的人数，决定加床的个数

            // A tie runs this branch with roomCountAdult. For example, 4 adults, 0 children,
            // capacity 2 and no free counts give 2 adult rooms and 0 child rooms, and 4 - 2*2 -
            // 2*0 = 0.
            System.out.println(overRoom);

        }


    }

    /**
     * Runs the example and prints 5, then -3.
     */
    public static void main(String[] args) {
        // In argument order this means 5 adults, 7 children, 2 people per room, 1 parent free of
        // charge, 1 child free without a bed and 2 children free with a bed.
        getRoomAndExtraPeople(5, 7, 2,1,1,2);

    }


}
