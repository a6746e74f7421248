/*
 * Lists countries by name in a refreshable recycler list and reports a tap on a name to the
 * registered OnItemListener.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.air.Country;

public class BAirCountryAdapter extends XRefreshviewRecyclerAdapter<Country,ViewHolder> {


    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemListener onItemListener;

    /**
     * Taken from the parent each time a view holder is created.
     */
    Context context;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }






    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_air_country, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i,boolean isItem) {
        final Country country = list.get(i);
        holder.setText(R.id.tv_country_name, country.getCountryName());


        // The listener is attached to the name text rather than the whole row, and it captures
        // this position's Country.
        holder.setOnClickListener(R.id.tv_country_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItem(country);
                }
            }
        });
    }







    /**
     * Callback that receives the Country behind the tapped name.
     */
    public interface OnItemListener {
        void onItem(Country country);
    }
}
