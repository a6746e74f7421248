/*
 * Binds a mixed list of tour products in a refreshable RecyclerView, where items with a title
 * image become banner rows and all others become product cards. getAdapterItemViewType picks the
 * row kind from each item, onCreateViewHolder inflates the matching layout and records the
 * parent's Context, and onBindViewHolder fills the views. The visible fields and wording switch on
 * whether the product type reads "2". Tapping a card opens LoadHtmlActivity with a page address
 * carrying the item id and the login token, and a tap does nothing when no token is stored.
 */
package com.brisatix.app.shop.adapter.persion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisatix.app.lib.entity.ILoginConfig;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.persion.tour.SpecialTourProduct;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.LoadHtmlActivity;

public class SpecialTourProductAdapter extends XRefreshviewRecyclerAdapter<SpecialTourProduct, ViewHolder> {


    /**
     * View-type codes returned by getAdapterItemViewType and checked in onCreateViewHolder, so the
     * two values must stay distinct.
     */
    private final int TITLE = 1;
    private final int CONTENT = 2;

    private String source;
    /**
     * Captured from the parent in onCreateViewHolder, so it is null until the first holder is
     * made; bind code and click handlers read it, and the handlers cast it to Activity.
     */
    private Context context;

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        context =  parent.getContext();
        View view;
        // Any view type other than TITLE gets the card layout and a ContentHolder.
        if(viewType==TITLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_list_title, parent, false);
            return new TitleHolder(view);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_list, parent, false);
            return new ContentHolder(view);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        SpecialTourProduct tour =list.get(position);
        // A non-empty title image URL alone decides the row kind, so an item with both a banner
        // URL and a name renders only the banner.
        if(Validator.isNotEmpty(tour.getTitleImgUrl())){
            return TITLE;
        }else{
            return CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // The divider is hidden on the first row only, and the else branch resets it because
        // holders are reused across positions.
        if(position==0){
            holder.setVisable(R.id.view_divider,View.GONE);
        }else{
            holder.setVisable(R.id.view_divider,View.VISIBLE);
        }
        final SpecialTourProduct specialTourProduct=list.get(position);
        // Branches on the holder class rather than on the item, which relies on onCreateViewHolder
        // having paired TITLE items with TitleHolder.
        if(holder instanceof TitleHolder) {
            ImageView iv_title=holder.getView(R.id.iv_title);
            ImageLoader.getInstance().displayImage(context,specialTourProduct.getTitleImgUrl(),iv_title);
        }else {
            holder.setImage(R.id.iv_tour, specialTourProduct.getPic());
            holder.setText(R.id.tv_tour_name, specialTourProduct.getName() + "");

            // Appending "" turns the type into a string whatever its declared type, so a type of 2
            // gives "2" and matches, while a null type gives "null" and takes the else branch.
            if("2".equals(specialTourProduct.getType()+"")){
                holder.setText(R.id.tv_start_place, specialTourProduct.getStartPointText()+"/"+specialTourProduct.getDeptCN()+context.getString(R.string.common_start_off));
                holder.setVisable(R.id.tv_sub_title,View.VISIBLE);
                holder.setVisable(R.id.tv_start_place,View.VISIBLE);

                holder.setText(R.id.tv_sub_title, specialTourProduct.getSideName() );
                holder.setVisable(R.id.tv_lable,View.VISIBLE);
                holder.setText(R.id.tv_lable, specialTourProduct.getStopCity() );


                // Each branch sets the visibility of every optional view it uses, so a reused
                // holder does not keep fields shown for the other type.
                holder.setVisable(R.id.tv_good_spot,View.INVISIBLE);
                holder.setVisable(R.id.tv_emplyee,View.INVISIBLE);

                holder.setVisable(R.id.tv_two_man,View.VISIBLE);
                holder.setText(R.id.tv_y_unit, context.getString(R.string.yuan_ren) );

            }else{
                holder.setVisable(R.id.tv_sub_title,View.GONE);
                holder.setVisable(R.id.tv_lable,View.GONE);
                // Other types show a fixed around-tour prefix, the department and a local suffix
                // in place of the start point and stop city.
                holder.setText(R.id.tv_start_place, context.getString(R.string.around_tour)+"/"+specialTourProduct.getDeptCN()+ context.getString(R.string.local)  );

                // The null check comes first so comparing the boxed flag cannot throw; only the
                // value 1 shows the employee card label.
                if(specialTourProduct.getEmployee()!=null&& specialTourProduct.getEmployee()==1){
                    holder.setVisable(R.id.tv_emplyee,View.VISIBLE);
                    holder.setText(R.id.tv_emplyee, context.getString(R.string.had_employee_card)  );
                }else{
                    holder.setVisable(R.id.tv_emplyee,View.INVISIBLE);
                    holder.setText(R.id.tv_emplyee,  "" );
                }

                if(Validator.isNotEmpty(specialTourProduct.getSpot())){
                    holder.setVisable(R.id.tv_good_spot,View.VISIBLE);
                    holder.setText(R.id.tv_good_spot, specialTourProduct.getSpot()  );

                    // The listener is attached only when spot text exists, and the alert opens
                    // only if a spot description exists as well.
                    holder.setOnClickListener(R.id.tv_good_spot, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(Validator.isNotEmpty(specialTourProduct.getSpotDesc())){
                                DialogUtil.showAlert((Activity) context, specialTourProduct.getSpotDesc(),null);
                            }
                        }
                    });
                }else{
                    holder.setText(R.id.tv_good_spot,  "" );
                    holder.setVisable(R.id.tv_good_spot,View.INVISIBLE);
                }

                holder.setVisable(R.id.tv_two_man,View.GONE);
                holder.setText(R.id.tv_y_unit, context.getString(R.string.yuan) );
            }

            // Both branches share this price formatting; the unit string set earlier in the branch
            // decides how the amount is labelled.
            holder.setText(R.id.tv_tour_price, NumUtil.formatStr(specialTourProduct.getMinPrice()) );

            holder.setOnClickListener(R.id.linItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ILoginConfig loginConfig = TbiApplication.getInstance().getLoginConfig();
                    // Without a stored login token the tap is ignored. With a token, type "2"
                    // opens the travel page and other types open the play page, each getting the
                    // id and token as query parameters plus travelType and id extras.
                    if(Validator.isNotEmpty(loginConfig.getPtoken())) {
                        if("2".equals(specialTourProduct.getType()+"")) {
                            IntentUtil.get().skipAnotherActivity((Activity) context, LoadHtmlActivity.class,
                                    HashMapUtil.createMap("travelType", specialTourProduct.getType() + "", "id", specialTourProduct.getId() + "", "URL", "https://shop.example//static//static/testOrder/travel/travel_new.html?id="+specialTourProduct.getId()+"&token=" + loginConfig.getPtoken() + "&type=travel"));
                        }else{
                            IntentUtil.get().skipAnotherActivity((Activity) context, LoadHtmlActivity.class,
                                    HashMapUtil.createMap("travelType", specialTourProduct.getType() + "", "id", specialTourProduct.getId() + "", "URL", "https://shop.example//static/static/testOrder/travel/play.html?id="+specialTourProduct.getId()+"&token=" + loginConfig.getPtoken()));
                        }
                    }
                }
            });
        }
    }


    /**
     * These holders add nothing to ViewHolder; onBindViewHolder tells the row kinds apart by class
     * using instanceof.
     */
    class TitleHolder extends ViewHolder {


        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentHolder extends ViewHolder {


        public ContentHolder(View itemView) {
            super(itemView);
        }
    }
}
