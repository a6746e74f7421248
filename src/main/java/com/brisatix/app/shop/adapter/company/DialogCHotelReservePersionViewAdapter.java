/*
 * Shows hotel room customers as rows with a checkbox, a name and a phone number. onBind fills the
 * two texts and stores the bound customer on the holder, so code that holds a holder can reach the
 * customer it displays. The adapter never sets the checkbox state.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogCHotelReservePersionViewAdapter extends EasyRecyclerViewAdapter<OrderHotelRoomCustomer> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_c_hotel_reserve_person, parent, false);
        return new DialogCHotelReservePersionViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, OrderHotelRoomCustomer data) {
        DialogCHotelReservePersionViewHolder itemHolder = (DialogCHotelReservePersionViewHolder) holder;
        ValidatorUtil.setTextVal(itemHolder.dialog_c_hotel_reserve_person_name, data.getName());
        ValidatorUtil.setTextVal(itemHolder.dialog_c_hotel_reserve_person_tel, data.getPhone());
        // The stored customer is replaced on every bind, so after recycling it matches the row now
        // on screen.
        itemHolder.data = data;
    }

    public class DialogCHotelReservePersionViewHolder extends EasyViewHolder {

        /**
         * onBind neither sets this checkbox's checked state nor attaches a listener to it, so its
         * state stays with the holder when the holder is rebound to another customer.
         */
        @ViewInject(R.id.dialog_c_hotel_reserve_person_chk)
        public CheckBox dialog_c_hotel_reserve_person_chk;
        @ViewInject(R.id.dialog_c_hotel_reserve_person_name)
        public TextView dialog_c_hotel_reserve_person_name;
        @ViewInject(R.id.dialog_c_hotel_reserve_person_tel)
        public TextView dialog_c_hotel_reserve_person_tel;

        public OrderHotelRoomCustomer data;

        public DialogCHotelReservePersionViewHolder(View view) {
            super(view);
            // xUtils binds the annotated checkbox and text fields from the inflated view here,
            // before onBind uses them.
            x.view().inject(this, view);
        }

    }
}
