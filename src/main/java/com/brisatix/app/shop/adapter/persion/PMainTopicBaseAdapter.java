/*
 * Shows a topic list in two row kinds: a banner image row when a bean has a destination URL or an
 * activity picture, and a product row otherwise. getItemViewType picks the kind and may record a
 * start position on the bean, and onCreateViewHolder inflates the matching layout and stores the
 * parent's context. onBindViewHolder fills the row and uses that context both for strings and as
 * the Activity that launches LoadHtmlActivity. Product rows show a section title only at the
 * bean's start position, and the last row gets a rounded bottom.
 */
package com.brisatix.app.shop.adapter.persion;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.tour.TopicBean;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.LoadHtmlActivity;

import java.util.List;

public class PMainTopicBaseAdapter extends BaseRecycleViewAdapter<TopicBean>{
    /**
     * These are view type ids. Any type other than TOPIC_PIC builds a product row.
     */
    private int TOPIC_PIC = 1;
    private int TOPIC_RECOMEND = 2;
    public PMainTopicBaseAdapter(List<TopicBean> mdatas, int item_layout_id) {
        super(mdatas, item_layout_id);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context stored here is read in onBindViewHolder and the click handlers, so binding
        // depends on a holder having been created first.
        context = parent.getContext();
        if(viewType == TOPIC_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_list_title, parent, false);
            return new TopicPicHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, parent, false);
            return new TopicProductHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        TopicBean bean = mdatas.get(position);
        // For example, a bean with only an activities picture becomes a banner row even when its
        // URL is empty.
        if(Validator.isNotEmpty(bean.getDestinationUrl()) || Validator.isNotEmpty(bean.getActivitiesPic())){
            return TOPIC_PIC;
        }else{
            // A product bean whose start position is above zero has it replaced with this
            // position, while zero or below is kept. onBindViewHolder compares this value with the
            // row position to decide whether to show the title.
            if(bean.getStartPosition() > 0){
                bean.setStartPosition(position);
            }
            return TOPIC_RECOMEND;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TopicBean topicBean = mdatas.get(position);

        if(holder instanceof TopicPicHolder){
            ImageView imgMainBg = holder.getView(R.id.iv_title);
            ImageLoader.getInstance().displayImage(context, topicBean.getActivitiesPic(), imgMainBg);
            holder.setOnClickListener(R.id.iv_title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The launch casts the context to Activity and passes the banner's destination
                    // URL under the "URL" key.
                    IntentUtil.get().skipAnotherActivity((Activity) context, LoadHtmlActivity.class,
                            HashMapUtil.createMap("URL", topicBean.getDestinationUrl()));
                }
            });
        }else if(holder instanceof TopicProductHolder){
            if(position == topicBean.getStartPosition()){
                holder.setVisable(R.id.lin_title, View.VISIBLE);
                holder.setVisable(R.id.view_divider, View.VISIBLE);
            }else{
                holder.setVisable(R.id.lin_title, View.GONE);
                holder.setVisable(R.id.view_divider, View.GONE);
            }
            // The last row gets the rounded bottom drawable. Other rows get back the background
            // saved when the holder was created, which undoes the rounded shape on a recycled
            // holder.
            if(position == getItemCount() - 1) {
                holder.setBackgroundResource(R.id.rl_tour, R.drawable.shape_bottom_white_radio);
            }else{
                View rlTour = holder.getView(R.id.rl_tour);
                rlTour.setBackgroundDrawable(((TopicProductHolder) holder).defaultTourBg);
            }

            // A type of "2" shows the two-person label.
            if("2".equals(topicBean.getType())){
                holder.setVisable(R.id.tv_two_man, View.VISIBLE);
            }else{
                holder.setVisable(R.id.tv_two_man, View.GONE);
            }
            holder.setImage(R.id.iv_tour, topicBean.getImage());
            holder.setText(R.id.tv_stop_city, topicBean.getStopCity());
            holder.setText(R.id.tv_tour_name, topicBean.getContentName());
            holder.setText(R.id.tv_tour_sub_name, topicBean.getSideName());
            holder.setText(R.id.tv_tour_price, NumUtil.formatStr(topicBean.getPrice()));
            // The start-place text is the start point, "/", the departure, then the start-off
            // string.
            holder.setText(R.id.tv_start_place, topicBean.getStartPointText() + "/" +
                    topicBean.getDept() + context.getString(R.string.common_start_off));


            holder.setOnClickListener(R.id.rl_tour, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //旅游行程
                    if(((TbiAppActivity)context).getTbiLoginConfig() != null) {
                        IntentUtil.get().skipAnotherActivity((Activity) context, LoadHtmlActivity.class,
                                HashMapUtil.createMap("URL", "https://travel.example//static//static/testOrder/travel/travel_new.html" + "?id="
                                        + topicBean.getProductId() + "&token=" + ((TbiAppActivity) context).getTbiLoginConfig().getPtoken()
                                        + "&type=travel"));
                    }
                }
            });

        }

    }

    class TopicPicHolder extends ViewHolder{

        public TopicPicHolder(View view) {
            super(view);
        }
    }

    class TopicProductHolder extends ViewHolder{
        android.graphics.drawable.Drawable defaultTourBg;

        public TopicProductHolder(View view) {
            super(view);
            // The background is read once at creation so bind can restore it after the rounded
            // bottom was applied to this holder.
            defaultTourBg = view.findViewById(R.id.rl_tour).getBackground();
        }
    }
}
