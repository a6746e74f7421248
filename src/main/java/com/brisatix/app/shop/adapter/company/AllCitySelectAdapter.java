/*
 * Shows a list of city strings as chips, with asterisks stripped for display. The item equal to
 * the text passed to setSelectItem is drawn highlighted, and its text view is kept for
 * getSelitemView. The first chip gets a 15 dp left margin. Tapping any chip removes that string
 * from the list and rebinds everything.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;

import java.util.List;

public class AllCitySelectAdapter extends BaseRecycleViewAdapter<String> {
    private View selItemView;
    private RecyclerView recyclerView;
    private String seltext;

    public AllCitySelectAdapter(RecyclerView recyclerView, List<String> mdatas, int layoutId) {
        super(mdatas, layoutId);
        this.recyclerView = recyclerView;
    }

    /**
     * Rebinds every row so the old highlight is cleared and the new one drawn.
     */
    public void setSelectItem(String text) {
        seltext = text;
        notifyDataSetChanged();
    }


    /**
     * Null until a matching row is bound. It is never reset, so after the selection changes it
     * still holds the last matched view.
     */
    public View getSelitemView() {
        return selItemView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Asterisks are removed only for display. The equals check below uses the raw string, so a
        // stored "*X" matches only when seltext is "*X", not "X".
        holder.setText(R.id.tv_content, mdatas.get(position).replace("*", ""));
        View view = holder.getView(R.id.lin_content);
        if (position == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            lp.leftMargin = DisplayUtil.dipToPx(context, 15.0f);
            view.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            // Rows are recycled, so the margin must be reset to 0; otherwise a view first used at
            // position 0 would keep its 15 dp offset elsewhere.
            lp.leftMargin = 0;
            view.setLayoutParams(lp);
        }

        if (mdatas.get(position).equals(seltext)) {
            holder.setBackground(R.id.lin_content, R.drawable.zql_shape_blue_bg_2dp_radious);
            holder.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.white));
            holder.setImageResource(R.id.iv_clear, R.mipmap.icon_small_x_white);

            selItemView = holder.getView(R.id.tv_content);
            // The tag holds the row position of the highlighted chip.
            selItemView.setTag(position);
        } else {
            holder.setBackground(R.id.lin_content, R.drawable.zql_shape_common_radio_light_blue_2dp);
            holder.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.zql_light_blue));
            holder.setImageResource(R.id.iv_clear, R.mipmap.icon_small_x_blue);
        }
        holder.setOnClickListener(R.id.lin_content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the string at the bound position from the list and rebinds everything.
                mdatas.remove(position);
                AllCitySelectAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
