/*
 * Binds one CAirfare per row of the flight result list. The first and last CFlight supply the
 * departure and arrival times and airports, and a calendar-day offset is counted between them. The
 * first flight also supplies the airline, codeshare and stop texts. Price text comes from
 * bindPrice, which subclasses override to change pricing while keeping the rest of the row.
 * context is captured when holders are created and used by every bind for string resources. Row
 * clicks pass the whole airfare to the OnItemListener when one is set.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 国际机票列表：每行一个航班组合（直飞或中转），显示起降时间、机场、航司、价格。
 * 点击整行回调所选航班。
 */
public class BAirListAdapter extends XRefreshviewRecyclerAdapter<CAirfare, ViewHolder> {

    /**
     * Set in onCreateViewHolder and read by every bind, including subclass bindPrice overrides.
     */
    protected Context context;
    private OnItemListener onItemListener;
    /**
     * true：价格不含税，税费单独显示；false：价格含税
     */
    private boolean showNoTaxPrice;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        this.showNoTaxPrice = showNoTaxPrice;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_air_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final CAirfare airfare = list.get(position);
        List<CFlight> flights = airfare.getFlightInfos();
        // Assumes at least one flight. For a connecting itinerary, the first and last legs give
        // the row's overall origin and destination.
        CFlight first = flights.get(0);
        CFlight last = flights.get(flights.size() - 1);

        // Times are numeric strings of epoch milliseconds and are parsed with Long.valueOf before
        // being formatted as HH:mm.
        Date takeOff = new Date(Long.valueOf(first.getTakeOffDate()));
        Date arrive = new Date(Long.valueOf(last.getArriveDate()));
        holder.setText(R.id.tv_start_time, DateUtil.date2Str(takeOff, "HH:mm"));
        holder.setText(R.id.tv_arrive_time, DateUtil.date2Str(arrive, "HH:mm"));
        // The terminal text is appended straight after the airport name with no separator.
        holder.setText(R.id.tv_start_airport, first.getTakeOffAirportName() + first.getTakeOffTerminal());
        holder.setText(R.id.tv_arrive_airport, last.getArriveAirportName() + last.getArriveTerminal());
        // A positive count shows a +N day badge; for example, take-off at 23:30 and arrival at
        // 06:10 the next day gives +1.
        int days = dayCount(takeOff, arrive);
        if (days > 0) {
            holder.setVisable(R.id.tv_add_day, View.VISIBLE);
            holder.setText(R.id.tv_add_day, "+" + days + context.getString(R.string.day));
        } else {
            holder.setVisable(R.id.tv_add_day, View.GONE);
        }

        // 中转显示中转城市，直飞有经停时显示经停城市
        if (flights.size() > 1) {
            // More than one flight means a connection, and the first leg's arrival city is where
            // the transfer happens.
            holder.setVisable(R.id.tv_stop, View.VISIBLE);
            holder.setText(R.id.tv_stop, context.getString(R.string.air_list_transfer) + first.getArriveCity());
        } else if (first.isStopOver()) {
            holder.setVisable(R.id.tv_stop, View.VISIBLE);
            holder.setText(R.id.tv_stop, context.getString(R.string.common_across_stop) + first.getStopOverCity());
        } else {
            // INVISIBLE keeps the space of the stop text instead of removing it as GONE would.
            holder.setVisable(R.id.tv_stop, View.INVISIBLE);
        }

        holder.setImage(R.id.iv_airline_logo, first.getAirlineLogo());
        // The airline line joins short name, flight code and number (with no gap between code and
        // number), then the craft type.
        holder.setText(R.id.tv_airline_name, first.getFlightShortName() + " " + first.getFlightCode() + first.getFlightNo()
                + " " + first.getCraftType());
        if (first.isShare()) {
            holder.setVisable(R.id.tv_share, View.VISIBLE);
            // Codeshare flights add the carriage short name, code and number after the share
            // label.
            holder.setText(R.id.tv_share, context.getString(R.string.common_share_string) + " "
                    + first.getCarriageShortName() + " " + first.getCarriageCode() + first.getCarriageNo());
        } else {
            holder.setVisable(R.id.tv_share, View.GONE);
        }

        // Visibility follows isContraryPolicy, while the label text is set in every case.
        holder.setVisable(R.id.tv_policy, airfare.isContraryPolicy() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_policy, context.getString(R.string.not_fit_string));
        // Pricing is a separate overridable step, so subclasses change only the price area.
        bindPrice(holder, airfare);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored.
                if (onItemListener != null) {
                    onItemListener.call(airfare);
                }
            }
        });
    }

    /**
     * 取第一个舱位的价格，按设置含税或单独显示税费
     */
    protected void bindPrice(ViewHolder holder, CAirfare airfare) {
        // With no cabins, the fare's own price is shown and the tax line is hidden.
        if (ListUtil.isEmpty(airfare.getCabins())) {
            holder.setText(R.id.tv_price, context.getString(R.string.money_unit) + NumUtil.formatStr(airfare.getPrice()));
            holder.setVisable(R.id.tv_tax, View.GONE);
            return;
        }
        CCabin cabin = airfare.getCabins().get(0);
        // A missing fuel tax counts as zero, so the sums below never unbox null.
        double fuelTax = cabin.getFuelTax() == null ? 0 : cabin.getFuelTax();
        holder.setVisable(R.id.tv_tax, View.VISIBLE);
        // For example, with price 1000, tax 200 and fuel tax 50, no-tax mode shows 1000 with taxes
        // of 250. Otherwise it shows 1250 with the tax-included label.
        if (showNoTaxPrice) {
            holder.setText(R.id.tv_price, context.getString(R.string.money_unit) + NumUtil.formatStr(cabin.getPrice()));
            holder.setText(R.id.tv_tax, context.getString(R.string.tax_fee1) + context.getString(R.string.money_unit)
                    + NumUtil.formatStr(cabin.getTax() + fuelTax));
        } else {
            holder.setText(R.id.tv_price, context.getString(R.string.money_unit) + NumUtil.formatStr(cabin.getPrice() + cabin.getTax() + fuelTax));
            holder.setText(R.id.tv_tax, context.getString(R.string.have_tax));
        }
    }

    /**
     * 到达日比起飞日晚几天
     */
    private int dayCount(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        int days = 0;
        // Counts calendar-day changes, not 24-hour spans, by stepping the start forward one day
        // until year and day-of-year match. For example, 23:50 to 00:10 the next day gives 1. An
        // arrival on or before the take-off date gives 0.
        while (s.get(Calendar.YEAR) < e.get(Calendar.YEAR)
                || (s.get(Calendar.YEAR) == e.get(Calendar.YEAR) && s.get(Calendar.DAY_OF_YEAR) < e.get(Calendar.DAY_OF_YEAR))) {
            s.add(Calendar.DATE, 1);
            days++;
        }
        return days;
    }

    /**
     * Receives the airfare of the tapped row.
     */
    public interface OnItemListener {
        void call(CAirfare airfare);
    }
}
