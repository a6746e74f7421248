/*
 * Shows the hotel orders linked to an order and lets the user cancel them all or keep them. The
 * order to look up arrives as a serialized QueryRelationOrderRequest. onCreate queries its linked
 * hotel orders into hotelOrders, the list handed to the RecyclerView adapter. The cancel button
 * later turns that same list into a cancel request for the same order number.
 */
package com.brisatix.app.shop.view.company.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.hotel.ReleationHotelOrder;
import com.brisatix.app.shop.entity.order.AddRelationOrderRequest;
import com.brisatix.app.shop.entity.order.QueryRelationOrderRequest;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关联订单提示：机票订单有关联的酒店订单时列出它们，可一并取消或保留
 */
@ContentView(R.layout.activity_brelevance_order_tips)
public class BrelevanceOrderTipsActivity extends BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.rv_relation_order)
    RecyclerView rvRelationOrder;

    /**
     * Set once in onCreate; cancelRelationClk reads its order number, so it relies on onCreate
     * having found a request.
     */
    private QueryRelationOrderRequest request;
    private List<ReleationHotelOrder> hotelOrders = new ArrayList<>();

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = (QueryRelationOrderRequest) IntentUtil.get().getSerializableExtra(this);
        rvRelationOrder.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the null check, so the list is set up even when the
        // screen closes at once.
        rvRelationOrder.setAdapter(new BaseRecycleViewAdapter<ReleationHotelOrder>(hotelOrders, R.layout.item_relation_hotel_order) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_hotel_name, mdatas.get(position).getHotelName());
                holder.setText(R.id.tv_order_no, mdatas.get(position).getOrderNo());
            }
        });
        // Without a request there is nothing to query, so the screen closes.
        if (request == null) {
            finish();
            return;
        }
        DialogUtil.showProgress(ctx, true);
        getTbiService().queryRelationOrders(request, orders -> {
            DialogUtil.dismissProgress();
            // Appends the result to the list given to the adapter, then refreshes the whole list.
            hotelOrders.addAll(orders);
            rvRelationOrder.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * 取消关联的酒店订单
     */
    @Event(R.id.btn_cancel_relation)
    private void cancelRelationClk(View view) {
        // Every listed hotel order is cancelled together; if the query returned none, the request
        // carries an empty list.
        List<String> hotelOrderNos = new ArrayList<>();
        for (ReleationHotelOrder order : hotelOrders) {
            hotelOrderNos.add(order.getOrderNo());
        }
        AddRelationOrderRequest cancelRequest = new AddRelationOrderRequest();
        cancelRequest.setOrderNo(request.getOrderNo());
        cancelRequest.setHotelOrderNos(hotelOrderNos);
        DialogUtil.showProgress(ctx, true);
        getTbiService().cancelRelationOrderInfos(cancelRequest, msg -> {
            DialogUtil.dismissProgress();
            // The server message is shown, and the screen closes when the alert is dismissed.
            DialogUtil.showAlert(ctx, msg, b -> finish());
        });
    }

    /**
     * 保留酒店订单
     */
    @Event(R.id.btn_keep_relation)
    private void keepClk(View view) {
        // Keeping the hotel orders needs no server call; the screen simply closes.
        finish();
    }
}
