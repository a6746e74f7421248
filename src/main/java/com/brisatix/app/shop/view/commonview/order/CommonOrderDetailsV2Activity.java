/*
 * Base screen for one order's details, shared by air, car, train and hotel orders. Subclasses
 * supply the layout, the order type, the data request and the middle section. Once mData holds the
 * loaded order (it is never assigned in this class), setData derives a display status, builds an
 * ordered list of sections for the recycler adapter, and shows or hides the bottom buttons by the
 * status's last digit. The click handlers read the orderId, orderNo, status, cancelStatus and
 * orderType that setData stored, so they assume setData has run. They send cancel, approval,
 * revoke, refund and rebook requests through the order service, then reload through requestData or
 * pass on to the relationOrderTips hook.
 */
package com.brisatix.app.shop.view.commonview.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.OrderDetailsAdapterV2;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyCommonRefreshActivity;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.order.ApplyRecord;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo;
import com.brisatix.app.shop.entity.order.ApproveRevokeRequest;
import com.brisatix.app.shop.entity.order.CarCancelOrder;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.entity.order.OrderTravel;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.brisatix.app.shop.entity.order.TrainReBookBean;
import com.brisatix.app.shop.entity.order.TrainReorder;
import com.brisatix.app.shop.entity.order.TrainReorderLog;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.order.TrainRebookActivity;
import com.brisatix.app.shop.view.company.order.TrainRefundActivity;
import com.brisatix.app.shop.view.dialog.CommonDialogBottomFilter;
import com.brisatix.app.shop.view.dialog.DialogCenterView;
import com.brisatix.app.shop.view.dialog.DialogOrderDetails;
import com.brisatix.app.shop.view.dialog.DialogWeiBeiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses must implement layoutId, initCenterContent, getOrderType and requestData. The refresh
 * base's loadData hook is routed straight to requestData, and getLayout returns layoutId.
 */
public abstract class CommonOrderDetailsV2Activity<S extends OrderServiceImpl> extends MyCommonRefreshActivity<OrderServiceImpl> {

    /**
     * Alternate refund button. For train orders initBtnStatus makes it visible in place of
     * tvCancelTicket when refund is allowed but rebooking is not, and it is labelled with
     * R.string.tuipiao.
     */
    @BindView(R.id.tv_cancel_ticket0)
    public TextView tvCancelTicket0;
    @BindView(R.id.ct_title)
    public CommonTitleView title;
    @BindView(R.id.tv_cancel_status)
    public TextView tvCancelStatus;

