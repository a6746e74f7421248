/*
 * Runs the screen where a company user creates, edits, saves, confirms or deletes an expense
 * claim. One ExpenseAddRequest held in expenseRequest is the shared state: it comes from the
 * starting intent or from the detail service, and the date dialogs, text fields and the child
 * screens for travel, other and traffic fees and for orders all edit it. onCallBack fills the
 * views from that request, findOrderPrice loads order amounts and builds the order rows, and
 * calculatePrice writes the grand total. Before a save or confirm, checkSubmit checks the required
 * fields and copies the form text and per-category sums into the request. Every path that ends the
 * screen sets the REFRESHEXPENSEORDER preference, clears SelExpenseOrderActivity and then
 * finishes.
 */
package com.brisatix.app.shop.view.company.expense;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.expense.ExpenseAddRequest;
import com.brisatix.app.shop.entity.expense.ExpenseOrderInfo;
import com.brisatix.app.shop.entity.expense.ExpenseOrderMoney;
import com.brisatix.app.shop.entity.expense.OtherFeeInfo;
import com.brisatix.app.shop.entity.expense.TrafficFeeInfo;
import com.brisatix.app.shop.entity.expense.TravelFeeInfo;
import com.brisatix.app.shop.entity.order.Order;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.dialog.RangeDateDidlog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements CommonCallback<ExpenseAddRequest> so that the detail service can answer straight into
 * onCallBack. The four sel_ request codes 17 to 20 are distinct, so onActivityResult can tell
 * which child screen returned.
 */
public class CreateExpanseOrderActivity extends MyActivity<OrderServiceImpl> implements CommonCallback<ExpenseAddRequest> {

