/*
 * Shows each passenger as a button that toggles its select flag when tapped. The background
 * follows the flag: orange when selected, white otherwise. After each toggle the passenger is
 * passed to the callback given to setOnItemClickListen, which must be set before any tap.
 */
package com.brisatix.app.shop.adapter.persion.invoice;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.persion.response.PassengerBaseVOListDTO;

import java.util.List;

/**
 * 发票乘机人信息的适配Adapter
 */

public class InvoicePassengerAdapter extends BaseRecycleViewAdapter<PassengerBaseVOListDTO>{

    private passengerCallBack passengerCallBack;

    public InvoicePassengerAdapter(List<PassengerBaseVOListDTO> mdatas, int mLayoutId) {
        super(mdatas, mLayoutId);
    }

    public void setOnItemClickListen(passengerCallBack passengerCallBack){
        this.passengerCallBack = passengerCallBack;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PassengerBaseVOListDTO passengerBaseVOListDTO = mdatas.get(position);

        holder.setText(R.id.btn_passenger, passengerBaseVOListDTO.getName());
        // The background is set on every bind, so recycled holders match the flag of their current
        // passenger.
        holder.setBackground(R.id.btn_passenger, passengerBaseVOListDTO.isSelect() ? R.drawable.shape_common_radio_4_orange : R.drawable.shape_common_radio_4_white);
        // The tap updates the background directly on the holder instead of calling
        // notifyDataSetChanged, so only this button redraws.
        holder.setOnClickListener(R.id.btn_passenger, view -> {
            if(passengerBaseVOListDTO.isSelect()){
                passengerBaseVOListDTO.setSelect(false);
                holder.setBackground(R.id.btn_passenger, R.drawable.shape_common_radio_4_white);
            }else{
                passengerBaseVOListDTO.setSelect(true);
                holder.setBackground(R.id.btn_passenger, R.drawable.shape_common_radio_4_orange);
            }
            passengerCallBack.passengerCall(passengerBaseVOListDTO);
        });
    }
}
