/*
 * Shows partial-result air orders as two kinds of row, chosen by whether an order has flights. An
 * order with no flights gets an approval row whose send button is always hidden. An order with
 * flights gets a segment card with a success or failure icon and an operate button.
 * onBindViewHolder restores or restyles that button on every bind because holders are recycled. On
 * a successful part, the button starts the order service's approval check with the order's
 * remaining time; on a failed part, it clears the saved flight selection, trims the activity stack
 * and opens a one-way search over the same route.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.air.AirListSaveBean;
import com.brisatix.app.shop.entity.air.AirPartOrder;
import com.brisatix.app.shop.entity.air.AirQueryBean;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListGjActivity;
import com.brisatix.app.shop.view.company.air.CFlightDetailsActivity;
import com.brisatix.app.shop.view.company.air.CNewFlightReserveActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AirOrderPartSuccessAdapter2 extends BaseRecycleViewAdapter<AirPartOrder> {

    CUserBaseInfo userBaseInfo;

    /**
     * View-type codes from getItemViewType: more (1) for an order with no flights, other (2) for
     * one with flights; onCreateViewHolder sends any type other than 2 to the approval layout.
     */
    private int more = 1;
    private final int other = 2;


    public AirOrderPartSuccessAdapter2(List<AirPartOrder> datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context; bind and click code casts it to TbiAppActivity, so the list
        // must be hosted by such an activity.
        this.context = parent.getContext();
        ViewHolder holder = null;
        if (viewType == other) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_air_part_success, parent, false);
            holder = new OtherHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_approve, parent, false);
            holder = new MoreHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (ListUtil.isEmpty(mdatas.get(position).getFlights())) {
            return more;
        } else {
            return other;
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final AirPartOrder airPartOrder = mdatas.get(position);
        if (userBaseInfo == null) {
            userBaseInfo = ((TbiAppActivity) context).getUserBaseInfo();
        }
        if (holder instanceof MoreHolder) {
            // On every bind, the approval row's send button is hidden and no listener is attached
            // to it.
            holder.setVisable(R.id.tv_send_approve, View.GONE);
        } else {
            // Only holders built for orders with flights reach here, so flights are non-empty and
            // the failure branch below runs only when the part did not succeed.
            holder.setVisable(R.id.lin_content, View.VISIBLE);

            // Puts back the visibility, text, colours and background captured at inflation,
            // undoing any red re-advance styling left by a failed order bound earlier to this
            // recycled holder.
            if (airPartOrder.isOrdeSuccess() && ListUtil.isNotEmpty(airPartOrder.getFlights())) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_order_part_success);
                OtherHolder otherHolder = (OtherHolder) holder;
                otherHolder.tvOperate.setVisibility(otherHolder.operateVisibility);
                otherHolder.tvOperate.setText(otherHolder.operateText);
                otherHolder.tvOperate.setTextColor(otherHolder.operateColors);
                otherHolder.tvOperate.setBackground(otherHolder.operateBackground);
            } else {
                // A failed part always shows the button, relabelled as re-advance in the main
                // price colour on a red outline.
                holder.setVisable(R.id.tv_operate, View.VISIBLE);
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_order_part_fail);
                holder.setText(R.id.tv_operate, context.getString(R.string.re_anvance));
                holder.setTextColor(R.id.tv_operate, context.getResources().getColor(R.color.p_main_price));
                holder.setBackgroundResource(R.id.tv_operate, R.drawable.shape_circle_red_1dp);
            }

            AirServiceImpl.setBOrderConfirmAirSegmentData(holder, null, airPartOrder.getFlights(), false, context);

            // In a round trip, curIndex 1 gets the outbound label and any other index the return
            // label. A multi-leg order puts its curIndex into the journey string, so curIndex 2
            // fills in "2". Every other type gets the outbound label.
            if (airPartOrder.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {//往返
                if (airPartOrder.getCurIndex() == 1) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_surance_go));
                } else {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_surance_back));
                }
            } else if (airPartOrder.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), (airPartOrder.getCurIndex()) + ""));//多程
            } else {//单程
                holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_surance_go));
            }

            List<CFlight> flights = airPartOrder.getFlights();
            if (ListUtil.isNotEmpty(flights)) {
                // The take-off date must be a string of epoch milliseconds; Long.valueOf throws
                // NumberFormatException on anything else.
                String date = flights.get(0).getTakeOffDate();
                long dateTime = Long.valueOf(date).longValue();
                holder.setText(R.id.tv_date, DateUtil.date2Str(new Date(dateTime), context.getString(R.string.common_trip_info_hotel_format)));
            }

            // The lambda captures this position's order, so each bind installs a listener tied to
            // the order currently shown.
            holder.setOnClickListener(R.id.tv_operate, (view) -> {
                if (airPartOrder.isOrdeSuccess()) {
                    // For a successful part, a progress dialog appears first, then the order ids,
                    // the air type code, an empty string and the order's remaining time go to the
                    // approval check.
                    DialogUtil.showProgress(context, true);
                    new OrderServiceImpl().judgeIsApprove((TbiAppActivity) context, airPartOrder.getOrderIds(), null, OrderTypeEnum.AIR.getCode(),
                            "", airPartOrder.getRemainingTime(), null, null);

                } else {
                    if (ListUtil.isEmpty(airPartOrder.getFlights())) {
                        LogMe.e("不存在航班");
                    } else {
                        // These home, flight query, list, detail and reservation screens are
                        // passed to the application as the activities to keep.
                        List<Class<?>> keepArr = new ArrayList<>();
                        keepArr.add(MainActivity.class);
                        keepArr.add(CAirplaneQueryListActivity.class);
                        keepArr.add(CAirplaneQueryListGjActivity.class);
                        keepArr.add(CFlightDetailsActivity.class);
                        keepArr.add(CNewFlightReserveActivity.class);
                        keepArr.add(CAirplaneQueryActivity.class);
                        TbiApplication.getInstance().clearActivitykeepList(keepArr);
                        // Removes the stored "selAir" preference and the saved "selAirInfoBean"
                        // before the new search opens.
                        PrefManager.remove(context, "selAir");
                        CommonSaveBeanData.clearKeyData(context, "selAirInfoBean");
                        // The route runs from the first flight's take-off airport to the last
                        // flight's arrival airport, on the first flight's date, as one-way.
                        // Flights A to B and B to C give a search from A to C.
                        List<CFlight> flightList = airPartOrder.getFlights();
                        CFlight firstFlight = flightList.get(0);
                        CFlight lastFlight = flightList.get(flightList.size() - 1);
                        Date startDate = new Date(Long.valueOf(airPartOrder.getFlights().get(0).getTakeOffDate()).longValue());
                        // International parts send an AirListSaveBean under "toInterAirList";
                        // haveHome comes from isInter, so it is true on this path.
                        if (airPartOrder.isInter()) {
                            Intent toInterAirList = new Intent(context, CAirplaneQueryListGjActivity.class);
                            AirListSaveBean AirListSaveBean = new AirListSaveBean();
                            AirListSaveBean.setStartAirportCode(firstFlight.getTakeOffAirportCode());
                            AirListSaveBean.setArriveAirportCode(lastFlight.getArriveAirportCode());
                            AirListSaveBean.setStartDate(startDate);
                            AirListSaveBean.setHaveHome(airPartOrder.isInter());
                            AirListSaveBean.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                            AirListSaveBean.setChoiceTicketForOther(airPartOrder.isChoiceTicketForOther());
                            toInterAirList.putExtra("toInterAirList", AirListSaveBean);
                            context.startActivity(toInterAirList);
                        } else {
                            // Domestic parts send a one-element AirQueryBean list under
                            // "AIR_QUERY_BEAN" and the for-others flag as its own extra.
                            ArrayList<AirQueryBean> queryBeans = new ArrayList<>();
                            AirQueryBean queryBean = new AirQueryBean(AirBussinessTypeEnum.ONE.getCode(),
                                    firstFlight.getTakeOffAirportCode(), lastFlight.getArriveAirportCode(), startDate, null);
                            queryBeans.add(queryBean);
                            Intent toAirListBean = new Intent(context, CAirplaneQueryListActivity.class);
                            toAirListBean.putParcelableArrayListExtra("AIR_QUERY_BEAN", queryBeans);
                            toAirListBean.putExtra("isChoiceTicketForOther", airPartOrder.isChoiceTicketForOther());
                            context.startActivity(toAirListBean);
                        }
                    }
                }

            });
        }

    }

    /**
     * Keeps the operate button and its state as inflated from the layout, taken before any bind
     * changes it, so the success branch can reset a recycled row to these defaults.
     */
    class OtherHolder extends ViewHolder {
        final TextView tvOperate;
        final CharSequence operateText;
        final ColorStateList operateColors;
        final Drawable operateBackground;
        final int operateVisibility;

        public OtherHolder(View itemView) {
            super(itemView);
            tvOperate = (TextView) itemView.findViewById(R.id.tv_operate);
            operateText = tvOperate.getText();
            operateColors = tvOperate.getTextColors();
            operateBackground = tvOperate.getBackground();
            operateVisibility = tvOperate.getVisibility();
        }
    }

    /**
     * Adds nothing to ViewHolder; onBindViewHolder uses instanceof on it to tell the approval row
     * from the flight card.
     */
    class MoreHolder extends ViewHolder {
        public MoreHolder(View itemView) {
            super(itemView);
        }
    }
}
