/*
 * Shows the details of one approval request and lets the approver pass or refuse it. requestData
 * fetches the response. reformData flattens its car, flight, hotel and train orders into a map
 * keyed by order number, plus an ordered list of those numbers. initOrderNoList shows the numbers
 * as a two-column grid of chips. Selecting a chip clones that order into mData, records its type
 * in orderDetailsType and hands it to the inherited setData. initCenterContent and delHisPrice
 * then append type-specific rows and price sections to the shared list. A scroll listener on
 * rvContent fades and then hides the chip grid as the content scrolls.
 */
package com.brisatix.app.shop.view.company.order;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.hotel.HotelSparepartsVo;
import com.brisatix.app.shop.entity.hotel.ZqlHotelReimbursement;
import com.brisatix.app.shop.entity.order.AgreeApproveVO;
import com.brisatix.app.shop.entity.order.ApproveDetailResponse;
import com.brisatix.app.shop.entity.order.HotelPriceDetail;
import com.brisatix.app.shop.entity.order.OrderAirAlter;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderAirSegment;
import com.brisatix.app.shop.entity.order.OrderAirSurance;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.commonview.order.CommonApproveDetailsActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 审批详情
 */
@ContentView(R.layout.activity_common_approve_details)
public class ApproveDetailsActivity extends
        CommonApproveDetailsActivity<OrderServiceImpl> {

    /**
     * Sends the approval number and type held by the base class. In the callback, reformData must
     * run before initOrderNoList, because the grid builder reads the map and orderNos that
     * reformData creates.
     */
    @Override
    protected void requestData() {
        getTbiService().approveDetail(approveNO, approveType,
                new CommonCallback<ApproveDetailResponse>() {

                    @Override
                    public void onCallBack(ApproveDetailResponse res) {
                        reformData(res);
                        initOrderNoList();
                    }
                });
    }

    /**
     * Builds the chip grid and selects the first order number. The chip at selPosition gets white
     * text on the blue shape and all others get the gray style, so moving the selection only needs
     * setSelPosition on the adapter.
     */
    private void initOrderNoList() {
        rvOrderNo.setLayoutManager(new GridLayoutManager(ctx, 2));
        final BaseRecycleViewAdapter baseRecycleViewAdapter = new BaseRecycleViewAdapter<String>(orderNos, R.layout.item_text2) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (position == selPosition) {
                    holder.setTextColor(R.id.item_tv, Color.WHITE);
                    holder.setBackgroundResource(R.id.item_tv, R.drawable.shape_common_radio_10blue);
                } else {
                    holder.setTextColor(R.id.item_tv, ctx.getResources().getColor(R.color.base_sub_txt));
                    holder.setBackgroundResource(R.id.item_tv, R.drawable.shape_common_radio_10gray);
                }
                holder.setText(R.id.item_tv, mdatas.get(position));
            }
        };
        rvOrderNo.setAdapter(baseRecycleViewAdapter);
        // The grid's height as measured at this moment is the scroll distance over which it fades;
        // before the grid has been laid out, this reads 0.
        maxDistance = rvOrderNo.getHeight();
        // With no orders in the response, nothing is selected and mData is left as it was.
        if (ListUtil.isNotEmpty(orderNos)) {
            OrderDetails orderDetails = (OrderDetails) map.get(orderNos.get(0)).getObject();
            orderDetailsType = map.get(orderNos.get(0)).getOrderDetailsType();
            // mData becomes a clone of the stored order, not the stored instance itself. If
            // cloning throws, mData keeps its previous value, so the null check below skips
            // setData only when mData was never set.
            try {
                mData = (OrderDetails) orderDetails.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (mData != null) {
                setData();
            }
        }
        // On a tap, the content adapter is emptied and clear() is called before the tapped order
        // is loaded, so the new rows are built from an empty list. The type is assigned before the
        // clone inside the try, so it updates even when the clone fails.
        baseRecycleViewAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                baseRecycleViewAdapter.setSelPosition(position);
                orderDetailsAdapter.clear();
                clear();
                OrderDetails orderDetails = (OrderDetails) map.get(orderNos.get(position)).getObject();
                try {
                    orderDetailsType = map.get(orderNos.get(position)).getOrderDetailsType();
                    mData = (OrderDetails) orderDetails.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (mData != null) {
                    setData();
                }
            }
        });
        // The fade listener is attached once per loaded response, after the grid and the first
        // order are in place.
        rvContent.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Maps an order number to a bean holding the order's type and its OrderDetails; filled only by
     * reformData.
     */
    private Map<String, OrderDetialsDataBean> map;
    /**
     * Order numbers in grid order: all car orders first, then flight, hotel and train, each in
     * response order.
     */
    private List<String> orderNos;
    @ViewInject(R.id.rv_order_no)
    RecyclerView rvOrderNo;
    /**
     * Scroll offset at which the chip grid is hidden; taken from the grid's height in
     * initOrderNoList.
     */
    int maxDistance;
    int mDistance = 0;//累计滑动距离

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            //RecyclerView垂直方向禁止滑动
            return false;
        }
    };
    /**
     * Opacity last applied to the chip grid by the scroll listener.
     */
    private float alpha;
    //recyclerview滑动监听
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Fades by the computed offset of rvContent rather than by the summed dy. At offset ≤ 0
        // the grid is fully opaque and visible, and above maxDistance it is GONE. In between,
        // alpha is (maxDistance × 0.1) / offset. For example, with maxDistance 200 and offset 50,
        // alpha is 20 / 50 = 0.4, and with offset 150 it is about 0.13. The middle branch never
        // sets VISIBLE, so once the grid has been hidden it only reappears when the offset returns
        // to 0 or below.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mDistance += dy;
            if (getScollYDistance() <= 0) {
                rvOrderNo.setAlpha(1.0f);
                rvOrderNo.setVisibility(View.VISIBLE);
            } else if (getScollYDistance() > maxDistance) {
                rvOrderNo.setVisibility(View.GONE);
            } else {
                alpha = (float) (maxDistance * 0.1) / ((float) getScollYDistance());
                rvOrderNo.setAlpha(alpha);
            }
        }

        // Adds nothing beyond the default handling of scroll-state changes.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Estimates the vertical scroll offset as the first visible position times that item's height,
     * minus its top. Every earlier item is taken to be as tall as the first visible one. For
     * example, position 2 with height 300 and top -40 gives 640. It needs rvContent to use a
     * LinearLayoutManager and to have a visible child.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void animationShow() {
        rvOrderNo.setVisibility(View.VISIBLE);
    }

    private void animationHide() {
        rvOrderNo.setVisibility(View.GONE);
    }

    private void setSystemBarAlpha(int alpha) {
        rvOrderNo.setAlpha(alpha);
    }

    /**
     * Rebuilds the map and orderNos from scratch on each response. A null response or empty
     * category lists leaves both empty. If an order number repeats, the map keeps the last bean
     * while orderNos lists the number twice, so both chips open that last order.
     */
    private void reformData(ApproveDetailResponse res) {
        map = new ArrayMap<>();
        orderNos = new ArrayList<>();
        if (res != null && ListUtil.isNotEmpty(res.getCarResponses())) {
            for (OrderDetails orderDetails : res.getCarResponses()) {
                String orderNo = orderDetails.getOrderNo();
                OrderDetialsDataBean orderDetialsDataBea = new OrderDetialsDataBean(OrderDetailsType.CAR, orderDetails);
                map.put(orderNo, orderDetialsDataBea);
                orderNos.add(orderNo);
            }
        }
        if (res != null && ListUtil.isNotEmpty(res.getFlightResponses())) {
            for (OrderDetails orderDetails : res.getFlightResponses()) {
                String orderNo = orderDetails.getOrderNo();
                // Flight passengers have their ticket numbers set to null before the order is
                // stored, so every later use of these flight orders sees no passenger ticket
                // number.
                if (ListUtil.isNotEmpty(orderDetails.getPassengers())) {
                    for (OrderAirPassenger orderAirPassenger : orderDetails.getPassengers()) {
                        orderAirPassenger.setTicketNo(null);
                    }
                }
                OrderDetialsDataBean orderDetialsDataBea = new OrderDetialsDataBean(OrderDetailsType.AIR, orderDetails);
                map.put(orderNo, orderDetialsDataBea);
                orderNos.add(orderNo);
            }
        }
        if (res != null && ListUtil.isNotEmpty(res.getHotelResponses())) {
            for (OrderDetails orderDetails : res.getHotelResponses()) {
                String orderNo = orderDetails.getOrderNo();
                OrderDetialsDataBean orderDetialsDataBea = new OrderDetialsDataBean(OrderDetailsType.HOTEL, orderDetails);
                map.put(orderNo, orderDetialsDataBea);
                orderNos.add(orderNo);
            }
        }
        if (res != null && ListUtil.isNotEmpty(res.getTrainResponses())) {
            for (OrderDetails orderDetails : res.getTrainResponses()) {
                String orderNo = orderDetails.getOrderNo();
                OrderDetialsDataBean orderDetialsDataBea = new OrderDetialsDataBean(OrderDetailsType.TRAIN, orderDetails);
                map.put(orderNo, orderDetialsDataBea);
                orderNos.add(orderNo);
            }
        }
    }

    /**
     * Appends rows for the selected order to the inherited list according to orderDetailsType. A
     * type matching none of the four branches adds nothing.
     */
    @Override
    protected void initCenterContent() {
        if (OrderDetailsType.AIR == orderDetailsType) {//加载机票详情内容
            // For flights, the service builds the flight rows into list and priceDetails, and
            // delHisPrice then adds the fare sections based on change and refund state.
            this.getTbiService().airPriceDetailsV3(list,
                    priceDetails, mData, mData.getOrderNo());
            delHisPrice(mData);
        } else if (OrderDetailsType.TRAIN == orderDetailsType) {
            //加载订单汇总信息
            OrderTrain orderTrain = new OrderTrain();
            orderTrain.setStartTime(mData.getStartTime());//出发时间
            orderTrain.setArriveTime(mData.getArriveTime());
            orderTrain.setStartStationName(mData.getStartStationName());
            orderTrain.setEndStationName(mData.getEndStationName());
            orderTrain.setTrainCode(mData.getTrainCode());
            orderTrain.setTrainDay(mData.getTrainDay());
            orderTrain.setRunTime(mData.getRunTime());
            list.add(new OrderDetialsDataBean(OrderDetailsType.TRAIN,
                    orderTrain));
            if (ListUtil.isNotEmpty(mData.getPassengers())) {
                this.getTbiService().trainPriceDetails(priceDetails, mData);
                OrderDetialsDataBean orderDetialsDataBean = new OrderDetialsDataBean(
                        OrderDetailsType.PRICE, priceDetails);
                orderDetialsDataBean.setExtra(NumUtil
                        .formatStr(mData.getMoney()));
                list.add(orderDetialsDataBean);
            }
            list.add(new OrderDetialsDataBean(OrderDetailsType.TRAINPASSENGER,
                    mData.getPassengers()));
        } else if (OrderDetailsType.HOTEL == orderDetailsType) {
            // Room count is the passenger count followed by the unit string, or an empty string
            // when passengers are null. The stay period is start + separator + end.
            hotelInfo.add(new CustomData(getString(
                    R.string.dialog_common_trip_details_hotel_name),
                    mData.getHotelName()));
            hotelInfo
                    .add(new CustomData(getString(R.string.advance_room_type),
                            mData.getRoomType()));
            hotelInfo.add(new CustomData(getString(R.string.product_name),
                    mData.getRatePlanName()));
            hotelInfo
                    .add(new CustomData(getString(R.string.advance_bed_type),
                            mData.getBedType()));
            hotelInfo.add(new CustomData(getString(R.string.p_travel_order_confirm_room_num), mData.getPassengers() == null ? "" : mData.getPassengers().size() + getString(R.string.jian)));
            hotelInfo.add(new CustomData(getString(R.string.leave_time), mData.getTripStart() + getString(R.string.zhi)
                    + mData.getTripEnd()));
            String shortStay = "";
            // Holds the special request of the first passenger that has one; the loop stops at
            // that passenger, so later requests are never read.
            String shortStayTip = "";
            if (ListUtil.isNotEmpty(mData.getPassengers())) {
                for (OrderAirPassenger o : mData.getPassengers()) {
                    shortStay += o.getPassengerName() + ",";
                    if (Validator.isNotEmpty(o.getSpecial())) {
                        shortStayTip += o.getSpecial();
                        break;
                    }
                }
                // The booker row is shown only when the order has passengers.
                hotelInfo
                        .add(new CustomData(getString(R.string.common_hotel_reserve_sel_person), mData.getPsgName()));
            }

            // Cohabitant names are joined with 、 and the trailing separator is cut off. shareFee
            // ends as the money of the last sharer, since each pass overwrites it, while paridStr
            // keeps the first sharer's id. A reimbursement entry whose customer id matches
            // paridStr then replaces shareFee.
            if (ListUtil.isNotEmpty(mData.getHotelSparepartsVos())) {
                String chuZhuStr = "";
                String paridStr = null;
                double shareFee = 0;
                for (HotelSparepartsVo hotelSparepartsVo : mData.getHotelSparepartsVos()) {
                    chuZhuStr = chuZhuStr + hotelSparepartsVo.getPassengerName() + "、";
                    shareFee = Validator.isNotEmpty(hotelSparepartsVo.getMoney()) ? Double.valueOf(hotelSparepartsVo.getMoney()) : 0;
                    if (paridStr == null) {
                        paridStr = hotelSparepartsVo.getPassengerParid();
                    }
                }
                if (ListUtil.isNotEmpty(mData.getHotelReimbursementList())) {
                    for (ZqlHotelReimbursement reimbursement : mData.getHotelReimbursementList()) {
                        if (reimbursement.getCustormId().equals(paridStr)) {
                            shareFee = Validator.isNotEmpty(reimbursement.getMoney()) ? Double.valueOf(reimbursement.getMoney()) : 0;
                            break;
                        }
                    }
                }
                hotelInfo.add(new CustomData(getString(R.string.cohabitant), chuZhuStr.substring(0, chuZhuStr.length() - 1)));
                // The booker pays the rest. For example, with order money 800 and a share of 300,
                // the cost row reads booker ¥500, cohabitant ¥300.
                double ownerFee = mData.getMoney() - shareFee;
                String cost = getString(R.string.common_hotel_reserve_sel_person) + getString(R.string.money_unit) + NumUtil.formatStr(ownerFee) + " "
                        + getString(R.string.cohabitant) + getString(R.string.money_unit) + NumUtil.formatStr(shareFee);
                hotelInfo.add(new CustomData(getString(R.string.room_price_share_way), cost));
            }

            hotelInfo.add(new CustomData(getString(R.string.c_old_common_order_details_order_info_arriveLast_timee), mData.getLatestArrivalTime()));
            hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_special), shortStayTip));
            list.add(new OrderDetialsDataBean(OrderDetailsType.HOTEL, hotelInfo));
            // 价格信息
            if (Validator.isNotEmpty(mData.getPriceDetail())) {
                // Nightly rates arrive as a JSON array in priceDetail. Each rate's date is shown
                // as month-day with its member rate times the room count.
                Gson gson = new Gson();
                List<HotelPriceDetail> hotelRates = gson.fromJson(mData.getPriceDetail(), new TypeToken<List<HotelPriceDetail>>() {
                }.getType());
                if (ListUtil.isNotEmpty(hotelRates)) {
                    String t = "MM-dd";
                    String roomCount = mData.getPassengers() != null ? String.valueOf(mData.getPassengers().size()) : "";
                    for (HotelPriceDetail hotelPriceDetail : hotelRates) {
                        String key = DateUtil.date2Str(new Date(hotelPriceDetail.getDate()), t);
                        CustomData customData = null;
                        // Meal count picks the breakfast label: 2 gives double, 1 gives single, 0
                        // or less gives none, and null or any value above 2 gives the many label.
                        if (mData.getMealCount() != null && mData.getMealCount() == 2) {
                            customData = new CustomData(key,
                                    getString(R.string.double_zao),
                                    getString(R.string.money_unit)
                                            + NumUtil.formatStr(hotelPriceDetail
                                            .getMemberRate())
                                            + "x" + roomCount + getString(R.string.jian));
                        } else if (mData.getMealCount() != null && mData.getMealCount() == 1) {
                            customData = new CustomData(key,
                                    getString(R.string.single_zao),
                                    getString(R.string.money_unit)
                                            + NumUtil.formatStr(hotelPriceDetail
                                            .getMemberRate())
                                            + "x" + roomCount + getString(R.string.jian));
                        } else if (mData.getMealCount() != null && mData.getMealCount() <= 0) {
                            customData = new CustomData(key,
                                    getString(R.string.no_zao),
                                    getString(R.string.money_unit)
                                            + NumUtil.formatStr(hotelPriceDetail
                                            .getMemberRate())
                                            + "x" + roomCount + getString(R.string.jian));
                        } else {
                            customData = new CustomData(key,
                                    getString(R.string.many_zao),
                                    getString(R.string.money_unit)
                                            + NumUtil.formatStr(hotelPriceDetail
                                            .getMemberRate())
                                            + "x" + roomCount + getString(R.string.jian));
                        }
                        priceDetails.add(customData);
                    }
                }
                // The service-fee row is only possible when priceDetail is present, and it needs a
                // non-null passenger list. Its quantity is the passenger count and its amount is
                // the unit service price times that count.
                if (1 == mData.getShowServicePrice()) {//判断是否显示服务费
                    CustomData customData = null;
                    customData = new CustomData("服务费", mData.getPassengers().size() + "", getString(R.string.money_unit) + mData.getServicePrice() * mData.getPassengers().size());
                    priceDetails.add(customData);
                }

                // The section total is the order's money, not a sum of the rows above.
                OrderDetialsDataBean orderDetialsDataBean = new OrderDetialsDataBean(
                        OrderDetailsType.PRICE, priceDetails);
                orderDetialsDataBean.setExtra(NumUtil.formatStr(mData.getMoney()));
                list.add(orderDetialsDataBean);
            }
        } else if (OrderDetailsType.CAR == orderDetailsType) {
            // For car orders, the driver section is added only when useStatus is not "0"; the car
            // info section is always added.
            orderType = OrderTypeEnum.CAR.getCode();
            carInfo.add(new CustomData(getString(
                    R.string.dialog_common_trip_use_car_type),
                    mData.getOrderTypeCH()));
            carInfo.add(new CustomData(getString(R.string.car_enum_car_type_plane), mData.getCarTypeCH()));
            carInfo.add(new CustomData(getString(R.string.use_car_time), mData.getStartTime()));
            carInfo.add(new CustomData(getString(R.string.use_car_address), mData.getStartAddress()));
            carInfo.add(new CustomData(getString(R.string.leave_car_address), mData.getEndAddress()));
            list.add(new OrderDetialsDataBean(OrderDetailsType.CAR, carInfo));
            driverInfo.add(new CustomData(getString(
                    R.string.c_old_order_details_car_driver_name),
                    mData.getDriverName()));
            driverInfo.add(new CustomData(getString(R.string.phone),
                    mData.getDriverPhone()));
            driverInfo.add(new CustomData(getString(R.string.c_old_order_details_car_driver_number), mData.getCarNumber()));
            if (!mData.getUseStatus().equals("0")) {
                list.add(new OrderDetialsDataBean(OrderDetailsType.DRIVER,
                        driverInfo));
            }
        }
    }

    /**
     * No order type is supplied to the base class for this screen.
     */
    @Override
    protected String getOrderType() {
        return null;
    }

    /**
     * No user type is supplied to the base class for this screen.
     */
    @Override
    public UserType getUserType() {
        return null;
    }

    /**
     * With an approval number, opens the opinion screen with a one-element list under "approve"
     * and the "pass" flag; without one, shows an alert. The list is created as an ArrayList, so
     * the cast holds.
     */
    @Event(R.id.btn_pass)
    private void passApv(View view) {
        AgreeApproveVO agreeApproveVo = new AgreeApproveVO();
        if (Validator.isNotEmpty(approveNO)) {
            List<String> approveNOList = new ArrayList<>();
            approveNOList.add(approveNO);
            agreeApproveVo.setApproveNos(approveNOList);
        }
        //单审批
        if (Validator.isNotEmpty(approveNO)) {
            List<String> approveNOList = new ArrayList<>();
            approveNOList.add(approveNO);
            Intent intent = new Intent(ctx, ApproveOpinionActivity.class);
            intent.putStringArrayListExtra("approve", (ArrayList<String>) approveNOList);
            intent.putExtra("flag", "pass");
            startActivity(intent);
        } else {
            DialogUtil.showAlert(ctx, this.getString(R.string.no_sel_approve_order), null);
        }
    }

    /**
     * Works the same way as passApv but sends no "flag" extra, which is the only difference
     * between the two intents.
     */
    @Event(R.id.btn_refuse)
    private void refuse(View view) {
        //单审批
        if (Validator.isNotEmpty(approveNO)) {
            List<String> approveNOList = new ArrayList<>();
            approveNOList.add(approveNO);
            Intent intent = new Intent(ctx, ApproveOpinionActivity.class);
            intent.putStringArrayListExtra("approve", (ArrayList<String>) approveNOList);
            startActivity(intent);
        } else {
            DialogUtil.showAlert(ctx, this.getString(R.string.no_sel_approve_order), null);
        }
    }

    /**
     * Builds the flight price sections from the passengers it selects. It adds a main section,
     * tagged HIS_PRICE when a change or refund applies and PRICE otherwise. It then adds either an
     * estimated change section or an estimated refund section, depending on reStatus. With no
     * passengers it adds nothing.
     */
    private void delHisPrice(OrderDetails orderDetails) {
        if (ListUtil.isEmpty(orderDetails.getPassengers())) {
            return;
        }

        Double extraMoney = 0.0;
        // 判断是否已改签
        Boolean isGQ = false;
        List<OrderAirPassenger> aps = new ArrayList<OrderAirPassenger>();
        String re = orderDetails.getReStatus();

        // For these statuses, only passengers whose first alter has no ticket number are priced.
        // If there are any, isGQ is set; otherwise all passengers are priced as usual.
        if ("10".equals(re) || "7".equals(re) || "9".equals(re)) {
            // 改签中/退票中
            for (OrderAirPassenger op : orderDetails.getPassengers()) {
                if (!ListUtil.isEmpty(op.getAlters())
                        && TextUtils.isEmpty(op.getAlters().get(0).getTicketNo())) {
                    aps.add(op);
                }
            }
            if (ListUtil.isNotEmpty(aps)) {
                isGQ = true;
            } else {
                aps.addAll(orderDetails.getPassengers());
            }
        } else if ("12".equals(re) || "13".equals(re) || "14".equals(re)) {// 改签成功/退票成功/退票关闭
            for (OrderAirPassenger op : orderDetails.getPassengers()) {
                if (op.getRefund() != null
                        && op.getType() != 1
                        && op.getType() != 3) {// 退票项

                    aps.add(op);
                }
            }
            if (ListUtil.isNotEmpty(aps)) {
                isGQ = true;
            } else {
                aps.addAll(orderDetails.getPassengers());
            }
        } else {
            // 未改签
            aps.addAll(orderDetails.getPassengers());
        }

        List<OrderAirAlter> orderAirAlterNoPnrs = new ArrayList<OrderAirAlter>();
        List<OrderAirAlter> orderAirAlterPnrs = new ArrayList<OrderAirAlter>();
        Map<String, Integer> count = new HashMap<String, Integer>();

        // Ticketed alters that have a PNR are counted per PNR, and only the first alter of each
        // PNR is kept for pricing. Unticketed alters go to orderAirAlterNoPnrs, and ticketed
        // alters without a PNR are dropped. For example, two passengers each ticketed on PNR "X"
        // give count X = 2 and one kept alter. Every selected passenger must have a non-null alter
        // list.
        for (OrderAirPassenger orderAirPassenger : aps) {
            for (OrderAirAlter alter : orderAirPassenger.getAlters()) {
                if (!TextUtils.isEmpty(alter.getTicketNo())) {
                    // 判断当前pnr已改签的次数
                    if (!TextUtils.isEmpty(alter.getPnr())) {
                        if (count.containsKey(alter.getPnr())) {
                            int v = count.get(alter.getPnr());
                            count.put(alter.getPnr(), v + 1);
                        } else {
                            count.put(alter.getPnr(), 1);
                            orderAirAlterPnrs.add(alter);
                        }
                    }
                } else {
                    orderAirAlterNoPnrs.add(alter);
                }
            }
        }
        // Every fee row uses the first selected passenger's values multiplied by the passenger
        // count. For example, 2 passengers at a unit fare of 500 give a row of ¥500 × 2 and add
        // 1000 to extraMoney.
        List<CustomData> priceCustomData = new ArrayList<CustomData>();
        CustomData cacheOrderFare = new CustomData(
                getString(R.string.dialog_c_train_check_order_detail),
                aps.size() + "",
                getString(R.string.money_unit)
                        + NumUtil.formatStr(aps.get(0)
                        .getUnitFare()));
        extraMoney += (aps.size() * aps.get(0).getUnitFare());
        priceCustomData.add(cacheOrderFare);
        // Order numbers not starting with "i" get separate airport-tax and fuel rows even when
        // they are zero. Orders starting with "i" get one combined tax row, and only when either
        // tax is positive.
        if (!orderDetails.getOrderNo().startsWith("i")) {
            CustomData cacheOrderTFare = new CustomData(
                    getString(R.string.common_flight_airport_tax),
                    aps.size() + "",
                    getString(R.string.money_unit)
                            + NumUtil.formatStr(aps.get(0)
                            .getOcTax()));
            extraMoney += (aps.size() * aps.get(0).getOcTax());
            priceCustomData.add(cacheOrderTFare);

            CustomData cacheTcTaxFare = new CustomData(
                    getString(R.string.fuel_fee),
                    aps.size() + "",
                    getString(R.string.money_unit)
                            + NumUtil.formatStr(aps.get(0)
                            .getTcTax()));

            extraMoney += (aps.size() * aps.get(0).getTcTax());
            priceCustomData.add(cacheTcTaxFare);
        }
        if (orderDetails.getOrderNo().startsWith("i") && (aps.get(0).getTcTax() > 0 || aps.get(0).getOcTax() > 0)) {
            CustomData cacheOrderTFare = new CustomData(
                    getString(R.string.tax_fee1),
                    aps.size() + "",
                    getString(R.string.money_unit)
                            + NumUtil.formatStr(aps.get(0)
                            .getTcTax() + aps.get(0).getOcTax()));
            extraMoney += (aps.size() * (aps.get(0).getTcTax() + aps.get(0).getOcTax()));
            priceCustomData.add(cacheOrderTFare);
        }
        // Only the first passenger's first insurance is priced, and only when its price is above 0
        // and isFirst is set. Statuses other than "2" and "5" get the ineffective suffix, but both
        // cases add price × count to the total.
        if (ListUtil.isNotEmpty(aps.get(0).getSurances()) && aps.get(0).getSurances().get(0).getPrice() > 0) {
            OrderAirSurance oas = aps.get(0).getSurances().get(0);
            if (oas.isFirst()) {
                if (!"2".equals(oas.getSuranceStatus())
                        && !"5".equals(oas.getSuranceStatus())) {
                    CustomData fCustomData = new CustomData(
                            getString(R.string.c_old_common_order_details_order_type_surance),
                            aps.size() + "",
                            getString(R.string.money_unit)
                                    + NumUtil.formatStr(aps.get(0).getSurances().get(0).getPrice())
                                    + "(" + getString(R.string.ineffective) + ")");
                    extraMoney += aps.size() * aps.get(0).getSurances().get(0).getPrice();
                    priceCustomData.add(fCustomData);
                } else {
                    CustomData fCustomData = new CustomData(
                            getString(R.string.c_old_common_order_details_order_type_surance),
                            aps.size() + "",
                            getString(R.string.money_unit)
                                    + NumUtil.formatStr(aps.get(0).getSurances().get(0).getPrice()));
                    extraMoney += aps.size() * aps.get(0).getSurances().get(0).getPrice();
                    priceCustomData.add(fCustomData);
                }
            }
        }


        // The service-fee row appears when a server price exists and isShow is 1, naming the
        // passenger when only one is priced. Whether the fee counts toward the total depends only
        // on addPrice being 1, separately from whether the row is shown.
        if (aps.get(0).getServerPrice() != null && aps.get(0).getIsShow() == 1) {//判断是否显示服务费
            CustomData fCustomData = null;
            if (aps.size() > 1) {
                fCustomData = new CustomData(getString(R.string.service_price), aps.size() + "", getString(R.string.money_unit) + NumUtil.formatStr(aps.get(0).getServerPrice()));
            } else {
                fCustomData = new CustomData(getString(R.string.service_price) + "(" + aps.get(0).getPsgName() + ")", aps.size() + "", getString(R.string.money_unit) + NumUtil.formatStr(aps.get(0).getServerPrice()));
            }
            priceCustomData.add(fCustomData);
        }
        if (aps.get(0).getAddPrice() == 1) {
            extraMoney += (aps.size() * aps.get(0).getServerPrice());
        }
        // 改签单
        if (ListUtil.isNotEmpty(orderAirAlterPnrs)) {
            for (int i = orderAirAlterPnrs.size() - 1; i >= 0; i--) {
                CustomData differCustomData = new CustomData("改签票差 "
                        + (i == 0 ? "" : i),
                        count.get(orderAirAlterPnrs.get(i).getPnr()) + "",
                        getString(R.string.money_unit)
                                + NumUtil.formatStr(orderAirAlterPnrs.get(i)
                                .getDifferFare()));
                extraMoney += (count.get(orderAirAlterPnrs.get(i).getPnr()) * orderAirAlterPnrs.get(i).getDifferFare());
                priceCustomData.add(differCustomData);

                CustomData reorderCustomData = new CustomData("改签手续费 "
                        + (i == 0 ? "" : i),
                        count.get(orderAirAlterPnrs.get(i).getPnr()) + "",
                        getString(R.string.money_unit)
                                + NumUtil.formatStr(orderAirAlterPnrs.get(i)
                                .getReorderPrice()));
                extraMoney += (count.get(orderAirAlterPnrs
                        .get(i).getPnr()) * orderAirAlterPnrs.get(i).getReorderPrice());
                priceCustomData.add(reorderCustomData);
            }
        }

        if (ListUtil.isNotEmpty(priceCustomData)) {
            if (isGQ) {// 已改签过
                OrderDetialsDataBean orderDetialsDataBean = new OrderDetialsDataBean(
                        OrderDetailsType.HIS_PRICE,
                        priceCustomData);
                orderDetialsDataBean.setExtra(NumUtil
                        .formatStr(extraMoney));
                list.add(orderDetialsDataBean);
            } else {
                OrderDetialsDataBean orderDetialsDataBean = new OrderDetialsDataBean(
                        OrderDetailsType.PRICE,
                        priceCustomData);
                orderDetialsDataBean.setExtra(NumUtil
                        .formatStr(extraMoney));
                list.add(orderDetialsDataBean);
            }
        }

        // The estimated change section is built only for the in-progress statuses and only when
        // isGQ; otherwise the method stops after the main section.
        if ("10".equals(re) || "7".equals(re) || "9".equals(re)) {
            if (!isGQ) {
                return;
            }
            // 改签中

            List<CustomData> gqPriceCustomData = new ArrayList<CustomData>();
            Double extraMoney2 = 0.0;
            if (ListUtil.isNotEmpty(orderAirAlterNoPnrs)) {

                // The estimated rows use the first unticketed alter's values times the number of
                // unticketed alters.
                CustomData yucarCustomData = new CustomData("预计改签票差",
                        orderAirAlterNoPnrs.size() + "",
                        getString(R.string.money_unit)
                                + NumUtil.formatStr(orderAirAlterNoPnrs
                                .get(0).getDifferFare()));
                extraMoney2 += (orderAirAlterNoPnrs.size() * orderAirAlterNoPnrs.get(0)
                        .getDifferFare());
                gqPriceCustomData.add(yucarCustomData);

                CustomData yushouCustomData = new CustomData("预计改签手续费",
                        orderAirAlterNoPnrs.size() + "",
                        getString(R.string.money_unit)
                                + NumUtil.formatStr(orderAirAlterNoPnrs
                                .get(0).getReorderPrice()));
                extraMoney2 += (orderAirAlterNoPnrs.size() * orderAirAlterNoPnrs
                        .get(0).getReorderPrice());
                gqPriceCustomData.add(yushouCustomData);

                // The estimated service total adds the segment service prices of the first
                // unticketed alter and the first-alter service price of every passenger whose
                // first alter has a blank PNR, across all passengers, not just the selected ones.
                // It counts toward the total only when addPrice is 1, while the displayed row
                // shows a single alter's price.
                int serverPrice = 0;
                for (OrderAirSegment orderAirSegment : orderAirAlterNoPnrs.get(0).getSegments()) {
                    serverPrice += orderAirSegment.getServerPrice();
                }
                for (OrderAirPassenger op : orderDetails.getPassengers()) {
                    List<OrderAirAlter> alters = op.getAlters();
                    if (ListUtil.isNotEmpty(alters)) {
                        if (Validator.isBlank(alters.get(0).getPnr())) {
                            serverPrice += alters.get(0).getServerPrice();
                        }
                    }
                }

                if (aps.get(0).getIsShow() == 1) {
                    CustomData serverCustomData = new CustomData("预计改签服务费", orderAirAlterNoPnrs.size() + "", getString(R.string.money_unit) + orderAirAlterNoPnrs.get(0).getServerPrice());
                    gqPriceCustomData.add(serverCustomData);
                }
                if (1 == aps.get(0).getAddPrice()) {
                    extraMoney2 += serverPrice;
                }
            }

            if (ListUtil.isNotEmpty(gqPriceCustomData)) {
                OrderDetialsDataBean orderDetialsDataBean2 = new OrderDetialsDataBean(
                        OrderDetailsType.GQ_PRICE, gqPriceCustomData);
                orderDetialsDataBean2.setExtra(NumUtil.formatStr(extraMoney2));
                list.add(orderDetialsDataBean2);
            }
        } else if ("12".equals(re) || "13".equals(re) || "14".equals(re)) {
            if (isGQ) {
                Double price = 0.0;
                Double serverPrices = 0.0;
                int beNum = 0;
                int isshow = 0;
                int addprice = 0;
                for (OrderAirPassenger op : aps) {
                    if (op.getRefund() != null) {
                        price = op.getRefund().getRefundPrice();
                        serverPrices = op.getServerPrice();
                        beNum += 1;
                        isshow = op.getRefund().getIsShow();
                        addprice = op.getRefund().getAddPrice();
                    }
                }

                List<CustomData> tpPriceCustomData = new ArrayList<CustomData>();
                // 退票项

                CustomData refundCustomData = new CustomData("预计退票费",
                        beNum + "", getString(R.string.money_unit)
                        + NumUtil.formatStr(price));
                tpPriceCustomData.add(refundCustomData);

                if (isshow == 1) {
                    CustomData serverCustomData = new CustomData("预计退票服务费", aps.size() + "", getString(R.string.money_unit) + serverPrices);
                    tpPriceCustomData.add(serverCustomData);
                }

                OrderDetialsDataBean orderDetialsDataBean = new OrderDetialsDataBean(
                        OrderDetailsType.TP_PRICE, tpPriceCustomData);
                if (addprice == 1) {
                    orderDetialsDataBean.setExtra(NumUtil.formatStr((price
                            * beNum) + (serverPrices * beNum)));
                } else {
                    orderDetialsDataBean.setExtra(NumUtil.formatStr((price
                            * beNum)));
                }
                list.add(orderDetialsDataBean);
            }
        }
    }
}
