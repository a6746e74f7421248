/*
 * Shows one expense claim, fetched by the "expenseNo" intent extra, together with the orders
 * linked to it. initData asks the order service for the claim and passes this activity as the
 * callback, so the reply arrives in onCallBack. onCallBack fills the header views and sums the
 * three fee totals into the price field. It then calls addOrder, which inflates one row per order
 * and adds each order's price to that same running total; only after that is the total written to
 * tvPrice. Tapping a row opens an order detail screen picked by order type and passes it the order
 * number.
 */
package com.brisatix.app.shop.view.company.expense;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.expense.ExpenseAddRequest;
import com.brisatix.app.shop.entity.order.Order;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CCarOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CHotelOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CTrainOrderDetailsActivity;

import java.util.List;

public class ExpenseOrderDetailsActivity extends MyActivity<OrderServiceImpl> implements CommonCallback<ExpenseAddRequest> {


    @BindView(R.id.tv_expense_no) TextView tvExpenseNo;
    @BindView(R.id.tv_status) TextView tvStatus;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.tv_department) TextView tvDepartment;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_shiyou) TextView tvShiyou;
    @BindView(R.id.tv_create_time) TextView tvCreateTime;
    @BindView(R.id.tv_beizhu) TextView tvBeizhu;
    @BindView(R.id.lin_order_info)
    LinearLayout linOrderInfo;
    @BindView(R.id.tv_chalv_price) TextView tvChalvPrice;
    @BindView(R.id.tv_qita_price) TextView tvQitaPrice;
    @BindView(R.id.tv_jiaotong_price) TextView tvJiaotongPrice;

    /**
     * Running claim total shared by onCallBack and addOrder; onCallBack overwrites it with the fee
     * sum before addOrder adds to it.
     */
    private double price;

    @Override
    public int getLayout() {
        return R.layout.activity_expense_order_details;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        super.initData();
        String expenseNo = getIntent().getStringExtra("expenseNo");
        // The reply comes back to onCallBack below, because this activity is the CommonCallback.
        getTbiService().getExpenseDetails(expenseNo,this);
    }

    @Override
    public void onCallBack(ExpenseAddRequest response) {
        // With no response every view keeps its layout default and no order rows are added.
        if (response == null) {
            return;
        }
        tvExpenseNo.setText(getString(R.string.expense_order_no)+" "+response.getExpenseNo());
        tvStatus.setText(response.getStatusCh());
        if (Validator.isNotEmpty(response.getBussinessStart())) {
            // substring(0, 10) needs at least ten characters; a shorter non-empty value throws
            // StringIndexOutOfBoundsException.
            tvStartTime.setText(response.getBussinessStart().substring(0, 10));
        }
        if (Validator.isNotEmpty(response.getBussinessEnd())) {
            tvEndTime.setText(response.getBussinessEnd().substring(0, 10));
        }

        tvDepartment.setText(response.getDeptId());
        tvPhone.setText(response.getMobile());
        tvShiyou.setText(response.getComment());
        tvCreateTime.setText(response.getGmtCreate());
        tvBeizhu.setText(response.getComment());

        tvChalvPrice.setText(response.getTraveFeeSumDouble() + " "+getString(R.string.yuan));
        tvQitaPrice.setText(response.getOtherFeeSumDouble() + " "+getString(R.string.yuan));
        tvJiaotongPrice.setText(response.getTrafficFeeSumDouble() + " "+getString(R.string.yuan));
        // Plain assignment, not +=, so each callback starts again from the fees only. Example:
        // fees of 100, 20 and 30 give 150 here.
        price = Double.valueOf(response.getTraveFeeSumDouble())+Double.valueOf(response.getOtherFeeSumDouble())
                +Double.valueOf(response.getTrafficFeeSumDouble());

        List<Order> list = response.getOrderList();
        // addOrder adds every order's price to price, so it must run before price is formatted
        // below.
        addOrder(list);

        // Continuing the example: 150 in fees plus orders of 200 and 50 shows the formatted value
        // of 400.
        tvPrice.setText(NumUtil.formatStr(price));
    }

    private void addOrder(List<Order> list) {
        // A null or empty list adds no rows and leaves price as the fee sum.
        if(ListUtil.isNotEmpty(list)){
            for (final Order item:list) {
                // Inflating with a null parent means the row's root layout parameters from XML are
                // not applied until addView below.
                View view = LayoutInflater.from(ctx).inflate(R.layout.item_expense_details_order_info,null);
                TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
                TextView tvOrderNo = (TextView) view.findViewById(R.id.tv_ordder_no);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                TextView tvDel = (TextView) view.findViewById(R.id.tv_del);
                // The row layout has a delete control, which is hidden here, so these rows offer
                // no removal.
                tvDel.setVisibility(View.GONE);
                // Every branch of the type check below overwrites this title, so the order title
                // is never what ends up shown.
                tvSubTitle.setText(item.getOrderTitle());
                tvOrderNo.setText(item.getOrderNo());
                tvPrice.setText(item.getPriceStr()+" "+getString(R.string.yuan));
                // Each order's price string is parsed and added; a non-numeric string throws
                // NumberFormatException and stops the remaining rows.
                price += Double.valueOf(item.getPriceStr());

                // Declared final so the click listener below can capture it.
                final String orderType = item.getOrderType();
                if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                    tvSubTitle.setText(getString(R.string.air_order));
                }else if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
                    tvSubTitle.setText(getString(R.string.hotel_order));
                }else if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
                    tvSubTitle.setText(getString(R.string.train_order));
                }else {
                    tvSubTitle.setText(getString(R.string.car_order));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same type mapping as the label above: AIR, HOTEL and TRAIN get their own
                        // screens, and anything else opens the car screen.
                        Class activity = null;
                        if(OrderTypeEnum.AIR.getCode().equals(orderType)){
                            activity = CAirOrderDetailsActivity.class;
                        }else if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
                            activity = CHotelOrderDetailsActivity.class;
                        }else if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
                            activity = CTrainOrderDetailsActivity.class;
                        }else {
                            activity = CCarOrderDetailsActivity.class;
                        }

                        Intent intent = new Intent(ctx,activity);
                        intent.putExtra("orderNo", item.getOrderNo());
                        ctx.startActivity(intent);

                    }
                });
                // Rows are appended in list order beneath any views already in the container.
                linOrderInfo.addView(view);
            }
        }
    }
}