    /**设置出差补助*/
    private int sel_chalv = 17;
    /**设置其他费用*/
    private int sel_other = 18;
    /**设置交通费*/
    private int sel_traffic = 19;
    /**设置选择订单*/
    private int sel_order = 20;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.view_create_time)
    View     viewCreateTime;
    @BindView(R.id.lin_create_time)
    LinearLayout linCreateTime;
    @BindView(R.id.tv_confirm)
    TextView     tvConfirm;
    @BindView(R.id.tv_save)
    TextView     tvSave;
    /**
     * Hidden until the request has an expense number, at which point onCallBack shows it together
     * with viewDivider.
     */
    @BindView(R.id.lin_no)
    LinearLayout linNo;
    @BindView(R.id.tv_expense_no)
    TextView     tvExpenseNo;
    @BindView(R.id.tv_status)
    TextView     tvStatus;
    @BindView(R.id.view_divider)
    View         viewDivider;
    @BindView(R.id.tv_department)
    TextView     tvDepartment;
    /**
     * Editable despite its tv prefix; checkSubmit copies its text into the request's mobile field.
     */
    @BindView(R.id.tv_phone)
    EditText     tvPhone;
    @BindView(R.id.tv_start_time)
    TextView     tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView     tvEndTime;
    /**
     * Required field: checkSubmit rejects an empty value and stores the text as the request's
     * comment.
     */
    @BindView(R.id.tv_shiyou)
    EditText     tvShiyou;
    @BindView(R.id.tv_chalv_price)
    TextView     tvChalvPrice;
    @BindView(R.id.tv_update_chalv)
    TextView     tvUpdateChalv;
    @BindView(R.id.tv_qita_price)
    TextView     tvQitaPrice;
    @BindView(R.id.tv_update_qita)
    TextView     tvUpdateQita;
    @BindView(R.id.tv_jiaotong_price)
    TextView     tvJiaotongPrice;
    @BindView(R.id.tv_update_jiaotong)
    TextView     tvUpdateJiaotong;
    /**
     * Holds the grand total from calculatePrice; unlike the three category labels, it has no
     * currency suffix.
     */
    @BindView(R.id.tv_price)
    TextView     tvPrice;
    @BindView(R.id.lin_order_info)
    LinearLayout linOrderInfo;
    @BindView(R.id.tv_beizhu)
    EditText     tvBeizhu;
    /**
     * Shown only when an expense number is known, which matches the condition the delete branch
     * checks.
     */
    @BindView(R.id.tv_del)
    TextView     tvDel;

    /**
     * Null when the starting intent carried no serialized request; onCallBack later replaces it
     * with the loaded object, and every edit on this screen writes into whichever object it
     * currently holds.
     */
    ExpenseAddRequest expenseRequest;

    @Override
    public int getLayout() {
        return R.layout.activity_create_expanse_order;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    /**
     * Reads the serialized request, asks for details when a number exists, then renders the intent
     * copy at once. The detail answer arrives later through onCallBack and replaces what was
     * shown.
     */
    @Override
    public void initData() {

        expenseRequest = (ExpenseAddRequest) IntentUtil.get().getSerializableExtra(ctx);

        String expenseNo = getIntent().getStringExtra("expenseNo");
        // An expenseNo extra takes precedence over the number inside the serialized request, so at
        // most one detail request is sent.
        if (Validator.isNotEmpty(expenseNo)) {
            getTbiService().getExpenseDetails(expenseNo, this);
            tvDel.setVisibility(View.VISIBLE);
        } else {
          if (expenseRequest != null && Validator.isNotEmpty(expenseRequest.getExpenseNo())) {
              getTbiService().getExpenseDetails(expenseRequest.getExpenseNo(), this);
              tvDel.setVisibility(View.VISIBLE);
          }
        }

        // Rendering the intent copy right away fills the form before the network answer, or on its
        // own when there is no number to load.
        if (expenseRequest != null) {

            tvDepartment.setText(expenseRequest.getDeptName());

            if (Validator.isNotEmpty(expenseRequest.getDeptName())) {
                expenseRequest.setDeptId(expenseRequest.getDeptName());
            }

            onCallBack(expenseRequest);
        }

    }

    /**
     * Rebuilds the order rows from scratch. A null or empty list leaves the container empty.
     */
    private void addOrder(List<Order> list) {

        linOrderInfo.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {

                Order order = list.get(i);
                // Inflated without a parent; the row is attached by addView at the end of the
                // loop.
                View  view  = LayoutInflater.from(ctx).inflate(R.layout.item_create_expense_order_info, null);

                TextView tvTitle      = view.findViewById(R.id.tv_sub_title);
                TextView tvOrderNo    = view.findViewById(R.id.tv_ordder_no);
                TextView tvAmount     = view.findViewById(R.id.tv_price);
                TextView tv_del = view.findViewById(R.id.tv_del);

                tvTitle.setText(order.getOrderTitle());
                tvOrderNo.setText(order.getOrderNo());

                // Prefers the price string and falls back to the amount; the result is formatted
                // and followed by the yuan suffix.
                String price = NumUtil.formatStr(Double.valueOf(Validator.isNotEmpty(order.getPriceStr()) ? order.getPriceStr() : order.getAmount())) + getString(R.string.yuan);
                tvAmount.setText(price);

                // Order type "1", "2" and "3" select the air, hotel and train labels, and any
                // other value, null included, selects car. The label replaces the title set above.
                String type = order.getOrderType();
                if ("1".equals(type)) {
                    tvTitle.setText(getString(R.string.air_order));
                } else if ("2".equals(type)) {
                    tvTitle.setText(getString(R.string.hotel_order));
                } else if ("3".equals(type)) {
                    tvTitle.setText(getString(R.string.train_order));
                } else {
                    tvTitle.setText(getString(R.string.car_order));
                }

                tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Removes by equality from the request's list; the rows built by
                        // findOrderPrice share that same list object, so the removed entry is the
                        // one this row shows.
                        expenseRequest.getOrderList().remove(order);

                        linOrderInfo.removeView(view);

                        // The total is recomputed at once because the removed order's price no
                        // longer counts.
                        calculatePrice();
                    }
                });

                linOrderInfo.addView(view);
            }
        }
    }

    /**
     * Each branch handles only a RESULT_OK answer from its own request code. It takes one list
     * from the returned request into expenseRequest and shows that list's subtotal.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == sel_chalv) {
            // The child screen returns a whole request under the "request" extra, but only the
            // list that matches this request code is used.
            ExpenseAddRequest addRequest = (ExpenseAddRequest) data.getSerializableExtra("request");

            List<TravelFeeInfo> list = addRequest.getTravelFeeList();
            if (expenseRequest != null) {
                expenseRequest.setTravelFeeList(list);
            }
            Double allPrice = 0.0;
            if (ListUtil.isNotEmpty(list)) {
                for (TravelFeeInfo travelFeeInfo : list) {
                    String dateCnt = travelFeeInfo.getDateCnt();
                    String money   = travelFeeInfo.getMoney();

                    // The travel subtotal is days times money per row, and a blank field counts as
                    // 0. For example, rows (3, 100) and (2, 50) give 300 + 100 = 400.
                    allPrice += (Validator.isNotEmpty(dateCnt) ? Double.valueOf(dateCnt) : 0) * (Validator.isNotEmpty(money) ? Double.valueOf(money) : 0);

                }
            }

            tvChalvPrice.setText(NumUtil.formatStr(allPrice) + getString(R.string.yuan));
        }

        if (resultCode == Activity.RESULT_OK && requestCode == sel_other) {
            ExpenseAddRequest addRequest = (ExpenseAddRequest) data.getSerializableExtra("request");

            List<OtherFeeInfo> list = addRequest.getOtherFeeList();
            if (expenseRequest != null) {
                expenseRequest.setOtherFeeList(list);
            }
            Double allPrice = 0.0;

            if (ListUtil.isNotEmpty(list)) {
                for (OtherFeeInfo otherFeeInfo : list) {
                    String money = otherFeeInfo.getMoney();

                    // Other fees add up money per row, with a blank counting as 0; 20 and 30 give
                    // 50.
                    allPrice += (Validator.isNotEmpty(money) ? Double.valueOf(money) : 0);

                }
            }
            tvQitaPrice.setText(NumUtil.formatStr(allPrice) + getString(R.string.yuan));
        }

        if (resultCode == Activity.RESULT_OK && requestCode == sel_traffic) {
            ExpenseAddRequest addRequest = (ExpenseAddRequest) data.getSerializableExtra("request");

            List<TrafficFeeInfo> list = addRequest.getTrafficFeeList();
            if (expenseRequest != null) {
                expenseRequest.setTrafficFeeList(list);
            }

            Double allPrice = 0.0;

            if (ListUtil.isNotEmpty(list)) {
                for (TrafficFeeInfo trafficFeeInfo : list) {
                    String money = trafficFeeInfo.getMoney();

                    // Traffic fees are summed the same way as other fees.
                    allPrice += (Validator.isNotEmpty(money) ? Double.valueOf(money) : 0);

                }
            }
            tvJiaotongPrice.setText(NumUtil.formatStr(allPrice) + getString(R.string.yuan));
        }

        // Setting the list here does not show prices yet; findOrderPrice loads them and rebuilds
        // the rows when its answer arrives.
        if (resultCode == Activity.RESULT_OK && requestCode == sel_order) {
            ExpenseAddRequest addRequest = (ExpenseAddRequest) data.getSerializableExtra("request");

            if (expenseRequest != null) {
                expenseRequest.setOrderList(addRequest.getOrderList());

                findOrderPrice(expenseRequest);
            }
        }

        // Runs for every result, cancelled ones included, so the total reflects the lists as they
        // now are; the order branch recalculates again later inside findOrderPrice.
        calculatePrice();
    }

    @OnClick({R.id.tv_add_order, R.id.tv_confirm, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_update_chalv, R.id.tv_update_qita, R.id.tv_update_jiaotong, R.id.tv_save, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_order:

                // Without a claimant id the tap does nothing and shows no message.
                if (expenseRequest != null && Validator.isNotEmpty(expenseRequest.getClaimantid())) {
                    Intent intent = new Intent(this, SelExpenseOrderActivity.class);
                    intent.putExtra("expenseRequest", expenseRequest);
                    intent.putExtra("addOrder", "addOrder");
                    startActivityForResult(intent, sel_order);
                }
                break;
            case R.id.tv_confirm:
                if (checkSubmit()) {

                    // The request is always sent first so that form edits are stored. The claim
                    // is then confirmed if it has a number, either already known or returned by
                    // the server.
                    getTbiService().createExpenseOrder(expenseRequest, new CommonCallback<ApiResult<String>>() {
                        @Override
                        public void onCallBack(ApiResult<String> result) {

                            // On failure the server message is shown and the claim is not
                            // confirmed.
                            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {

                                if (Validator.isNotEmpty(result.getContent())) {

                                    // A number returned by the server replaces any number already
                                    // held.
                                    expenseRequest.setExpenseNo(result.getContent());
                                }
                                if (Validator.isNotEmpty(expenseRequest.getExpenseNo())) {
                                    confirm();
                                }
                            } else {
                                DialogUtil.showAlert(ctx, result.getMessage(), new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean param) {

                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case R.id.tv_save:

                if (checkSubmit()) {

                    DialogUtil.showProgress(ctx, true);

                    // Saving sets status "0" before sending, while the confirm path sends the
                    // request with whatever status it already holds.
                    expenseRequest.setStatus("0");
                    getTbiService().createExpenseOrder(expenseRequest, new CommonCallback<ApiResult<String>>() {
                        @Override
                        public void onCallBack(ApiResult<String> result) {
                            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {

                                if (Validator.isNotEmpty(result.getContent())) {

                                    expenseRequest.setExpenseNo(result.getContent());

                                }

                                // The refresh flag is written only when the save succeeds.
                                PrefManager.saveBoolean(ctx, "REFRESHEXPENSEORDER", true);
                            }

                            // The alert appears on success and failure alike, and dismissing it
                            // always closes this screen and SelExpenseOrderActivity.
                            DialogUtil.showAlert(ctx, result.getMessage(), new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean param) {
                                    List<Class<?>> activityList = new ArrayList<>();
                                    activityList.add(SelExpenseOrderActivity.class);
                                    getTbiApplication().clearActivityList(activityList);

                                    finish();
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_del:

                // Deletion needs an expense number, so the tap does nothing on a claim that has
                // never been saved.
                if (expenseRequest != null && Validator.isNotEmpty(expenseRequest.getExpenseNo())) {

                    DialogUtil.showProgress(ctx, true);

                    getTbiService().delExpense(expenseRequest.getExpenseNo(), new CommonCallback<String>() {
                        @Override
                        public void onCallBack(String s) {
                            // Shows whatever message delExpense returns, then marks the list for
                            // refresh and closes the screens once the alert is dismissed.
                            DialogUtil.showAlert(ctx, s, new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean param) {
                                    PrefManager.saveBoolean(ctx, "REFRESHEXPENSEORDER", true);

                                    List<Class<?>> activityList = new ArrayList<>();
                                    activityList.add(SelExpenseOrderActivity.class);
                                    getTbiApplication().clearActivityList(activityList);

                                    finish();
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_start_time:
                businessStartClk();
                break;
            case R.id.tv_end_time:
                businessEndClk();
                break;
            // Each fee screen receives the whole current request; its request code selects the
            // onActivityResult branch that reads the answer back.
            case R.id.tv_update_chalv:
                Intent intent = new Intent(this, UpdateChalvActivity.class);
                intent.putExtra("expenseRequest", expenseRequest);
                startActivityForResult(intent, sel_chalv);
                break;
            case R.id.tv_update_qita:
                Intent otherFee = new Intent(this, UpdateOtherFeeActivity.class);
                otherFee.putExtra("expenseRequest", expenseRequest);
                startActivityForResult(otherFee, sel_other);
                break;
            case R.id.tv_update_jiaotong:
                Intent trafficFee = new Intent(this, UpdateTrafficActivity.class);
                trafficFee.putExtra("expenseRequest", expenseRequest);
                startActivityForResult(trafficFee, sel_traffic);
                break;
        }
    }

    /**
     * Called only after createExpenseOrder succeeded and a number is known. It shows progress,
     * confirms by number, and closes the screens once the alert is dismissed.
     */
    private void confirm() {
        DialogUtil.showProgress(ctx, true);

        getTbiService().confirmExpense(expenseRequest.getExpenseNo(), new CommonCallback<String>() {
            @Override
            public void onCallBack(String s) {
                DialogUtil.showAlert(ctx, s, new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean param) {

                        PrefManager.saveBoolean(ctx, "REFRESHEXPENSEORDER", true);

                        List<Class<?>> activityList = new ArrayList<>();
                        activityList.add(SelExpenseOrderActivity.class);
                        getTbiApplication().clearActivityList(activityList);

                        finish();
                    }
                });

            }
        });
    }

    /**
     * Checks start date, end date and the shiyou text in that order; the first empty one shows its
     * hint as the message and returns false. Past the checks it writes the fields and sums into
     * expenseRequest, so it expects a non-null request.
     */
    private boolean checkSubmit() {

        if (Validator.isEmpty(tvStartTime.getText().toString())) {
            DialogUtil.showAlert(this, tvStartTime.getHint().toString(), null);
            return false;
        }

        if (Validator.isEmpty(tvEndTime.getText().toString())) {
            DialogUtil.showAlert(this, tvEndTime.getHint().toString(), null);
            return false;
        }

        if (Validator.isEmpty(tvShiyou.getText().toString())) {
            DialogUtil.showAlert(this, tvShiyou.getHint().toString(), null);
            return false;
        }

        expenseRequest.setMobile(tvPhone.getText().toString());
        expenseRequest.setRemark(tvBeizhu.getText().toString());
        expenseRequest.setComment(tvShiyou.getText().toString());

        List<TravelFeeInfo> travelFeeInfoList = expenseRequest.getTravelFeeList();
        Double travelFeeInfoSum = 0.0;
        if (ListUtil.isNotEmpty(travelFeeInfoList)) {

            for (TravelFeeInfo info : travelFeeInfoList) {

                // Same money-times-days product as calculatePrice, except that a row with blank
                // money adds 0 without reading its day count.
                travelFeeInfoSum += Validator.isNotEmpty(info.getMoney()) ? Double.valueOf(info.getMoney()) * (Validator.isNotEmpty(info.getDateCnt()) ? Double.valueOf(info.getDateCnt()) : 0) : 0;
            }
        }
        // Every sum is written, so an emptied list sends 0 instead of the sum it had before.
        expenseRequest.setTraveFeeSum(NumUtil.formatStr(travelFeeInfoSum));

        List<OtherFeeInfo> otherFeeInfoList = expenseRequest.getOtherFeeList();
        Double otherFeeInfoSum = 0.0;
        if (ListUtil.isNotEmpty(otherFeeInfoList)) {

            for (OtherFeeInfo info : otherFeeInfoList) {
                otherFeeInfoSum += Validator.isNotEmpty(info.getMoney()) ? Double.valueOf(info.getMoney()) : 0;
            }
        }
        expenseRequest.setOtherFeeSum(NumUtil.formatStr(otherFeeInfoSum));

        List<TrafficFeeInfo> trafficFeeInfoList = expenseRequest.getTrafficFeeList();
        Double trafficFeeInfoSum = 0.0;
        if (ListUtil.isNotEmpty(trafficFeeInfoList)) {

            for (TrafficFeeInfo info : trafficFeeInfoList) {
                trafficFeeInfoSum += Validator.isNotEmpty(info.getMoney()) ? Double.valueOf(info.getMoney()) : 0;
            }
        }
        expenseRequest.setTrafficFeeSum(NumUtil.formatStr(trafficFeeInfoSum));

        return true;
    }

    /**
     * The picked date is shown and stored on the request. Start and end are chosen independently,
     * and checkSubmit only checks that each is non-empty.
     */
    private void businessStartClk() {
        RangeDateDidlog menu = new RangeDateDidlog(ctx, 10, new Date().getTime());
        menu.showDateMenu(ctx.getString(R.string.c_new_hotel_reserve_business_start), new CommonCallback<String>() {
            @Override
            public void onCallBack(String businessDate) {
                ValidatorUtil.setTextVal(tvStartTime, businessDate);
                expenseRequest.setBussinessStart(businessDate);

            }
        });
    }

    /**
     * Mirrors businessStartClk for the end date.
     */
    private void businessEndClk() {
        RangeDateDidlog menu = new RangeDateDidlog(ctx, 10, new Date().getTime());
        menu.showDateMenu(ctx.getString(R.string.c_new_hotel_reserve_business_end), new CommonCallback<String>() {
            @Override
            public void onCallBack(String businessDate) {
                ValidatorUtil.setTextVal(tvEndTime, businessDate);

                expenseRequest.setBussinessEnd(businessDate);

            }
        });
    }

    /**
     * Grand total = travel (days × money) + other money + traffic money + each order's price
     * string. Orders with only an amount and no price string add 0 here, although addOrder would
     * show their amount. For example, travel 400, other 50, traffic 30 and one order at 120 give
     * 600.
     */
    private void calculatePrice() {

        if (expenseRequest != null) {
            Double allPrice = 0.0;

            //出差
            List<TravelFeeInfo> travelFeeInfoList = expenseRequest.getTravelFeeList();
            if (ListUtil.isNotEmpty(travelFeeInfoList)) {

                for (TravelFeeInfo info : travelFeeInfoList) {

                    String dateCnt = info.getDateCnt();
                    String money   = info.getMoney();

                    allPrice += (Validator.isNotEmpty(dateCnt) ? Double.valueOf(dateCnt) : 0) * (Validator.isNotEmpty(money) ? Double.valueOf(money) : 0);
                }
            }

            //其他费用
            List<OtherFeeInfo> otherFeeInfoList = expenseRequest.getOtherFeeList();
            if (ListUtil.isNotEmpty(otherFeeInfoList)) {

                for (OtherFeeInfo info : otherFeeInfoList) {

                    String money = info.getMoney();

                    allPrice += (Validator.isNotEmpty(money) ? Double.valueOf(money) : 0);
                }
            }

            //交通费用
            List<TrafficFeeInfo> trafficFeeInfoList = expenseRequest.getTrafficFeeList();
            if (ListUtil.isNotEmpty(trafficFeeInfoList)) {

                for (TrafficFeeInfo info : trafficFeeInfoList) {

                    String money = info.getMoney();

                    allPrice += (Validator.isNotEmpty(money) ? Double.valueOf(money) : 0);
                }
            }

            //订单费用
            List<Order> orderInfoList = expenseRequest.getOrderList();
            if (ListUtil.isNotEmpty(orderInfoList)) {
                for (Order info : orderInfoList) {
                    // Only the price string counts here; the amount field is not used as a
                    // fallback.
                    allPrice += Validator.isNotEmpty(info.getPriceStr()) ? Double.valueOf(info.getPriceStr()) : 0;
                }
            }

            // Does nothing while expenseRequest is null.
            tvPrice.setText(NumUtil.formatStr(allPrice));
        }
    }

    /**
     * Receives both the intent copy and the loaded details. A null value is ignored and keeps the
     * current state; otherwise the reference is replaced, so later edits go into the new object.
     */
    @Override
    public void onCallBack(ExpenseAddRequest request) {
        if (request == null) {
            return;
        }

        expenseRequest = request;
        // The number header and status stay hidden for a claim that has no number yet.
        if (Validator.isNotEmpty(expenseRequest.getExpenseNo())) {
            linNo.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            tvExpenseNo.setText(getString(R.string.expense_order_no) + request.getExpenseNo());
            tvStatus.setText(request.getStatusCh());


        }

        if (Validator.isNotEmpty(expenseRequest.getBussinessStart())) {
            // Keeps only the first ten characters, so a stored value shorter than ten would throw
            // here.
            tvStartTime.setText(expenseRequest.getBussinessStart().substring(0, 10));
        }
        if (Validator.isNotEmpty(expenseRequest.getBussinessEnd())) {
            tvEndTime.setText(expenseRequest.getBussinessEnd().substring(0, 10));
        }

        tvDepartment.setText(expenseRequest.getDeptId());
        tvPhone.setText(expenseRequest.getMobile());
        tvShiyou.setText(expenseRequest.getComment());
        tvBeizhu.setText(expenseRequest.getRemark());
        if (Validator.isNotEmpty(expenseRequest.getGmtCreate())) {
            tvCreateTime.setText(expenseRequest.getGmtCreate());
        }

        // Each category label prefers a sum over its detail list. When the list is empty it falls
        // back to the stored sum from the request, so a loaded claim without rows still shows its
        // total.
        List<TravelFeeInfo> travelFeeList = expenseRequest.getTravelFeeList();
        if (ListUtil.isNotEmpty(travelFeeList)) {
            Double travelFeeInfoSum = 0.0;

            for (TravelFeeInfo info : travelFeeList) {

                travelFeeInfoSum += Validator.isNotEmpty(info.getMoney()) ? Double.valueOf(info.getMoney()) * (Validator.isNotEmpty(info.getDateCnt()) ? Double.valueOf(info.getDateCnt()) : 0) : 0;
            }

            tvChalvPrice.setText(NumUtil.formatStr(travelFeeInfoSum) + getString(R.string.yuan));
        } else {
            // This fallback adds the Double straight to the suffix, without the NumUtil formatting
            // that the list sums get.
            tvChalvPrice.setText(expenseRequest.getTraveFeeSumDouble() + getString(R.string.yuan));
        }

        List<OtherFeeInfo> otherFeeInfoList = expenseRequest.getOtherFeeList();
        if (ListUtil.isNotEmpty(otherFeeInfoList)) {
            Double otherFeeInfoSum = 0.0;

            for (OtherFeeInfo info : otherFeeInfoList) {
                otherFeeInfoSum += Validator.isNotEmpty(info.getMoney()) ? Double.valueOf(info.getMoney()) : 0;
            }
            tvQitaPrice.setText(NumUtil.formatStr(otherFeeInfoSum) + getString(R.string.yuan));
        } else {
            tvQitaPrice.setText(expenseRequest.getOtherFeeSumDouble() + getString(R.string.yuan));
        }

        List<TrafficFeeInfo> trafficFeeInfoList = expenseRequest.getTrafficFeeList();
        if (ListUtil.isNotEmpty(trafficFeeInfoList)) {
            Double trafficFeeInfoSum = 0.0;

            for (TrafficFeeInfo info : trafficFeeInfoList) {
                trafficFeeInfoSum += Validator.isNotEmpty(info.getMoney()) ? Double.valueOf(info.getMoney()) : 0;
            }
            tvJiaotongPrice.setText(NumUtil.formatStr(trafficFeeInfoSum) + getString(R.string.yuan));
        } else {
            tvJiaotongPrice.setText(expenseRequest.getTrafficFeeSumDouble() + getString(R.string.yuan));
        }

        // Builds the order rows and, directly or once the order amounts arrive, refreshes the
        // grand total.
        findOrderPrice(expenseRequest);

    }

    /**
     * For an empty or null list it clears the rows and recalculates right away. Otherwise it asks
     * orderInfos for the amounts and rebuilds both the order list and the rows from the answer. A
     * null or empty answer leaves the rows and total unchanged.
     */
    private void findOrderPrice(ExpenseAddRequest request) {

        if (ListUtil.isEmpty(request.getOrderList())) {
            addOrder(request.getOrderList());

            calculatePrice();
            return;
        }

        getTbiService().orderInfos(request, new CommonCallback<List<ExpenseOrderInfo>>() {
            @Override
            public void onCallBack(List<ExpenseOrderInfo> param) {
                if (param != null && ListUtil.isNotEmpty(param)) {

                    List<Order> orderList = new ArrayList<>();

                    Gson gson = new Gson();
                    for (ExpenseOrderInfo orderInfo : param) {
                        if (Validator.isNotEmpty(orderInfo.getData())) {

                            // Parses each info's JSON data into a money holder; infos with empty
                            // data are dropped from the new list.
                            ExpenseOrderMoney money = gson.fromJson(orderInfo.getData(), ExpenseOrderMoney.class);
                            // Only the id, type and money are copied, so the rebuilt rows show the
                            // type label and no order number.
                            Order             order = new Order();
                            order.setOrderId(orderInfo.getOrderId());
                            order.setOrderType(orderInfo.getOrderType());
                            // Without a money value the order gets neither amount nor price.
                            if (Validator.isNotEmpty(money.getMoney())) {
                                order.setAmount(Double.valueOf(money.getMoney()));
                                order.setPrice(money.getMoney());
                            }
                            orderList.add(order);
                        }
                    }
                    // Replaces expenseRequest's list with the rebuilt one; addOrder then uses this
                    // same object, which is the one its delete handlers remove from.
                    expenseRequest.setOrderList(orderList);
                    addOrder(orderList);

                    calculatePrice();
                }
            }
        });
    }
}
