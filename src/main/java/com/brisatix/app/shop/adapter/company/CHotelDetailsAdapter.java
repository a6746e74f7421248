/*
 * Binds a hotel's rooms into a list and leads to booking a chosen rate plan. getItemViewType
 * checks only the shared Hotel, so every row in one adapter uses the same layout. When the hotel
 * has an own id, each room row holds a nested list that is always open and shows each of its rate
 * plans. Otherwise each room row shows one price and expands on tap into its rate plans through
 * setHotelConfig. While binding, each rate plan's rate is compared with maxCityRate and the result
 * is written back into the plan, where the sale-button logic reads it. A book tap copies the room
 * and the plan into the shared Hotel and opens the reserve screen with it.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.common.HotelDetail;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelGuaranteeRule;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.entity.hotel.HotelProductInfo;
import com.brisatix.app.shop.entity.hotel.HotelRoomNew;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.commonview.hotel.PreviewImageActivity;
import com.brisatix.app.shop.view.company.hotel.CHotelReserveActivity;
import com.brisatix.app.shop.view.dialog.DialogBottomDesc;

import java.util.ArrayList;
import java.util.List;

public class CHotelDetailsAdapter extends BaseRecycleViewAdapter<HotelRoomNew> {


    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * values only need to differ from each other.
     */
    private int XY = 0x100;
    private int OTHER = 0x101;
    /**
     * Copied once in the constructor, so later changes to the hotel's own value are not seen. A
     * rate equal to the cap still counts as within policy: with a cap of 500, a rate of 500 gets
     * the yes icon and flag 1, while 500.01 gets the no icon and flag 2.
     */
    private double maxCityRate;
    /**
     * This one instance is shared with the reserve screen. copyFiled overwrites its room and plan
     * fields on every book tap, so it holds the last selection.
     */
    Hotel hotel;

    /**
     * "1" lets a bookable plan be ordered even when it is outside policy; any other value requires
     * the travel-policy flag to be 1. It must not be null, because the sale methods call equals on
     * it. It is read only at bind time, so rows that are already bound keep their old button state
     * until they are bound again.
     */
    private String enable_order = "1";

    public void setEnable_order(String enable_order) {
        this.enable_order = enable_order;
    }

    /**
     * The hotel must be non-null because its max city rate is read at once.
     */
    public CHotelDetailsAdapter(Hotel hotel, List<HotelRoomNew> datas, int layoutid) {
        super(datas, layoutid);
        this.hotel = hotel;
        maxCityRate = hotel.getMaxCityRate();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared context field is taken from the parent here, and the nested adapters and
        // click handlers use it. The refund dialog casts it to Activity, so the list must sit in
        // an Activity context.
        context = parent.getContext();
        View view;
        // The first layout carries the nested rv_filter_item list; the second is the collapsible
        // room row with lin_price and item_rv_hotel_config.
        if (viewType == XY) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recycleview, parent, false);
            return new XYViewHoler(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_p_hotel_details, parent, false);
            return new OtherViewHoler(view);
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Captured as final, so the nested adapters and click listeners below refer to this room.
        final HotelRoomNew room = mdatas.get(position);
        if (holder instanceof XYViewHoler) {
            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_filter_item);
            final List<HotelProductInfo> ratePlanInfoList = room.getRatePlanInfoList();
            // A new layout manager and adapter are made on every bind, so a recycled holder never
            // keeps another room's rate plans.
            rv.setLayoutManager(new LinearLayoutManager(context));
            BaseRecycleViewAdapter<HotelProductInfo> adapter = new BaseRecycleViewAdapter<HotelProductInfo>(ratePlanInfoList, R.layout.item_c_hotel_details_agreement_v2) {
                @Override
                public void onBindViewHolder(final ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    final HotelProductInfo ratePlanInfo = mdatas.get(position);
                    // Prefers the big cover and falls back to the normal cover when the big one is
                    // empty; the preview tap below uses the same choice.
                    holder.setImageRadius(R.id.iv_hotel_pic, Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover());
                    holder.setText(R.id.tv_hotel_name, room.getRoomTypeName());
                    holder.setText(R.id.tv_config, room.getBedType() + "/" + ratePlanInfo.getValueAdd());
                    holder.setText(R.id.tv_hotel_price, NumUtil.formatStr(ratePlanInfo.getRate()));
                    new HotelService().setGeneralAgreementAndPayType(holder, context, ratePlanInfo.getCorpCode(), ratePlanInfo.getPayType(), true);
                    // These hides run after the service call, so they override whatever it set on
                    // these three views. tv_have_emplyee is decided again below from needShowCard.
                    holder.setVisable(R.id.tv_agreement, View.GONE);
                    holder.setVisable(R.id.tv_advance_pay, View.GONE);
                    holder.setVisable(R.id.tv_have_emplyee, View.GONE);
                    if (ratePlanInfo.getIsGuarantee() == 1) {
                        holder.setVisable(R.id.tv_isGuarantee, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_isGuarantee, View.GONE);
                    }
                    // The flag written into the plan here is read by setXySaleOut further down, so
                    // these two steps must stay in this order.
                    if (ratePlanInfo.getRate() <= maxCityRate) {
                        holder.setVisable(R.id.iv_travel_policy, View.VISIBLE);
                        holder.setImageResource(R.id.iv_travel_policy, R.mipmap.ic_hotel_yes);
                        ratePlanInfo.setIsTravelPolicy(1);
                    } else {
                        holder.setImageResource(R.id.iv_travel_policy, R.mipmap.ic_hotel_no);
                        holder.setVisable(R.id.iv_travel_policy, View.VISIBLE);
                        ratePlanInfo.setIsTravelPolicy(2);

                    }
                    // needShowCard is a nullable Integer. The null check sends null to the hidden
                    // branch instead of failing when it is unboxed for the comparison with 1.
                    if (ratePlanInfo.getNeedShowCard() != null && ratePlanInfo.getNeedShowCard() == 1) {
                        holder.setVisable(R.id.tv_have_emplyee, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_have_emplyee, View.GONE);
                    }
                    holder.setOnClickListener(R.id.tv_cancel_zhengce, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogBottomDesc dialog = new DialogBottomDesc((Activity) context);
                            dialog.setData(context.getString(R.string.cancel_zhengce), ratePlanInfo.getRefundDesc());
                            dialog.show();
                        }
                    });

                    // Must follow the policy check above; otherwise the sale button would read a
                    // stale or unset travel-policy flag.
                    setXySaleOut(holder, ratePlanInfo, room);
                    holder.setOnClickListener(R.id.iv_hotel_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview screen gets a one-image list and starts at index 0.
                            HotelNew hn = new HotelNew();
                            List<String>  list = new ArrayList<>();
                            list.add(Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover());
                            hn.setImages(list);
                            Intent intent = new Intent(context, PreviewImageActivity.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("hotelDetailInfo", hn);
                            context.startActivity(intent);
                        }
                    });

                }
            };
            rv.setAdapter(adapter);
        } else if (holder instanceof OtherViewHoler) {
            holder.setImageRadius(R.id.iv_hotel_pic, Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover());
            holder.setText(R.id.tv_hotel_name, room.getRoomTypeName());
            holder.setVisable(R.id.tv_recommend, View.INVISIBLE);
            holder.setText(R.id.tv_bed_type, room.getBedType());
            final RecyclerView rv = (RecyclerView) holder.getView(R.id.item_rv_hotel_config);
            rv.setLayoutManager(new LinearLayoutManager(context));
            // Back to the collapsed state of a fresh row (layout tag "close", list gone).
            rv.setTag("close");
            rv.setVisibility(View.GONE);
            // Drops the nested adapter a recycled holder may carry from another room; the
            // rate-plan list is built again only when the row is expanded.
            rv.setAdapter(null);
            holder.setImageResource(R.id.iv_open, R.mipmap.ic_hotel_open);
            final List<HotelProductInfo> ratePlanInfoLis = room.getRatePlanInfoList();
            if (ListUtil.isNotEmpty(ratePlanInfoLis)) {
                // The row price is simply the first plan's rate in list order, not a computed
                // minimum. For plans [620, 480], the row shows 620 and is judged against the cap
                // using 620.
                double rate = ratePlanInfoLis.get(0).getRate();
                holder.setText(R.id.tv_hotel_price, NumUtil.formatStr(rate));
                holder.setVisable(R.id.iv_travel_policy, View.VISIBLE);
                if (rate <= maxCityRate) {
                    holder.setImageResource(R.id.iv_travel_policy, R.mipmap.ic_hotel_yes);
                } else {
                    holder.setImageResource(R.id.iv_travel_policy, R.mipmap.ic_hotel_no);
                }
            } else {
                // Clears the price a recycled holder may still show. The policy icon is hidden
                // in this case.
                holder.setText(R.id.tv_hotel_price, "");
                holder.setVisable(R.id.iv_travel_policy, View.GONE);
            }

            // A canSale of "1" shows the sale overlay and removes the click, so the row cannot
            // expand. Any other value, null included because the literal is the receiver, leaves
            // the row expandable.
            if ("1".equals(room.getCanSale())) {
                holder.setVisable(R.id.tv_sale_bg, View.VISIBLE);
                holder.setOnClickListener(R.id.lin_price, null);
            } else {
                holder.setVisable(R.id.tv_sale_bg, View.GONE);
                holder.setOnClickListener(R.id.lin_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag tracks the expanded state, and a null tag is treated as open, so
                        // the tap collapses the row. Each expand calls setHotelConfig again, which
                        // builds a new nested adapter from the same plan list.
                        if (rv.getTag() != null && rv.getTag().equals("close")) {
                            holder.setImageResource(R.id.iv_open, R.mipmap.ic_hotel_close);
                            rv.setTag("open");
                            rv.setVisibility(View.VISIBLE);
                            setHotelConfig(rv, ratePlanInfoLis, room);
                        } else {
                            holder.setImageResource(R.id.iv_open, R.mipmap.ic_hotel_open);
                            rv.setTag("close");
                            rv.setVisibility(View.GONE);

                        }
                    }
                });
            }
            holder.setOnClickListener(R.id.iv_hotel_pic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelNew hn = new HotelNew();
                    List<String>  list = new ArrayList<>();
                    list.add(Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover());
                    hn.setImages(list);
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("hotelDetailInfo", hn);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Sets the book button for a rate plan in an expanded room row, with top-rounded drawables.
     * The button is active when the plan's status is true and it is either within policy (flag 1)
     * or enable_order is "1". Example: status true, flag 2, enable_order "0", canBook true gives a
     * gray button that still reads as book but has no click. The same case with canBook false
     * shows the price label instead.
     */
    private void setSaleOut(ViewHolder holder, final HotelProductInfo ratePlanInfo, final HotelRoomNew room) {
        TextView tv = (TextView) holder.getView(R.id.btn_advance);
        // Clears the sale overlay inside the plan item, whichever branch follows.
        holder.setVisable(R.id.tv_sale_bg, View.GONE);
        if (ratePlanInfo.isStatus() && (ratePlanInfo.getIsTravelPolicy() == 1 || enable_order.equals("1"))) {
            holder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_orange_top_4dp_radio_bg);
            holder.setOnClickListener(R.id.btn_advance, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAdvance(room,ratePlanInfo);
                }
            });
            holder.setText(R.id.btn_advance, context.getString(R.string.c_train_choose_sit_book));
        } else {
            holder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_top_gray_4dp_radius);
            holder.setBackgroundResource(R.id.tv_travelpolicy, R.drawable.shape_bottom_gray_4dp_radius_box);

            if (ratePlanInfo.getIsTravelPolicy() == 2 && ratePlanInfo.isStatus() && ratePlanInfo.getCanBook()) {
                holder.setText(R.id.btn_advance, context.getString(R.string.c_train_choose_sit_book));
            } else {
                holder.setText(R.id.btn_advance, context.getString(R.string.tv_price));
            }
            // Setting the listener to null removes a booking listener that a recycled holder may
            // still carry.
            holder.setOnClickListener(R.id.btn_advance, null);
        }


    }

    /**
     * Same rules as setSaleOut, applied to the always-open list rows, with fully rounded orange
     * and gray drawables in place of the top-rounded ones.
     */
    private void setXySaleOut(ViewHolder holder, final HotelProductInfo ratePlanInfo, final HotelRoomNew room) {
        TextView tv = (TextView) holder.getView(R.id.btn_advance);
        holder.setVisable(R.id.tv_sale_bg, View.GONE);
        if (ratePlanInfo.isStatus() && (ratePlanInfo.getIsTravelPolicy() == 1 || enable_order.equals("1"))) {
            holder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_orange_4dp_radio_bg);
            holder.setOnClickListener(R.id.btn_advance, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAdvance(room,ratePlanInfo);
                }
            });
            holder.setText(R.id.btn_advance, context.getString(R.string.c_train_choose_sit_book));
        } else {
            holder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_button_gray_4dp_bg);
            holder.setBackgroundResource(R.id.tv_travelpolicy, R.drawable.shape_bottom_gray_4dp_radius_box);
            if (ratePlanInfo.getIsTravelPolicy() == 2 && ratePlanInfo.isStatus() && ratePlanInfo.getCanBook()) {
                holder.setText(R.id.btn_advance, context.getString(R.string.c_train_choose_sit_book));
            } else {
                holder.setText(R.id.btn_advance, context.getString(R.string.tv_price));
            }
            // Clears any booking listener left from an earlier bind of this holder.
            holder.setOnClickListener(R.id.btn_advance, null);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on the hotel, not on the position, so all rows of one adapter get one view
        // type.
        if (Validator.isNotEmpty(hotel.getHotelOwnId())) {
            return XY;
        } else {
            return OTHER;
        }

    }

    /**
     * Fills an expanded room row with one item per rate plan. Vertical scrolling and nested
     * scrolling are turned off, so the inner list scrolls with the outer list instead of on its
     * own.
     */
    private void setHotelConfig(final RecyclerView rv, List<HotelProductInfo> ratePlanInfoLis, final HotelRoomNew room) {
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setNestedScrollingEnabled(false);//禁止滑动
        rv.setHasFixedSize(true);//保持尺寸
        BaseRecycleViewAdapter<HotelProductInfo> adapter = new BaseRecycleViewAdapter<HotelProductInfo>(ratePlanInfoLis, R.layout.item_c_hotel_config) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final HotelProductInfo ratePlanInfo = mdatas.get(position);
                holder.setText(R.id.tv_config, ratePlanInfo.getRatePlanName());
                holder.setText(R.id.tv_price, NumUtil.formatStr(ratePlanInfo.getRate()));
                holder.setText(R.id.tv_bed_type, room.getBedType());
                if (Validator.isNotEmpty(ratePlanInfo.getValueAdd())) {
                    holder.setText(R.id.tv_meal, "/" + ratePlanInfo.getValueAdd());
                } else {
                    holder.setText(R.id.tv_meal, "");
                }
                // Writes the policy flag that setSaleOut reads at the end of this bind, and that
                // copyFiled later turns into the travel-policy booleans.
                if (ratePlanInfo.getRate() <= maxCityRate) {
                    holder.setTextColor(R.id.tv_travelpolicy, context.getResources().getColor(R.color.zql_light_green));
                    holder.setText(R.id.tv_travelpolicy, context.getString(R.string.common_fit_string));
                    ratePlanInfo.setIsTravelPolicy(1);
                } else {
                    holder.setTextColor(R.id.tv_travelpolicy, context.getResources().getColor(R.color.p_main_price));
                    holder.setText(R.id.tv_travelpolicy, context.getString(R.string.not_fit_string));
                    ratePlanInfo.setIsTravelPolicy(2);
                }

                if (ratePlanInfo.getIsGuarantee() == 1) {
                    holder.setVisable(R.id.tv_isGuarantee, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.tv_isGuarantee, View.GONE);
                }

                holder.setOnClickListener(R.id.tv_cancel_zhengce, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogBottomDesc dialog = new DialogBottomDesc((Activity) context);
                        dialog.setData(context.getString(R.string.cancel_zhengce), ratePlanInfo.getRefundDesc());
                        dialog.show();
                    }
                });
                // Called last, after the flag above has been set for this plan.
                setSaleOut(holder, ratePlanInfo, room);

            }
        };
        rv.setAdapter(adapter);
    }


    /**
     * Copies the chosen room and plan into the shared hotel first, so the reserve screen receives
     * the updated object.
     */
    private void goAdvance(HotelRoomNew hrn,HotelProductInfo info) {
        copyFiled(hrn,info);
        IntentUtil.get().goActivity(context, CHotelReserveActivity.class, hotel);
    }

    /**
     * Writes the selected room and rate plan into the shared hotel. The guarantee rule list always
     * gets exactly one item; when the plan has no guarantee rule, that item is left with its
     * default values. Both travel-policy booleans are true only when the plan's flag is 1, so a
     * plan that was never bound counts as outside policy here. The room image uses the normal
     * cover, not the big one.
     */
    private void copyFiled(HotelRoomNew hrn,HotelProductInfo info) {
        hotel.setHotelCropCode(info.getCorpCode());
        hotel.setRoomId(hrn.getRoomElongId());
        hotel.setRoomName(hrn.getRoomTypeName());
        hotel.setRatePlanId(info.getRatePlainId());
        hotel.setTravelPolicy(info.getIsTravelPolicy() == 1);
        hotel.setRatePlanName(info.getRatePlanName());
        hotel.setValueAdd(info.getValueAdd());
        hotel.setMealCount(info.getMealCount());
        hotel.setBedType(hrn.getBedType());
        hotel.setAverageRate(info.getRate());
        hotel.setNeedShowCard(info.getNeedShowCard());
        List<HotelDetail.OHotelGuaranteeRuleList> list = new ArrayList<>();
        HotelDetail.OHotelGuaranteeRuleList ruleItem = new HotelDetail.OHotelGuaranteeRuleList();
        HotelGuaranteeRule guaranteeRuleInfo = info.getGuaranteeRuleInfo();
        if (guaranteeRuleInfo != null) {
            ruleItem.setStartTime(guaranteeRuleInfo.getStartTime());
            ruleItem.setDescription(guaranteeRuleInfo.getGDescription());
            ruleItem.setTimeGuarantee(guaranteeRuleInfo.isTimeGuarantee());
            ruleItem.setEndTime(guaranteeRuleInfo.getEndTime());
            ruleItem.setAmountGuarantee(guaranteeRuleInfo.isAmountGuarantee());
            ruleItem.setAmount(guaranteeRuleInfo.getAmount());
            ruleItem.setGuaranteeType(guaranteeRuleInfo.getGuaranteeTypeStr());
        }
        list.add(ruleItem);
        hotel.setoHotelGuaranteeRuleList(list);

        hotel.setRoomUrl(hrn.getCover());
        hotel.setRoomTypeId(info.getRoomTypeId());
        hotel.setRoomTravelPolicy(info.getIsTravelPolicy() == 1 ? true : false);
        hotel.setNightRateList(info.getNightRateList());
        hotel.setIsGuarantee(info.getIsGuarantee());
        hotel.setGuaranteeTypeStr(info.getGuaranteeDesc());
        hotel.setRefundDesc(info.getRefundDesc());//设置退款规则描述
    }


    /**
     * Marker holder for the hotel-own-id layout; onBindViewHolder tells the layouts apart by
     * instanceof on this type.
     */
    class XYViewHoler extends ViewHolder {

        public XYViewHoler(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker holder for the collapsible room-row layout, matched by instanceof in
     * onBindViewHolder.
     */
    class OtherViewHoler extends ViewHolder {

        public OtherViewHoler(View itemView) {
            super(itemView);
        }
    }
}
