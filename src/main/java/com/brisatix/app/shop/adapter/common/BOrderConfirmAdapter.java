/*
 * Drives a RecyclerView list for an order confirmation screen, where each BOrderConfirm item
 * carries a type code. getItemViewType returns that code, onCreateViewHolder maps it to a layout
 * and an empty marker holder class, and onBindViewHolder picks a branch by holder class to fill
 * the row from the item's fields. The context given to the constructor is used for inflation,
 * resources and starting activities. The lookAirInfo callback, the isInter flag and the sourcePage
 * string are set through setters and only read during binding or in click handlers, so they should
 * be set before the list binds. Any type code without its own branch gets a generic key/value row.
 */
package com.brisatix.app.shop.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.BCertTypeEnum;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.common.BOrderConfirm;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTravelInfo;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.view.company.BLoadHtmlActivity;
import com.brisatix.app.shop.view.company.air.HomeAirPassageInfoActivityV2;

import java.util.List;

public class BOrderConfirmAdapter extends BaseRecycleViewAdapter<BOrderConfirm> {
    private Context context;
    /**
     * Row type codes; BOrderConfirm.getType() must return one of these for the matching layout to
     * be used. Code 6 (otherInfo) has no branch of its own in onCreateViewHolder, so it is built
     * like any unlisted code, as the generic OtherHolder row.
     */
    private int view_divider = -1;
    private int price = 1;
    private int air = 2;
    private int rule = 3;
    private int traveler = 4;
    private int contact = 41;
    private int travelInfo = 5;
    private int otherInfo = 6;
    private int wbzc = 7;
    private int baoxian = 8;
    private int tips = 9;
    /**
     * Receives clicks on the flight row's lin_look_more view; it may stay null, and the click
     * handler then does nothing.
     */
    private LookAirInfo lookAirInfo;
    /**
     * Adapter-wide flag, true unless setInter changes it. It only decides what the traveler row's
     * click sends to the next screen. The price tips and the flight segment data use the item's
     * own isInter() instead.
     */
    private boolean isInter = true;
    /**
     * Matched against "hotel", "visa" and "air" to pick the traveler row title. A null or any
     * other value takes the generic travel person title.
     */
    private String sourcePage;

    /**
     * Lets the host screen react when the user asks to see more flight information.
     */
    public interface LookAirInfo {
        void look();
    }

    /**
     * The layout id goes to the base class. Type-specific layouts are chosen per view type in
     * onCreateViewHolder.
     */
    public BOrderConfirmAdapter(Context context, List<BOrderConfirm> data,
                                int layout) {
        super(data, layout);
        this.context = context;
    }

    public void setLookAirInfo(LookAirInfo lookAirInfo) {
        this.lookAirInfo = lookAirInfo;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * Affects only click handlers created after the call, and it is read when a traveler row is
     * tapped.
     */
    public void setInter(boolean inter) {
        isInter = inter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == price) {
            LinearLayout lin = new LinearLayout(context);
            lin.setOrientation(LinearLayout.VERTICAL);
            lin.setBackgroundResource(R.color.white);
            LinearLayout.LayoutParams linPrice = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lin.setLayoutParams(linPrice);
            lin.setPadding(0, 0, 0, DisplayUtil.dipToPx(context, 10));
            viewHolder = new PriceHolder(lin);
        } else if (viewType == air) {
            View itemview = inflater.inflate(
                    R.layout.item_confirm_air_info, parent, false);
            viewHolder = new AirHolder(itemview);
        } else if (viewType == rule) {
            View itemview = inflater.inflate(
                    R.layout.layout_confirm_air_rule, parent, false);
            viewHolder = new RuleHolder(itemview);
        } else if (viewType == traveler) {
            View itemview = inflater.inflate(
                    R.layout.item_b_confirm_traveler, parent, false);
            viewHolder = new TravelerHolder(itemview);
        } else if (viewType == contact) {
            View itemview = inflater.inflate(
                    R.layout.item_b_confirm_contact, parent, false);
            viewHolder = new ContactHolder(itemview);
        } else if (viewType == travelInfo) {
            View itemview = inflater.inflate(
                    R.layout.order_confirm_b_travel_info, parent, false);
            viewHolder = new TravelInfoHolder(itemview);
        } else if (view_divider == viewType) {
            View itemview = inflater.inflate(
                    R.layout.item_view_divider_5dp, parent, false);
            viewHolder = new LineHolder(itemview);
        } else if (wbzc == viewType) {
            View itemview = inflater.inflate(
                    R.layout.item_order_confirm_travel_policy_no_fit, parent, false);
            viewHolder = new WbzcHolder(itemview);
        }else if (baoxian == viewType) {
            View itemview = inflater.inflate(
                    R.layout.item_b_confirm_surance, parent, false);
            viewHolder = new BaoxianHolder(itemview);
        }else if (tips == viewType) {
            View itemview = inflater.inflate(
                    R.layout.layout_inter_air_reminder, parent, false);
            viewHolder = new TipsHolder(itemview);
        } else {
            View itemview = inflater.inflate(
                    R.layout.item_b_confirm_text_108dp_text, parent, false);
            viewHolder = new OtherHolder(itemview);
        }
        return viewHolder;
    }


