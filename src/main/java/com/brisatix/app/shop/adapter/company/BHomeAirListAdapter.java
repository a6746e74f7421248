/*
 * Reuses the flight row binding of the parent list and replaces only bindPrice. The tax line is
 * always hidden. The fare price is shown, unless setGq is true and cabins exist, in which case the
 * smallest sum of differ fare and reissue fee across the cabins is shown.
 */
package com.brisatix.app.shop.adapter.company;

import android.view.View;

import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CCabin;

/**
 * 国内机票列表，行的样式同国际机票列表；价格为最低价，改签时为最低的差价加改签费
 */
public class BHomeAirListAdapter extends BAirListAdapter {

    /**
     * 是否改签
     */
    private boolean isGq;

    public void setGq(boolean gq) {
        isGq = gq;
    }

    @Override
    protected void bindPrice(ViewHolder holder, CAirfare airfare) {
        holder.setVisable(R.id.tv_tax, View.GONE);
        double price = airfare.getPrice();
        if (isGq && airfare.getCabins() != null) {
            Double min = null;
            for (CCabin cabin : airfare.getCabins()) {
                // Empty strings count as 0; for example, cabins with 300 plus 50 and 200 plus 100
                // give 300 as the lowest.
                double fee = toDouble(cabin.getDifferFare()) + toDouble(cabin.getReissueFeeStr());
                if (min == null || fee < min) {
                    min = fee;
                }
            }
            // An empty cabin list leaves min null, so the fare price stays.
            if (min != null) {
                price = min;
            }
        }
        holder.setText(R.id.tv_price, context.getString(R.string.money_unit) + NumUtil.formatStr(price));
    }

    private double toDouble(String value) {
        return Validator.isNotEmpty(value) ? Double.parseDouble(value) : 0;
    }
}
