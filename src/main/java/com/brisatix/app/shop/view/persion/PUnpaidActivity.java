/*
 * Lists the personal user's unpaid orders, page by page, and lets the user pay one by tapping it.
 * loadData asks the order API for orders in the to-be-paid status at the helper's current page and
 * page size, then passes the result to the refresh helper. The cached adapter draws each loaded
 * order. A tap opens the payment dialog with that order's number and total amount.
 */
package com.brisatix.app.shop.view.persion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.POrderStatusListEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.CommonRefreshActivity;
import com.brisatix.app.shop.entity.persion.POrderList;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.util.view.EmptyViewUtil;
import com.brisatix.app.shop.view.dialog.DialogSelectPay;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 个人待支付订单，点击订单选择支付方式支付
 */
@ContentView(R.layout.activity_p_unpaid)
public class PUnpaidActivity extends CommonRefreshActivity<ExtandsBaseService> {

    /**
     * Created on the first call to getOrderContextViewAdapter and reused after that, so every
     * later call returns the same adapter.
     */
    private XRefreshviewRecyclerAdapter<POrderList, ViewHolder> adapter;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Builds the adapter only once, so the list and its bindings are not rebuilt on repeated
        // calls.
        if (adapter == null) {
            adapter = new XRefreshviewRecyclerAdapter<POrderList, ViewHolder>() {
                @Override
                public ViewHolder getViewHolder(View view) {
                    return new ViewHolder(view);
                }

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p_unpaid_order, parent, false));
                }

                @Override
                public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
                    final POrderList order = list.get(position);
                    holder.setText(R.id.item_order_tv_name, order.getProductName());
                    holder.setText(R.id.item_order_tv_no, order.getOrderNo());
                    holder.setText(R.id.item_order_tv_date, order.getCreateDate());
                    // The amount is shown after the money-unit prefix string, for example the
                    // prefix followed by "128.00".
                    holder.setText(R.id.item_order_tv_price, getString(R.string.money_unit) + order.getOrderTotalAmount());
                    // getEnum can return null for a status code it does not map; the next line
                    // then shows an empty string instead of failing.
                    POrderStatusListEnum status = POrderStatusListEnum.getEnum(order.getOrderStatus());
                    holder.setText(R.id.item_order_tv_status, status != null ? getString(status.getValue()) : "");
                    // The lambda uses the final order captured for this row, so the dialog gets
                    // the number and amount of the row that was tapped.
                    holder.itemView.setOnClickListener(v -> {
                        DialogSelectPay selectPay = new DialogSelectPay(ctx);
                        selectPay.setKip(false);
                        selectPay.setOrderNo(order.getOrderNo());
                        selectPay.setPrice(order.getOrderTotalAmount());
                        selectPay.show();
                    });
                }
            };
        }
        return adapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoView(ctx, getXRefreshView(), R.mipmap.img_null, R.string.hint_no_unpaid_order);
    }

    @Override
    protected void loadData() {
        // The second filter argument is null, so only the status code narrows the query. The load
        // counts as successful only when the result code equals the SUCCESS code.
        Subscribe(getTbiApplication().getApiExtService(ApiOrderService.Persion.class).getOrderList(
                POrderStatusListEnum.ORDER_STATUS_TOBEPAID.getCode(), null,
                getRefreshViewUtils().getCurPage(), getRefreshViewUtils().getPageCount()), false,
                result -> getRefreshViewUtils().setLoadData(result.getContent(), result.getCode() == ApiCodeEnum.SUCCESS.getCode()));
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }
}
