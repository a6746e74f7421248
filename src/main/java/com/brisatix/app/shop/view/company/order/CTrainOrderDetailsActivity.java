/*
 * Shows a company train order. requestData fetches the details for orderNo through the service,
 * stores them in mData, shows the total and calls setData. initCenterContent reads mData to
 * rebuild trainReorderLogList from reorder logs whose status is not "0". It then appends display
 * rows to list, splitting passengers into refunded, rebooked and unchanged groups, where each pair
 * of rows is a train header followed by its passengers. Finally it hands priceDetails and mData to
 * the service's trainPriceDetails.
 */
package com.brisatix.app.shop.view.company.order;

import com.google.gson.Gson;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.entity.order.TrainReorder;
import com.brisatix.app.shop.entity.order.TrainReorderLog;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.commonview.order.CommonOrderDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;

/**
 * 火车订单详情页
 *
 */
@ContentView(R.layout.activity_common_order_details)
public class CTrainOrderDetailsActivity extends CommonOrderDetailsActivity<OrderServiceImpl> {


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void requestData() {
        title.setTitle(getString(R.string.c_train_details));
        clear();
        // The callback stops a running pull-to-refresh spinner whether or not data came back, then
        // replaces mData even with null; only non-null data updates the total and calls setData.
        this.getTbiService().getTrainDetails(orderNo, obj -> {
            if (swipeRefreshLayout != null) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            mData = obj;
            if (obj!=null) {
                //进行退票改签时费用相关
                tvTotalPrice.setText(NumUtil.formatStr(Double.valueOf(mData.getMoney())));
                setData();
            }
        });
    }

    @Override
    protected String getOrderType() {
        return OrderTypeEnum.TRAIN.getCode();
    }

