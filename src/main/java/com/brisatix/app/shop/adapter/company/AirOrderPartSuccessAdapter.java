/*
 * Shows partial-result air orders as two kinds of row, chosen by whether an order has flights. An
 * order with no flights gets a send-for-approval row. An order with flights gets a segment card
 * whose status icon and operate button depend on whether that part succeeded. getItemViewType
 * picks the layout in onCreateViewHolder, and onBindViewHolder fills it, reading the user info
 * from the hosting TbiAppActivity once and keeping it for later binds. On a failed part, the
 * button clears the saved flight selection, trims the activity stack and opens a one-way domestic
 * or international flight search over the same route.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

public class AirOrderPartSuccessAdapter extends BaseRecycleViewAdapter<AirPartOrder> {

    /**
     * Fetched from the hosting activity on the first bind and reused for every later row; if the
     * activity returns null, it is fetched again on the next bind.
     */
    CUserBaseInfo userBaseInfo;

    /**
     * View-type codes from getItemViewType: more (1) marks an order with no flights, other (2) an
     * order with at least one flight.
     */
    private int more = 1;
    private int other = 2;

    /**
     * When true, a successful part row never shows its operate button, whatever the user's
     * settings.
     */
    boolean isMoreSuccess;

    public AirOrderPartSuccessAdapter(boolean isMoreSuccess, List<AirPartOrder> datas, int layoutId) {
        super(datas, layoutId);
        this.isMoreSuccess = isMoreSuccess;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for binding and click handlers; onBindViewHolder casts it to
        // TbiAppActivity, so the list must be hosted by such an activity.
        this.context = parent.getContext();
        ViewHolder holder = null;
        // Any view type other than 2 gets the approval layout, so these codes must match what
        // getItemViewType returns.
        if (viewType == other) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_air_part_success, parent, false);
            holder = new AirOrderPartSuccessAdapter.OtherHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_approve, parent, false);
            holder = new AirOrderPartSuccessAdapter.MoreHolder(view);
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
        if (holder instanceof AirOrderPartSuccessAdapter.MoreHolder) {

            // The send-approval button is hidden when the user info reports isOaCrop, and shown
            // otherwise, including when no user info is available.
            if (userBaseInfo != null && userBaseInfo.isOaCrop()) {
                holder.setVisable(R.id.tv_send_approve, View.GONE);
            } else {
                if (userBaseInfo != null && userBaseInfo.isOaCrop()) {
                    holder.setVisable(R.id.tv_send_approve, View.GONE);
                } else {
                    holder.setVisable(R.id.tv_send_approve, View.VISIBLE);
                }
            }

            holder.setOnClickListener(R.id.tv_send_approve, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows a progress dialog, then passes the order's ids with the air order type
                    // code to the order service's approval check.
                    DialogUtil.showProgress(context, true);
                    new OrderServiceImpl().judgeIsApprove((TbiAppActivity) context, airPartOrder.getOrderIds(), null, OrderTypeEnum.AIR.getCode());
                }
            });

        } else {
            // Only holders built for the flight layout reach here, so this order has at least one
            // flight and the later isNotEmpty checks hold.
            holder.setVisable(R.id.lin_content, View.VISIBLE);

            // With flights known to be present, the else branch runs only for a failed part.
            // Because holders are recycled, the success branch must undo any red re-advance
            // styling a failed row left behind; restoreOperate puts back the text, colours and
            // background captured at inflation.
            if (airPartOrder.isOrdeSuccess() && ListUtil.isNotEmpty(airPartOrder.getFlights())) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_order_part_success);
                ((AirOrderPartSuccessAdapter.OtherHolder) holder).restoreOperate();
                // Visibility is set on every path for the same recycling reason: otherwise a
                // button hidden for one successful row would stay hidden when the holder later
                // shows a failed part.
                if (isMoreSuccess) {
                    holder.setVisable(R.id.tv_operate, View.GONE);
                } else {
                    if (userBaseInfo != null && userBaseInfo.isOaCrop()) {
                        holder.setVisable(R.id.tv_operate, View.GONE);
                    } else {
                        holder.setVisable(R.id.tv_operate, View.VISIBLE);
                    }
                }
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

            // Labels which leg this part is. In a round trip, curIndex 1 gets the outbound label
            // and any other index the return label. A multi-leg order formats its curIndex into
            // the journey string, so curIndex 3 fills in "3". Every other type gets the outbound
            // label.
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
                // The first flight's take-off date must be a string of epoch milliseconds;
                // Long.valueOf throws NumberFormatException for anything that is not a whole
                // number.
                String date = flights.get(0).getTakeOffDate();
                long dateTime = Long.valueOf(date).longValue();
                holder.setText(R.id.tv_date, DateUtil.date2Str(new Date(dateTime), context.getString(R.string.common_trip_info_hotel_format)));
            }

            holder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed part reacts to the click; on a successful part the listener
                    // does nothing.
                    if (!airPartOrder.isOrdeSuccess()) {
                        if (ListUtil.isEmpty(airPartOrder.getFlights())) {
                            LogMe.e("不存在航班");
                        } else {
                            // These home, flight query, list, detail and reservation screens are
                            // the ones passed to the application as the activities to keep.
                            List<Class<?>> keepArr = new ArrayList<>();
                            keepArr.add(MainActivity.class);
                            keepArr.add(CAirplaneQueryListActivity.class);
                            keepArr.add(CAirplaneQueryListGjActivity.class);
                            keepArr.add(CFlightDetailsActivity.class);
                            keepArr.add(CNewFlightReserveActivity.class);
                            keepArr.add(CAirplaneQueryActivity.class);
                            TbiApplication.getInstance().clearActivitykeepList(keepArr);
                            // Removes the stored "selAir" preference and the saved
                            // "selAirInfoBean" before opening the new search.
                            PrefManager.remove(context, "selAir");
                            CommonSaveBeanData.clearKeyData(context, "selAirInfoBean");
                            // The search spans the whole part: from the first flight's take-off
                            // airport to the last flight's arrival airport, on the first flight's
                            // date, always one-way. For flights A to B and B to C, it searches A
                            // to C.
                            List<CFlight> flightList = airPartOrder.getFlights();
                            CFlight firstFlight = flightList.get(0);
                            CFlight lastFlight = flightList.get(flightList.size() - 1);
                            Date startDate = new Date(Long.valueOf(airPartOrder.getFlights().get(0).getTakeOffDate()).longValue());
                            // International parts open the international list with an
                            // AirListSaveBean under "toInterAirList"; haveHome comes from isInter,
                            // so it is always true on this path.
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
                                // Domestic parts open the domestic list with a one-element
                                // AirQueryBean list under "AIR_QUERY_BEAN" and the for-others flag
                                // as a separate extra.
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

                }
            });

        }

    }

    /**
     * Records the operate button's text, text colours and background as inflated from the layout,
     * before any bind changes them, so restoreOperate can return a recycled row to those defaults.
     */
    class OtherHolder extends ViewHolder {
        private final CharSequence operateText;
        private final ColorStateList operateColors;
        private final Drawable operateBackground;

        public OtherHolder(View itemView) {
            super(itemView);
            TextView tvOperate = (TextView) itemView.findViewById(R.id.tv_operate);
            operateText = tvOperate.getText();
            operateColors = tvOperate.getTextColors();
            operateBackground = tvOperate.getBackground();
        }

        private void restoreOperate() {
            TextView tvOperate = (TextView) itemView.findViewById(R.id.tv_operate);
            tvOperate.setText(operateText);
            tvOperate.setTextColor(operateColors);
            tvOperate.setBackground(operateBackground);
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
