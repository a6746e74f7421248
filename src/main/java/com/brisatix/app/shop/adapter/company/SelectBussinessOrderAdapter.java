/*
 * Lists business-trip orders in a refreshable recycler list, and each row nests a second recycler
 * holding that order's trips. The list works in one of two modes chosen by typeMod. With no
 * typeMod, tapping a row opens the order for editing or read-only viewing. With a typeMod, each
 * row offers a select button, and the trips' check boxes hold a selection that is stored on the
 * trip objects themselves. setTrip builds the nested adapter and enforces the selection rules,
 * clearOtherSelect keeps the selection inside one order, and the select button clones the order
 * with only its checked trips before opening employee choice, sometimes after a server check.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.ZqlBussOrdderApvEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripCheckRequest;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripCheckResponse;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.bussinessorder.BussinessTrip;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.bussinessorder.CreateBussOrderActivity;
import com.brisatix.app.shop.view.company.bussinessorder.NoEditBussOrderActivity;
import com.brisatix.app.shop.view.company.bussinessorder.SelBussinessOrderActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectBussinessOrderAdapter extends XRefreshviewRecyclerAdapter<BusinessOrder1, ViewHolder> {
    /**
     * Used for strings, colours and starting screens; the select flow casts it to TbiAppActivity
     * and SelBussinessOrderActivity, so in selection mode it must be such an activity.
     */
    private Context              context;
    /**
     * Empty means browse mode and any other value means selection mode; the value equal to
     * Permission.Car also hides the trip list and skips the forced trip check. The value is
     * forwarded as the cMainFragmentType extra.
     */
    private String               typeMod;

    public SelectBussinessOrderAdapter(Context context) {
        this.context = context;
    }

    public SelectBussinessOrderAdapter(Context context, String typeMod) {
        this.context = context;
        this.typeMod = typeMod;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_bussiness_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final BusinessOrder1 businessOrder = list.get(position);
        holder.setText(R.id.tv_buss_id, context.getString(R.string.listitem_order_top_details_number) + businessOrder.getBusinessTripId());
        // The status enum supplies both the label's string resource and its colour resource.
        ZqlBussOrdderApvEnum statusCh = businessOrder.getStatusCh();
        holder.setText(R.id.tv_status, context.getString(statusCh.getValue()));
        holder.setTextColor(R.id.tv_status, context.getResources().getColor(statusCh.getColor()));
        holder.setText(R.id.tv_sel_buss_man, businessOrder.getTripPassengerName());
        holder.setText(R.id.tv_start_time, businessOrder.getDuration());
        holder.setText(R.id.tv_city, businessOrder.getCities());
        holder.setText(R.id.tv_mod, businessOrder.getNeedBook());
        holder.setText(R.id.tv_purpose, businessOrder.getPurpose());
        holder.setText(R.id.tv_shiqin, businessOrder.getTripReason());
        List<BusinessTripRelTrip> trips = businessOrder.getTrips();
        final LinearLayout view = holder.getView(R.id.lin_more_trip);
        // Trips are shown only when the order has some and the mode is not Car; otherwise both the
        // nested list and the more row are hidden.
        if (ListUtil.isNotEmpty(trips) && !Permission.Car.getValue().equals(this.typeMod)) {
            holder.setVisable(R.id.lin_more_trip, View.VISIBLE);
            holder.setVisable(R.id.rv_trip, View.VISIBLE);
            // A collapsed order with four or more trips shows only the first four plus the
            // animated more row; e.g. 6 trips show trips 0-3 until the row is tapped, while 3
            // trips show all and hide the row. The expand flag lives on the order, so it survives
            // rebinding.
            if (trips.size() >= 4 && !businessOrder.isExpand()) {
                trips = trips.subList(0, 4);
                view.setVisibility(View.VISIBLE);
                ImageView ivMore = holder.getView(R.id.iv_more);
                ImageLoader.getInstance().displayGif(this.context, R.mipmap.icon_look_more, ivMore);
            } else {
                view.setVisibility(View.GONE);
            }
            final RecyclerView rv = holder.getView(R.id.rv_trip);
            // A fresh layout manager and adapter are set on every bind because a recycled holder
            // may have shown another order's trips.
            rv.setLayoutManager(new LinearLayoutManager(context));
            setTrip(businessOrder, trips, rv);
            // Expanding hides the more row, records the state on the order and rebuilds the nested
            // adapter with the full list; later binds see isExpand and skip the cut to four.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                    businessOrder.setExpand(true);
                    List<BusinessTripRelTrip> trips1 = businessOrder.getTrips();
                    setTrip(businessOrder, trips1, rv);
                }
            });
        } else {
            holder.setVisable(R.id.lin_more_trip, View.GONE);
            holder.setVisable(R.id.rv_trip, View.GONE);
        }
        // Browse mode shows the status label and makes the whole row open the order.
        if (Validator.isEmpty(typeMod)) {
            holder.setVisable(R.id.tv_status, View.VISIBLE);
            holder.setVisable(R.id.tv_sel, View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unapproved or rejected orders open in the create/edit screen with only the
                    // id; any other status opens the read-only screen, which also receives the
                    // status.
                    if (ZqlBussOrdderApvEnum.NoApproval.getCode().equals(businessOrder.getStatus()) || ZqlBussOrdderApvEnum.Rejected.getCode().equals(businessOrder.getStatus())) {
                        Intent intent = new Intent(context, CreateBussOrderActivity.class);
                        intent.putExtra("id", businessOrder.getId());
                        context.startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(context, NoEditBussOrderActivity.class);
                    intent.putExtra("id", businessOrder.getId());
                    intent.putExtra("status", businessOrder.getStatus());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.setVisable(R.id.tv_status, View.GONE);
            holder.setVisable(R.id.tv_sel, View.VISIBLE);
            holder.setOnClickListener(R.id.tv_sel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TbiAppActivity activity = (TbiAppActivity) context;
                    CUserBaseInfo userBaseInfo = activity.getUserBaseInfo();
                    // With the user's force-control flag at "1" outside Car mode, at least one
                    // checked trip whose type is not "4" is required; a selection of only type "4"
                    // trips, or no selection, shows an alert and stops here. A null user info
                    // skips this check.
                    if ((userBaseInfo != null && "1".equals(userBaseInfo.getBusinessTripForceControl())) && !Permission.Car.getValue().equals(typeMod)) {
                        boolean isSel = false;
                        List<BusinessTripRelTrip> trips1 = businessOrder.getTrips();
                        if (ListUtil.isNotEmpty(trips1)) {
                            for (BusinessTripRelTrip trip : trips1) {
                                if (!"4".equals(trip.getTripType()) && trip.isCheck()) {
                                    isSel = true;
                                    break;
                                }
                            }
                        }
                        if (!isSel) {
                            DialogUtil.showAlert(activity, context.getString(R.string.please_select_trip), null);
                            return;
                        }
                    }
                    if (businessOrder != null) {
                        // The clone, not the list item, carries the reduced trip list, so the row
                        // keeps all its trips for display.
                        BusinessOrder1 clone = null;
                        try {
                            clone = (BusinessOrder1) businessOrder.clone();
                            List<BusinessTripRelTrip> trips1 = businessOrder.getTrips();
                            // Only checked trips are kept; e.g. trips A, B, C with B checked leave
                            // the clone with [B]. An empty trip list leaves the clone's list as
                            // cloned.
                            if (ListUtil.isNotEmpty(trips1)) {
                                List<BusinessTripRelTrip> trips2 = new ArrayList<BusinessTripRelTrip>();
                                for (BusinessTripRelTrip trip : trips1) {
                                    if (trip.isCheck()) {
                                        trips2.add(trip);
                                    }
                                }
                                clone.setTrips(trips2);
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        // Under the same force-control condition, the checked trips go to the
                        // server first, and the next screen opens only if the server answers with
                        // usable trips.
                        if ((userBaseInfo != null && "1".equals(userBaseInfo.getBusinessTripForceControl())) && !Permission.Car.getValue().equals(typeMod)) {
                            final BusinessTripCheckRequest businessTripCheckRequest = new BusinessTripCheckRequest();
                            businessTripCheckRequest.setTrips(clone.getTrips());
                            final BusinessOrder1 finalClone = clone;
                            ((OrderServiceImpl) ((SelBussinessOrderActivity) context).getTbiService()).checkAbleToUser(businessTripCheckRequest, new CommonCallback<BusinessTripCheckResponse>() {
                                @Override
                                public void onCallBack(BusinessTripCheckResponse response) {
                                    // A null response, or one without trips, ends in the
                                    // no-fitting-people toast; otherwise the usable trips are
                                    // stored on the clone beside the selected ones and passed on
                                    // with the order and trip ids.
                                    if (response != null && ListUtil.isNotEmpty(response.getTrips())) {
                                        Intent intent = new Intent(context, CChoiceNewEmployeeActivity.class);
                                        finalClone.setCanUsetrips(response.getTrips());
                                        if (ListUtil.isNotEmpty(finalClone.getTrips()))
                                        {
                                            intent.putExtra("buss", finalClone);
                                            intent.putExtra("busid", businessOrder.getId());
                                            intent.putExtra("tripId", businessOrder.getBusinessTripId());
                                            intent.putExtra("cMainFragmentType", typeMod);
                                            context.startActivity(intent);
                                        } else {
                                            DialogUtil.showToastCust(context.getString(R.string.no_fit_trip_people));
                                        }
                                    } else {
                                        DialogUtil.showToastCust(context.getString(R.string.no_fit_trip_people));
                                    }
                                }
                            });
                        } else {
                            // Without force control the clone goes straight to employee choice,
                            // with the same extras as the checked path but no usable-trip list.
                            Intent intent = new Intent(context, CChoiceNewEmployeeActivity.class);
                            intent.putExtra("buss", clone);
                            intent.putExtra("busid", businessOrder.getId());
                            intent.putExtra("tripId", businessOrder.getBusinessTripId());
                            intent.putExtra("cMainFragmentType", typeMod);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds one order's trips into rv. The selection lives in each trip's check flag, and the rule
     * checks below loop over mdatas, the list handed in here, so in collapsed view they see only
     * the four shown trips.
     */
    private void setTrip(final BusinessOrder1 selBus, final List<BusinessTripRelTrip> trips1, RecyclerView rv) {
        rv.setAdapter(new BaseRecycleViewAdapter<BusinessTripRelTrip>(trips1, R.layout.item_select_bussiness_trip) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final BusinessTripRelTrip bussinessTrip = mdatas.get(position);
                BussinessTrip basse = new BussinessTrip();
                // Type "2" rows show their dates as start and end, with the start place beneath;
                // every other type shows start and end places, with the start date beneath. Times
                // are epoch-millisecond strings, so a non-numeric value throws
                // NumberFormatException.
                if ("2".equals(bussinessTrip.getTripType())) {
                    basse.setEnd(DateUtil.date2Str(new Date(Long.parseLong(bussinessTrip.getTripEnd())), context.getString(R.string.format_date_2)));
                    basse.setStart(DateUtil.date2Str(new Date(Long.parseLong(bussinessTrip.getTripStart())), context.getString(R.string.format_date_2)));
                    basse.setLast(bussinessTrip.getTripStartName());
                    basse.setLastCode(bussinessTrip.getTripStartCode());
                } else {
                    basse.setEnd(bussinessTrip.getTripEndName());
                    basse.setEndCode(bussinessTrip.getTripEndCode());
                    basse.setStart(bussinessTrip.getTripStartName());
                    basse.setStartCode(bussinessTrip.getTripStartCode());
                    basse.setLast(DateUtil.date2Str(new Date(Long.parseLong(bussinessTrip.getTripStart())), context.getString(R.string.format_date_2)));
                }

                CheckBox checkBox = holder.getView(R.id.cb_status);
                // The box mirrors the stored flag on each bind, which is how changes made in the
                // click handler appear after the refresh.
                checkBox.setChecked(bussinessTrip.isCheck());
                basse.setNeedBook(bussinessTrip.getTripType());
                holder.setText(R.id.tv_start, basse.getStart());
                holder.setText(R.id.tv_end, basse.getEnd());
                holder.setImageResource(R.id.iv_logo, basse.getIconLogo());
                holder.setText(R.id.tv_last, basse.getLast());
                // The last row gets a plain white background; every other row gets the gray
                // bottom-border shape as a divider.
                if (position == mdatas.size() - 1) {
                    holder.setBackgroundColor(R.id.lin_root, Color.WHITE);
                } else {
                    holder.setBackgroundResource(R.id.lin_root, R.drawable.zql_shape_bottom_gray_white_bg);
                }
                holder.setOnClickListener(R.id.cb_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        // Any click first unchecks every trip of every other order, so a selection
                        // never spans two orders.
                        clearOtherSelect(selBus);
                        // Trip types other than "1" are single-choice: every trip in this list is
                        // cleared, and only the clicked one takes the box's new state, so clicking
                        // a checked one leaves none checked.
                        if (!"1".equals(bussinessTrip.getTripType())) {
                            for (BusinessTripRelTrip trip : mdatas) {
                                trip.setCheck(false);
                            }
                            bussinessTrip.setCheck(cb.isChecked());
                        } else if ("1".equals(bussinessTrip.getTripType())) {
                            if (cb.isChecked()) {
                                // For type "1", extra becomes the trip extra of the first checked
                                // trip that has one, and selTrip becomes that trip; the clicked
                                // trip is not marked yet, so it is not part of this scan.
                                String extra = null;
                                int count = 0;
                                BusinessTripRelTrip selTrip = null;
                                for (BusinessTripRelTrip trip : mdatas) {
                                    if (trip.isCheck()) {
                                        if (Validator.isEmpty(extra)) {
                                            extra = trip.getTripExtra();
                                            selTrip = trip;
                                        }
                                    }
                                }
                                if (Validator.isEmpty(extra)) {
                                    bussinessTrip.setCheck(cb.isChecked());
                                } else {
                                    // An extra that differs from the existing selection's is
                                    // refused, and the alert is chosen by the existing extra: "1"
                                    // gets one message and any other value the other.
                                    if (extra != null && !extra.equals(bussinessTrip.getTripExtra())) {
                                        if ("1".equals(extra)) {
                                            cb.setChecked(false);
                                            DialogUtil.showAlert((Activity) context, context.getString(R.string.please_select_inter_air), null);
                                            return;
                                        } else {
                                            cb.setChecked(false);
                                            DialogUtil.showAlert((Activity) context, context.getString(R.string.please_select_home_air), null);
                                            return;
                                        }
                                    } else {
                                        bussinessTrip.setCheck(cb.isChecked());
                                    }
                                }

                                // The count includes the clicked trip, which is marked by now.
                                for (BusinessTripRelTrip trip : mdatas) {
                                    if (trip.isCheck()) {
                                        count++;
                                    }
                                }
                                if ("1".equals(extra)) {
                                    // With extra "1", at most two trips may be picked, and the
                                    // second must reverse the first; e.g. with X→Y picked, Y→X is
                                    // kept, but Y→Z or a third trip is unchecked again with an
                                    // alert.
                                    if (count > 2) {
                                        cb.setChecked(false);
                                        bussinessTrip.setCheck(cb.isChecked());
                                        DialogUtil.showAlert((Activity) context, context.getString(R.string.please_select_bussiness_trip_inter_air), null);
                                        return;
                                    } else if (count == 2 && "1".equals(extra)) {
                                        if (!selTrip.getTripStartCode().equals(bussinessTrip.getTripEndCode()) || !selTrip.getTripEndCode().equals(bussinessTrip.getTripStartCode())) {
                                            cb.setChecked(false);
                                            bussinessTrip.setCheck(cb.isChecked());
                                            DialogUtil.showAlert((Activity) context, context.getString(R.string.please_select_bussiness_trip_inter_air), null);
                                            return;
                                        }
                                    } else {
                                        bussinessTrip.setCheck(cb.isChecked());
                                    }
                                } else if (count > 4) {
                                    cb.setChecked(false);
                                    bussinessTrip.setCheck(cb.isChecked());
                                    DialogUtil.showAlert((Activity) context, context.getString(R.string.please_must_select_4_trip), null);
                                    return;
                                }
                            } else {
                                // Unchecking a type "1" trip only clears its flag; no rule
                                // applies.
                                bussinessTrip.setCheck(cb.isChecked());
                            }
                        }
                        // Refreshing the outer adapter rebinds every order row, which rebuilds
                        // each nested list from the stored flags, including the trips cleared in
                        // other orders.
                        SelectBussinessOrderAdapter.super.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Orders are matched by businessTripId, which must be non-null on every order in the list; the
     * trips of the selected order are left as they are.
     */
    private void clearOtherSelect(BusinessOrder1 selBus) {
        if (ListUtil.isNotEmpty(list)) {
            for (BusinessOrder1 businessOrder : list) {
                if (!businessOrder.getBusinessTripId().equals(selBus.getBusinessTripId())) {
                    List<BusinessTripRelTrip> trips = businessOrder.getTrips();
                    if (ListUtil.isNotEmpty(trips)) {
                        for (BusinessTripRelTrip trip : trips) {
                            trip.setCheck(false);
                        }
                    }
                }
            }
        }
    }
}
