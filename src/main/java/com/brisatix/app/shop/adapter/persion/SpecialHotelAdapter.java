/*
 * Binds HotelNew entries into item_special_hotel rows: the cover image or a placeholder, the name,
 * the address, and the lowest rate when one is present.
 */
package com.brisatix.app.shop.adapter.persion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.hotel.HotelNew;

/**
 * 特惠酒店列表：图片、名称、地址和最低价
 */
public class SpecialHotelAdapter extends XRefreshviewRecyclerAdapter<HotelNew, ViewHolder> {

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Unlike the flight adapters, no context is stored; the parent's context is used only for
        // inflating.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_hotel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        HotelNew hotel = list.get(position);
        // A hotel without a cover loads the local placeholder, so a recycled row never keeps
        // another hotel's picture.
        if (Validator.isNotEmpty(hotel.getCover())) {
            holder.setImage(R.id.iv_hotel_pic, hotel.getCover());
        } else {
            holder.setImageResource(R.id.iv_hotel_pic, R.mipmap.ic_no_img);
        }
        holder.setText(R.id.tv_hotel_name, hotel.getHotelName());
        holder.setText(R.id.tv_hotel_address, hotel.getHotelAddress());
        // The price view is hidden when there is no low rate and made visible again on the next
        // bind, so recycled rows stay consistent.
        if (hotel.getLowRate() != null) {
            holder.setVisable(R.id.tv_price, View.VISIBLE);
            // Prefixed with the yuan sign, with the number formatted by NumUtil.formatStr.
            holder.setText(R.id.tv_price, "¥" + NumUtil.formatStr(hotel.getLowRate()));
        } else {
            holder.setVisable(R.id.tv_price, View.GONE);
        }
    }
}
