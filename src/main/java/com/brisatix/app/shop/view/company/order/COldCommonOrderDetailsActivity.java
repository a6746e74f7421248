/*
 * Shows a company order held as a COldOrder. It turns the order's flight, hotel, surance, train
 * and car items and its approval records into tagged KeyValueCheck entries. It sets the bottom
 * buttons from the order state and builds the progress-step names with the current step's
 * position. loadOrder, getStates and isCApplyActivity read tmpOldOrder without a null check, so it
 * must be set before they run; setRecyclerView sets the layout manager and then calls loadOrder.
 * Cancel asks for confirmation and shows a progress dialog in cancellable states, while submit
 * asks for confirmation and opens CApplyActivity with the order numbers this screen received.
 */
package com.brisatix.app.shop.view.company.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.HotelOrderTypeEnum;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.company.CCarOrderItem;
import com.brisatix.app.shop.entity.company.CFlightOrderItem;
import com.brisatix.app.shop.entity.company.CHotelOrderItem;
import com.brisatix.app.shop.entity.company.CNewOrder;
import com.brisatix.app.shop.entity.company.COldOrder;
import com.brisatix.app.shop.entity.company.COrderApprovalRecord;
import com.brisatix.app.shop.entity.company.COrderHistoryInfo;
import com.brisatix.app.shop.entity.company.CSuranceOrderItem;
import com.brisatix.app.shop.entity.company.CTrainOrderItem;
import com.brisatix.app.shop.view.company.CApplyActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_old_common_order_details)
public class COldCommonOrderDetailsActivity extends TbiComActivity {
    @ViewInject(R.id.c_old_common_order_l_bottom)
    private LinearLayout c_old_common_order_l_bottom; //底部
    @ViewInject(R.id.c_old_order_details_btn_cancel)
    private Button c_old_order_details_btn_cancel; //取消按钮
    @ViewInject(R.id.c_old_order_details_btn_submit)
    private Button c_old_order_details_btn_submit; //提交按钮
    @ViewInject(R.id.c_old_order_details_recyclerview)
    private RecyclerView c_old_order_details_recyclerview;

