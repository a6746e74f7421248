/*
 * Lists orders with a type label, amount, order number and HTML detail, each with a checkbox.
 * Ticking the box or tapping the row sets the order's check flag, adds or removes the order in the
 * shared selOrderMap keyed by orderId, and then calls the CheckChangelis callback. At bind time,
 * the map (when set) takes priority over the order's own flag, so a selection survives rebinding.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.order.Order;

import java.util.Map;

//可勾选的订单列表，勾选结果同步到selOrderMap
public class ExpenseOrderAdapter extends XRefreshviewRecyclerAdapter<Order, ViewHolder> {
    private Context context;


    /**
     * Called after every toggle, from either the checkbox or the row, once the flag and map are
     * already updated.
     */
    public interface CheckChangelis{
        void check();
    }

    CheckChangelis changelis;

    public void setChangelis(CheckChangelis changelis) {
        this.changelis = changelis;
    }

    public ExpenseOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Owned by the caller and changed in place by both click paths. When it is null, selection
     * lives only in each order's check flag.
     */
    Map<Integer,Order> selOrderMap;

    public void setSelOrderMap(Map<Integer, Order> selOrderMap) {
        this.selOrderMap = selOrderMap;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_expense_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final Order order = list.get(position);
        String type = order.getOrderType();
        // Order type "1" gets the flights label, "2" hotels and "3" trains; any other value,
        // including null, falls through to the car label.
        if ("1".equals(type)) {
            holder.setText(R.id.tv_name, context.getString(R.string.c_main_new_flights));
        } else if ("2".equals(type)) {
            holder.setText(R.id.tv_name, context.getString(R.string.c_main_new_hotels));
        } else if ("3".equals(type)) {
            holder.setText(R.id.tv_name, context.getString(R.string.c_main_new_trains));
        } else {
            holder.setText(R.id.tv_name, context.getString(R.string.p_main_nav_car));
        }
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb);
        // By the time onClick runs, the CheckBox has already toggled itself, so isChecked returns
        // the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ischeck = checkBox.isChecked();
                order.setCheck(ischeck);
                if(selOrderMap != null){
                    if(ischeck){
                        selOrderMap.put(order.getOrderId(), order);
                    }else {
                        selOrderMap.remove(order.getOrderId());
                    }
                }
                if(changelis != null){
                    changelis.check();
                }


            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row tap flips the box by hand. setChecked does not fire the box's
                // OnClickListener, so the map update and callback have to be repeated here.
                if(checkBox.isChecked()){

                    checkBox.setChecked(false);
                }else {
                    checkBox.setChecked(true);
                }
                boolean ischeck = checkBox.isChecked();
                order.setCheck(ischeck);
                if(selOrderMap != null){
                    if(ischeck){
                        selOrderMap.put(order.getOrderId(), order);
                    }else {
                        selOrderMap.remove(order.getOrderId());
                    }
                }
                if(changelis != null){
                    changelis.check();
                }


            }
        });
        // Restoring state with setChecked does not fire the click listeners above, so binding
        // never alters the map. If order 42 is in the map while its flag is false, the box shows
        // checked and the flag becomes true. Otherwise the order's own flag decides.
        if(selOrderMap != null){
            if(selOrderMap.containsKey(order.getOrderId())){
                checkBox.setChecked(true);
                order.setCheck(true);
            }else {
                checkBox.setChecked(order.isCheck());
                order.setCheck(order.isCheck());

            }

        }else {
            checkBox.setChecked(order.isCheck());
            order.setCheck(order.isCheck());


        }

        // The amount is concatenated directly with the yuan string resource, with no formatting.
        holder.setText(R.id.tv_price, order.getAmount() + context.getString(R.string.yuan));
        holder.setText(R.id.tv_order_no, order.getOrderNo());
        holder.setTextHtml(R.id.tv_order_time, order.getOrderDetail());

    }
}
