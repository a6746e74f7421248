/*
 * Renders each train search result as a row in a recycler list: departure and arrival times,
 * stations, run time, day offset, the lowest positive fare and up to four seat-availability
 * labels. The owning CommonTrainQueryList activity supplies resources and strings, the query type
 * and a shared TrainBean. onBindViewHolder fills the row, then calls createSit, which clears the
 * four seat slots and calls setTvSit once per qualifying seat class. Tapping a row stores that
 * result in the shared TrainBean and opens CTrainChooseActivity.
 */
package com.brisatix.app.shop.adapter.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.ContextUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.view.commonview.train.CommonTrainQueryList;
import com.brisatix.app.shop.view.company.train.CTrainChooseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Rows come from the inherited list field and are bound by position. The superclass calls
 * onCreateViewHolder for item rows and getViewHolder for other views.
 */
public class TrainListViewAdapter extends XRefreshviewRecyclerAdapter<TrainAvailInfosBean, TrainListViewAdapter.TrainListViewHolder> {
    /**
     * Host activity used for resources, strings, query type, the shared TrainBean and starting the
     * next screen. The adapter keeps a reference to it for its whole life.
     */
    private CommonTrainQueryList tbiAppActivity;

    public TrainListViewAdapter(CommonTrainQueryList tbiAppActivity) {
        this.tbiAppActivity = tbiAppActivity;
    }

    @Override
    public TrainListViewHolder getViewHolder(View view) {
        // Passes false so xUtils injection is skipped, which leaves every @ViewInject field of
        // this holder null; the item binding below must not run on it.
        return new TrainListViewHolder(view, false);
    }