    /**
     * Calls the base binding first, then branches on the holder's class rather than on the item's
     * type. This works because onCreateViewHolder always pairs a type code with one holder class.
     * Because holders are recycled, each branch sets both the visible and the hidden state of the
     * views it uses.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final BOrderConfirm bOrderConfirm = mdatas.get(position);


        if (holder instanceof PriceHolder) {
            {
                LinearLayout lin = (LinearLayout) holder.itemView;
                // A recycled price holder still holds the rows of the item it last showed.
                // Clearing them first keeps rows from piling up on every rebind.
                lin.removeAllViews();
                List<CustomData> customDatas = bOrderConfirm.getPriceDetails();
                int index = 0;
                // The first price detail is shown as the headline, in 16sp bold with the money
                // icon. The others are 14sp normal with the icon hidden. An empty list leaves the
                // container empty. A null list would throw in this for loop.
                for (final CustomData customData : customDatas) {
                    View item = LayoutInflater.from(context).inflate(R.layout.item_air_confirm_price, null);
                    TextView icon_price = item.findViewById(R.id.icon_money);
                    TextView tv_price_name = item.findViewById(R.id.tv_left_sub_title);
                    TextView tv_price_value = item.findViewById(R.id.tv_right_content);
                    View lin_price_tips = item.findViewById(R.id.lin_price_tips);
                    if (index == 0) {
                        tv_price_name.setTextColor(context.getResources().getColor(R.color.zql_tit_text));
                        tv_price_value.setTextSize(16);
                        tv_price_name.setTextSize(16);
                        tv_price_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_price_value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        icon_price.setVisibility(View.VISIBLE);

                        tv_price_name.setText(customData.getKey());
                        // The first character of the value is dropped and the icon stands in its
                        // place. For example, a value "X1200" is shown as "1200". An empty value
                        // would throw StringIndexOutOfBoundsException here.
                        tv_price_value.setText(customData.getO().toString().substring(1));
                        lin.addView(item);
                    } else {
                        tv_price_name.setTextColor(context.getResources().getColor(R.color.zql_sub_tit_text));
                        tv_price_value.setTextSize(14);
                        tv_price_name.setTextSize(14);
                        tv_price_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_price_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        icon_price.setVisibility(View.GONE);

                        tv_price_name.setText(customData.getKey());
                        String price = customData.getO().toString();
                        tv_price_value.setText(Html.fromHtml("<font size='12px'>" + price.substring(0, 1) + "</font>") + price.substring(1));
                        lin.addView(item);
                    }
                    // The price tips view appears only under the last row, and only for an
                    // international item. With three details, that is index 2.
                    if (index == customDatas.size() - 1 && bOrderConfirm.isInter()) {
                        lin_price_tips.setVisibility(View.VISIBLE);
                    } else {
                        lin_price_tips.setVisibility(View.GONE);
                    }
                    ++index;
                }
            }
        } else if (holder instanceof AirHolder) {
            List<CFlight> cFlights = bOrderConfirm.getAir();
            AirBussinessTypeEnum airBussinessTypeEnum = bOrderConfirm.getAirBussinessTypeEnum();
            if (bOrderConfirm.getCurIndex() == null || bOrderConfirm.getCurIndex() > 1) {
                holder.setVisable(R.id.lin_look_more, View.GONE);
            } else {
                holder.setVisable(R.id.lin_look_more, View.GONE);
            }
            // The listener is attached on every bind whatever the visibility. It forwards to
            // lookAirInfo only when one is set.
            holder.setOnClickListener(R.id.lin_look_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lookAirInfo != null) {
                        lookAirInfo.look();
                    }
                }
            });
            // Trip labels are chosen like this. A one-way trip hides the label. A round trip shows
            // "go" when curIndex is 1 or less, and "back" when it is larger or null. Any other
            // business type shows a journey title formatted with curIndex on the orange
            // background.
            if (airBussinessTypeEnum.getCode() == AirBussinessTypeEnum.ONE.getCode()) {
                holder.setVisable(R.id.tv_trip_type, View.GONE);
            } else if (airBussinessTypeEnum.getCode() == AirBussinessTypeEnum.DOUBLE.getCode()) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                if (bOrderConfirm.getCurIndex() == null || bOrderConfirm.getCurIndex() > 1) {
                    holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_orange_radio_2dp_bg);
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_back));
                } else {
                    holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_c_deepgreen_bg_2dp_radious);
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_go));
                }
            } else {
                holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_orange_radio_2dp_bg);
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                String jouneryTitle = String.format(context.getString(R.string.c_train_query_list_title_jounery), bOrderConfirm.getCurIndex() + "");
                holder.setText(R.id.tv_trip_type, jouneryTitle);
            }
            // Segment details (cabin, flights, international formatting) are filled by
            // AirServiceImpl into this same holder, using the item's isInter rather than the
            // adapter flag.
            AirServiceImpl.setBOrderConfirmAirSegmentData(holder, bOrderConfirm.getCabin(), cFlights, bOrderConfirm.isInter(), context);
        } else if (holder instanceof RuleHolder) {

            // A new AirServiceImpl is created on each tap to show the item's airline and cabin
            // rules.
            holder.setOnClickListener(R.id.lin_rule, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AirServiceImpl airService = new AirServiceImpl();
                    airService.showPolicy(context, bOrderConfirm.getAirAndCabinRule());
                }
            });

        } else if (holder instanceof TravelerHolder) {
            holder.setVisable(R.id.view_divider, View.VISIBLE);
            final InsuranceTraveler traveler = bOrderConfirm.getTraveler();
            holder.setVisable(R.id.tv_email, View.GONE);
            // A missing curIndex or traveler turns this row into a non-clickable contact card. A
            // present pair makes it a numbered traveler card. In contact mode, traveler can still
            // be non-null, and its name, phone and optional email are shown.
            if (bOrderConfirm.getCurIndex() == null || traveler == null) {
                holder.setVisable(R.id.view_divider, View.GONE);
                // Clearing the listener matters because a recycled holder may still carry the
                // click handler from traveler mode.
                holder.setOnClickListener(R.id.rl_traveler, null);
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.leftMargin = DisplayUtil.dipToPx(context, 6);
                llp.rightMargin = DisplayUtil.dipToPx(context, 6);
                // The contact card uses 6dp side margins and only bottom-rounded corners, while
                // the traveler cards below use 5dp margins and all corners rounded.
                holder.itemView.setLayoutParams(llp);
                holder.itemView.setBackgroundResource(R.drawable.shape_common_white_3dp_bottom_radious);
                holder.setVisable(R.id.iv_go_right, View.GONE);
                holder.setVisable(R.id.view_solid, View.VISIBLE);
                holder.setText(R.id.tv_title, context.getString(R.string.contact_person));
                if (traveler != null) {
                    holder.setText(R.id.tv_name, traveler.getPersonName());
                    holder.setText(R.id.tv_cert_no, context.getString(R.string.phone) + ":" + traveler.getMobile());
                    if (Validator.isNotEmpty(traveler.getEmail())) {
                        holder.setText(R.id.tv_email, context.getString(R.string.email) + ":" + traveler.getEmail());
                        holder.setVisable(R.id.tv_email, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_email, View.GONE);
                    }
                }
            } else {
                holder.setVisable(R.id.view_solid, View.GONE);
                if("hotel".equals(sourcePage)){
                    holder.setText(R.id.tv_title, context.getString(R.string.common_hotel_reserve_sel_person)+ bOrderConfirm.getCurIndex());
                }else if("visa".equals(sourcePage)){
                    holder.setText(R.id.tv_title, context.getString(R.string.apply_people) + bOrderConfirm.getCurIndex());
                }else if("air".equals(sourcePage)){
                    // curIndex is non-null here, so unboxing is safe. Only the first passenger row
                    // (index 1 or lower) shows the headline. It is built by replacing "?" in the
                    // string resource with the passenger count, wrapped in a colored font tag.
                    // Later rows hide it, which a recycled holder needs.
                    if(bOrderConfirm.getCurIndex() <= 1){
                        holder.setVisable(R.id.tv_main_title, View.VISIBLE);
                        holder.setTextHtml(R.id.tv_main_title, context.getResources().getString(R.string.common_flight_psg_num)
                        .replace("?","<font color='#FF5307'> "+bOrderConfirm.getCount()+" </font>"));
                    }else {
                        holder.setVisable(R.id.tv_main_title, View.GONE);
                    }
                    // In an English locale, the title is the index followed by
                    // NumUtil.ordinalSuffix of it, in red. Other languages put the passenger label
                    // before the red index.
                    if(LanguageSeting.getCurLanguage(context).contains("en")){
                        holder.setTextHtml(R.id.tv_title,"<font color='#f1543f'>"+bOrderConfirm.getCurIndex() + NumUtil.ordinalSuffix(bOrderConfirm.getCurIndex())+"</font>");
                    }else {
                        holder.setTextHtml(R.id.tv_title,
                                context.getString(R.string.p_flight_reserve_tv_persion_name)+ "<font color='#f1543f'>"+bOrderConfirm.getCurIndex()+"</font>");
                    }

                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp.leftMargin = DisplayUtil.dipToPx(context, 5);
                    llp.rightMargin = DisplayUtil.dipToPx(context, 5);
                    holder.itemView.setLayoutParams(llp);
                    holder.itemView.setBackgroundResource(R.drawable.shape_common_white_3dp_radious);
                }else {
                    holder.setText(R.id.tv_title, context.getString(R.string.travel_person) + bOrderConfirm.getCurIndex());
                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp.leftMargin = DisplayUtil.dipToPx(context, 5);
                    llp.rightMargin = DisplayUtil.dipToPx(context, 5);
                    holder.itemView.setLayoutParams(llp);
                    holder.itemView.setBackgroundResource(R.drawable.shape_common_white_3dp_radious);
                }

                // Both codes are compared as strings, so a null certType becomes "null" and falls
                // to the else branch. An SFZ type shows the name and the sfz label.
                if (("" + BCertTypeEnum.SFZ.getCode())
                        .equals("" + traveler.getCertType())) {
                    holder.setText(R.id.tv_name, traveler.getPersonName());
                    holder.setText(R.id.tv_cert_no, context.getString(R.string.sfz) + ":" + traveler.getCertNo());
                } else {
                    // For another known type, the row shows both names and the label that
                    // BCertTypeEnum maps to. Without a type, the Chinese name with the sfz label
                    // is preferred, then the English name with the hz label. If both names are
                    // empty, tv_name and tv_cert_no are not set in this pass.
                    if (traveler.getCertType() != null) {
                        holder.setText(R.id.tv_name, traveler.getPersonName() + " " + traveler.getPersonEnName());
                        int typeName = BCertTypeEnum.getCertType(traveler.getCertType()).getName();
                        holder.setText(R.id.tv_cert_no, context.getString(typeName) + ":" + traveler.getCertNo());
                    } else if (Validator.isNotEmpty(traveler.getPersonName())) {
                        holder.setText(R.id.tv_name, traveler.getPersonName());
                        holder.setText(R.id.tv_cert_no, context.getString(R.string.sfz) + ":" + traveler.getCertNo());
                    } else if (Validator.isNotEmpty(traveler.getPersonEnName())) {
                        holder.setText(R.id.tv_name, traveler.getPersonEnName());
                        holder.setText(R.id.tv_cert_no, context.getString(R.string.hz) + ":" + traveler.getCertNo());
                    }
                }
                // In traveler mode, the email view is reused to show the phone number.
                holder.setVisable(R.id.tv_email, View.VISIBLE);
                holder.setText(R.id.tv_email, context.getString(R.string.phone) + ":" + traveler.getMobile());
                holder.setOnClickListener(R.id.rl_traveler, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both open HomeAirPassageInfoActivityV2; only domestic orders also send
                        // the certificate list as JSON under "cert". Both get "isEnable" false.
                        if (isInter) {
                            Intent intent = new Intent(context, HomeAirPassageInfoActivityV2.class);
                            intent.putExtra("insuranceTraveler", traveler);
                            intent.putExtra("isEnable", false);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, HomeAirPassageInfoActivityV2.class);
                            intent.putExtra("insuranceTraveler", traveler);
                            Gson gson = new Gson();
                            // The TypeToken gives Gson the element type of the generic list, so
                            // each certificate is serialized as a CNewCertificate.
                            String echedata = gson.toJson(traveler.getCertInfos(), new TypeToken<List<CNewCertificate>>() {
                            }.getType());
                            intent.putExtra("cert", echedata);
                            intent.putExtra("isEnable", false);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else if (holder instanceof ContactHolder) {
            holder.setVisable(R.id.view_divider, View.VISIBLE);
            // Same content as the contact mode of the traveler row, but the item view's layout
            // params and background are left as the layout defines them.
            final InsuranceTraveler traveler = bOrderConfirm.getTraveler();
            holder.setVisable(R.id.tv_email, View.GONE);


            holder.setVisable(R.id.view_divider, View.GONE);
            holder.setOnClickListener(R.id.rl_traveler, null);
            holder.setVisable(R.id.iv_go_right, View.GONE);
            holder.setVisable(R.id.view_solid, View.VISIBLE);
            holder.setText(R.id.tv_title, context.getString(R.string.contact_person));
            if (traveler != null) {
                holder.setText(R.id.tv_name, traveler.getPersonName());
                holder.setText(R.id.tv_cert_no, context.getString(R.string.phone) + ":" + traveler.getMobile());
                if (Validator.isNotEmpty(traveler.getEmail())) {
                    holder.setText(R.id.tv_email, context.getString(R.string.email) + ":" + traveler.getEmail());
                    holder.setVisable(R.id.tv_email, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.tv_email, View.GONE);
                }
            }


        } else if (holder instanceof BaoxianHolder) {
            // The insurance name comes from the key and the count is rendered as HTML from the
            // value. INVISIBLE, unlike GONE, keeps the switch's space in the layout. getOtherInfo
            // must not be null for this row.
            CustomData otherInfo = bOrderConfirm.getOtherInfo();
            holder.setText(R.id.tv_insurance_name, otherInfo.getKey());
            holder.setTextHtml(R.id.tv_insurance_count, otherInfo.getO() + "");
            holder.setVisable(R.id.btn_insurance_switch_btn, View.INVISIBLE);
        } else if (holder instanceof TravelInfoHolder) {
            // Each of the five travel fields shows its row only when the value is non-empty, and
            // hides it otherwise. getcTravelInfo must not be null for this row.
            CTravelInfo travelInfo = bOrderConfirm.getcTravelInfo();
            if (Validator.isNotEmpty(travelInfo.getTravelTime())) {
                holder.setText(R.id.tv_start, travelInfo.getTravelTime());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_start, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_start, View.GONE);
            }
            if (Validator.isNotEmpty(travelInfo.getTravelRetTime())) {
                holder.setText(R.id.tv_end, travelInfo.getTravelRetTime());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_end, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_end, View.GONE);
            }
            if (Validator.isNotEmpty(travelInfo.getTravelDest())) {
                holder.setText(R.id.et_address, travelInfo.getTravelDest());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_address, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_address, View.GONE);
            }
            if (Validator.isNotEmpty(travelInfo.getTravelPurpose())) {
                holder.setText(R.id.tv_purpose, travelInfo.getTravelPurpose());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_object, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_object, View.GONE);
            }
            if (Validator.isNotEmpty(travelInfo.getTravelReason())) {
                holder.setText(R.id.et_reason, travelInfo.getTravelReason());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_reason, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_reason, View.GONE);
            }
        } else if (holder instanceof LineHolder) {
            // divider rows need no binding
        } else if (holder instanceof WbzcHolder) {
            // For this row, otherInfo2 holds the travel policy that was not met and otherInfo
            // holds the reason text. Each one is filled only when present.
            holder.itemView.setBackgroundResource(R.drawable.shape_white_radio_bg_10dp);
            CustomData wbzcReson = bOrderConfirm.getOtherInfo2();
            if (wbzcReson != null) {
                holder.setText(R.id.tv_notfit_policy_content, wbzcReson.getO() + "");
            }
            CustomData wbzcReasonDesc = bOrderConfirm.getOtherInfo();
            if (wbzcReasonDesc != null) {
                holder.setText(R.id.et_notfit_policy_reason_content, wbzcReasonDesc.getO() + "");
            }
        }else if (holder instanceof TipsHolder) {
            // Casts context to Activity, so the adapter must be built with an Activity context for
            // a list containing this row. The target page gets a map with the URL and the reminder
            // title.
            holder.setOnClickListener(R.id.lin_reminder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.get().skipAnotherActivity((Activity) context,BLoadHtmlActivity.class,
                            HashMapUtil.createMap("URL","https://tmc.example//static/h5/info/reminder/reminder.html",
                                    "TiTLE",context.getString(R.string.special_car_kindly_remind)));
                }
            });

        }  else {
            // Generic key/value row with 6dp side and bottom margins. Without otherInfo, the texts
            // are left as they are.
            final CustomData customData = bOrderConfirm.getOtherInfo();
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = DisplayUtil.dipToPx(context, 6);
            llp.rightMargin = DisplayUtil.dipToPx(context, 6);
            llp.bottomMargin = DisplayUtil.dipToPx(context, 6);
            holder.itemView.setLayoutParams(llp);
            holder.itemView.setBackgroundResource(R.drawable.shape_common_white_4dp_radious);
            if (customData != null) {
                holder.setText(R.id.tv_left_sub_title, customData.getKey());
                holder.setText(R.id.tv_right_content,
                        customData.getO() + "");
            }
        }
    }

    /**
     * The item's type code is passed straight through, so it must be one of the codes declared
     * above or the generic row is used.
     */
    @Override
    public int getItemViewType(int position) {
        return mdatas.get(position).getType();
    }