    private COldOrder cOldOrder;
    /**
     * Order read by loadOrder, getStates, isCApplyActivity and the cancel dialog; only the cancel
     * callback checks it for null.
     */
    public COldOrder tmpOldOrder;
    private CNewOrder cNewOrder;
    /**
     * Entries collected by loadOrder, each tagged with a key such as "orderItemFlight" or
     * "orderItemApproval"; loadOrder only appends, so running it twice lists every item twice.
     */
    private List<KeyValueCheck> orderItems = new ArrayList<KeyValueCheck>();
    /**
     * Order numbers from the "C_ORDER_ID" extra, passed on unchanged to CApplyActivity under the
     * same key.
     */
    private ArrayList<String> orderNo;
    /**
     * One-based position of the current step in the array getStates returns, e.g. 5 for a Set
     * order with approval levels, whose fifth and last name is Set; getStates leaves it unchanged
     * when it returns null.
     */
    private int curIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast to a raw ArrayList; if it is absent, getSerializableExtra returns null
        // and submit forwards that null.
        orderNo = (ArrayList) getIntent().getSerializableExtra("C_ORDER_ID");
        // Default labels and visibility; loadOrder later overrides them per order state, and
        // cancelClk chooses its prompt from whichever cancel label is showing.
        c_old_order_details_btn_submit.setText(getString(R.string.c_old_order_details_btn_submit_ok));
        c_old_order_details_btn_cancel.setText(getString(R.string.c_old_order_details_btn_cancel));
        c_old_order_details_btn_cancel.setVisibility(View.VISIBLE);
        c_old_order_details_btn_submit.setVisibility(View.VISIBLE);
    }

    private void initView() {
        DialogUtil.showProgressByApi(this, true);
        getIntent().hasExtra("cHotelOrderId");
    }

    /**
     * Keeps flight, hotel, train and car items whose state is "1" or empty and every non-null
     * surance item, then adds an approval entry, in that fixed order, so entries come out grouped
     * by kind; null items are skipped.
     */
    private void loadOrder() {
        if (ListUtil.isNotEmpty(tmpOldOrder.getFlightOrderItem())) {
            for (CFlightOrderItem flightOrderItem : tmpOldOrder.getFlightOrderItem()) {
                if(flightOrderItem==null){
                    continue;
                }
                // An item with state "2", for example, is left out, while an empty state is kept
                // just like "1".
                if ("1".equals(flightOrderItem.getFlightOrderState())
                        || Validator.isEmpty(flightOrderItem.getFlightOrderState())) {
                    orderItems.add(new KeyValueCheck("orderItemFlight", flightOrderItem));
                }
            }
        }
        if (ListUtil.isNotEmpty(tmpOldOrder.getHotelOrderItem())) {
            for (CHotelOrderItem hotelOrderItem : tmpOldOrder.getHotelOrderItem()) {
                if(hotelOrderItem==null){
                    continue;
                }
                if ("1".equals(hotelOrderItem.getHotelOrderState())
                        || Validator.isEmpty(hotelOrderItem.getHotelOrderState())) {
                    orderItems.add(new KeyValueCheck("orderItemHotel", hotelOrderItem));
                }
            }
        }
        if (ListUtil.isNotEmpty(tmpOldOrder.getSuranceOrderItem())) {
            for (CSuranceOrderItem suranceOrderItem : tmpOldOrder.getSuranceOrderItem()) {
                if(suranceOrderItem==null){
                    continue;
                }
                // Surance items have no state filter; only null entries are dropped.
                orderItems.add(new KeyValueCheck("orderItemSurance", suranceOrderItem));
            }
        }
        if (ListUtil.isNotEmpty(tmpOldOrder.getTrainOrderItems())) {
            for (CTrainOrderItem trainOrderItem : tmpOldOrder.getTrainOrderItems()) {
                if(trainOrderItem==null){
                    continue;
                }
                if ("1".equals(trainOrderItem.getTrainOrderStatus())
                        || Validator.isEmpty(trainOrderItem.getTrainOrderStatus())) {
                    orderItems.add(new KeyValueCheck("orderItemTrain", trainOrderItem));
                }
            }
        }
        if (ListUtil.isNotEmpty(tmpOldOrder.getCarOrderItems())) {
            for (CCarOrderItem carOrderItem : tmpOldOrder.getCarOrderItems()) {
                if(carOrderItem==null){
                    continue;
                }
                if ("1".equals(carOrderItem.getCarOrderStatus())
                        || Validator.isEmpty(carOrderItem.getCarOrderStatus())) {
                    orderItems.add(new KeyValueCheck("orderItemCar", carOrderItem));
                }
            }
        }
        // The approval entry is added only when records exist and isComUser() is true.
        if(ListUtil.isNotEmpty(tmpOldOrder.getOrderApprovalRecords()) && isComUser()){
            // flag stays true only while every record's apvState is "0", and then the entry
            // carries null instead of the list: records "0","0" give null, records "0","1" give
            // the list. A null apvState throws NullPointerException here.
            boolean flag = true;
            for (COrderApprovalRecord cOrderApprovalRecord : tmpOldOrder.getOrderApprovalRecords()) {
                if (!cOrderApprovalRecord.getApvState().equals("0")) {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                orderItems.add(new KeyValueCheck("orderItemApproval", tmpOldOrder.getOrderApprovalRecords()));
            } else {
                orderItems.add(new KeyValueCheck("orderItemApproval", null));
            }
        }
        // PlanIng and Rejected show both buttons, Approval shows only cancel, Passed shows only
        // submit; for any other state the bottom layout's visibility is left as it is.
        if (OrderStateEnum.PlanIng.getCode().equals(tmpOldOrder.getOrderState())
                || OrderStateEnum.Rejected.getCode().equals(tmpOldOrder.getOrderState())){
            c_old_common_order_l_bottom.setVisibility(View.VISIBLE);
            // This label differs from the plain cancel label, which makes cancelClk show the
            // is-cancel warning.
            c_old_order_details_btn_cancel.setText(getString(R.string.c_old_order_details_btn_cancel_order));
            // A highest approval level above zero gives the send label; zero or below gives the ok
            // label.
            if (tmpOldOrder.getHightestApvLevel() > 0) {
                c_old_order_details_btn_submit.setText(getString(R.string.c_old_order_details_btn_submit_send));
            } else {
                c_old_order_details_btn_submit.setText(getString(R.string.c_old_order_details_btn_submit_ok));
            }
            c_old_order_details_btn_cancel.setVisibility(View.VISIBLE);
            c_old_order_details_btn_submit.setVisibility(View.VISIBLE);
        }else if (OrderStateEnum.Approval.getCode().equals(tmpOldOrder.getOrderState())){
            c_old_common_order_l_bottom.setVisibility(View.VISIBLE);
            c_old_order_details_btn_cancel.setText(getString(R.string.c_old_order_details_btn_cancel));
            c_old_order_details_btn_cancel.setVisibility(View.VISIBLE);
        }else if (OrderStateEnum.Passed.getCode().equals(tmpOldOrder.getOrderState())){
            c_old_common_order_l_bottom.setVisibility(View.VISIBLE);
            c_old_order_details_btn_submit.setText(getString(R.string.c_old_order_details_btn_submit_ok));
            c_old_order_details_btn_submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off the over-scroll effect and attaches a vertical LinearLayoutManager, then loadOrder
     * fills orderItems and sets the buttons.
     */
    private void setRecyclerView() {
        c_old_order_details_recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        c_old_order_details_recyclerview.setLayoutManager(layoutManager);
        loadOrder();
    }

    /**
     * Maps the order state to ordered step names for a progress display and sets curIndex to the
     * current step. The Approval step depends on the highest approval level, except in the
     * Approval, Passed and Rejected branches, which always list it.
     */
    private String[] getStates() {
        String[] orderNames = null;
        // getOrderState() is dereferenced directly, so a null state throws NullPointerException,
        // unlike loadOrder's code-first comparisons.
        if (tmpOldOrder.getOrderState().equals(OrderStateEnum.PlanIng.getCode())) {
            if (tmpOldOrder.getHightestApvLevel() > 0) {
                // A level above zero gives five steps and zero or below gives four; either way the
                // order is at the first step, so curIndex is 1.
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Approval.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Set.getValue())};
            } else {
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Set.getValue())};
            }
            curIndex = 1;
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Canceled.getCode())) {
            if (tmpOldOrder.getOrderHistoryInfos() != null) {
                for (COrderHistoryInfo cOrderHistoryInfo : tmpOldOrder.getOrderHistoryInfos()) {
                    if (OrderStateEnum.Pending.getCode().equals(cOrderHistoryInfo.getStateAfter())) {
                        // Uses <= 0 where the Pending, Set and Line branches use == 0, so a
                        // negative level gives four steps here but five there.
                        if (tmpOldOrder.getHightestApvLevel() <= 0) {
                            orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Canceled.getValue())};
                        } else {
                            orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Approval.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Canceled.getValue())};
                        }
                        curIndex = orderNames.length;
                        return orderNames;
                    }
                }
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Canceled.getValue())};
                curIndex = 2;
            } else {
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Canceled.getValue())};
                curIndex = 2;
            }
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Approval.getCode())) {
            orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Approval.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Set.getValue())};
            // Approval is the second name, so curIndex is 2.
            curIndex = 2;
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Passed.getCode())) {
            orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Approval.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Set.getValue())};
            // curIndex 3 points at Passed, the third name.
            curIndex = 3;
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Rejected.getCode())) {
            orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Approval.getValue()), getString(OrderStateEnum.Rejected.getValue())};
            // Three names ending in Rejected; curIndex 3 marks Rejected as current.
            curIndex = 3;
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Pending.getCode())) {
            // A zero approval level drops the Approval step, so Pending moves from fourth to third
            // place and curIndex follows it.
            if (tmpOldOrder.getHightestApvLevel() == 0) {
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Set.getValue())};
                curIndex = 3;
            } else {
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Approval.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Set.getValue())};
                curIndex = 4;
            }
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Set.getCode())) {
            // Set is last in both arrays, so curIndex equals the array length, 4 or 5.
            if (tmpOldOrder.getHightestApvLevel() == 0) {
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Set.getValue())};
                curIndex = 4;
            } else {
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Approval.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Set.getValue())};
                curIndex = 5;
            }
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Line.getCode())) {
            // Same as the Set branch but ending in Line.
            if (tmpOldOrder.getHightestApvLevel() == 0) {
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Line.getValue())};
                curIndex = 4;
            } else {
                orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Approval.getValue()), getString(OrderStateEnum.Passed.getValue()), getString(OrderStateEnum.Pending.getValue()), getString(OrderStateEnum.Line.getValue())};
                curIndex = 5;
            }
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.OrderReturns.getCode()) || tmpOldOrder.getOrderState().equals(OrderStateEnum.CancelApplication.getCode()) || tmpOldOrder.getOrderState().equals(OrderStateEnum.Application.getCode())) {
            //退票
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Deleted.getCode())) {
            //删除
            orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.Deleted.getValue())};
            // Deleted and ApplyDelete both show two steps, and curIndex 2 marks the second one.
            curIndex = 2;
        } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.ApplyDelete.getCode())) {
            //申请删除
            orderNames = new String[]{getString(OrderStateEnum.PlanIng.getValue()), getString(OrderStateEnum.ApplyDelete.getValue())};
            curIndex = 2;
        }
        // Stays null for the return, cancel-application and application states and for any
        // unmatched state, with curIndex left as it was.
        return orderNames;
    }

    /**
     * Returns false after showing msgId as an alert when any hotel item with a non-empty order
     * state has book state DELETE_REQUESTING, otherwise true. Unlike loadOrder it does not skip
     * null items, and a null book state throws.
     */
    private boolean isCApplyActivity(int msgId){
        if (ListUtil.isNotEmpty(tmpOldOrder.getHotelOrderItem())) {
            for (CHotelOrderItem cHotelOrderItem : tmpOldOrder.getHotelOrderItem()) {
                if(Validator.isNotEmpty(cHotelOrderItem.getHotelOrderState()) && cHotelOrderItem.getHotelBookState().equals(HotelOrderTypeEnum.DELETE_REQUESTING.getCode())){
                    DialogUtil.showAlert(this, getString(msgId),null);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * xUtils binds this method to the cancel button's click.
     */
    @Event(R.id.c_old_order_details_btn_cancel)

    private void cancelClk(View view) {
        String isCancelOrder = getString(R.string.c_old_order_details_warn_is_cancel);
        // The prompt follows the button's current text: the plain cancel label gives that label
        // plus "?", and the cancel-order label set for PlanIng or Rejected gives the is-cancel
        // warning.
        DialogUtil.showAlertOkCancel(this, c_old_order_details_btn_cancel.getText().toString().equals(getString(R.string.c_old_order_details_btn_cancel)) ? getString(R.string.c_old_order_details_btn_cancel) + "?" : isCancelOrder, new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean obj) {
                // Runs only on confirmation with an order set; PlanIng, Rejected and Approval show
                // a progress dialog, and other states do nothing.
                if (obj && tmpOldOrder != null) {
                    if (OrderStateEnum.PlanIng.getCode().equals(tmpOldOrder.getOrderState()) || OrderStateEnum.Rejected.getCode().equals(tmpOldOrder.getOrderState())) {
                        DialogUtil.showProgressByApi(COldCommonOrderDetailsActivity.this, false);
                    } else if (OrderStateEnum.Approval.getCode().equals(tmpOldOrder.getOrderState())) {
                        DialogUtil.showProgressByApi(COldCommonOrderDetailsActivity.this, false);
                    }
                }
            }
        });
    }

    @Event(R.id.c_old_order_details_btn_submit)

    private void submitClk(View view) {
        // On confirmation it opens CApplyActivity with the same order-number list under
        // "C_ORDER_ID"; declining does nothing.
        DialogUtil.showAlertOkCancel(this, getString(R.string.c_old_order_details_warn_is_apply), new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean obj) {
                if (obj) {
                    Intent intent = new Intent(ctx, CApplyActivity.class);
                    intent.putStringArrayListExtra("C_ORDER_ID", orderNo);
                    startActivity(intent);
                }
            }
        });
    }
}
