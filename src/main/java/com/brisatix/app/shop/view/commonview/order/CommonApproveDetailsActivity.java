/*
 * Base screen for an approval's detail view, which subclasses finish by supplying the order type,
 * the data request and the middle section. onCreate reads the approval number, approval type and
 * bottom-button flag from the intent, then calls requestData. setData needs mData and
 * orderDetailsType to be set first. It appends rows to list in a fixed order (base info, the
 * subclass's center content, contact, travel, then approvals and requirements when present) and
 * binds an adapter whose "weibei" click opens a dialog. clear() empties the section lists and the
 * adapter, and onStop dismisses any open dialog.
 */
package com.brisatix.app.shop.view.commonview.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.OrderDetailsAdapter;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.entity.order.OrderTravel;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.view.dialog.DialogWeiBeiInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 审批详情
 */

public abstract class CommonApproveDetailsActivity<S extends OrderServiceImpl> extends BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.lin_price)
    LinearLayout linPrice;

    //标题部分
    @ViewInject(R.id.ct_title)
    protected CommonTitleView title;
    //合计费用
    @ViewInject(R.id.tv_total_price)
    protected TextView tvTotalPrice;
    //recylevew列表
    @ViewInject(R.id.rv_content)
    protected RecyclerView rvContent;

    /**
     * Filled from the "approveNo" intent extra in onCreate, before requestData runs.
     */
    protected String approveNO;
    protected String approveType;

    //列表适配器
    protected OrderDetailsAdapter orderDetailsAdapter;
    //保存recylerview的列表数据
    protected List<OrderDetialsDataBean> list = new ArrayList<>();
    //服务器传来的真实数据
    protected OrderDetails mData;

    //订单状态类型正常的还是退票
    protected String status;
    //订单类型
    protected String orderType;
    //保存基本信息
    protected List<CustomData> baseInfos = new ArrayList<>();
    //显示酒店
    protected List<CustomData> hotelInfo = new ArrayList<>();
    //显示用车
    protected List<CustomData> carInfo = new ArrayList<>();
    //显示司机信息
    protected List<CustomData> driverInfo = new ArrayList<>();
    //显示联系人信息
    protected List<CustomData> contact = new ArrayList<>();
    //差旅信息
    protected List<CustomData> travelList = new ArrayList<>();
    //价格明细
    protected List<CustomData> priceDetails = new ArrayList<>();

    /**
     * Never assigned here, so a subclass must set it before setData; initBaseInfo calls equals on
     * it and branches on its value.
     */
    protected OrderDetailsType orderDetailsType;
    /**
     * Taken from mData.getId() at the start of setData.
     */
    protected int orderId;
    //审批同意，驳回按钮
    @ViewInject(R.id.tv_cancel_approve)
    TextView tvCancelApprove;
    @ViewInject(R.id.tv_send_approve)
    TextView tvSendApprove;
    @ViewInject(R.id.tv_retreat)
    TextView tvRetreat;

    //是否显示底部两个按钮
    private boolean isVisableBottomBtn;
    @ViewInject(R.id.lin_bottom)
    LinearLayout linBtnBotttom;
    @ViewInject(R.id.v_bottom_line)
    View vBottomLine;

    @ViewInject(R.id.tv_cancel_apply)
    TextView tvCancelApply;
    @ViewInject(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @ViewInject(R.id.tv_cancel_status)
    TextView tvCancelStatus;
    @ViewInject(R.id.tv_cancel_ticket)
    TextView tvCancelTicket;

    /**
     * Replaced by a new instance on every "weibei" click; onStop only dismisses the latest one.
     */
    private DialogWeiBeiInfo dialogWeiBeiInfo;

    /**
     * Read once at the start of setData and passed to the adapter.
     */
    protected abstract String getOrderType();

    /**
     * Called once from onCreate, after the intent extras are read and before the bottom bar may be
     * hidden.
     */
    protected abstract void requestData();

    /**
     * Runs between the base-info and contact rows, so any rows it appends to list appear between
     * those two sections.
     */
    protected abstract void initCenterContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        approveNO = getIntent().getStringExtra("approveNo");
        approveType = getIntent().getStringExtra("approveType");
        // Defaults to true, so the buttons show unless the caller passes false.
        isVisableBottomBtn = getIntent().getBooleanExtra("isVisableBottomBtn", true);
        LogMe.e("状态"+isVisableBottomBtn);
        requestData();
        if (!isVisableBottomBtn) {
            vBottomLine.setVisibility(View.GONE);
            linBtnBotttom.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-null mData. Rows are appended to list, which is never cleared here, so the
     * order of the init calls below is the on-screen order.
     */
    protected void setData() {
        orderType = getOrderType();
        orderId = mData.getId();
        //初始化基本信息
        initBaseInfo(mData);
        //初始化中间内容
        initCenterContent();
        //初始化联系人
        initContact(mData);
        //差旅事由
        initTravel(mData);
        // Approval and requirement sections are added only when their lists are non-empty, so
        // either may be missing from the screen.
        if (ListUtil.isNotEmpty(mData.getApproves())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.APPROVE, mData.getApproves()));
        }
        if (ListUtil.isNotEmpty(mData.getRequires())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.REQUIRE, mData.getRequires()));
        }
        rvContent.setLayoutManager(new LinearLayoutManager(ctx));
        orderDetailsAdapter = new OrderDetailsAdapter(list);
        orderDetailsAdapter.setOrderType(orderType);
        orderDetailsAdapter.setOrderNo(mData.getOrderNo());
        orderDetailsAdapter.setShowFeichangzhui(false);
        // The token is passed only when a login config exists; otherwise the adapter gets no
        // authorization.
        if (getTbiLoginConfig() != null)
            orderDetailsAdapter.setAuthorization(getTbiLoginConfig().getToken());
        rvContent.setAdapter(orderDetailsAdapter);
        orderDetailsAdapter.setItemClickListener(new OrderDetailsAdapter.ItemClickListener() {
            @Override
            public void clickWeibei(String beiqian, String inMoney, String payMoney) {
                // Builds a fresh dialog per click and shows it before filling in the three values
                // passed by the adapter.
                dialogWeiBeiInfo = new DialogWeiBeiInfo(ctx);
                dialogWeiBeiInfo.show();
                dialogWeiBeiInfo.setData(beiqian, inMoney, payMoney);
            }
        });
    }


    /**
     * Adds four fixed rows, then at most one policy row and one loss row, and appends the whole
     * section to list.
     */
    private void initBaseInfo(OrderDetails mData) {
        baseInfos.clear();
        baseInfos.add(new CustomData(getString(R.string.order_no), mData.getOrderNo()));
        baseInfos.add(new CustomData(getString(R.string.listitem_order_top_details_creat_time), mData.getCreateTime()));
        baseInfos.add(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), mData.getCostCenter()));
        baseInfos.add(new CustomData(getString(R.string.advance_man), mData.getOrderName()));
        //判断火车和酒店符不符合
        if (orderDetailsType == OrderDetailsType.TRAIN || orderDetailsType == OrderDetailsType.HOTEL) {
            if ("0".equals(mData.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + mData.getDisPolicyReason()));
            }
            if ("1".equals(mData.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit)));
            }
        }
        //判断用车的符合不符合
        if (orderDetailsType.equals(OrderDetailsType.CAR)) {
            if ("2".equals(mData.getDisPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + mData.getDisPolicyReason()));
            } else {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit)));
            }
        }
        //非机票且损益大于0时显示损益
        if (mData.getLostvolume() != null && mData.getLostvolume() > 0 && orderDetailsType != OrderDetailsType.AIR) {
            baseInfos.add(new CustomData(getString(R.string.lost_price), getString(R.string.money_unit) + NumUtil.formatStr(mData.getLostvolume()), true));
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.BSAEINFO, baseInfos));
    }

    /**
     * Always adds all three rows, even when a contact field is null.
     */
    protected void initContact(OrderDetails mData) {
        contact.clear();
        contact.add(new CustomData(getString(R.string.c_old_common_order_details_below_tv_name), mData.getContactName()));
        contact.add(new CustomData(getString(R.string.phone), mData.getContactPhone()));
        contact.add(new CustomData(getString(R.string.email), mData.getContactEmail()));
        list.add(new OrderDetialsDataBean(OrderDetailsType.CONTACT, contact));
    }

    //初始化差旅事由
    protected void initTravel(OrderDetails mData) {
        // The traveller row is always added. The order-level psgName wins when it is non-empty.
        // Otherwise passenger names are joined with commas, each using psgName or falling back to
        // passengerName. For example, passengers A (psgName "A") and B (psgName null,
        // passengerName "B") build "A,B,", which is trimmed to "A,B".
        travelList.clear();
        OrderTravel travel = mData.getTravel();
        List<OrderAirPassenger> passengers = mData.getPassengers();
        String nickName = "";
        if (ListUtil.isNotEmpty(passengers)) {
            for (OrderAirPassenger passenger : passengers) {
                nickName += (passenger.getPsgName() == null ? passenger.getPassengerName() : passenger.getPsgName()) + ",";
            }
        }
        if (Validator.isNotEmpty(mData.getPsgName())) {
            String psgName = mData.getPsgName();
            travelList.add(new CustomData(getString(R.string.bussiness_man), psgName));
        } else
            travelList.add(new CustomData(getString(R.string.bussiness_man), nickName.length() > 0 ? nickName.substring(0, nickName.length() - 1) : ""));
        // With no travel object, only the traveller row is added.
        if (travel != null) {
            // The time range is shown only when both start and end are present, as start + "zhi"
            // string + end.
            if (Validator.isNotEmpty(travel.getStartTime()) && Validator.isNotEmpty(travel.getEndTime()))
                travelList.add(new CustomData(getString(R.string.listitem_order_top_details_business_time), travel.getStartTime() + getString(R.string.zhi) + travel.getEndTime()));
            if (Validator.isNotEmpty(travel.getAddress()))
                travelList.add(new CustomData(getString(R.string.re_check_order_business_address), travel.getAddress()));
            if (Validator.isNotEmpty(travel.getTarget()))
                travelList.add(new CustomData(getString(R.string.re_check_order_business_purposes), travel.getTarget()));
            if (Validator.isNotEmpty(travel.getProjectNo()))
                travelList.add(new CustomData(getString(R.string.re_check_order_business_project_no), travel.getProjectNo()));
            if (Validator.isNotEmpty(travel.getReason()))
                travelList.add(new CustomData(getString(R.string.c_new_hotel_reserve_business_reason), travel.getReason()));
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.TRAVEL, travelList));
    }

    /**
     * Empties each section list and the adapter (if it exists yet), but does not call clear on
     * list itself.
     */
    protected void clear() {
        baseInfos.clear();
        hotelInfo.clear();
        carInfo.clear();
        driverInfo.clear();
        contact.clear();
        travelList.clear();
        priceDetails.clear();
        if (orderDetailsAdapter != null)
            orderDetailsAdapter.clear();
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed before super.onStop so it does not stay attached while the
        // activity is stopped.
        if (dialogWeiBeiInfo != null)
            dialogWeiBeiInfo.dismiss();
        super.onStop();
    }
}
