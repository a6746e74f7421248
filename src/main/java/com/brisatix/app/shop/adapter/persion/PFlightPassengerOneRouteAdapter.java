/*
 * Binds a list of Guests to passenger rows in a RecyclerView through the EasyRecyclerViewAdapter
 * base, which hands each position's item to onBind. onCreate inflates the row layout and wraps it
 * in a holder whose fields xUtils fills from the view ids. onBind then writes the name and card
 * ID, and shows or hides the frequent-traveler and ticket rows for each guest.
 */
package com.brisatix.app.shop.adapter.persion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.common.Guests;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单程默认乘机人的adapter
 */

public class PFlightPassengerOneRouteAdapter extends EasyRecyclerViewAdapter<Guests> {


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_p_order_details_airplane_passenger, parent, false);
        return new PFlightPassengerHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, Guests passengerInfo) {
        // The cast holds because onCreate is the only place holders are made here, and it always
        // builds this holder type.
        PFlightPassengerHolder myViewHolder = (PFlightPassengerHolder) holder;
        myViewHolder.passengerName.setText(passengerInfo.getGuestName());
        myViewHolder.passengerIdentifyID.setText(passengerInfo.getGuestCardID());
        //常旅客号
        if (Validator.isEmpty(passengerInfo.getGuestTravelID())) {
            myViewHolder.travelNumLinear.setVisibility(View.GONE);
        } else {
            myViewHolder.travelNumLinear.setVisibility(View.VISIBLE);
            myViewHolder.travelNumGo.setText(passengerInfo.getGuestTravelID());
        }
        // The ticket row is shown only when the order status flag is set, and its text is filled
        // from the flight number field.
        if (passengerInfo.isOrderStatusFlag()) {
            myViewHolder.ticketNumLinear.setVisibility(View.VISIBLE);
            myViewHolder.ticketNumGo.setText(passengerInfo.getFlightNumber());
        } else {
            myViewHolder.ticketNumLinear.setVisibility(View.GONE);
        }
    }

    @ContentView(R.layout.listitem_p_order_details_airplane_passenger)
    class PFlightPassengerHolder extends EasyRecyclerViewAdapter<Guests>.EasyViewHolder { //乘机人

        @ViewInject(R.id.p_order_details_airplane_passenger_tv_name)
        private TextView passengerName;   //乘机人名字

        @ViewInject(R.id.p_order_details_airplane_passenger_tv_id)
        private TextView passengerIdentifyID;   //乘机人的身份证

        @ViewInject(R.id.p_order_details_airplane_passenger_tv_often_travel_num)
        private TextView travelNumGo;     //常旅客号--去程

        @ViewInject(R.id.p_order_details_airplane_passenger_tv_ticket_num)
        private TextView ticketNumGo;    //票号--去程

        @ViewInject(R.id.travel_num_linear_layout)
        private LinearLayout travelNumLinear;

        @ViewInject(R.id.ticket_num_linear_layout)
        private LinearLayout ticketNumLinear;

        public PFlightPassengerHolder(View view) {
            super(view);
            // Injection must run after super(view) so the annotated fields point into this row's
            // view. Until this call they are null.
            x.view().inject(this, view);
        }
    }
}