    /**
     * The holder subclasses add nothing to ViewHolder. They exist only so that onBindViewHolder
     * can tell row kinds apart with instanceof.
     */
    class PriceHolder extends ViewHolder {

        public PriceHolder(View itemView) {
            super(itemView);
        }
    }

    class AirHolder extends ViewHolder {

        public AirHolder(View itemView) {
            super(itemView);
        }
    }

    class RuleHolder extends ViewHolder {
        public RuleHolder(View itemView) {
            super(itemView);
        }
    }

    class TravelerHolder extends ViewHolder {
        public TravelerHolder(View itemView) {
            super(itemView);
        }
    }

    class ContactHolder extends ViewHolder {
        public ContactHolder(View itemView) {
            super(itemView);
        }
    }


    class TravelInfoHolder extends ViewHolder {
        public TravelInfoHolder(View itemView) {
            super(itemView);
        }
    }

    class OtherHolder extends ViewHolder {

        public OtherHolder(View itemView) {
            super(itemView);
        }
    }

    class LineHolder extends ViewHolder {
        public LineHolder(View itemView) {
            super(itemView);
        }
    }

    class WbzcHolder extends ViewHolder{

        public WbzcHolder(View itemView) {
            super(itemView);
        }
    }
    class TipsHolder extends ViewHolder{

        public TipsHolder(View itemView) {
            super(itemView);
        }
    }
    class BaoxianHolder extends ViewHolder{
        public BaoxianHolder(View itemView) {
            super(itemView);
        }
    }
}
