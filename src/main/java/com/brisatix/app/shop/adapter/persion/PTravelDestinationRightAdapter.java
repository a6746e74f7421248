/*
 * Shows destination city names in a RecyclerView through EasyRecyclerViewAdapter, with an optional
 * uniform margin and a background resource for every row. Both values are fixed in the
 * constructor. The background is applied once per holder when it is created, and the margin on
 * every bind.
 */
package com.brisatix.app.shop.adapter.persion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.persion.PtravelDestCityTmp;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 国内游目的地城市
 */

public class PTravelDestinationRightAdapter extends EasyRecyclerViewAdapter<PtravelDestCityTmp>{

    /**
     * The margin is in dp. Null leaves the row's inflated layout params unchanged.
     */
    private Float margin;

    /**
     * This value is passed to setBackgroundResource, so it must be a resource id rather than a
     * color value.
     */
    private int bgColor;

    public PTravelDestinationRightAdapter(Float margin,int bgColor){
        this.margin=margin;
        this.bgColor=bgColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_view_p_travel_destination_right_item, parent, false);
        return new PTravelDestinationRightViewHodler(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, PtravelDestCityTmp destCityTmp) {
        PTravelDestinationRightViewHodler hodler= (PTravelDestinationRightViewHodler) holder;

        ValidatorUtil.setTextVal(hodler.item_view_p_travel_destination_right_tv,destCityTmp.getName());


        if(margin!=null){
            // Each bind replaces the row's layout params with wrap-content width, a 36 dp height
            // and the margin on all four sides, converted to pixels with the adapter's context.
            // For example, a margin of 8 gives 8 dp on every side.
            LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPx(context, 36));
            rl.setMargins(DisplayUtil.dipToPx(context,margin), DisplayUtil.dipToPx(context,margin),
                    DisplayUtil.dipToPx(context,margin), DisplayUtil.dipToPx(context,margin));
            holder.itemView.setLayoutParams(rl);
        }

    }

    public class PTravelDestinationRightViewHodler extends EasyViewHolder {
         //点击获取焦点根布局
        @ViewInject(value = R.id.item_view_p_travel_destination_right)
        LinearLayout item_view_p_travel_destination_right;
        //tvcity
        @ViewInject(value = R.id.item_view_p_travel_destination_right_tv)
        TextView item_view_p_travel_destination_right_tv;

        public PTravelDestinationRightViewHodler(View view) {
            super(view);
            x.view().inject(this,view);
            // This runs after injection so the root layout field is already filled. The background
            // is set only here, not per bind, and stays with the holder as it is reused.
            item_view_p_travel_destination_right.setBackgroundResource(bgColor);
        }
    }
}
