/*
 * Feeds a grid RecyclerView with one mixed list of city entries and picks a row kind from each
 * entry's numeric type: types 1 and 2 become compact cells, and every other type becomes a
 * full-width alphabetical row. onAttachedToRecyclerView makes compact cells span 1 column and the
 * other rows 3. Alphabetical rows show a letter header only on the first entry of each pinyin
 * initial. getSectionForPosition and getPositionForSection find that entry by scanning from
 * offset. A click on a compact cell goes to one of two listeners: the airport listener with an
 * AirAirport built from the entry, or the position listener.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.air.AirAirport;
import com.brisatix.app.shop.entity.air.AirCityAndAirport;

import java.util.List;

public class HomeCityListAdapter extends BaseRecycleViewAdapter<AirCityAndAirport>
{

    /**
     * View-type codes returned by getItemViewType; they are mapped from the entity's type values
     * explicitly, not used as those values directly.
     */
    private int HISTORY = 1;

    private int HOT = 2;

    private int CITY = 3;

    /**
     * Start index for the header scan in getPositionForSection; rows before it can never be the
     * first row of a letter section, so they never get a letter header.
     */
    private int offset = 0;

    /**
     * Only its size is read, to decide how far untitled hot cells keep their title space; null or
     * empty counts as zero.
     */
    List<AirCityAndAirport> airCityAndAirportsHistoryList;

    public HomeCityListAdapter(List<AirCityAndAirport> mdatas, int mLayoutId)
    {
        super(mdatas, mLayoutId);
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    private OnItemAirportListener onItemAirportListener;

    public void setOnItemAirportListener(OnItemAirportListener onItemAirportListener)
    {
        this.onItemAirportListener = onItemAirportListener;
    }

    public void setAirCityAndAirportsHistoryList(List<AirCityAndAirport> airCityAndAirportsHistoryList)
    {
        this.airCityAndAirportsHistoryList = airCityAndAirportsHistoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stores the parent's context in the inherited context field, which onBindViewHolder
        // subclasses can then use.
        context = parent.getContext();

        View view;
        // History and hot cells inflate the same layout; only the holder class differs, and
        // onBindViewHolder's instanceof checks use it to choose the binding.
        if (viewType == HISTORY)
        {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_air_city_hot, parent, false);
            return new HistoryHolder(view);
        }
        else if (viewType == HOT)
        {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_air_city_hot, parent, false);
            return new HotHolder(view);
        }
        else
        {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_air_city_list, parent, false);
            return new CityHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        AirCityAndAirport airCityAndAirport = mdatas.get(position);
        // Entity type 1 maps to HISTORY, 2 to HOT, and any other value, including 0, to CITY.
        if (1 == airCityAndAirport.getType())
        {
            return HISTORY;
        }
        else if (2 == airCityAndAirport.getType())
        {
            return HOT;
        }
        else
        {
            return CITY;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The base binding runs first so the per-kind settings below override it.
        super.onBindViewHolder(holder, position);

        AirCityAndAirport airCityAndAirport = mdatas.get(position);

        if (holder instanceof HistoryHolder)
        {
            if (Validator.isNotEmpty(airCityAndAirport.getTitle()))
            {
                holder.setText(R.id.tv_title, airCityAndAirport.getTitle());
                holder.setVisable(R.id.tv_title, View.VISIBLE);
            }
            else
            {
                // Untitled cells at positions 0 to 2 stay INVISIBLE and keep the title's space so
                // they line up with titled cells; from position 3 on the title is GONE, e.g.
                // position 2 keeps the gap and position 3 collapses.
                if (position <= 2)
                {
                    holder.setVisable(R.id.tv_title, View.INVISIBLE);
                }
                else
                {
                    holder.setVisable(R.id.tv_title, View.GONE);
                }
            }

            if (Validator.isNotEmpty(airCityAndAirport.getCnName()))
            {
                holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());
                holder.setVisable(R.id.tv_city_name, View.VISIBLE);
            }
            else
            {
                // Clears the text as well as hiding it, so a recycled holder cannot show a
                // previous entry's name.
                holder.setText(R.id.tv_city_name, "");
                holder.setVisable(R.id.tv_city_name, View.INVISIBLE);
            }

            // The click acts only when onItemClickListener is set and the entry has both a code
            // and a name; this holds even for airports, which then also need
            // onItemAirportListener.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (onItemClickListener != null && Validator.isNotEmpty(airCityAndAirport.getCityCode()) && Validator
                            .isNotEmpty(airCityAndAirport.getCnName()))
                    {
                        if (airCityAndAirport.isAirport())
                        {
                            // Builds the airport from the city entry: the city code becomes the
                            // airport code and the Chinese name becomes the airport name.
                            AirAirport airAirport = new AirAirport();
                            airAirport.setCityType(airCityAndAirport.getCityType());
                            airAirport.setAirportCode(airCityAndAirport.getCityCode());
                            airAirport.setAirportName(airCityAndAirport.getCnName());
                            if (onItemAirportListener != null)
                            {
                                onItemAirportListener.onClick(airAirport);
                            }
                        }
                        else
                        {
                            // Reports the position captured at bind time, not a position looked up
                            // when the click happens.
                            onItemClickListener.onClick(position);
                        }
                    }
                }
            });

            // The name text gets the same handler as the whole cell, so a click on either one
            // takes the same path.
            holder.setOnClickListener(R.id.tv_city_name, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (onItemClickListener != null && Validator.isNotEmpty(airCityAndAirport.getCityCode()) && Validator
                            .isNotEmpty(airCityAndAirport.getCnName()))
                    {
                        if (airCityAndAirport.isAirport())
                        {
                            AirAirport airAirport = new AirAirport();
                            airAirport.setCityType(airCityAndAirport.getCityType());
                            airAirport.setAirportCode(airCityAndAirport.getCityCode());
                            airAirport.setAirportName(airCityAndAirport.getCnName());
                            if (onItemAirportListener != null)
                            {
                                onItemAirportListener.onClick(airAirport);
                            }
                        }
                        else
                        {
                            onItemClickListener.onClick(position);
                        }
                    }
                }
            });
        }
        else if (holder instanceof HotHolder)
        {
            if (Validator.isNotEmpty(airCityAndAirport.getTitle()))
            {
                holder.setText(R.id.tv_title, airCityAndAirport.getTitle());
                holder.setVisable(R.id.tv_title, View.VISIBLE);
            }
            else
            {
                // Untitled hot cells keep their title space up to position 2 plus the history
                // size, e.g. with 3 history entries, positions up to 5 stay INVISIBLE and position
                // 6 onward is GONE.
                int historyNumber = 2;
                if (ListUtil.isNotEmpty(airCityAndAirportsHistoryList))
                {
                    historyNumber += airCityAndAirportsHistoryList.size();
                }
                if (position <= historyNumber)
                {
                    holder.setVisable(R.id.tv_title, View.INVISIBLE);
                }
                else
                {
                    holder.setVisable(R.id.tv_title, View.GONE);
                }
            }

            // Unlike history cells, the name is set without an emptiness check.
            holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());

            // For hot cells only the name text is clickable, not the whole item view.
            holder.setOnClickListener(R.id.tv_city_name, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (onItemClickListener != null && Validator.isNotEmpty(airCityAndAirport.getCityCode()) && Validator
                            .isNotEmpty(airCityAndAirport.getCnName()))
                    {
                        if (airCityAndAirport.isAirport())
                        {
                            AirAirport airAirport = new AirAirport();
                            airAirport.setCityType(airCityAndAirport.getCityType());
                            airAirport.setAirportCode(airCityAndAirport.getCityCode());
                            airAirport.setAirportName(airCityAndAirport.getCnName());
                            if (onItemAirportListener != null)
                            {
                                onItemAirportListener.onClick(airAirport);
                            }
                        }
                        else
                        {
                            onItemClickListener.onClick(position);
                        }
                    }
                }
            });
        }
        else
        {
            // The section is the character code of the uppercased first pinyin letter, or 0 when
            // the pinyin is empty.
            int section = getSectionForPosition(position);
            // The header shows only on the first row at or after offset with this initial, e.g.
            // rows 10 and 11 both start with B: row 10 shows B and row 11 hides its title. Empty
            // pinyin gives section 0, which no row matches, so the substring below is never
            // reached for it.
            if (position == getPositionForSection(section))
            {
                holder.setText(R.id.tv_title, airCityAndAirport.getCityPy()
                        .substring(0, 1).toUpperCase());
                holder.setVisable(R.id.tv_title, View.VISIBLE);
            }
            else
            {
                holder.setVisable(R.id.tv_title, View.GONE);
            }

            holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());
            holder.setText(R.id.tv_code, airCityAndAirport.getCityCode());
            // The airport sub-views in the list layout are always hidden by this adapter.
            holder.setVisable(R.id.view_airport, View.GONE);
            holder.setVisable(R.id.lin_airport, View.GONE);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException here.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                int type = getItemViewType(position);
                // Compact kinds take one span and list rows take three, so list rows occupy a full
                // line of a three-span grid.
                return (type == HISTORY || type == HOT) ? 1 : 3;
            }
        });
    }

    class HistoryHolder extends ViewHolder
    {
        HistoryHolder(View v)
        {
            super(v);
        }
    }

    class HotHolder extends ViewHolder
    {
        HotHolder(View v)
        {
            super(v);
        }
    }

    class CityHolder extends ViewHolder
    {
        CityHolder(View v)
        {
            super(v);
        }
    }

    /**
     * Returns the uppercased first pinyin character as an int, e.g. "beijing" gives 'B' (66); an
     * empty pinyin gives 0.
     */
    public int getSectionForPosition(int position)
    {
        String section = mdatas.get(position).getCityPy();
        if (Validator.isNotEmpty(section))
        {
            return section.toUpperCase().charAt(0);
        }
        else
        {
            return 0;
        }
    }

    // First position at or after the offset whose pinyin starts with the given letter
    public int getPositionForSection(int section)
    {
        // A null or empty list skips the scan and returns -1.
        if (ListUtil.isNotEmpty(mdatas))
        {
            // A linear scan from offset, repeated for every bound list row, so each bind costs up
            // to one pass over the list.
            for (int i = offset; i < mdatas.size(); i++)
            {
                String sortStr = mdatas.get(i).getCityPy();

                if (Validator.isNotEmpty(sortStr) && sortStr.toUpperCase().charAt(0) == section)
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Receives the AirAirport built when a clicked compact entry is flagged as an airport.
     */
    public interface OnItemAirportListener
    {

        void onClick(AirAirport airAirport);
    }

}
