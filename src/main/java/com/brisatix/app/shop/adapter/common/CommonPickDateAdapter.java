/*
 * Binds PTravelDate cells in a date-picker RecyclerView. Each bind first resets the cell through
 * init, because holders are recycled. It then layers state in a fixed order: the date text; either
 * the unavailable look or the price and a low-stock badge; selection colours, which override both;
 * and the hidden divider on a last row. Binding the final adapter position also closes the shared
 * progress dialog from DialogUtil. Holder fields are filled by xUtils view injection when the
 * holder is built.
 */
package com.brisatix.app.shop.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.ContextUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.PTravelDate;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonPickDateAdapter extends EasyRecyclerViewAdapter<PTravelDate> {
    private TbiAppActivity activity;

    public CommonPickDateAdapter(TbiAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_pick_date_item, parent, false);
        return new CommonPickDateViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, PTravelDate data) {
        CommonPickDateViewHolder mHolder = (CommonPickDateViewHolder) holder;
        // Without this reset, a recycled holder would carry the blue selected background, the
        // white text or the hidden divider over to a different date.
        init(mHolder);
        ValidatorUtil.setTextVal(mHolder.common_pick_date_tv_date, data.getDate());
        // An unavailable date shows its state text in place of a price, on a grey image
        // background. The date keeps the sub-text colour from init.
        if (data.isNull()) {
            ValidatorUtil.setTextVal(mHolder.common_pick_date_tv_price, data.getStateTxt());
            mHolder.common_pick_date_rl_bg_box.setBackgroundResource(R.mipmap.bg_grey_date);
            mHolder.common_pick_date_tv_price.setTextColor(ContextUtil.getColor(R.color.base_sub_txt));
        } else {
            // The date darkens only when a price exists, so priced and unpriced dates look
            // different. A price of "328" shows as "¥328".
            if (Validator.isNotEmpty(data.getPrice())) {
                mHolder.common_pick_date_tv_date.setTextColor(ContextUtil.getColor(R.color.base_main_txt));
                ValidatorUtil.setTextVal(mHolder.common_pick_date_tv_price, "¥" + data.getPrice());
            } else {
                mHolder.common_pick_date_tv_price.setText("");
            }
            // The badge appears only for a stock of 1 to 5. A stock of 3 shows "3", while null, 0
            // or 6 hide it.
            if (data.getStock() != null && data.getStock() <= 5 && data.getStock() > 0) {
                mHolder.common_pick_date_ll_residue.setVisibility(View.VISIBLE);
                mHolder.common_pick_date_tv_residue_num.setText(data.getStock().toString());
            } else {
                mHolder.common_pick_date_ll_residue.setVisibility(View.GONE);
                // While the badge is hidden its count is reset to "0", so no earlier number
                // survives recycling.
                mHolder.common_pick_date_tv_residue_num.setText("0");
            }

        }
        // Checked after the availability branch, so a selected cell turns blue even if it was
        // given the grey unavailable background; setBackgroundColor replaces the image.
        if (data.isSelect()) {
            mHolder.common_pick_date_rl_bg_box.setBackgroundColor(ContextUtil.getColor(R.color.base_blue));
            mHolder.common_pick_date_tv_price.setTextColor(ContextUtil.getColor(R.color.white));
            mHolder.common_pick_date_tv_date.setTextColor(ContextUtil.getColor(R.color.white));
            mHolder.common_pick_date_tv_residue_num.setTextColor(ContextUtil.getColor(R.color.white));
            mHolder.common_pick_date_tv_residue.setTextColor(ContextUtil.getColor(R.color.white));
        }
        if (data.isLastRow()) {
            // Only hidden here; init shows the divider again on the next bind, so recycled holders
            // don't keep it hidden.
            mHolder.common_pick_date_seg_line.setVisibility(View.GONE);
        }
        // RealPosition is zero-based, so this is true only when the last item binds. RecyclerView
        // binds a cell only when it is laid out, so dismissal waits until the last cell is
        // reached.
        if (getItemCount() == RealPosition + 1) {
            DialogUtil.dismissProgress();
        }
    }

    /**
     * Puts every cell property that onBind may change back to its default: white background,
     * default text colours, empty texts, divider shown and badge hidden.
     */
    private void init(CommonPickDateViewHolder mHolder) {
        mHolder.common_pick_date_rl_bg_box.setBackgroundColor(ContextUtil.getColor(R.color.white));
        mHolder.common_pick_date_tv_date.setTextColor(ContextUtil.getColor(R.color.base_sub_txt));
        mHolder.common_pick_date_tv_price.setTextColor(ContextUtil.getColor(R.color.p_main_price));
        mHolder.common_pick_date_tv_date.setText("");
        mHolder.common_pick_date_tv_price.setText("");
        mHolder.common_pick_date_seg_line.setVisibility(View.VISIBLE);
        mHolder.common_pick_date_ll_residue.setVisibility(View.GONE);
        mHolder.common_pick_date_tv_residue_num.setTextColor(ContextUtil.getColor(R.color.base_err));
        mHolder.common_pick_date_tv_residue.setTextColor(ContextUtil.getColor(R.color.base_err));

    }


    public class CommonPickDateViewHolder extends EasyRecyclerViewAdapter<PTravelDate>.EasyViewHolder {
        @ViewInject(R.id.common_pick_date_tv_date)
        TextView common_pick_date_tv_date;
        @ViewInject(R.id.common_pick_date_tv_residue)
        TextView common_pick_date_tv_residue;
        @ViewInject(R.id.common_pick_date_tv_residue_num)
        TextView common_pick_date_tv_residue_num;
        @ViewInject(R.id.common_pick_date_rl_bg_box)
        RelativeLayout common_pick_date_rl_bg_box;
        @ViewInject(R.id.common_pick_date_tv_price)
        TextView common_pick_date_tv_price;
        @ViewInject(R.id.common_pick_date_seg_line)
        View common_pick_date_seg_line;//虚线
        @ViewInject(R.id.common_pick_date_ll_residue)
        LinearLayout common_pick_date_ll_residue;

        public CommonPickDateViewHolder(View view) {
            super(view);
            // Fills the @ViewInject fields from this row's view. onBind reads them, so injection
            // has to finish in the constructor.
            x.view().inject(this, view);
        }

    }
}
