/*
 * Feeds a RecyclerView of overseas cities from one flat list. Entries of type 1 or 2 are inflated
 * as grid cells and every other type as a full city row. Each bind attaches a click handler that
 * goes through onClickCity. That method forwards to the OnClickHotListener either as a request for
 * the full hot list, when the entry has no city code, or as an AirportVO built from the city.
 * rowHasTitle assumes cells sit three per row counted from position zero, so the grid span and the
 * list order must match that.
 */
package com.brisatix.app.shop.adapter.company;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.air.AirCityAndAirport;
import com.brisatix.app.shop.entity.air.AirportVO;

import java.util.List;

/**
 * 国际城市列表：热门和历史（type为2、1）按三列格子显示，各洲的城市（其他type）按行显示。
 * 没有城市代码的热门格子是“更多”。
 */
public class AbroadCityListAdapter extends BaseRecycleViewAdapter<AirCityAndAirport> {

    /**
     * View type values returned by getItemViewType. They are only compared with each other, so the
     * numbers matter only in being distinct.
     */
    private static final int CELL = 1;
    private static final int CITY = 2;

    private List<AirCityAndAirport> airCityAndAirportsHistoryList;
    private OnClickHotListener onClickHotListener;

    public AbroadCityListAdapter(List<AirCityAndAirport> mdatas, int mLayoutId) {
        super(mdatas, mLayoutId);
    }

    public void setAirCityAndAirportsHistoryList(List<AirCityAndAirport> airCityAndAirportsHistoryList) {
        this.airCityAndAirportsHistoryList = airCityAndAirportsHistoryList;
    }

    public void setOnClickHotListener(OnClickHotListener onClickHotListener) {
        this.onClickHotListener = onClickHotListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 both map to CELL; for example, type 3 falls to CITY.
        int type = mdatas.get(position).getType();
        return (type == 1 || type == 2) ? CELL : CITY;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        int layout = viewType == CELL ? R.layout.item_air_city_hot : R.layout.item_air_city_list;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AirCityAndAirport city = mdatas.get(position);
        // The view type is derived again from the position, so the branch taken always matches the
        // layout inflated for that position.
        if (getItemViewType(position) == CELL) {
            if (Validator.isNotEmpty(city.getTitle())) {
                holder.setText(R.id.tv_title, city.getTitle());
                holder.setVisable(R.id.tv_title, View.VISIBLE);
            } else if (rowHasTitle(position)) {
                // 与同一行带标题的格子对齐
                holder.setVisable(R.id.tv_title, View.INVISIBLE);
            } else {
                // GONE applies only when no cell in the same three-cell row has a title, so rows
                // without any title collapse fully.
                holder.setVisable(R.id.tv_title, View.GONE);
            }
            // A null name shows as empty text. Such a cell still binds, but its click is ignored
            // in onClickCity.
            holder.setText(R.id.tv_city_name, city.getCnName() == null ? "" : city.getCnName());
        } else {
            holder.setVisable(R.id.tv_title, View.GONE);
            holder.setText(R.id.tv_city_name, city.getCnName());
            holder.setText(R.id.tv_code, city.getCityCode());
            // City rows keep the airport divider and airport list hidden, since this adapter never
            // fills them.
            holder.setVisable(R.id.view_airport, View.GONE);
            holder.setVisable(R.id.lin_airport, View.GONE);
        }
        // city is final so the anonymous listener captures the entry bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCity(city);
            }
        });
    }

    /**
     * 三列格子中，该位置所在行是否有带标题的格子
     */
    private boolean rowHasTitle(int position) {
        // Rounds down to the first index of the row; for example, position 7 gives start 6 and
        // checks 6 to 8, stopping early at the list end.
        int start = position - position % 3;
        for (int i = start; i < start + 3 && i < mdatas.size(); i++) {
            // Only CELL entries count, so a city row within the same index range never makes a
            // cell keep space for a title.
            if (getItemViewType(i) == CELL && Validator.isNotEmpty(mdatas.get(i).getTitle())) {
                return true;
            }
        }
        return false;
    }

    private void onClickCity(AirCityAndAirport city) {
        // With no listener, or an empty CnName, the click does nothing.
        if (onClickHotListener == null || Validator.isEmpty(city.getCnName())) {
            return;
        }
        // An entry with a name but no city code is the "more" cell. It asks the listener for the
        // full hot list instead of selecting a city.
        if (Validator.isEmpty(city.getCityCode())) {
            onClickHotListener.hotMore();
            return;
        }
        // The city code is copied in as the airport code, so the listener receives the city in
        // AirportVO form.
        AirportVO airportVO = new AirportVO();
        airportVO.setAirportName(city.getCnName());
        airportVO.setAirportCode(city.getCityCode());
        airportVO.setAirportPy(city.getCityPy());
        airportVO.setInter(city.isInter());
        airportVO.setHKAndMacao(city.isHKAndMacao());
        airportVO.setTw(city.isTw());
        onClickHotListener.cityInterData(airportVO);
    }

    public interface OnClickHotListener {
        /**
         * 点击“更多”，显示全部热门城市
         */
        void hotMore();

        /**
         * Receives the selected city converted to an AirportVO.
         */
        void cityInterData(AirportVO airportVO);
    }
}
