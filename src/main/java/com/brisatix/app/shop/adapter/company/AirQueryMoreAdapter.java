/*
 * Shows a multi-leg flight query as a RecyclerView list, one row per AirQueryMenuBean with its
 * 1-based index, start and arrival airport, and the date with a weekday or "today" label. The
 * adapter edits the list it was given in place through upadte, del and add, and rebinds after each
 * change. Taps on the airports and the date start picker activities through the hosting fragment's
 * startActivityForResult, with request codes of a base plus the row position, so the fragment's
 * result handler must subtract the base to find the row and then call upadte. The swap icon
 * animates both airport labels and exchanges start and end in the bean. When isBussinessFocus is
 * true, every editing tap is ignored and the delete icon is hidden.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.air.AirQueryMenuBean;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.company.air.AirCitySelectActivity;

import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AirQueryMoreAdapter extends RecyclerView.Adapter<AirQueryMoreAdapter.AirQueryViewHolder> {
    private Activity context;
    private List<AirQueryMenuBean> menuBeanList;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT = 1001;// 出发机场code
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT = 1002;// 到达机场code
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;// 出发日期code
    private delListener delListener;
    private TbiBaseFragment fragment;
    private boolean isBussinessFocus;

    public AirQueryMoreAdapter(Context context, TbiBaseFragment fragment, List<AirQueryMenuBean> menuBeanList) {
        // The cast requires an Activity; any other Context throws ClassCastException here.
        this.context = (Activity) context;
        this.menuBeanList = menuBeanList;
        this.fragment = fragment;
    }

    public void setDelListener(delListener delListener) {
        this.delListener = delListener;
    }


    /**
     * Calls no notify method, so visibility and clickable state change only on the next bind, but
     * the click listeners read the flag when tapped.
     */
    public void setBussinessFocus(boolean bussinessFocus) {
        isBussinessFocus = bussinessFocus;
    }

    @Override
    public AirQueryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent.getContext() != null) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View airQueryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airplane_query_more,
                    parent, false);
            return new AirQueryViewHolder(airQueryView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AirQueryViewHolder holder, final int position) {

        final AirQueryMenuBean bean = menuBeanList.get(position);
        ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_start_airport, bean.getStartAirport
                ());
        ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_arrive_airport, bean
                .getEndAirport());
        // Positions start at 0, so the first row shows "1" and the third shows "3".
        ValidatorUtil.setTextVal(holder.tvAirQueryMoreIndex, position + 1 + "");
        if (bean.getDate() != null) {
            String currentDate = DateUtil.getCurrentDateForSDF();
            String mMDate = bean.getDate();
            // The bean's date is parsed as "yyyy-MM-dd"; the same string is formatted for the
            // month-day label and compared with today below.
            Date date = CommonTimeConvertUtils.StrToDate(mMDate, "yyyy-MM-dd");
            ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_date_monthday, DateUtil
                    .getMMDDSpecial(mMDate, context.getString(R.string.common_trip_info_hotel_format)));
            // Ordered Sunday first, which matches Date.getDay(): 0 picks the Sunday string and 3
            // picks Wednesday.
            String[] weekDays = {context.getResources().getString(R.string.common_week_sun), context.getResources()
                    .getString(R.string.common_week_mon), context.getResources().getString(R.string
                    .common_week_tue), context.getResources().getString(R.string.common_week_wed), context
                    .getResources
            ().getString(R.string.common_week_thu), context.getResources().getString(R.string.common_week_fri),
                    context.getResources()
                            .getString(R.string.common_week_sat)};
            ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_date_weekday, weekDays[date
                    .getDay()]);
            // An exact string match: "today" replaces the weekday only when both strings have the
            // same format.
            if (mMDate.equals(currentDate)) {
                ValidatorUtil.setTextVal(holder.common_airplane_query_single_fragment_tv_date_weekday, context
                        .getString(R.string.today_chinese));
            }
        }
        // In locked mode the delete icon is INVISIBLE, so it keeps its space. Otherwise it shows
        // only with more than two legs: with three rows every row has one, and at two rows it is
        // GONE and takes no space.
        if (isBussinessFocus) {
            holder.common_airplane_query_single_fragment_fl_center_icon_container.setClickable(false);
            holder.common_airplane_query_single_fragment_tv_start_airport.setClickable(false);
            holder.common_airplane_query_single_fragment_tv_arrive_airport.setClickable(false);
            holder.common_airplane_query_single_fragment_rl_date.setClickable(false);
            holder.ivDelJourney.setClickable(false);
            holder.ivDelJourney.setVisibility(View.INVISIBLE);
        } else if (getItemCount() > 2) {
            holder.ivDelJourney.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelJourney.setVisibility(View.GONE);
        }

        // Each listener checks isBussinessFocus again at tap time, so taps on rows bound before
        // the flag changed are ignored too.
        holder.common_airplane_query_single_fragment_fl_center_icon_container.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBussinessFocus) {
                    holder.switchTwoAirportClk(v, position);
                }
            }
        });
        holder.common_airplane_query_single_fragment_tv_start_airport.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBussinessFocus) {
                    holder.select_start_airportClk(v, position);
                }
            }
        });
        holder.common_airplane_query_single_fragment_tv_arrive_airport.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBussinessFocus) {
                    holder.select_arrive_airportClk(v, position);
                }
            }
        });
        holder.common_airplane_query_single_fragment_rl_date.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBussinessFocus) {
                    holder.select_startMonthDayClk(v, position);
                }
            }
        });

        //移除行程
        holder.ivDelJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBussinessFocus) {
                    // del rebinds the whole list, so the later rows get new indices and the delete
                    // icons are re-evaluated.
                    del(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return menuBeanList == null ? 0 : menuBeanList.size();
    }

    /**
     * Its fields are filled by xUtils annotation injection in the constructor, not by
     * findViewById.
     */
    public class AirQueryViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_air_query_more_index)
        TextView tvAirQueryMoreIndex;
        @ViewInject(R.id.view_divider_line)
        View viewDividerLine;
        @ViewInject(R.id.common_airplane_query_single_fragment_tv_start_airport)
        private TextView common_airplane_query_single_fragment_tv_start_airport; // 出发机场

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_arrive_airport)
        private TextView common_airplane_query_single_fragment_tv_arrive_airport; // 到达机场

        @ViewInject(R.id.common_airplane_query_single_fragment_rl_date)
        LinearLayout common_airplane_query_single_fragment_rl_date; // 出发日期

        @ViewInject(R.id.common_airplane_query_single_fragment_rl_time)
        RelativeLayout common_airplane_query_single_fragment_rl_time; // 航班时间

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_monthday)
        TextView common_airplane_query_single_fragment_tv_date_monthday; // 月日的时间显示

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_weekday)
        TextView common_airplane_query_single_fragment_tv_date_weekday; // 周的时间显示

        @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_hour)
        TextView common_airplane_query_single_fragment_tv_date_hour; // 小时的时间显示

        @ViewInject(R.id.view_divider)
        View view_divider; // 中部间隔

        @ViewInject(R.id.common_airplane_query_single_fragment_fl_center_icon_container)
        FrameLayout common_airplane_query_single_fragment_fl_center_icon_container; // 中间转换容器

        @ViewInject(R.id.iv_del_journey)
        ImageView ivDelJourney;

        @ViewInject(R.id.common_airplane_query_single_fragment_iv_center_icon_roate)
        ImageView common_airplane_query_single_fragment_iv_center_icon_roate; // 中间转换

        public AirQueryViewHolder(View view) {
            super(view);
            // Must run before any field is read; until then every annotated view field is null.
            x.view().inject(this, view);
        }


        /**
         * Swaps start and arrival of one leg, with animation. Both airports must be set: if either
         * is null, the hint of that text view is shown as an alert message and nothing changes.
         */
        private void switchTwoAirportClk(View view, final int position) {
            final AirQueryMenuBean airQueryMenuBean = menuBeanList.get(position);
            if (airQueryMenuBean.getStartAirport() == null) {
                DialogUtil.showAlert(context, common_airplane_query_single_fragment_tv_start_airport.getHint()
                        .toString(), null);
                return;
            }

            if (airQueryMenuBean.getEndAirport() == null) {
                DialogUtil.showAlert(context, common_airplane_query_single_fragment_tv_arrive_airport.getHint()
                        .toString(), null);
                return;
            }

            // Turns the center icon 180 degrees about its own center in 300 ms. fillAfter keeps it
            // turned, and the next swap starts again from 0.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            common_airplane_query_single_fragment_iv_center_icon_roate.startAnimation(rotateAnimation);

            float start_x = common_airplane_query_single_fragment_tv_start_airport.getX();
            float arrive_x = common_airplane_query_single_fragment_tv_arrive_airport.getX();

            // Moves the start label right by arrive_x pixels and the arrival label left by the
            // same amount, over the same 300 ms, so the two labels appear to trade places.
            TranslateAnimation startAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                    arrive_x, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            startAnim.setDuration(300);
            startAnim.setFillAfter(true);
            common_airplane_query_single_fragment_tv_start_airport.startAnimation(startAnim);

            TranslateAnimation arriveAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                    -arrive_x, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            arriveAnim.setDuration(300);
            arriveAnim.setFillAfter(true);
            common_airplane_query_single_fragment_tv_arrive_airport.startAnimation(arriveAnim);
            // Only the arrival animation has a listener; both run for 300 ms, so its end is taken
            // as the end of the swap.
            arriveAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Swaps the names and codes through temporaries. The bean is the same object
                    // held in menuBeanList, so later binds and reads see the swapped values.
                    String tempStartAirport = airQueryMenuBean.getStartAirport();
                    String tempStartAirportCode = airQueryMenuBean.getStartAirportCode();

                    airQueryMenuBean.setStartAirport(airQueryMenuBean.getEndAirport());
                    airQueryMenuBean.setStartAirportCode(airQueryMenuBean.getEndAirportCode());
                    airQueryMenuBean.setEndAirport(tempStartAirport);
                    airQueryMenuBean.setEndAirportCode(tempStartAirportCode);

                    // Clearing drops the translation so both labels return to their layout
                    // positions. Setting the swapped text right after makes the result look the
                    // same as the end of the animation.
                    common_airplane_query_single_fragment_tv_start_airport.clearAnimation();
                    common_airplane_query_single_fragment_tv_arrive_airport.clearAnimation();
                    common_airplane_query_single_fragment_tv_start_airport.setText(airQueryMenuBean
                            .getStartAirport());
                    common_airplane_query_single_fragment_tv_arrive_airport.setText(airQueryMenuBean.getEndAirport
                            ());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }


        /**
         * 点击“出发机场”
         *
         * @param view
         */
        private void select_start_airportClk(View view, int position) {
            Intent intent = new Intent(context, AirCitySelectActivity.class);
            intent.putExtra("more", true);
            // Request code is 10010 plus the row, so row 2 gives 10012. The result goes to the
            // fragment, not to this adapter.
            fragment.startActivityForResult(intent, position + 10010);
        }

        /**
         * 点击“到达机场”
         *
         * @param view
         */
        private void select_arrive_airportClk(View view, int position) {
            Intent intent = new Intent(context, AirCitySelectActivity.class);
            intent.putExtra("more", true);
            // Arrival uses base 10020, so row 2 gives 10022.
            fragment.startActivityForResult(intent, position + 10020);
        }

        /**
         * 点击“出发时间”
         *
         * @param view
         */
        private void select_startMonthDayClk(View view, int position) {
            Intent intent = new Intent(context, DatePickerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEndDateInput", true);
            // Passes the stored HOME_AIR_CALANDER_DAY preference as a string.
            bundle.putString("maxday", "" + PrefManager.getInt(context, "HOME_AIR_CALANDER_DAY"));
            bundle.putString("typeMark", "air1");
            // Passes the leg's current date string, which may be null if no date has been chosen
            // yet.
            bundle.putString("selectdateEndDate", menuBeanList.get(position).getDate());
            bundle.putString("isSingleDateWidget", "1");
            intent.putExtras(bundle);
            // Date uses base 10030, so row 1 gives 10031.
            fragment.startActivityForResult(intent, position + 10030);
        }
    }

    /**
     * Replaces the bean at position and rebinds from there to the end: with four rows, position 1
     * rebinds rows 1 to 3.
     */
    public void upadte(int position, AirQueryMenuBean menuBean) {
        menuBeanList.set(position, menuBean);
        notifyItemRangeChanged(position, getItemCount() - position);

    }

    /**
     * Removes the row from the shared list, rebinds everything so indices and delete visibility
     * stay correct, then tells the listener.
     */
    public void del(int position) {
        menuBeanList.remove(position);
        notifyDataSetChanged();
        if (delListener != null) delListener.del();
    }

    /**
     * A full rebind is needed because going from two to three rows turns on the delete icon in the
     * existing rows.
     */
    public void add(AirQueryMenuBean listBean) {
        menuBeanList.add(listBean);
        notifyDataSetChanged();
    }


    /**
     * Called with no arguments after each del, once the list has changed and the rebind has been
     * requested.
     */
    public interface delListener {
        void del();
    }
}
