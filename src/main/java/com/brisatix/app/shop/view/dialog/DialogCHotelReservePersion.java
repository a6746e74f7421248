/*
 * Lets the user pick the guests for a room from a list of travellers, in a full-width dialog at
 * the bottom of the screen. Each tap toggles a customer in selected, up to maxCount; a tap beyond
 * that shows a toast instead. OK dismisses and returns the picks in list order, and cancel only
 * dismisses. The constructor is private, so showDialog creates a fresh instance each time.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间的入住人：从出行人中选，最多选 maxCount 人，确定后按列表顺序返回选中的人
 */
public class DialogCHotelReservePersion extends BaseDialog {

    /**
     * Membership checks use the customer type's equals.
     */
    private final List<OrderHotelRoomCustomer> selected = new ArrayList<>();

    private DialogCHotelReservePersion(Activity activity, List<OrderHotelRoomCustomer> customers, final int maxCount,
                                       final CommonCallback<List<OrderHotelRoomCustomer>> callback) {
        super(activity);
        setWidthPercentage(100);
        setGravity(Gravity.BOTTOM);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.dialog_c_hotel_reserve_persion_rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // A null customer list becomes an empty one.
        final BaseRecycleViewAdapter<OrderHotelRoomCustomer> adapter = new BaseRecycleViewAdapter<OrderHotelRoomCustomer>(
                customers == null ? new ArrayList<OrderHotelRoomCustomer>() : customers,
                R.layout.item_c_hotel_reserve_persion) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                OrderHotelRoomCustomer customer = mdatas.get(position);
                holder.setText(R.id.item_c_hotel_reserve_persion_tv_name, customer.getName());
                holder.setText(R.id.item_c_hotel_reserve_persion_tv_tel, customer.getPhone());
                // The check icon follows membership in selected, refreshed on every tap.
                holder.setImageResource(R.id.item_c_hotel_reserve_persion_iv_check,
                        selected.contains(customer) ? R.mipmap.ic_check_in : R.mipmap.ic_check);
            }
        };
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                OrderHotelRoomCustomer customer = adapter.mdatas.get(position);
                // With maxCount 2 and two already chosen, a third tap leaves the selection as it
                // is and shows the limit in a toast; with maxCount 0 nobody can be chosen.
                if (selected.contains(customer)) {
                    selected.remove(customer);
                } else if (selected.size() < maxCount) {
                    selected.add(customer);
                } else {
                    DialogUtil.showToastCust(String.format(getActivity().getString(R.string.hotel_reserve_persion_max), maxCount));
                }
                adapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);

        view.findViewById(R.id.dialog_c_hotel_reserve_persion_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_c_hotel_reserve_persion_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first; the result is built from the adapter's list afterwards.
                dismiss();
                // Returned in list order, whatever order they were tapped in.
                List<OrderHotelRoomCustomer> result = new ArrayList<>();
                // Example: with list A, B, C and taps on C then A, the result is [A, C].
                for (OrderHotelRoomCustomer customer : adapter.mdatas) {
                    if (selected.contains(customer)) {
                        result.add(customer);
                    }
                }
                // Always a list, empty when nothing was chosen.
                callback.onCallBack(result);
            }
        });
    }

    @Override
    protected int getLayout() {
        // The views looked up in the constructor come from this layout.
        return R.layout.dialog_c_hotel_reserve_persion;
    }

    public static void showDialog(Activity activity, List<OrderHotelRoomCustomer> customers, int maxCount,
                                  CommonCallback<List<OrderHotelRoomCustomer>> callback) {
        // A new instance per call, so the selection always starts empty.
        new DialogCHotelReservePersion(activity, customers, maxCount, callback).show();
    }
}