    @Override
    protected void initCenterContent() {
        // Copy of the original train's schedule. It heads the unchanged and refunded groups, and
        // serialized with Gson it is the single key for the unchanged group.
        OrderTrain newTrain = new OrderTrain();
        newTrain.setStartTime(mData.getStartTime());
        newTrain.setArriveTime(mData.getArriveTime());
        newTrain.setStartStationName(mData.getStartStationName());
        newTrain.setEndStationName(mData.getEndStationName());
        newTrain.setTrainCode(mData.getTrainCode());
        newTrain.setTrainDay(mData.getTrainDay());
        newTrain.setRunTime(mData.getRunTime());
        //退票改签记录显示
        trainReorderLogList = new ArrayList<>();
        // Logs with reorder status "0" are skipped; all others, including a null status, are kept
        // in received order.
        List<TrainReorderLog> tmcTrainReorderLogs = mData.getTmcTrainReorderLogs();
        if (ListUtil.isNotEmpty(tmcTrainReorderLogs)) {
            // 只保存退票改签成功的内容
            for (TrainReorderLog trainReorder : tmcTrainReorderLogs) {
                if ("0".equals(trainReorder.getReorderStatus())) {
                    continue;
                }
                trainReorderLogList.add(trainReorder);
            }
        }
        /*********************退票改签处理start，如果有改签，新增改签信息机型中转乘机人信息展示******************/
        List<OrderAirPassenger> passengers = mData.getPassengers();
        if(ListUtil.isNotEmpty(passengers)){
            //bean内容从 refundStatus 的值升序排列
            Collections.sort(passengers,
                    new Comparator<OrderAirPassenger>() {
                        @Override
                        public int compare(OrderAirPassenger lhs,
                                           OrderAirPassenger rhs) {
                            // Sorts ascending by the integer value of refundStatus, e.g. "0"
                            // before "2", and each group keeps this order. The sort runs before
                            // rebooked passengers' refundStatus is overwritten from their reorder.
                            return Integer.valueOf(lhs.getRefundStatus()) - Integer.valueOf(rhs.getRefundStatus());
                        }
                    });
            // Rebooked passengers, keyed by the JSON of their new train.
            Map<String ,List<OrderAirPassenger>> gqMap =new HashMap<>();//改签
            // Unchanged passengers; all share the JSON of newTrain as their key, so this map holds
            // at most one group.
            Map<String ,List<OrderAirPassenger>> schMap =new HashMap<>();//原订单
            List<OrderAirPassenger> tpList =new ArrayList<>();//退票
            // Gson turns an OrderTrain into a string key. Two rebooked passengers whose new-train
            // fields and reorderId match land in one group, while a different reorderId on the
            // same train starts a new group.
            Gson gson = new Gson();
            for (OrderAirPassenger orderTrainPassenger : passengers) {
                // Reorder status "1" means rebooked and "2" refunded; any other or empty status
                // puts the passenger in the unchanged group.
                if(Validator.isNotEmpty(orderTrainPassenger.getReorderStatus())
                        &&orderTrainPassenger.getReorderStatus().equals("1")){
                    //改签成功的乘机人数据处理

                    TrainReorder trainReorder = orderTrainPassenger.getTmcTrainReorderResponse();
                    // A rebooked passenger without reorder details is left out of every group and
                    // is not shown.
                    if(trainReorder!=null) {
                        OrderTrain orderTrain = new OrderTrain();
                        orderTrain.setStartTime(trainReorder.getStartTime());
                        orderTrain.setArriveTime(trainReorder.getArriveTime());
                        orderTrain.setStartStationName(trainReorder.getStartStationName());
                        orderTrain.setEndStationName(trainReorder.getEndStationName());
                        orderTrain.setTrainCode(trainReorder.getTrainCode());
                        orderTrain.setTrainDay(trainReorder.getTrainDay());
                        orderTrain.setRunTime(trainReorder.getRunTime());
                        orderTrain.setReorderStatus(orderTrainPassenger.getReorderStatus());
                        orderTrain.setReorderId(trainReorder.getReorderId());
                        // The passenger takes the reorder's refund status, seat, ticket number and
                        // policy fields, so its row shows the new ticket.
                        orderTrainPassenger.setRefundStatus(trainReorder.getRefundStatus());
                        orderTrainPassenger.setSiteCodeCH(trainReorder.getSiteCodeCH());
                        orderTrainPassenger.setSiteInfo(trainReorder.getSiteInfo());
                        orderTrainPassenger.setTicketNo(trainReorder.getTicketNo());
                        orderTrainPassenger.setAccordPolicy(trainReorder.getAccordPolicy());
                        orderTrainPassenger.setDisPolicyReason(trainReorder.getDisPolicyReason());

                        String trainStr = gson.toJson(orderTrain);
                        if(gqMap.get(trainStr)!=null){
                            gqMap.get(trainStr).add(orderTrainPassenger);
                        }else{
                            List<OrderAirPassenger> trainPassengers = new ArrayList<>();
                            trainPassengers.add(orderTrainPassenger);
                            gqMap.put(trainStr,trainPassengers);
                        }
                    }

                }else if(Validator.isNotEmpty(orderTrainPassenger.getReorderStatus())
                        &&orderTrainPassenger.getReorderStatus().equals("2")){
                    //退票成功乘机人数据处理
                    tpList.add(orderTrainPassenger);
                }else{
                    //原订单处理
                    String trainStr = gson.toJson(newTrain);
                    if(schMap.get(trainStr)!=null){
                        schMap.get(trainStr).add(orderTrainPassenger);
                    }else{
                        List<OrderAirPassenger> trainPassengers = new ArrayList<>();
                        trainPassengers.add(orderTrainPassenger);
                        schMap.put(trainStr,trainPassengers);
                    }
                }
            }
            //数据装入协议
            if(ListUtil.isNotEmpty(tpList)) {
                // Refunded passengers come first, under the original train but with the TRAINGQ
                // header type.
                list.add(new OrderDetialsDataBean(OrderDetailsType.TRAINGQ,newTrain));
                list.add(new OrderDetialsDataBean(OrderDetailsType.NEWTRAINPASSENGER,tpList));
            }

            // HashMap iteration order is unspecified, so with several rebooked groups their
            // display order can vary.
            if(gqMap.size()>0) {
                Set<Map.Entry<String, List<OrderAirPassenger>>> entries = gqMap.entrySet();
                for (Map.Entry<String, List<OrderAirPassenger>> entry : entries) {
                    // The header is rebuilt from the JSON key, giving a fresh OrderTrain with the
                    // same field values.
                    list.add(new OrderDetialsDataBean(OrderDetailsType.TRAINGQ,new Gson().fromJson(entry.getKey(),OrderTrain.class)));
                    list.add(new OrderDetialsDataBean(OrderDetailsType.NEWTRAINPASSENGER,entry.getValue()));
                }
            }
            if(schMap.size()>0) {
                Set<Map.Entry<String, List<OrderAirPassenger>>> entries = schMap.entrySet();
                for (Map.Entry<String, List<OrderAirPassenger>> entry : entries) {
                    // Unchanged passengers come last, under a TRAIN header.
                    list.add(new OrderDetialsDataBean(OrderDetailsType.TRAIN,new Gson().fromJson(entry.getKey(),OrderTrain.class)));
                    list.add(new OrderDetialsDataBean(OrderDetailsType.NEWTRAINPASSENGER,entry.getValue()));
                }
            }
        }
        /*********************退票改签处理end*****************/
        this.getTbiService().trainPriceDetails(priceDetails, mData);
    }
}
