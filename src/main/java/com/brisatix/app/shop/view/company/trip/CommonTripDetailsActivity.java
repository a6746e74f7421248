/*
 * Serves as the shared base for company trip detail screens: it supplies the common frame layout
 * and the views bound in it, and each subclass supplies a content layout through
 * addContentLayoutId. initData inflates that content into rlContent and keeps it in inflate. A
 * subclass then calls request, and the service returns the TripDetails result to onCallBack on the
 * same activity. Subclasses override initData and onCallBack, call super first, and then fill the
 * shared views, using orderNO for their order details handlers.
 */
package com.brisatix.app.shop.view.company.trip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.common.TripDetails;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.view.FloatScrollView;

/**
 * Implementing CommonCallback lets request pass the activity itself as the receiver of the trip
 * details.
 */
public abstract class CommonTripDetailsActivity<S extends OrderServiceImpl> extends MyActivity<OrderServiceImpl> implements CommonCallback<TripDetails> {
    private Unbinder bind1;
    @BindView(R.id.tv_header_title)
    public TextView tvHeaderTitle;
    @BindView(R.id.tv_sub_title)
    public TextView tvSubTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_content)
    public LinearLayout rlContent;

    @BindView(R.id.rl_start_address)
    RelativeLayout rlStartAddress;
    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.iv_weather_img)
    ImageView ivWeatherImg;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_pm_title)
    TextView tvPmTitle;
    @BindView(R.id.tv_nengjiandu_title)
    TextView tvNengjianduTitle;
    @BindView(R.id.tv_start_flag)
    TextView tvStartFlag;
    @BindView(R.id.tv_start_airport)
    TextView tvStartAirport;
    @BindView(R.id.tv_start_plan)
    TextView tvStartPlan;
    @BindView(R.id.tv_stop_city)
    TextView tvStopCity;

    @BindView(R.id.rl_end_address)
    RelativeLayout rlEndAddress;
    @BindView(R.id.tv_end_city)
    TextView tvEndCity;
    @BindView(R.id.iv_end_weather_img)
    ImageView ivEndWeatherImg;
    @BindView(R.id.tv_end_temperature)
    TextView tvEndTemperature;
    @BindView(R.id.tv_end_weather)
    TextView tvEndWeather;
    @BindView(R.id.tv_end_pm_title)
    TextView tvEndPmTitle;
    @BindView(R.id.tv_end_nengjiandu_title)
    TextView tvEndNengjianduTitle;
    @BindView(R.id.tv_end_flag)
    TextView tvEndFlag;

    @BindView(R.id.tv_add_day)
    TextView tvAddDay;
    @BindView(R.id.tv_arrive_airport)
    TextView tvArriveAirport;
    @BindView(R.id.tv_arrive_plan)
    TextView tvArrivePlan;
    @BindView(R.id.tv_arrive_rate)
    TextView tvArriveRate;
    @BindView(R.id.tv_arrive_rate_title)
    TextView tvArriveRateTitle;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_cabin_name)
    TextView tvCabinName;
    @BindView(R.id.tv_cabin_title)
    TextView tvCabinTitle;
    @BindView(R.id.tv_check_in_counter)
    TextView tvCheckInCounter;
    @BindView(R.id.tv_check_in_counter_title)
    TextView tvCheckInCounterTitle;
    @BindView(R.id.tv_check_status)
    TextView tvCheckStatus;
    @BindView(R.id.tv_departure_gate)
    TextView tvDepartureGate;
    @BindView(R.id.tv_departure_gate_title)
    TextView tvDepartureGateTitle;
    @BindView(R.id.tv_expected_take_off)
    TextView tvExpectedTakeOff;
    @BindView(R.id.tv_luggage_carousel)
    TextView tvLuggageCarousel;
    @BindView(R.id.tv_luggage_carousel_title)
    TextView tvLuggageCarouselTitle;
    @BindView(R.id.tv_meal)
    TextView tvMeal;
    @BindView(R.id.tv_meal_title)
    TextView tvMealTitle;
    @BindView(R.id.tv_preceding_flight)
    TextView tvPrecedingFlight;
    @BindView(R.id.tv_preceding_flight_title)
    TextView tvPrecedingFlightTitle;
    @BindView(R.id.tv_ticket_num)
    TextView tvTicketNum;
    @BindView(R.id.lin_check_in_tips)
    LinearLayout linCheckInTips;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.view_divider1)
    View viewDivider1;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.view_divider3)
    View viewDivider3;

    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_contact_kf)
    TextView tvContactKf;
    @BindView(R.id.tv_order_details)
    TextView tvOrderDetails;
    @BindView(R.id.sv)
    FloatScrollView scrollView;

    @BindView(R.id.rl_float_title)
    RelativeLayout rlFlostTitle;


    @Override
    public UserType getUserType() {
        // Marks these screens as belonging to the company user type.
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        // The common frame; the content for each trip type goes into its rlContent container.
        return R.layout.activity_common_trip_details;
    }

    /**
     * tripDate may be null, as both subclasses pass it; serviceType is a string code chosen by the
     * subclass, and the answer comes back through onCallBack.
     */
    public void request(String id,String tripDate,String serviceType){
        getTbiService().getTripDateils(id,tripDate,serviceType, this);
    }

    /**
     * Layout resource for the trip type's content, read once in initData.
     */
    public abstract int addContentLayoutId();

    /**
     * Null until initData has run, so subclasses may use it only after calling super.initData.
     */
    protected View inflate;

    /**
     * Shows the order details link for the order's creator, and hides it without taking space for
     * everyone else.
     */
    protected  void setCreateUser(boolean isCreateUser){
        if (isCreateUser){
            tvOrderDetails.setVisibility(View.VISIBLE);
        }else{
            tvOrderDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // linContent2 and rlContent are dereferenced here, so they must already be bound when this
        // runs.
        linContent2.setVisibility(View.GONE);
        // Inflating with rlContent as parent but attachToRoot false gives the view the container's
        // layout parameters without adding it yet.
        inflate = LayoutInflater.from(this).inflate(addContentLayoutId(), rlContent, false);
        // Any children already in rlContent are cleared, so the container holds only the subclass
        // content.
        rlContent.removeAllViews();
        rlContent.addView(inflate);
    }

    @Override
    public void onCallBack(TripDetails entity) {

    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        // The back icon behaves like the system back button.
        onBackPressed();
    }


    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binder is released only if one was stored.
        if(bind1!=null){
            bind1.unbind();
        }
    }

    /**
     * Order number shared between a subclass's data loading and its order details click handler;
     * null or empty means the link does nothing.
     */
    public String orderNO;
    @OnClick(R.id.tv_contact_kf)
    public void onViewClicked() {
        // The contact link delegates to call(), which is inherited from the parent activity.
        call();
    }
    @BindView(R.id.lin_content2)
    public LinearLayout linContent2;
}