    /**
     * Cancel button for order types other than air, train and hotel when the status is in the
     * SetCode state. refundTicket greys it out while its request is pending and restores it if the
     * reply contains "未处理".
     */
    @BindView(R.id.tv_train_cancel_status)
    public TextView tvTeainCancelStatus;
    @BindView(R.id.lin_bottom)
    public LinearLayout linBottom;
    @BindView(R.id.lin_price)
    public LinearLayout linPrice;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.iv_price_details)
    protected ImageView ivPriceDetails;
    /**
     * Alternate rebook button. For train orders initBtnStatus makes it visible in place of
     * tvRetreat when rebooking is allowed but refund is not.
     */
    @BindView(R.id.tv_retreat0)
    public TextView tvRetreat0;





    /**
     * Order loaded by the subclass. setData, initBtnStatus and the train rebook and refund
     * handlers all read it directly.
     */
    protected OrderDetails mData;
    /**
     * Copied from mData in setData and sent with the approval, cancel and apply requests.
     */
    protected int orderId;
    /**
     * First read from the "orderNo" intent extra in initView, then overwritten from mData in
     * setData.
     */
    protected String orderNo;
    /**
     * Display status worked out by getOrderStatus. It may differ from mData's raw status, and it
     * is sent as the status of apply records.
     */
    protected String status;
    /**
     * Per-type code that cancelOrder sends as the new status: 104 for air, 204 for car, 304 for
     * train and 404 for hotel.
     */
    protected String cancelStatus;
    protected String orderType;
    /**
     * Request kind stamped on ApplyRecord just before each handleRequire call. cancelApply sets
     * "0" or "1", refundTicket sets "1" and reOrderTicket sets "2".
     */
    private String requestType;

    /**
     * Sections handed to the adapter through setLoadData. Each entry pairs an OrderDetailsType
     * with its payload, and entries appear in the order setData appends them.
     */
    protected List<OrderDetialsDataBean> list = new ArrayList<>();
    protected List<CustomData> baseInfos = new ArrayList<>();            // 基本信息
    protected List<CustomData> hotelInfo = new ArrayList<>();            // 酒店信息
    protected List<CustomData> carInfo = new ArrayList<>();              // 用车信息
    protected List<CustomData> driverInfo = new ArrayList<>();           // 司机信息

    protected List<CustomData> contact = new ArrayList<>();                // 联系人信息
    protected List<CustomData> travelList = new ArrayList<>();             // 出差内容
    protected List<CustomData> priceDetails = new ArrayList<>();           // 价格信息
    /**
     * Never assigned in this class. setData adds a reorder-record section only when it is
     * non-empty.
     */
    protected List<TrainReorderLog> trainReorderLogList;

    @BindView(R.id.lin_btn_box)
    public LinearLayout linBtnBox;
    @BindView(R.id.tv_send_approve)
    public TextView tvSendApprove;
    @BindView(R.id.tv_cancel_order)
    public TextView tvCancelOrder;
    @BindView(R.id.tv_cancel_approve)
    public TextView tvCancelApprove;
    @BindView(R.id.tv_cancel_apply)
    public TextView tvCancelApply;
    @BindView(R.id.tv_tui_fang)
    public TextView tvTuifang;

    /**
     * Rebook button. For train orders it is hidden when initBtnStatus finds that rebooking is not
     * allowed. reOrderTicket disables it after a successful submit.
     */
    @BindView(R.id.tv_retreat)
    public TextView tvRetreat;
    @BindView(R.id.tv_cancel_ticket)
    public TextView tvCancelTicket;

    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;

    @BindView(R.id.tv_mingxi)
    public TextView tvMingxi;


    /**
     * Created in getOrderContextViewAdapter. setData configures it afterwards, so that method must
     * have run before setData.
     */
    private OrderDetailsAdapterV2 orderDetailsAdapter;
    /**
     * Built lazily on the first price-details click. It is given priceDetails only at that moment.
     */
    private DialogOrderDetails dialogOrderDetails;
    private DialogWeiBeiInfo dialogWeiBeiInfo;

    /**
     * Builds the whole screen from mData. The status must be derived before initBtnStatus parses
     * it as an integer, and the base info, contact and travel sections append themselves to list.
     * Sections therefore appear in this order: progress, base info, subclass centre content,
     * contact, travel, then the optional approve, require, reorder-record and remark sections.
     */
    protected void setData() {
        orderType = getOrderType();
        orderId = mData.getId();
        orderNo = mData.getOrderNo();
        getOrderStatus();


        // The progress section always comes first and carries the derived status, not mData's raw
        // status.
        list.add(new OrderDetialsDataBean(OrderDetailsType.ORDERPROGRESS, status));

        initBtnStatus(status);
        initBaseInfo(mData);
        initCenterContent();

        initContact(mData);
        initTravel(mData);

        // Optional sections are added only when there is something to show, so an order with no
        // approvals gets no empty approval card.
        if (ListUtil.isNotEmpty(mData.getApproves())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.APPROVE, mData.getApproves()));
        }
        if (ListUtil.isNotEmpty(mData.getRequires())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.REQUIRE, mData.getRequires()));
        }
        if (ListUtil.isNotEmpty(trainReorderLogList)) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.REORDERRECORD, trainReorderLogList));
        }
        if (Validator.isNotEmpty(mData.getRemark())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.BEIZHU, mData.getRemark()));
        }

        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        rv.setLayoutManager(manager);
        // Passes the finished list to the refresh helper. The adapter settings below are applied
        // after the data has been handed over.
        getRefreshViewUtils().setLoadData(list, true);
        //  orderNo、orderType 以及 token
        orderDetailsAdapter.setOrderNo(orderNo);
        orderDetailsAdapter.setOrderType(orderType);
        // The login token is passed to the adapter only when a login config exists.
        if (tbiLoginConfig != null) {
            orderDetailsAdapter.setAuthorization(tbiLoginConfig.getToken());
            // The adapter hides its Feichangzhui element only when userBaseInfo is present and
            // isVarFlight() is false. Otherwise the adapter keeps its own default.
            if (userBaseInfo != null && !userBaseInfo.isVarFlight())
                orderDetailsAdapter.setShowFeichangzhui(false);
        }
        // A Weibei click in a list row opens a new DialogWeiBeiInfo each time, holding the two
        // texts from the row. onStop closes the most recent one.
        orderDetailsAdapter.setItemClickListener(new OrderDetailsAdapterV2.ItemClickListener() {
            @Override
            public void clickWeibei(String zhengce, String weibeiDesc) {
                //弹出违背信息
                dialogWeiBeiInfo = new DialogWeiBeiInfo(ctx);
                dialogWeiBeiInfo.show();
                dialogWeiBeiInfo.setData(zhengce,weibeiDesc,"");
            }
        });
    }

    /**
     * Sets cancelStatus per order type and derives status. Car and hotel use mData's status as it
     * is. For air and train the passengers are scanned: the first passenger that matches makes the
     * raw status win, and until then each non-matching passenger rewrites status as the raw last
     * digit followed by "4". With an empty passenger list, status keeps whatever value it already
     * had.
     */
    private void getOrderStatus() {
        if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
            cancelStatus = "104";
            List<OrderAirPassenger> passengers = mData.getPassengers();
            for (OrderAirPassenger passenger : passengers) {
                // The match is a substring test of the passenger type's text against "024". Types
                // 0, 2 and 4 match; a null type becomes "null" and does not match.
                if ("024".contains("" + passenger.getType())) {
                    status = mData.getStatus();
                    return;
                } else {
                    if (Validator.isNotEmpty(mData.getStatus())) {
                        // Integer plus String concatenates, so a raw status "302" gives 302 % 10 =
                        // 2, which becomes "24". A derived status therefore always ends in 4, like
                        // the cancelStatus codes.
                        status = Integer.valueOf(mData.getStatus()) % 10 + "4";
                    }
                }

            }
        } else if (orderType.equals(OrderTypeEnum.CAR.getCode())) {
            // Car orders keep the server status unchanged.
            cancelStatus = "204";
            status = mData.getStatus();
        } else if (orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
            cancelStatus = "304";
            List<OrderAirPassenger> passengers = mData.getPassengers();
            for (OrderAirPassenger passenger : passengers) {
                // A train passenger matches only when refundStatus reads exactly "0", because the
                // text of the status is tested as a substring of "0".
                if ("0".contains("" + passenger.getRefundStatus())) {
                    status = mData.getStatus();
                    return;
                } else {
                    if (Validator.isNotEmpty(mData.getStatus())) {
                        status = Integer.valueOf(mData.getStatus()) % 10 + "4";
                    }
                }

            }
        } else if (orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
            cancelStatus = "404";
            status = mData.getStatus();
        }
    }


    /**
     * Called by the refresh base to obtain its adapter. This is also where orderDetailsAdapter is
     * first assigned.
     */
    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        orderDetailsAdapter = new OrderDetailsAdapterV2();
        return orderDetailsAdapter;
    }

    @Override
    protected View getEmptyView() {
        // Returning null means no empty-state view is supplied.
        return null;
    }

    @Override
    protected void loadData() {
        requestData();
    }


    /**
     * 子类的布局文件
     *
     * @return
     */
    protected abstract int layoutId();

    /**
     * 填充页面中心部分数据
     */
    protected abstract void initCenterContent();

    /**
     * 获取订单类型，请参考OrderTypeEnum
     */
    protected abstract String getOrderType();

    /**
     * Subclasses fetch the order here, fill mData and call setData. The reload paths in this class
     * call it again after clear().
     */
    protected abstract void requestData();

    /**
     * Hook called after apply, refund and rebook replies. It receives true only after a successful
     * air-order cancel, in place of finish(). The default does nothing, so the screen stays open
     * unless a subclass overrides it.
     */
    protected void relationOrderTips(boolean isFinish) {

    }



    @Override
    public int getLayout() {
        return layoutId();
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    /**
     * The order number is read from the intent before the base setup runs, so it is available to
     * whatever that setup triggers.
     */
    @Override
    protected void initView() {
        orderNo = getIntent().getStringExtra("orderNo");
        super.initView();
    }

    /**
     * 初始化按钮状态
     */
    protected void initBtnStatus(String orderStatus) {
        // Every decision below uses only the status's last digit, compared with the last digit of
        // each OrderStateEnum code. resetBtnStatus hides seven buttons first. tvTuifang,
        // tvTeainCancelStatus, tvRetreat0 and tvCancelTicket0 are not reset there, so they keep
        // whatever visibility they had.
        resetBtnStatus();
        // The status must be a numeric string, because Integer.valueOf throws otherwise. For
        // example, "24" gives 4.
        int i = Integer.valueOf(orderStatus) % 10;
        if (mData != null && Validator.isNotEmpty(mData.getUseStatus())) {
            // A useStatus of "2" shows only the actual price and returns early. The state-driven
            // buttons then stay hidden from the reset.
            if (mData.getUseStatus().equals("2")) {
                linPrice.setVisibility(View.VISIBLE);
                tvTotalPrice.setText(mData.getActPrice());
                ivPriceDetails.setVisibility(View.GONE);
                tvMingxi.setVisibility(View.INVISIBLE);
                return;
            }
            // In the canceled state a positive total price is shown with the cancel label, and the
            // method returns. A zero price just hides the price bar and continues to the state
            // checks.
            if (Integer.valueOf(OrderStateEnum.CanceledCode.getCode()) % 10 == i) {
                if (Double.valueOf(mData.getTotalPrice()) > 0) {
                    linPrice.setVisibility(View.VISIBLE);
                    tvTotalPrice.setText(NumUtil.formatStr(Double.valueOf(mData.getTotalPrice())));
                    ivPriceDetails.setVisibility(View.GONE);
                    tvMingxi.setVisibility(View.INVISIBLE);
                    tvCancelStatus.setVisibility(View.VISIBLE);
                    return;
                } else {
                    linPrice.setVisibility(View.GONE);
                }
            } else {
                linPrice.setVisibility(View.GONE);
            }

        }


        //添加语言转换，只有中文显示价格明细
        String curLanguage = LanguageSeting.getCurLanguage(this);

        // The price-detail text is hidden for any language code that does not contain "zh".
        if (!curLanguage.toLowerCase().contains("zh")) {
            tvMingxi.setVisibility(View.GONE);
        }

        if (Integer.valueOf(OrderStateEnum.PlanIngCode.getCode()) % 10 == i) {
            // In the planning state the submit-approval button appears only when userBaseInfo is
            // present and isOaCrop() is false. The cancel-order button appears in every case.
            if (userBaseInfo != null) {
                boolean oaCorp = userBaseInfo.isOaCrop();
                // 判断是否是OA企业，OA企业未计划中不显示提交审批按钮
                if (oaCorp) {
                    tvSendApprove.setVisibility(View.GONE);
                } else {
                    tvSendApprove.setVisibility(View.VISIBLE);
                }
            }
            tvCancelOrder.setVisibility(View.VISIBLE);

        } else if (Integer.valueOf(OrderStateEnum.ApprovalCode.getCode()) % 10 == i) {
            // In the approval state the revoke-approval button follows the same isOaCrop() rule.
            // If userBaseInfo is absent, nothing is shown.
            if (userBaseInfo != null) {
                boolean oaCorp = userBaseInfo.isOaCrop();
                // 判断是否是OA企业，OA企业审批中不显示撤销审批按钮
                if (oaCorp) {
                    tvCancelApprove.setVisibility(View.GONE);
                } else {
                    tvCancelApprove.setVisibility(View.VISIBLE);
                }
            }
        } else if (Integer.valueOf(OrderStateEnum.PendingCode.getCode()) % 10 == i) {
            //退票待处理时按钮变灰，已驳回时可再次点击
            if (!ListUtil.isEmpty(mData.getRequires())) {
                // In the pending state the apply button is active unless the first require's
                // statusCH contains "已驳回". If it does not, the button is greyed and made
                // unclickable. With no requires at all, it stays active.
                if (mData.getRequires().get(0).getStatusCH().contains("已驳回")) {
                    tvCancelApply.setClickable(true);
                    tvCancelApply.setTextColor(getResources().getColor(R.color.white));
                    tvCancelApply.setBackgroundResource(R.drawable.shape_common_red_bg_4dp_radious);

                } else {
                    tvCancelApply.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
                    tvCancelApply.setTextColor(getResources().getColor(R.color.white));
                    tvCancelApply.setClickable(false);
                }
            } else {
                tvCancelApply.setClickable(true);
                tvCancelApply.setTextColor(getResources().getColor(R.color.white));
                tvCancelApply.setBackgroundResource(R.drawable.shape_common_red_bg_4dp_radious);

            }
            // Car orders also get a cancel-order button in the pending state. Train orders relabel
            // the apply button with R.string.shenqingtuipiao.
            if (OrderTypeEnum.CAR.getCode().equals(orderType)) {
                tvCancelOrder.setVisibility(View.VISIBLE);
            }
            if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
                tvCancelApply.setText(R.string.shenqingtuipiao);
                tvCancelApply.setVisibility(View.VISIBLE);
            } else {
                tvCancelApply.setVisibility(View.VISIBLE);
            }
        } else if (Integer.valueOf(OrderStateEnum.SetCode.getCode()) % 10 == i) {
            // In the SetCode state, a true isFTRD() hides the rebook, refund and train-cancel
            // buttons. A missing userBaseInfo counts as false.
            boolean ftrd = userBaseInfo != null && userBaseInfo.isFTRD();
            // 判断是否飞天超级代理商，是则隐藏退改按钮
            if (ftrd) {
                tvRetreat.setVisibility(View.GONE);
                tvCancelTicket.setVisibility(View.GONE);
                tvTeainCancelStatus.setVisibility(View.GONE);
            } else {

                // 机票、火车订单  退票、改签   酒店订单退房   其余订单取消
                if (orderType.equals(OrderTypeEnum.AIR.getCode()) || orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
                    // Air and train orders show both rebook and refund buttons here. For train
                    // orders, the per-passenger checks below may then take them away again.
                    tvRetreat.setVisibility(View.VISIBLE);
                    tvCancelTicket.setVisibility(View.VISIBLE);
                    tvCancelTicket.setText(getString(R.string.tuipiao));
                    tvCancelTicket0.setText(getString(R.string.tuipiao));

                    // Train orders decide per passenger whether rebooking (isGq) and refund
                    // (isTui) are still possible, by grouping the passengers' reorder and refund
                    // statuses into maps keyed by status.
                    if (orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
                        List<OrderAirPassenger> passengers = mData.getPassengers();
                        boolean isGq = true;
                        boolean isAllGq = true;
                        boolean shenqinggai;
                        boolean isTui = true;
                        boolean isAllTui = true;
                        boolean shenqingtui;
                        boolean isAllTuiGai = true;

                        // The map keys are the distinct statuses. For example, passengers with
                        // reorder statuses "0" and "1" give the keys {"0","1"}.
                        Map<String, List<OrderAirPassenger>> gaiqianmap = new HashMap<>();
                        Map<String, List<OrderAirPassenger>> tuipiaomap = new HashMap<>();

                        Set<String> strings;
                        for (OrderAirPassenger passenger : passengers) {
                            // isAllTuiGai stays true only if every passenger has reorderStatus "1"
                            // or refundStatus "1".
                            if (!"1".equals(passenger.getReorderStatus()) && !"1".equals(passenger.getRefundStatus()) && isAllTuiGai) {
                                isAllTuiGai = false;
                            }
                            TrainReorder tmcTrainReorderResponse = passenger.getTmcTrainReorderResponse();
                            String reorderStatus = passenger.getReorderStatus();
                            if (gaiqianmap.get(reorderStatus) != null) {
                                gaiqianmap.get(reorderStatus).add(passenger);
                            } else {
                                List<OrderAirPassenger> temp = new ArrayList<>();
                                temp.add(passenger);
                                gaiqianmap.put(reorderStatus, temp);
                            }

                            // For a passenger with a reorder response, the refund status is taken
                            // from that response rather than from the passenger.
                            if (tmcTrainReorderResponse != null) {
                                String refundStatus = tmcTrainReorderResponse.getRefundStatus();
                                if (tuipiaomap.get(refundStatus) != null) {
                                    tuipiaomap.get(refundStatus).add(passenger);
                                } else {
                                    List<OrderAirPassenger> temp = new ArrayList<>();
                                    temp.add(passenger);
                                    tuipiaomap.put(refundStatus, temp);
                                }
                            } else {
                                String refundStatus = passenger.getRefundStatus();
                                if (tuipiaomap.get(refundStatus) != null) {
                                    tuipiaomap.get(refundStatus).add(passenger);
                                } else {
                                    List<OrderAirPassenger> temp = new ArrayList<>();
                                    temp.add(passenger);
                                    tuipiaomap.put(refundStatus, temp);
                                }
                            }
                        }
                        // A "2" key in either map blocks both rebooking and refund.
                        shenqinggai = gaiqianmap.containsKey("2");
                        shenqingtui = tuipiaomap.containsKey("2");

                        // If every key is "1", the matching isAll flag stays true. An empty map
                        // also leaves it true, because the loop never runs.
                        strings = gaiqianmap.keySet();
                        for (String string : strings) {
                            if (!string.equals("1")) {
                                isAllGq = false;
                                break;
                            }
                        }
                        strings = tuipiaomap.keySet();
                        for (String string : strings) {
                            if (!string.equals("1")) {
                                isAllTui = false;
                                break;
                            }
                        }

                        // Rebooking is blocked by a pending "2" status, by all passengers being at
                        // "1" on either map, or by isAllTuiGai.
                        if (shenqinggai || shenqingtui || isAllGq || isAllTui) {
                            isGq = false;
                        }

                        if (isAllTuiGai) {
                            isGq = false;
                        }

                        if (isGq == false) {
                            tvRetreat.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
                            tvRetreat.setTextColor(getResources().getColor(R.color.white));
                            tvRetreat.setClickable(false);
                            tvRetreat.setVisibility(View.GONE);
                        }

                        // Refund is blocked by a "2" status or by every refund key being "1".
                        // Having every reorder key at "1" does not block refund.
                        if (shenqinggai || shenqingtui || isAllTui) {
                            isTui = false;
                        }
                        if (isTui == false) {
                            tvCancelTicket.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
                            tvCancelTicket.setTextColor(getResources().getColor(R.color.white));
                            tvCancelTicket.setClickable(false);
                            tvCancelTicket.setVisibility(View.GONE);
                        }
                        // When only one of the two actions remains, its 0-suffixed alternate view
                        // is shown instead. For example, one passenger with reorder "1" and refund
                        // "0" gives isGq false and isTui true, so tvCancelTicket0 appears.
                        if (isGq == true && isTui == false) {
                            tvRetreat.setVisibility(View.GONE);
                            tvRetreat0.setVisibility(View.VISIBLE);
                        }
                        if (isGq == false && isTui == true) {
                            tvCancelTicket.setVisibility(View.GONE);
                            tvCancelTicket0.setVisibility(View.VISIBLE);
                        }

                    }

                } else if (orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
                    // Hotel orders in this state get only the tvTuifang button.
                    tvTuifang.setVisibility(View.VISIBLE);
                } else {
                    // All other order types use tvTeainCancelStatus, which is handled by
                    // refundTicket.
                    tvTeainCancelStatus.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Any other status digit shows the cancel-status label and hides the train-cancel
            // button.
            tvTeainCancelStatus.setVisibility(View.GONE);
            tvCancelStatus.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 填充基本信息（订单号、创建时间、成本中心、预订人、差旅标准、损失金额）
     */
    private void initBaseInfo(OrderDetails data) {
        // The policy row means the opposite for different types. For train and hotel, accordPolicy
        // "0" shows not_fit plus the reason. For air it is "1" that does. Car uses disPolicy "2"
        // for not_fit, and any other value means fit. For train, hotel and air, other values add
        // no policy row.
        baseInfos.clear();
        baseInfos.add(new CustomData(getString(R.string.order_no), data.getOrderNo()));
        baseInfos.add(new CustomData(getString(R.string.listitem_order_top_details_creat_time), data.getCreateTime()));
        baseInfos.add(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), data.getCostCenter()));
        baseInfos.add(new CustomData(getString(R.string.advance_man), data.getOrderName()));
        if(orderType.equals(OrderTypeEnum.TRAIN.getCode())||orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
            if ("0".equals(data.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + data.getDisPolicyReason()));
            }
            if ("1".equals(data.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel),""+getString(R.string.c_string_fit)));
            }
        }

        if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
            if ("1".equals(data.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + data.getDisPolicyReason()));
            }
            if ("0".equals(data.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel),""+getString(R.string.c_string_fit)));
            }

        }
        if (orderType.equals(OrderTypeEnum.CAR.getCode())) {
            if ("2".equals(data.getDisPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + data.getDisPolicyReason()));
            }else {
                baseInfos.add(new CustomData(getString(R.string.standard_travel),""+getString(R.string.c_string_fit)));
            }
        }

        // The loss row is added only when the order-level lostvolume is positive. Air orders then
        // show the sum over passengers, for example 50 + 30 = 80, instead of the order value.
        if (null != mData.getLostvolume() && mData.getLostvolume() > 0) {
            if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                Double lostVolume = 0d;
                List<OrderAirPassenger> passengers = mData.getPassengers();
                for (OrderAirPassenger passenger : passengers) {
                    lostVolume += passenger.getLostvolume();
                }
                baseInfos.add(new CustomData(getString(R.string.lost_price), getString(R.string.money_unit) + NumUtil.formatStr(lostVolume), true));
            } else {
                baseInfos.add(new CustomData(getString(R.string.lost_price), getString(R.string.money_unit) + NumUtil.formatStr(mData.getLostvolume()), true));
            }
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.BSAEINFO, baseInfos));
    }

    /**
     * 填充联系人信息（姓名、电话、邮箱）
     */
    protected void initContact(OrderDetails data) {
        // Always adds name, phone and email rows, even when they are empty.
        contact.clear();
        contact.add(new CustomData(getString(R.string.c_old_common_order_details_below_tv_name), data.getContactName()));
        contact.add(new CustomData(getString(R.string.phone), data.getContactPhone()));
        contact.add(new CustomData(getString(R.string.email), data.getContactEmail()));
        list.add(new OrderDetialsDataBean(OrderDetailsType.CONTACT, contact));
    }

    /**
     * 填充出差事由
     */
    protected void initTravel(OrderDetails data) {
        // Builds the traveller row and the optional trip rows. Only rows with non-empty values are
        // added, except the traveller row, which is always present.
        travelList.clear();
        OrderTravel travel = data.getTravel();
        List<OrderAirPassenger> passengers = data.getPassengers();
        String passengerStr = "";
        if (ListUtil.isNotEmpty(passengers)) {
            for (OrderAirPassenger passenger : passengers) {
                // Each passenger contributes psgName, or passengerName when psgName is null,
                // followed by a comma.
                passengerStr += (passenger.getPsgName() == null ? passenger.getPassengerName() : passenger.getPsgName()) + ",";
            }
        }
        // An order-level psgName replaces the joined passenger names.
        if (Validator.isNotEmpty(data.getPsgName())) {
            passengerStr = data.getPsgName();
            travelList.add(new CustomData(getString(R.string.bussiness_man), passengerStr));
        } else {
            // The trailing comma is cut off, so "A,B," becomes "A,B". With no passengers the row
            // is empty.
            travelList.add(new CustomData(getString(R.string.bussiness_man), passengerStr.length() > 0 ? passengerStr.substring(0, passengerStr.length() - 1) : ""));
        }
        if (travel != null) {
            // The time range is shown only when both ends are present.
            if (Validator.isNotEmpty(travel.getStartTime()) && Validator.isNotEmpty(travel.getEndTime())) {

                travelList.add(new CustomData(getString(R.string.listitem_order_top_details_business_time), travel.getStartTime() + getString(R.string.zhi) + travel.getEndTime()));
            }

            if (Validator.isNotEmpty(travel.getAddress())) {
                travelList.add(new CustomData(getString(R.string.re_check_order_business_address), travel.getAddress()));
            }
            if (Validator.isNotEmpty(travel.getTarget())) {
                travelList.add(new CustomData(getString(R.string.re_check_order_business_purposes), travel.getTarget()));
            }
            if (Validator.isNotEmpty(travel.getReason())) {
                travelList.add(new CustomData(getString(R.string.c_new_hotel_reserve_business_reason), travel.getReason()));
            }
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.TRAVEL, travelList));
    }


    /**
     * 重置按钮状态
     */
    protected void resetBtnStatus() {
        // Only these seven controls are reset. The alternate buttons, tvTuifang and
        // tvTeainCancelStatus are not touched here.
        tvSendApprove.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.GONE);
        tvCancelApprove.setVisibility(View.GONE);
        tvCancelApply.setVisibility(View.GONE);
        tvRetreat.setVisibility(View.GONE);
        tvCancelTicket.setVisibility(View.GONE);
        tvCancelStatus.setVisibility(View.GONE);
    }

    /**
     * 提交审批
     */
    @OnClick(R.id.tv_send_approve)
    public void sendApprove(View v) {
        // Opens CApplyActivity with this single order id as a one-item string list, flag "1" and
        // the order type.
        ArrayList<String> list = new ArrayList<>();
        list.add(orderId + "");
        Intent intent = new Intent(ctx, CApplyActivity.class);
        intent.putStringArrayListExtra("C_ORDER_ID", list);
        intent.putExtra("flag", "1");
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    /**
     * 取消订单
     */
    @OnClick(R.id.tv_cancel_order)
    public void cancelOrder(View v) {
        // The cancel request carries the per-type cancelStatus as the target status. It is sent
        // only after the user confirms the dialog.
        final OrderDetails orderDetails = new OrderDetails();
        orderDetails.setId(orderId);
        orderDetails.setOrderNo(orderNo);
        orderDetails.setStatus(cancelStatus);
        DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tishi), getString(R.string.c_old_order_details_warn_is_cancel), getString(R.string.yes),  getString(R.string.no), new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean data) {
                if (data) {
                    getTbiService().orderCancel(orderDetails, orderType, new CommonCallback<ApiResult<String>>() {
                        @Override
                        public void onCallBack(ApiResult<String> apiResult) {
                            // Success needs both the success code and non-empty content. Anything
                            // else is treated as failure: the server message is shown, the
                            // sections are cleared and the order is reloaded.
                            if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode() && Validator.isNotEmpty(apiResult.getContent())) {
                                DialogUtil.showAlert(ctx, apiResult.getMessage(), new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean data) {
                                        // Sets the "winMainReLoad" preference flag before leaving
                                        // the screen.
                                        PrefManager.saveBoolean(ctx, "winMainReLoad", true);
                                        // Air orders go to relationOrderTips(true) instead of
                                        // finish(). With the default hook, the screen stays open.
                                        if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                                            relationOrderTips(true);
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                            } else {
                                DialogUtil.showAlert(ctx, apiResult.getMessage(), new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean data) {
                                        clear();
                                        requestData();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 取消审批
     */
    @OnClick(R.id.tv_cancel_approve)
    public void cancelApprove(View v) {
        // Revokes approval for this single order, wrapped as a one-element ApproveOrderInfo list.
        ApproveRevokeRequest revokeRequest = new ApproveRevokeRequest();
        List<ApproveOrderInfo> orderApproveInfos = new ArrayList<>();
        ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
        approveOrderInfo.setOrderId(orderId + "");
        approveOrderInfo.setOrderType(orderType);
        orderApproveInfos.add(approveOrderInfo);
        revokeRequest.setOrderApproveInfos(orderApproveInfos);

        DialogUtil.showProgress(ctx, true);
        getTbiService().revokeApprove(revokeRequest, new CommonCallback<ApiResult<QueryApprovePeopleResponseVO>>() {
            @Override
            public void onCallBack(final ApiResult<QueryApprovePeopleResponseVO> data) {
                DialogUtil.showAlert(ctx, data.getMessage(), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean b) {
                        // Only a reply content status of "0" triggers clearing and reloading. Any
                        // other status just shows the message.
                        if (data.getContent().getStatus().equals("0")) {
                            if (ListUtil.isNotEmpty(list)) {
                                clear();
                                orderDetailsAdapter.clear();
                            }
                            requestData();
                        }
                    }
                });
            }
        });
    }

    /**
     * 申请与取消(退订申请，改签申请，)
     */
    @OnClick(R.id.tv_cancel_apply)
    public void cancelApply(View v) {

        // Train orders send request type "1" and all others send "0". The apply button is greyed
        // and made unclickable before the call, so repeated taps do nothing while it is pending.
        DialogUtil.showProgress(ctx, true);

        ApplyRecord applyRecord = new ApplyRecord();
        applyRecord.setOrderId(orderId);
        applyRecord.setStatus(status);
        applyRecord.setOrderType(orderType);
        if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
            requestType = "1";
        } else {
            requestType = "0";
        }
        applyRecord.setType(requestType);
        tvCancelApply.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
        tvCancelApply.setTextColor(getResources().getColor(R.color.white));
        tvCancelApply.setClickable(false);
        getTbiService().handleRequire(applyRecord, new CommonCallback<String>() {
            @Override
            public void onCallBack(final String data) {
                // A reply containing "未处理" is shown as is and passed to relationOrderTips(false).
                // Any other reply opens the contact dialog and reloads the order.
                if (data.contains("未处理")) {
                    DialogUtil.showAlert(ctx, data, new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean data) {
                            relationOrderTips(false);
                        }
                    });
                } else {
                    DialogCenterView.showDialogOrderContact(ctx, DisplayUtil.dipToPx(ctx, 800),
                            getString(R.string.cancle_apply_submit),
                            new CommonCallback<Object>() {
                                @Override
                                public void onCallBack(Object data) {
                                    relationOrderTips(false);
                                }
                            });
                    requestData();
                }
            }
        });
    }

    /**
     * 退改签 , 退订申请
     */
    @OnClick({R.id.tv_retreat, R.id.tv_retreat0})
    public void retreat(View v) {
        // Train rebooking sends only passengers whose refund and reorder statuses are both "0".
        // Each one is packed with the order's train, policy display, contact and ids, and the list
        // goes to TrainRebookActivity as JSON in the "trainRebook" extra. If no passenger
        // qualifies, an empty JSON list is sent.
        if (OrderTypeEnum.TRAIN.getCode().equals(orderType) && Validator.isNotEmpty(orderNo)) {
            // 火车改签：筛选未退票且未改签的乘客，连同车次信息传给改签界面

            List<TrainReBookBean> trainReBookBeanList = new ArrayList<>();
            List<OrderAirPassenger> passengers = mData.getPassengers();
            if (ListUtil.isNotEmpty(passengers)) {
                for (OrderAirPassenger passenger : passengers) {

                    if ("0".equals("" + passenger.getRefundStatus()) && "0".equals(passenger.getReorderStatus())) {
                        TrainReBookBean reBookBean = new TrainReBookBean();
                        // The passenger object from mData is changed in place, so it also carries
                        // the order's policyId afterwards.
                        passenger.setPolicyId(mData.getPolicyId());
                        reBookBean.setPassenger(passenger);
                        OrderTrain train = new OrderTrain();
                        train.setStartTime(mData.getStartTime());
                        train.setArriveTime(mData.getArriveTime());
                        train.setStartStationName(mData.getStartStationName());
                        train.setStartStationCode(mData.getStartStationCode());
                        train.setEndStationCode(mData.getEndStationCode());
                        train.setEndStationName(mData.getEndStationName());
                        train.setTrainCode(mData.getTrainCode());
                        train.setTrainDay(mData.getTrainDay());
                        train.setRunTime(mData.getRunTime());
                        reBookBean.setTrain(train);
                        reBookBean.setTrainPolicyShow(mData.getTrainPolicyShow());
                        CarContact contact = new CarContact();
                        contact.setName(mData.getContactName());
                        contact.setPhone(mData.getContactPhone());
                        contact.setEmail(mData.getContactEmail());
                        reBookBean.setContact(contact);
                        reBookBean.setOrderId(mData.getId() + "");
                        reBookBean.setOutOrderId(mData.getOuterOrderId());
                        reBookBean.setOrderNo(mData.getOrderNo());
                        reBookBean.setRoutId(mData.getRoutId());
                        trainReBookBeanList.add(reBookBean);
                    }
                }
            }

            // The TypeToken keeps the element type, so the receiving screen can rebuild a List of
            // TrainReBookBean.
            String s = new Gson().toJson(trainReBookBeanList, new TypeToken<List<TrainReBookBean>>() {
            }.getType());
            Intent i = new Intent(ctx, TrainRebookActivity.class);
            i.putExtra("trainRebook", s);
            startActivity(i);
        } else if (OrderTypeEnum.AIR.getCode().equals(orderType) && Validator.isNotEmpty(orderNo) && !orderNo.toLowerCase().startsWith("i")) {
            CommonDialogBottomFilter dialogBottomFilter = new CommonDialogBottomFilter(ctx);
            List<CustomData> dataList = initZiyuanFeiziyuan();
            dialogBottomFilter.setTvDialogTitle(getString(R.string.is_ziyuan));
            dialogBottomFilter.setDataList(dataList);
            dialogBottomFilter.show();
            dialogBottomFilter.setOnMenuBtnClickListener(new CommonDialogBottomFilter.OnMenuBtnClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm(CustomData customData) {
                    if (customData != null) {
                        boolean equals = getString(R.string.ziyuan).equals(customData.getKey());
                        if (equals) {
                            setReorderOprate();
                        } else {
                            List<CustomData> customDataList = customData.getCustomDataList();
                            if (ListUtil.isNotEmpty(customDataList)) {
                                for (CustomData data : customDataList) {
                                    if (data.isCheck()) {
                                        reOrderTicket(data.getKey());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Every other case, including train orders without an order number, goes straight to a
            // rebook request with no detail.
            reOrderTicket(null);
        }
    }

    /**
     * Sends request type "2" with the optional detail. On a reply without "未处理", the rebook button
     * is disabled and set to the base background, so it cannot be pressed again until the screen
     * is rebuilt.
     */
    private void reOrderTicket(String detail) {
        DialogUtil.showProgress(ctx, true);

        ApplyRecord applyRecord = new ApplyRecord();
        applyRecord.setOrderId(orderId);
        applyRecord.setStatus(status);
        applyRecord.setDetail(detail);
        applyRecord.setOrderType(orderType);
        requestType = "2";
        applyRecord.setType(requestType);
        getTbiService().handleRequire(applyRecord, new CommonCallback<String>() {
            @Override
            public void onCallBack(final String data) {
                if (data.contains("未处理")) {
                    DialogUtil.showAlert(ctx, data, new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean data) {
                            relationOrderTips(false);
                        }
                    });
                } else {
                    DialogCenterView.showDialogOrderContact(ctx, DisplayUtil.dipToPx(ctx, 40), new CommonCallback() {
                        @Override
                        public void onCallBack(Object data) {
                            relationOrderTips(false);
                        }
                    });

                    tvRetreat.setEnabled(false);
                    tvRetreat.setBackgroundColor(getResources().getColor(R.color.base_bg));
                }
            }
        });
    }

    /**
     * 退票 ，退订申请
     */
    @OnClick({R.id.tv_cancel_ticket, R.id.tv_train_cancel_status, R.id.tv_tui_fang, R.id.tv_cancel_ticket0})
    public void cancelTicket(View v) {
        // Only the two refund buttons start the train refund screen. Taps on
        // tv_train_cancel_status or tv_tui_fang for a train order fall through to refundTicket.
        if (OrderTypeEnum.TRAIN.getCode().equals(orderType) && Validator.isNotEmpty(orderNo)
                && (v.getId() == R.id.tv_cancel_ticket || v.getId() == R.id.tv_cancel_ticket0)) {
                List<TrainReBookBean> trainReBookBeanList = new ArrayList<>();
                List<OrderAirPassenger> passengers = mData.getPassengers();
                if (ListUtil.isNotEmpty(passengers)) {
                    for (OrderAirPassenger passenger : passengers) {
                        // Eligible passengers have refundStatus "0" and reorderStatus "0" or "1".
                        // Passengers with "1" use their reorder's train and reorder id. If that
                        // reorder is missing, the train stays empty.
                        if ("0".equals("" + passenger.getRefundStatus()) && ("0".equals(passenger.getReorderStatus()) || "1".equals(passenger.getReorderStatus()))) {
                            TrainReBookBean reBookBean = new TrainReBookBean();
                            passenger.setPolicyId(mData.getPolicyId());
                            reBookBean.setPassenger(passenger);
                            OrderTrain train = new OrderTrain();
                            if ("1".equals(passenger.getReorderStatus())) {
                                TrainReorder trainReorder = passenger.getTmcTrainReorderResponse();
                                if (trainReorder != null) {
                                    train.setStartTime(trainReorder.getStartTime());
                                    train.setArriveTime(trainReorder.getArriveTime());
                                    train.setStartStationName(trainReorder.getStartStationName());
                                    train.setEndStationName(trainReorder.getEndStationName());
                                    train.setTrainCode(trainReorder.getTrainCode());
                                    train.setTrainDay(trainReorder.getTrainDay());
                                    train.setRunTime(trainReorder.getRunTime());
                                    train.setReorderStatus(passenger.getReorderStatus());
                                    train.setReorderId(trainReorder.getReorderId());
                                }
                            } else {
                                train.setStartTime(mData.getStartTime());
                                train.setArriveTime(mData.getArriveTime());
                                train.setStartStationName(mData.getStartStationName());
                                train.setStartStationCode(mData.getStartStationCode());
                                train.setEndStationCode(mData.getEndStationCode());
                                train.setEndStationName(mData.getEndStationName());
                                train.setTrainCode(mData.getTrainCode());
                                train.setTrainDay(mData.getTrainDay());
                                train.setRunTime(mData.getRunTime());
                            }

                            reBookBean.setTrain(train);
                            reBookBean.setOrderId(mData.getId() + "");
                            reBookBean.setTrainPolicyShow(mData.getTrainPolicyShow());
                            reBookBean.setOutOrderId(mData.getOuterOrderId());
                            reBookBean.setOrderNo(mData.getOrderNo());
                            CarContact contact = new CarContact();
                            contact.setName(mData.getContactName());
                            contact.setPhone(mData.getContactPhone());
                            contact.setEmail(mData.getContactEmail());
                            reBookBean.setContact(contact);
                            trainReBookBeanList.add(reBookBean);
                        }

                    }

                }

                // The list goes to TrainRefundActivity as JSON under the same "trainRebook" key
                // that the rebook flow uses.
                String s = new Gson().toJson(trainReBookBeanList, new TypeToken<List<TrainReBookBean>>() {
                }.getType());
                Intent i = new Intent(ctx, TrainRefundActivity.class);
                i.putExtra("trainRebook", s);
                startActivity(i);
        } else if (OrderTypeEnum.AIR.getCode().equals(orderType) && Validator.isNotEmpty(orderNo) && !orderNo.toLowerCase().startsWith("i")) {
            // Same chooser as the rebook flow. Picking the R.string.ziyuan entry calls
            // setRefundOprate, and the first checked child's key is sent as the refund reason.
            CommonDialogBottomFilter dialogBottomFilter = new CommonDialogBottomFilter(ctx);
            List<CustomData> dataList = initZiyuanFeiziyuan();
            dialogBottomFilter.setTvDialogTitle(getString(R.string.is_ziyuan));
            dialogBottomFilter.setDataList(dataList);
            dialogBottomFilter.show();
            dialogBottomFilter.setOnMenuBtnClickListener(new CommonDialogBottomFilter.OnMenuBtnClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm(CustomData customData) {
                    if (customData != null) {
                        boolean equals = getString(R.string.ziyuan).equals(customData.getKey());
                        if (equals) {
                            setRefundOprate();
                        } else {
                            List<CustomData> customDataList = customData.getCustomDataList();
                            if (ListUtil.isNotEmpty(customDataList)) {
                                for (CustomData data : customDataList) {
                                    if (data.isCheck()) {
                                        refundTicket(v, data.getKey());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            refundTicket(v, null);
        }
    }


    /**
     * 初始化自愿非自愿列表
     */
    private List<CustomData> initZiyuanFeiziyuan() {
        // Builds the chooser data. The R.string.ziyuan entry starts checked and has one checked
        // child. The R.string.fei_ziyuan entry has three unchecked children, so confirming it
        // sends nothing until one of them is checked.
        List<CustomData> dataList = new ArrayList<>();
        CustomData customData = new CustomData(getString(R.string.ziyuan));
        customData.setCheck(true);
        List<CustomData> rightDataList = new ArrayList<>();
        CustomData rightData1 = new CustomData(getString(R.string.ziyuan));
        rightData1.setCheck(true);
        rightDataList.add(rightData1);
        customData.setCustomDataList(rightDataList);
        dataList.add(customData);

        CustomData feiziyuanData = new CustomData(getString(R.string.fei_ziyuan));
        List<CustomData> feiziyuanrightDataList = new ArrayList<>();
        CustomData customData11 = new CustomData(getString(R.string.hangbanbiandong));
        feiziyuanrightDataList.add(customData11);
        feiziyuanrightDataList.add(new CustomData(getString(R.string.hangbanquxiao)));
        feiziyuanrightDataList.add(new CustomData(getString(R.string.dialog_train_filter_type_else)));
        feiziyuanData.setCustomDataList(feiziyuanrightDataList);
        dataList.add(feiziyuanData);
        return dataList;
    }

    /**
     * Sends a request of type "1". Car orders skip this request entirely and go through carCancel,
     * so the ApplyRecord built here is not used for them.
     */
    private void refundTicket(View v, String refundReason) {
        DialogUtil.showProgress(ctx, true);
        ApplyRecord applyRecord = new ApplyRecord();
        // A detail is attached only when a reason is given. Direct refunds therefore send no
        // detail at all.
        if (Validator.isNotEmpty(refundReason)) {
            applyRecord.setDetail(refundReason);
        }
        applyRecord.setOrderId(orderId);
        applyRecord.setStatus(status);
        applyRecord.setOrderType(orderType);
        requestType = "1";
        applyRecord.setType(requestType);
        // The train-cancel button is greyed before the request, so it cannot be tapped twice while
        // the request is in flight.
        if (v.getId() == R.id.tv_train_cancel_status) {
            tvTeainCancelStatus.setBackgroundColor(getResources().getColor(R.color.base_bg));
            tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.base_con_txt));
            tvTeainCancelStatus.setClickable(false);
        }

        if (OrderTypeEnum.CAR.getCode().equals(orderType)) {
            carCancel("", orderNo);
        } else {
            getTbiService().handleRequire(applyRecord, new CommonCallback<String>() {
                @Override
                public void onCallBack(final String data) {
                    // The order is reloaded as soon as any reply arrives, before the dialog is
                    // shown.
                    requestData();
                    if (data.contains("未处理")) {
                        DialogUtil.showAlert(ctx, data, new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean data) {
                                relationOrderTips(false);
                            }
                        });
                        // On a "未处理" reply the train-cancel button is made clickable again and
                        // restored to blue.
                        if (v.getId() == R.id.tv_train_cancel_status) {
                            tvTeainCancelStatus.setClickable(true);
                            tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.white));
                            tvTeainCancelStatus.setBackgroundColor(getResources().getColor(R.color.blue));
                        }
                    } else {
                        // On any other reply the refund button is disabled and its background is
                        // changed.
                        DialogCenterView.showDialogOrderContact(ctx, 315, new CommonCallback() {
                            @Override
                            public void onCallBack(Object data) {
                                relationOrderTips(false);
                            }
                        });
                        tvCancelTicket.setEnabled(false);
                        tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.base_con_txt));
                        tvCancelTicket.setBackgroundColor(getResources().getColor(R.color.base_bg));
                    }
                }
            });
        }

    }


    /**
     * 设置退票自愿操作
     */
    protected void setRefundOprate() {

    }

    /**
     * 设置改签自愿操作
     */
    protected void setReorderOprate() {

    }


    /**
     * 显示价格详情
     */
    @OnClick(R.id.iv_price_details)
    public void priceDetails(View v) {
        // The dialog is built once and given priceDetails only then. Later clicks reuse the same
        // instance and just show it again.
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogOrderDetails(ctx);
            dialogOrderDetails.setData(priceDetails);
        }
        // The arrow icon follows the dialog: the down arrow while it is shown, the up arrow when
        // it is hidden.
        dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
            @Override
            public void show(boolean isShow) {
                if (isShow) {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
                } else {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropuparrow);
                }
            }
        });
        dialogOrderDetails.show(rl, linBottom);
    }


    /**
     * Empties the section sublists and the adapter before a reload. The combined list field itself
     * is not emptied here.
     */
    protected void clear() {
        baseInfos.clear();
        hotelInfo.clear();
        carInfo.clear();
        driverInfo.clear();
        contact.clear();
        travelList.clear();
        priceDetails.clear();
        if (orderDetailsAdapter != null) {
            orderDetailsAdapter.clear();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Two-step car cancel. The first call passes an empty price. A "401" reply carries a fee,
     * which is shown by replacing "%s" in the tip. If the user confirms, the method calls itself
     * with that price, for example "" and then "12.5". Any other reply shows its message and
     * reloads, and a null reply does nothing.
     */
    private void carCancel(String price, String orderNo) {
        getTbiService().carCancelOrder(price, orderNo, new CommonCallback<CarCancelOrder>() {
            @Override
            public void onCallBack(final CarCancelOrder data) {
                if (data != null) {
                    if ("401".equals(data.getCode())) {
                        DialogUtil.showAlertCusTitle2(ctx, getString(R.string.car_cancel)
                                , getString(R.string.car_cancel_price_tips).replace("%s", data.getPrice()), getString(R.string.conform_tuiding), getResources().getColor(R.color.white), getResources().getColor(R.color.zql_center_orange)
                                , getString(R.string.c_old_order_details_btn_cancel_order), getResources().getColor(R.color.zql_center_orange), new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean aBoolean) {
                                        if (aBoolean) {
                                            carCancel(data.getPrice(), orderNo);
                                        }
                                    }
                                });

                    } else {
                        DialogUtil.showAlert(ctx, data.getMsg(), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean data) {
                                    requestData();

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Closes the most recent Weibei dialog whenever the activity stops, so it is not left open
        // once the screen is no longer visible.
        if (dialogWeiBeiInfo != null) {
            dialogWeiBeiInfo.dismiss();
        }
        super.onStop();
    }
}
