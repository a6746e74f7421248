/*
 * Binds visa products in a refreshable RecyclerView, each row showing image, name, subtitle, price
 * and two horizontal label strips. onCreateViewHolder stores the parent's Context, and
 * onBindViewHolder later uses it for the nested layout managers, the label colours and the click
 * handler. Every bind builds two fresh BaseRecycleViewAdapter instances, one over the hot types
 * styled orange and one over the visa types styled light blue. A tap opens LoadHtmlActivity on the
 * visa details page, but only when a login token is stored.
 */
package com.brisatix.app.shop.adapter.persion;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.entity.ILoginConfig;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.persion.visa.Visa;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.LoadHtmlActivity;

public class VisaProductAdapter extends XRefreshviewRecyclerAdapter<Visa, ViewHolder> {


    /**
     * Set in onCreateViewHolder and shared by every later bind and click; the click handler casts
     * it to Activity.
     */
    private Context context;

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType, boolean isItem) {
        context = parent.getContext();
        // Inflated with a null root, so layout parameters declared on the layout's root are not
        // resolved against the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visa_product, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        final Visa visa = list.get(position);
        holder.setImage(R.id.iv_visa_product, visa.getPic());
        holder.setText(R.id.tv_visa_product_name, visa.getVisaName());
        holder.setText(R.id.tv_sub_title, visa.getVisaTitleS());

        // A new layout manager and adapter are attached on every bind, replacing whatever the
        // reused holder showed for its previous visa.
        RecyclerView rvHot=holder.getView(R.id.rv_hot);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rvHot.setLayoutManager(layoutManager);
                // Each label gets the orange box background and orange text colour, and its
                // strings come from getHotTypes.
                BaseRecycleViewAdapter recycleViewAdapter = new BaseRecycleViewAdapter<String>(visa.getHotTypes(), R.layout.item_lable) {
                    @Override
                    public void onBindViewHolder(ViewHolder viewHolder, int position) {
                        super.onBindViewHolder(viewHolder, position);

                        viewHolder.setBackgroundResource(R.id.tv_lable, R.drawable.shape_radio_stroke_orange_box);
                        viewHolder.setText(R.id.tv_lable, mdatas.get(position));
                        viewHolder.setTextColor(R.id.tv_lable, context.getResources().getColor(R.color.tt_light_orange));
                    }
                };
        rvHot.setAdapter(recycleViewAdapter);
        RecyclerView rvCard=holder.getView(R.id.rv_visa_type);
        // Follows the same pattern as the hot-type strip but uses the three-argument constructor,
        // with light blue styling for the visa types.
        rvCard.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL, false));
        BaseRecycleViewAdapter rvCardAdap =new BaseRecycleViewAdapter<String>( visa.getVisaTypes(), R.layout.item_lable) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                holder.setBackgroundResource(R.id.tv_lable, R.drawable.shape_radio_stroke_light_blue_box);
                holder.setText(R.id.tv_lable, mdatas.get(position));
                holder.setTextColor(R.id.tv_lable, context.getResources().getColor(R.color.tt_light_blue));

            }
        };
        rvCard.setAdapter(rvCardAdap);
        // The sale rate is shown as given, with no number formatting, and it is also passed as the
        // price extra on tap.
        holder.setText(R.id.tv_visa_price, visa.getSaleRate() );
        holder.setOnClickListener(R.id.linItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ILoginConfig loginConfig = TbiApplication.getInstance().getLoginConfig();
                // Taps are ignored until a login token exists. The page address carries the id and
                // token, and the extras add a title, the id, the price and the visa name.
                if(Validator.isNotEmpty(loginConfig.getPtoken())) {
                    IntentUtil.get().skipAnotherActivity((Activity) context, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", context.getString(R.string.visa_details), "id", visa.getId() + "","price", visa.getSaleRate(), "URL", "https://shop.example//static//static/testOrder/order/orderDetail.html?id=" + visa.getId() + "&token=" + loginConfig.getPtoken() ,"visaName",visa.getVisaName()));
                }
            }
        });
    }
}
