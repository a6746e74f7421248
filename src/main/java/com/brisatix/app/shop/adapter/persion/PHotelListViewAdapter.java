/*
 * Renders hotel rows for a refreshable RecyclerView from the inherited list of Hotel items. Each
 * row gets the image, name, address, lowest rate, corporate agreement badges, star rating,
 * distance, and free wifi and parking icons, all written into a shared ViewHolder. The user's
 * position comes in once through the constructor, and each bind measures the straight-line
 * distance from it to the hotel when both sides have coordinates. Row taps are passed out as the
 * adapter position through the OnItemClickListener set with setOnItemClickListener.
 */
package com.brisatix.app.shop.adapter.persion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.service.view.service.HotelService;

import java.text.DecimalFormat;

/**
 * 全部酒店列表
 */
public class PHotelListViewAdapter extends XRefreshviewRecyclerAdapter<Hotel, ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Used only to compare the user's corporate code with a hotel's and to show the user's
     * corporate logo. It may be null.
     */
    private CUserBaseInfo userBaseInfo;
    /**
     * Coordinates are kept as strings. Null means there is no usable position, which turns off the
     * distance text.
     */
    private String latitude;
    private String longitude;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PHotelListViewAdapter(Context context, String latitude, String longitude, CUserBaseInfo cUserBaseInfo) {
        this.context = context;
        this.userBaseInfo = cUserBaseInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        // A coordinate of zero or below is treated as no position and set to null, so a "0" from
        // an unknown location shows no distance. A non-numeric string makes Double.valueOf throw
        // NumberFormatException here.
        if (Validator.isNotEmpty(this.latitude)) {
            if(Double.valueOf(this.latitude) <= 0){
                this.latitude = null;
            }
        }
        if (Validator.isNotEmpty(this.longitude)) {
            if(Double.valueOf(this.longitude) <= 0){
                this.longitude = null;
            }
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_hotel_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // A null entry returns before any view in the row is touched.
        final Hotel hotel = list.get(position);
        if(hotel == null){
            return;
        }
        if (Validator.isNotEmpty(hotel.getCover())) {
            holder.setImage(R.id.item_hotel_list_img, hotel.getCover());
        } else {
            holder.setImageResource(R.id.item_hotel_list_img, R.mipmap.ic_no_img);
        }
        holder.setText(R.id.item_hotel_list_tv_title, hotel.getHotelName());
        holder.setText(R.id.item_hotel_list_tv_add, hotel.getAddress());
        // When the low rate is null or empty, the price text is cleared.
        if (hotel.getLowRate() != null) {
            if (Validator.isNotEmpty(hotel.getLowRate())){
                holder.setText(R.id.item_hotel_list_tv_price, hotel.getLowRate());
            } else {
                holder.setText(R.id.item_hotel_list_tv_price, "");
            }
        } else {
            holder.setText(R.id.item_hotel_list_tv_price, "");
        }
        holder.setVisable(R.id.item_hotel_list_tv_icon_conform, View.GONE);

        // 内部公司合作伙伴协议价
        if (Validator.isNotEmpty(hotel.getCorpCode())) {
            holder.setText(R.id.tv_have_breakfast, hotel.getMealDesc());
            holder.setVisable(R.id.tv_agreement_price, View.VISIBLE);
            holder.setVisable(R.id.tv_company_agreement, View.VISIBLE);
            if(userBaseInfo != null && Validator.isNotEmpty(userBaseInfo.getCorpCode())){
                String corpcode = hotel.getCorpCode();
                String usercode = userBaseInfo.getCorpCode().toLowerCase();
                if(corpcode.equalsIgnoreCase(usercode)){
                    holder.setVisable(R.id.iv_company_logo, View.VISIBLE);
                    holder.setImage(R.id.iv_company_logo, userBaseInfo.getCorpLogo());
                }else{
                    holder.setVisable(R.id.iv_company_logo, View.GONE);
                }
            }else{
                holder.setVisable(R.id.iv_company_logo, View.GONE);
            }
        } else {
            // Every view set in the agreement branch is reset here, because a recycled row may
            // still carry an agreement hotel's state.
            holder.setText(R.id.tv_have_breakfast, "");
            holder.setVisable(R.id.tv_agreement_price, View.INVISIBLE);
            holder.setVisable(R.id.tv_company_agreement, View.GONE);
            holder.setVisable(R.id.iv_company_logo, View.GONE);
        }
        // 推荐与星级
        if (Validator.isNotEmpty(hotel.getStarRate())) {
            // The star rate string must parse as an integer for Integer.valueOf. The grade text
            // from HotelService has any "·" removed, and the same value drives the rating bar.
            holder.setText(R.id.tv_recomend_grade, new HotelService().judgeHotelGrade(Integer.valueOf(hotel.getStarRate()),context).replace("·",""));
            holder.setVisable(R.id.rbar_hotel_star, View.VISIBLE);
            holder.setRating(R.id.rbar_hotel_star, Float.valueOf(hotel.getStarRate()));
        } else {
            holder.setText(R.id.tv_recomend_grade, "");
            holder.setVisable(R.id.rbar_hotel_star, View.INVISIBLE);
        }

        // 有网络定位的 算距离
        String address;
        // The location label uses the business zone prefixed with the recent string, or else the
        // district, or else the full address.
        if (Validator.isNotEmpty(hotel.getBusinessZone())) {
            address = context.getString(R.string.recent)+hotel.getBusinessZone();
        } else if (Validator.isNotEmpty(hotel.getDistrict())) {
            address = hotel.getDistrict();
        } else {
            address = hotel.getAddress();
        }

        // calculateLineDistance returns meters. Dividing by 1000 and formatting with "##0.0" gives
        // kilometers with one decimal, so 1234 m shows "1.2" and 12 m shows "0.0". The distance
        // text and the address are joined with "·", and the hotel coordinates must also parse with
        // Double.valueOf.
        if (latitude != null && Validator.isNotEmpty(latitude) && longitude != null && Validator.isNotEmpty(longitude) && hotel.getLat() != null && hotel.getLon() != null) {
            float distance = AMapUtils.calculateLineDistance(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)),
                    new LatLng(Double.valueOf(hotel.getLat()),Double.valueOf(hotel.getLon())));
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            String distnaceStr = decimalFormat.format(distance/1000);
            holder.setText(R.id.item_hotel_tv_distance, String.format(context.getString(R.string.distance_for_you),""+distnaceStr)+"·"+address);
        }else {
            holder.setText(R.id.item_hotel_tv_distance, address);
        }

        if (ListUtil.isNotEmpty(hotel.getFacilitiesV2List())) {
            // The match runs against the list's toString text, so any element containing the
            // phrase turns the icon on.
            if (hotel.getFacilitiesV2List().toString().indexOf("免费wifi") > -1) {
                holder.setVisable(R.id.iv_wifi, View.VISIBLE);
                holder.setImageResource(R.id.iv_wifi, R.mipmap.ic_hotel_list_wifi);
            } else {
                holder.setImageResource(R.id.iv_wifi, R.mipmap.ic_hotel_list_nowifi);
            }
        }else{
            holder.setImageResource(R.id.iv_wifi, R.mipmap.ic_hotel_list_nowifi);
        }

        if (ListUtil.isNotEmpty(hotel.getFacilitiesV2List())) {
            if (hotel.getFacilitiesV2List().toString().indexOf("免费停车") > -1) {
                holder.setImageResource(R.id.iv_park, R.mipmap.ic_hotel_list_parking);
            } else {
                holder.setImageResource(R.id.iv_park, R.mipmap.ic_hotel_list_noparking);
            }
        }else{
            holder.setImageResource(R.id.iv_park, R.mipmap.ic_hotel_list_noparking);
        }
        // The divider line is hidden under the last row only.
        if (list.size() == position + 1) {
            holder.setVisable(R.id.view_line, View.GONE);
        } else {
            holder.setVisable(R.id.view_line, View.VISIBLE);
        }
        // The listener is rebuilt on every bind and reports the position captured at bind time.
        // Taps do nothing until a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemListener(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemListener(int pos);
    }
}