    @Override
    public TrainListViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_train_query_item, parent, false);
        // Passes true so the annotated fields are injected from the inflated row layout.
        return new TrainListViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(TrainListViewHolder holder, int position, boolean isItem) {
        // Captured as final so the click listener set at the end reads this row's result even
        // after the holder is bound again.
        final TrainAvailInfosBean trainAvailInfosBean = list.get(position);
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_star_time, trainAvailInfosBean.getStartTime());
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_star_add, trainAvailInfosBean.getFromStationName());
        // Empty isStart hides the start icon. "1" selects the originating icon and any other
        // non-empty value selects the intermediate one. Each branch sets visibility explicitly
        // because recycled holders keep the previous row's state.
        if (Validator.isNotEmpty(trainAvailInfosBean.getIsStart())) {
            holder.listitem_c_train_query_img_star.setVisibility(View.VISIBLE);
            if ("1".equals(trainAvailInfosBean.getIsStart())) {
                holder.listitem_c_train_query_img_star.setImageDrawable(tbiAppActivity.getResources().getDrawable(R.mipmap.ic_station_originating));
            } else {
                holder.listitem_c_train_query_img_star.setImageDrawable(tbiAppActivity.getResources().getDrawable(R.mipmap.ic_station_intermediate));
            }
        } else {
            holder.listitem_c_train_query_img_star.setVisibility(View.GONE);
        }
        // Same three-way choice for the end icon: hidden when empty, terminal icon for "1",
        // intermediate icon otherwise.
        if (Validator.isNotEmpty(trainAvailInfosBean.getIsEnd())) {
            holder.listitem_c_train_query_img_end.setVisibility(View.VISIBLE);
            if ("1".equals(trainAvailInfosBean.getIsEnd())) {
                holder.listitem_c_train_query_img_end.setImageDrawable(tbiAppActivity.getResources().getDrawable(R.mipmap.ic_station_terminal));
            } else {
                holder.listitem_c_train_query_img_end.setImageDrawable(tbiAppActivity.getResources().getDrawable(R.mipmap.ic_station_intermediate));
            }
        } else {
            holder.listitem_c_train_query_img_end.setVisibility(View.GONE);
        }
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_num, trainAvailInfosBean.getTrainCode());
        // Run time is read as hours before the first colon and minutes after it. "2:05" gives "2"
        // + hour text + "05" + minute text, and "0:45" drops the hour part and gives "45" + minute
        // text. A non-numeric hour leaves the label empty.
        if (Validator.isNotEmpty(trainAvailInfosBean.getRunTime())) {
            String runtime = "";
            String[] timeStr = trainAvailInfosBean.getRunTime().split(":");
            if (Validator.isNumber(timeStr[0])) {
                Integer hour = Integer.parseInt(timeStr[0]);
                if (hour > 0) {
                    runtime += hour + tbiAppActivity.getString(R.string.c_train_query_list_hour);
                }
                runtime += timeStr[1] + tbiAppActivity.getString(R.string.c_train_query_list_mm);
            }
            ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_duration, runtime);
        } else {
            ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_duration, "");
        }
        LogMe.e("几天" + trainAvailInfosBean.getArriveDayInt());
        // Shows a "+N" day badge, for example "+1" plus the day string, when the offset is
        // non-empty and not "0". Otherwise the badge is cleared and hidden so a recycled row does
        // not keep an old value.
        if (Validator.isNotEmpty(trainAvailInfosBean.getArriveDay()) && !trainAvailInfosBean.getArriveDay().equals("0")) {
            holder.tvArriveDay.setVisibility(View.VISIBLE);
            ValidatorUtil.setTextVal(holder.tvArriveDay, "+" + trainAvailInfosBean.getArriveDay() + tbiAppActivity.getString(R.string.day));
        } else {
            ValidatorUtil.setTextVal(holder.tvArriveDay, "");
            holder.tvArriveDay.setVisibility(View.GONE);

        }
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_end_time, trainAvailInfosBean.getArriveTime());
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_end_add, trainAvailInfosBean.getToStationName());
        // Selects the cheapest fare that is greater than zero across nine seat classes, in the
        // order below. The strict less-than keeps the earlier class on a tie. For example, Edz
        // 553, Ydz 933 and Yz 0 display 553. If no fare is positive, priceStr stays "0".
        Double priceDouble = null;
        String priceStr = "0";
        //二等座价格
        if (trainAvailInfosBean.getEdzPriceDouble() > 0) {
            priceDouble = trainAvailInfosBean.getEdzPriceDouble();
            priceStr = trainAvailInfosBean.getEdzPrice();
        }
        //高级软卧价格
        if (trainAvailInfosBean.getGjrwPriceDouble() > 0 && (priceDouble == null || (trainAvailInfosBean.getGjrwPriceDouble() < priceDouble))) {
            priceDouble = trainAvailInfosBean.getGjrwPriceDouble();
            priceStr = trainAvailInfosBean.getGjrwPrice();
        }
        //软卧价格
        if (trainAvailInfosBean.getRwPriceDouble() > 0 && (priceDouble == null || (trainAvailInfosBean.getRwPriceDouble() < priceDouble))) {
            priceDouble = trainAvailInfosBean.getRwPriceDouble();
            priceStr = trainAvailInfosBean.getRwPrice();
        }
        //商务座价格
        if (trainAvailInfosBean.getSwzPriceDouble() > 0 && (priceDouble == null || (trainAvailInfosBean.getSwzPriceDouble() < priceDouble))) {
            priceDouble = trainAvailInfosBean.getSwzPriceDouble();
            priceStr = trainAvailInfosBean.getSwzPrice();
        }
        //特等座价格
        if (trainAvailInfosBean.getTdzPriceDouble() > 0 && (priceDouble == null || (trainAvailInfosBean.getTdzPriceDouble() < priceDouble))) {
            priceDouble = trainAvailInfosBean.getTdzPriceDouble();
            priceStr = trainAvailInfosBean.getTdzPrice();
        }
        //无座价格
        if (trainAvailInfosBean.getWzPriceDouble() > 0 && (priceDouble == null || (trainAvailInfosBean.getWzPriceDouble() < priceDouble))) {
            priceDouble = trainAvailInfosBean.getWzPriceDouble();
            priceStr = trainAvailInfosBean.getWzPrice();
        }
        //一等座价格
        if (trainAvailInfosBean.getYdzPriceDouble() > 0 && (priceDouble == null || (trainAvailInfosBean.getYdzPriceDouble() < priceDouble))) {
            priceDouble = trainAvailInfosBean.getYdzPriceDouble();
            priceStr = trainAvailInfosBean.getYdzPrice();
        }
        //硬卧价格
        if (trainAvailInfosBean.getYwPriceDouble() > 0 && (priceDouble == null || (trainAvailInfosBean.getYwPriceDouble() < priceDouble))) {
            priceDouble = trainAvailInfosBean.getYwPriceDouble();
            priceStr = trainAvailInfosBean.getYwPrice();
        }
        //硬座价格
        if (trainAvailInfosBean.getYzPriceDouble() > 0 && (priceDouble == null || (trainAvailInfosBean.getYzPriceDouble() < priceDouble))) {
            priceDouble = trainAvailInfosBean.getYzPriceDouble();
            priceStr = trainAvailInfosBean.getYzPrice();
        }
        // Shows the string of the chosen fare rather than the double, formatted through NumUtil
        // after parsing it back to a Double.
        ValidatorUtil.setTextVal(holder.listitem_c_train_query_tv_price, NumUtil.formatStr(Double.valueOf(priceStr)));
        createSit(trainAvailInfosBean, holder.listitem_c_train_query_tv_second_sit, holder.listitem_c_train_query_tv_first_sit, holder.listitem_c_train_query_tv_business_sit, holder.listitem_c_train_query_tv_no_sit);


        // The listener is replaced on every bind so it always refers to the row's current result.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(tbiAppActivity, CTrainChooseActivity.class);
                // The query type code goes into the intent alongside the bean, so the next screen
                // knows which leg was filled in.
                intent.putExtra("trainQueryType", tbiAppActivity.getTrainQueryTypeEnum().getCode());
                // Writes into the activity's own TrainBean. A single query sets the single leg and
                // a round-trip query sets the return leg, while other fields already in the bean
                // are carried into the intent.
                TrainBean trainBean = tbiAppActivity.getTrainBean();
                if (tbiAppActivity.getTrainQueryTypeEnum() == TrainEnum.TrainQueryTypeEnum.Single) {
                    trainBean.setSingleTrainAvailInfosBean(trainAvailInfosBean);
                } else if (tbiAppActivity.getTrainQueryTypeEnum() == TrainEnum.TrainQueryTypeEnum.GoBack) {
                    trainBean.setGoBackTrainAvailInfosBean(trainAvailInfosBean);
                }

                intent.putExtra("trainBean", trainBean);
                tbiAppActivity.startActivity(intent);
            }
        });

    }

    /**
     * Clears all four slots first, because setTvSit fills the first empty slot in order (second,
     * first, business, no_sit). Seat classes are offered in the order Edz, Ydz, Swz, Tdz, Yz, Yw,
     * Rw, Wz, Rz, Gjrw. A class qualifies only when both its count and its price are non-empty.
     * After four classes have filled the slots, later ones are dropped.
     */
    private void createSit(TrainAvailInfosBean trainAvailInfosBean, TextView second_sit, TextView first_sit, TextView business_sit, TextView no_sit) {
        second_sit.setText("");
        first_sit.setText("");
        business_sit.setText("");
        no_sit.setText("");
        if (Validator.isNotEmpty(trainAvailInfosBean.getEdzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getEdzPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_edz), trainAvailInfosBean.getEdzNum(), second_sit, first_sit, business_sit, no_sit);
        }
        //一等座
        if (Validator.isNotEmpty(trainAvailInfosBean.getYdzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getYdzPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_ydz), trainAvailInfosBean.getYdzNum(), second_sit, first_sit, business_sit, no_sit);
        }
        //商务座
        if (Validator.isNotEmpty(trainAvailInfosBean.getSwzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getSwzPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_swz), trainAvailInfosBean.getSwzNum(), second_sit, first_sit, business_sit, no_sit);

        }
        //特等座
        if (Validator.isNotEmpty(trainAvailInfosBean.getTdzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getTdzPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_tdz), trainAvailInfosBean.getTdzNum(), second_sit, first_sit, business_sit, no_sit);

        }
        //硬座
        if (Validator.isNotEmpty(trainAvailInfosBean.getYzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getYzPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_yz), trainAvailInfosBean.getYzNum(), second_sit, first_sit, business_sit, no_sit);

        }
        //硬卧
        if (Validator.isNotEmpty(trainAvailInfosBean.getYwNum()) && Validator.isNotEmpty(trainAvailInfosBean.getYwPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_yw), trainAvailInfosBean.getYwNum(), second_sit, first_sit, business_sit, no_sit);

        }
        //软卧
        if (Validator.isNotEmpty(trainAvailInfosBean.getRwNum()) && Validator.isNotEmpty(trainAvailInfosBean.getRwPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_rw), trainAvailInfosBean.getRwNum(), second_sit, first_sit, business_sit, no_sit);

        }
        //无座
        if (Validator.isNotEmpty(trainAvailInfosBean.getWzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getWzPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_wz), trainAvailInfosBean.getWzNum(), second_sit, first_sit, business_sit, no_sit);
        }else{
            // Hides the last slot when Wz does not qualify. A later Rz or Gjrw call to setTvSit
            // that fills this slot recomputes visibility and shows it again.
            no_sit.setVisibility(View.GONE);
        }
        //软座
        if (Validator.isNotEmpty(trainAvailInfosBean.getRzNum()) && Validator.isNotEmpty(trainAvailInfosBean.getRzPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_rz), trainAvailInfosBean.getRzNum(), second_sit, first_sit, business_sit, no_sit);

        }
        //高级软卧
        if (Validator.isNotEmpty(trainAvailInfosBean.getGjrwNum()) && Validator.isNotEmpty(trainAvailInfosBean.getGjrwPrice())) {
            setTvSit(tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_gjrw), trainAvailInfosBean.getGjrwNum(), second_sit, first_sit, business_sit, no_sit);

        }
    }

    /**
     * Builds one seat label from the seat name and count, places it in the first empty slot, then
     * sets each slot's visibility from whether it has text. A count that is empty or not numeric
     * returns at once, without using a slot or changing visibility.
     */
    private void setTvSit(String sit, String sitNum, TextView second_sit, TextView first_sit, TextView business_sit, TextView no_sit) {
        //设置
        if (Validator.isNotEmpty(sitNum) && Validator.isNumber(sitNum)) {
            String str_sitnum = "";
            Integer num = Integer.parseInt(sitNum);
            boolean isup = false;
            boolean isgray = false;//灰色
            // Counts above 20 show the "yes" text instead of a number. Counts from 6 to 20 show
            // the count plus the unit text. Counts from 1 to 5 show the same text but mark it to
            // be coloured. Zero or less shows the count in grey.
            if (num > 20) {
                str_sitnum = tbiAppActivity.getString(R.string.c_train_query_list_tv_sit_yes);
            } else if (num > 5) {
                str_sitnum = sitNum + tbiAppActivity.getString(R.string.c_train_query_list_tv_sit);;
            } else if (num > 0) {
                isup = true;
                str_sitnum = sitNum + tbiAppActivity.getString(R.string.c_train_query_list_tv_sit);;
            } else {
                isgray = true;
                str_sitnum = sitNum + tbiAppActivity.getString(R.string.c_train_query_list_tv_sit);
                // Only the English UI replaces the zero-count text with "Sold out". Other
                // languages keep the count and unit, for example "0" plus the unit.
                if(num<=0&&LanguageSeting.getCurLanguage(tbiAppActivity).contains("en")){
                    str_sitnum="Sold out";
                }
            }
            // The seat name comes first, so sit.length() marks where the count text begins within
            // the label.
            String str = sit + str_sitnum;
            SpannableString msp = new SpannableString(str);

            //先添加的先输入
            if (isup) {
                // Colours only the count text, from the end of the seat name to the end of the
                // label, with the price colour. For example, a name of length 3 and a count of 3
                // are coloured from index 3.
                msp.setSpan(new ForegroundColorSpan(ContextUtil.getColor(R.color.p_main_price)), sit.length(), msp.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (isgray) {
                // Colours the whole label grey, seat name included, for zero or negative counts.
                msp.setSpan(new ForegroundColorSpan(ContextUtil.getColor(R.color.zql_text_tint)), 0, msp.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }


            // Fills the first slot whose text is still empty. This only works because createSit
            // clears all four slots before the first call.
            if (TextUtils.isEmpty(second_sit.getText())) {
                second_sit.setText(msp);
            } else if (TextUtils.isEmpty(first_sit.getText())) {
                first_sit.setText(msp);
            } else if (TextUtils.isEmpty(business_sit.getText())) {
                business_sit.setText(msp);
            } else if (TextUtils.isEmpty(no_sit.getText())) {
                no_sit.setText(msp);
            }
            // Visibility is recomputed for all four slots on each call, so a slot filled earlier
            // stays visible and an unused slot stays hidden.
            if (Validator.isEmpty(second_sit.getText().toString())) {
                second_sit.setVisibility(View.GONE);
            } else {
                second_sit.setVisibility(View.VISIBLE);
            }
            if (Validator.isEmpty(first_sit.getText().toString())) {
                first_sit.setVisibility(View.GONE);
            } else {
                first_sit.setVisibility(View.VISIBLE);
            }
            if (Validator.isEmpty(business_sit.getText().toString())) {
                business_sit.setVisibility(View.GONE);
            } else {
                business_sit.setVisibility(View.VISIBLE);
            }
            if (Validator.isEmpty(no_sit.getText().toString())) {
                no_sit.setVisibility(View.GONE);
            } else {
                no_sit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the row's views. Fields are filled by xUtils only when the constructor is told to
     * inject.
     */
    public static class TrainListViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.listitem_c_train_query_img_star)
        ImageView listitem_c_train_query_img_star;
        @ViewInject(R.id.listitem_c_train_query_tv_star_time)
        TextView listitem_c_train_query_tv_star_time;
        @ViewInject(R.id.listitem_c_train_query_tv_star_add)
        TextView listitem_c_train_query_tv_star_add;
        @ViewInject(R.id.listitem_c_train_query_tv_second_sit)
        TextView listitem_c_train_query_tv_second_sit;
        @ViewInject(R.id.listitem_c_train_query_img_end)
        ImageView listitem_c_train_query_img_end;
        @ViewInject(R.id.listitem_c_train_query_tv_end_time)
        TextView listitem_c_train_query_tv_end_time;
        @ViewInject(R.id.listitem_c_train_query_tv_end_add)
        TextView listitem_c_train_query_tv_end_add;
        @ViewInject(R.id.listitem_c_train_query_tv_first_sit)
        TextView listitem_c_train_query_tv_first_sit;
        @ViewInject(R.id.listitem_c_train_query_tv_duration)
        TextView listitem_c_train_query_tv_duration;
        @ViewInject(R.id.listitem_c_train_query_tv_num)
        TextView listitem_c_train_query_tv_num;
        @ViewInject(R.id.listitem_c_train_query_tv_price)
        TextView listitem_c_train_query_tv_price;
        @ViewInject(R.id.listitem_c_train_query_tv_no_sit)
        TextView listitem_c_train_query_tv_no_sit;
        /**
         * Badge for the arrival day offset. onBindViewHolder shows or hides it on every bind.
         */
        @ViewInject(R.id.item_tv_arrive_day)
        TextView tvArriveDay;
        @ViewInject(R.id.listitem_c_train_query_tv_business_sit)
        TextView listitem_c_train_query_tv_business_sit;

        public TrainListViewHolder(View v, boolean isViewInject) {
            super(v);
            if (isViewInject) {
                // Binds every @ViewInject field to the view with the matching id inside v. Without
                // this call the fields stay null.
                x.view().inject(this, v);
            }
        }
    }
}
