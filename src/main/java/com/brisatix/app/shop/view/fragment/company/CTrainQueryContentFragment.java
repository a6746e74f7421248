/*
 * Runs the train search form: it holds the departure and arrival stations and dates, and fills
 * them when the view is created from one of three sources. These are a train passed as JSON in the
 * host intent's "train" extra, the first checked trip of a business order in the "buss" extra, or
 * defaults from the host activity's query service. The user can swap the stations, pick a station
 * through the service, or pick a date through DatePickerActivity. That picker is launched from the
 * host activity with a request code built from the query type and the field, and it needs the
 * maximum bookable day fetched from the server. The public save methods store values chosen
 * elsewhere, keeping each date and its "yyyy-MM-dd" string in step. On submit the fields are
 * checked in a fixed order, copied into the service's train bean, and the result list screen is
 * opened.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.entity.order.TrainReBookBean;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.view.service.TrainQueryListService;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryListActivity;

import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_c_train_query)
public class CTrainQueryContentFragment extends TbiBaseFragment {

    //起止地点
    @ViewInject(R.id.c_train_query_tv_start_city)
    private TextView c_train_query_tv_start_city;
    @ViewInject(R.id.c_train_query_tv_end_city)
    private TextView c_train_query_tv_end_city;
    @ViewInject(R.id.c_train_query_iv_change_city)
    private ImageView c_train_query_iv_change_city;//交换出发地与目的地
    //出发日期
    @ViewInject(R.id.c_train_query_ll_send_time)
    LinearLayout c_train_query_ll_send_time;
    @ViewInject(R.id.c_train_query_tv_send_week)
    private TextView c_train_query_tv_send_week;
    @ViewInject(R.id.c_train_query_tv_send_time)
    private TextView c_train_query_tv_send_time;
    //返程日期
    @ViewInject(R.id.c_train_query_ll_back_time)
    private LinearLayout c_train_query_ll_back_time;
    @ViewInject(R.id.c_train_query_tv_back_week)
    private TextView c_train_query_tv_back_week;
    @ViewInject(R.id.c_train_query_tv_back_time)
    private TextView c_train_query_tv_back_time;

    @ViewInject(R.id.c_train_query_sb_high_speed)
    private Switch c_train_query_sb_high_speed;//是否只看高铁 true 是，false 否

    /**
     * The stations being searched; submit needs both a code and a city on each, and rejects equal
     * codes.
     */
    private CitySortModel startCitySortModel;
    private CitySortModel endCitySortModel;
    /**
     * Each Date is paired with its "yyyy-MM-dd" string; submit checks both, and the string is what
     * the date picker receives.
     */
    private Date startTime;
    private Date endTime;
    private String startTimeStr;
    private String endTimeStr;
    /**
     * Holds null until the first getTrainMaxDate response has content; selectTime uses the cached
     * value or fetches it first.
     */
    private String maxday;
    /**
     * Set once in initView from the arguments; it chooses whether the return row shows, what the
     * picker is sent, and the request code.
     */
    private TrainEnum.TrainQueryTypeEnum typeEnum;
    private TrainQueryListService trainService;

    /**
     * The cast requires the host to be a CTrainQueryActivity; any other host throws
     * ClassCastException.
     */
    private CTrainQueryActivity getTrainActivity() {
        return (CTrainQueryActivity) this.getTbiAppActivity();
    }

    /**
     * The type code goes into the arguments, so it survives fragment re-creation; initView treats
     * any code other than Single's as a round trip.
     */
    public static CTrainQueryContentFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("trainQueryType", type);
        CTrainQueryContentFragment fragment = new CTrainQueryContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // A missing argument falls back to a single trip.
        int type = this.getArguments().getInt("trainQueryType", TrainEnum.TrainQueryTypeEnum.Single.getCode());
        if (type == TrainEnum.TrainQueryTypeEnum.Single.getCode()) {
            this.typeEnum = TrainEnum.TrainQueryTypeEnum.Single;
            // A single trip has no return date, so its row is hidden and endTime stays null.
            c_train_query_ll_back_time.setVisibility(View.GONE);
        } else {
            this.typeEnum = TrainEnum.TrainQueryTypeEnum.GoBack;
        }
        this.startTime = new Date();
        this.startTime = DateUtil.addDay(this.startTime, 0);
        this.startTimeStr = DateUtil.date2Str(this.startTime, "yyyy-MM-dd");
        this.setStartTime();
        if (this.typeEnum == TrainEnum.TrainQueryTypeEnum.GoBack) {
            // For a round trip the return date starts one day after the departure date.
            this.endTime = DateUtil.addDay(this.startTime, 1);
            this.endTimeStr = DateUtil.date2Str(this.endTime, "yyyy-MM-dd");
            this.setEndTime();
        }

        // The service may be null; every later use checks it first.
        this.trainService = this.getTrainActivity().getTbiService();

        //改签或者新订单的时候获取地址
        String trs = getActivity().getIntent().getStringExtra("train");
        Gson gson = new Gson();
        List<TrainReBookBean> trainReBookBeans = gson.fromJson(trs, new TypeToken<List<TrainReBookBean>>() {
        }.getType());
        if (ListUtil.isNotEmpty(trainReBookBeans)) {
            // Only the first train is used, and its station name is also set as the city so that
            // submit's city check passes.
            TrainReBookBean trainBookBean = trainReBookBeans.get(0);
            //新订单确定地址
            this.startCitySortModel = new CitySortModel();
            this.endCitySortModel = new CitySortModel();
            OrderTrain trian = trainBookBean.getTrain();
            this.startCitySortModel.setName(trian.getStartStationName());
            this.startCitySortModel.setCode(trian.getStartStationCode());
            this.startCitySortModel.setCity(trian.getStartStationName());
            this.endCitySortModel.setName(trian.getEndStationName());
            this.endCitySortModel.setCode(trian.getEndStationCode());
            this.endCitySortModel.setCity(trian.getEndStationName());
            this.saveStartCity(startCitySortModel);
            this.saveEndCity(endCitySortModel);
            // With stations fixed by the passed train, the swap button and both station fields
            // stop taking clicks, and the station text is tinted to show this.
            c_train_query_iv_change_city.setClickable(false);
            c_train_query_iv_change_city.setClickable(false);
            c_train_query_tv_start_city.setClickable(false);
            c_train_query_tv_end_city.setClickable(false);
            c_train_query_tv_start_city.setTextColor(getResources().getColor(R.color.zql_text_tint));
            c_train_query_tv_start_city.setText(startCitySortModel.getName());
            c_train_query_tv_end_city.setText(endCitySortModel.getName());
            c_train_query_tv_end_city.setTextColor(getResources().getColor(R.color.zql_text_tint));
        } else {
            //关联商旅单时候，确定地址
            BusinessOrder1 businessOrder1 = (BusinessOrder1) getActivity().getIntent().getSerializableExtra("buss");
            if (businessOrder1 != null && ListUtil.isNotEmpty(businessOrder1.getTrips())) {
                BusinessTripRelTrip trip = null;
                for (BusinessTripRelTrip trip1 : businessOrder1.getTrips()) {
                    if (trip1.isCheck()) {
                        trip = trip1;
                        break;
                    }
                }
                if (trip != null) {
                    this.startCitySortModel = new CitySortModel();
                    this.startCitySortModel.setName(trip.getTripStartName());
                    this.startCitySortModel.setCode(trip.getTripStartCode());
                    this.startCitySortModel.setCity(trip.getTripStartName());
                    this.endCitySortModel = new CitySortModel();
                    this.endCitySortModel.setName(trip.getTripEndName());
                    this.endCitySortModel.setCode(trip.getTripEndCode());
                    this.endCitySortModel.setCity(trip.getTripEndName());
                    c_train_query_tv_start_city.setText(startCitySortModel.getName());
                    c_train_query_tv_end_city.setText(endCitySortModel.getName());
                    // The trip start is parsed as epoch milliseconds from a string; text that is
                    // not a number throws NumberFormatException.
                    startTime = new Date(Long.valueOf(trip.getTripStart()));
                    startTimeStr = DateUtil.date2Str(startTime, "yyyy-MM-dd");
                    setStartTime();
                    CUserBaseInfo baseInfo = getTrainActivity().getUserBaseInfo();
                    // When the user's business trip control flag is "1", the stations and
                    // departure date taken from the trip are locked against edits.
                    if (baseInfo != null && "1".equals(baseInfo.getBusinessTripForceControl())) {
                        c_train_query_iv_change_city.setClickable(false);
                        c_train_query_tv_start_city.setClickable(false);
                        c_train_query_tv_end_city.setClickable(false);
                        c_train_query_tv_send_time.setClickable(false);
                        c_train_query_tv_send_week.setClickable(false);
                        c_train_query_ll_send_time.setClickable(false);
                    }
                }
            } else {
                // With no service, both stations stay null, and submit then shows the start city
                // alert.
                if (this.trainService != null) {
                    this.startCitySortModel = this.trainService.initStartCity();
                    c_train_query_tv_start_city.setText(startCitySortModel.getName());
                    this.endCitySortModel = this.trainService.initEndCity();
                    c_train_query_tv_end_city.setText(endCitySortModel.getName());
                }
            }
        }
        // This call passes no intent or bundle, so it only caches maxday ahead of the first date
        // pick.
        this.requestMaxDay(null, null, 0);
    }

    /**
     * 获取可定日期最大值
     */
    private void requestMaxDay(final Intent intent, final Bundle bundle, final int timeType) {
        // When the response has content, maxday is cached; if a picker intent is waiting, maxday
        // is added and the picker starts with request code typeEnum code × 100 + timeType, so a
        // code of 1 with timeType 1001 gives 1101. Null content caches nothing, and no picker
        // opens.
        this.getTbiAppActivity().Subscribe(this.getApplication().getApiExtService(ApiUserService.class).getTrainMaxDate(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> ret) {

                if (ret.getContent() != null) {
                    maxday = ret.getContent();
                    if (intent != null && bundle != null) {
                        bundle.putString("maxday", maxday);
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, typeEnum.getCode() * 100 + timeType);
                    }
                }

            }
        });
    }

    /**
     * 保存地点
     *
     * @param city
     */
    public void setStartCity(CitySortModel city) {
        // Writes the view with no null check, so the views must already be bound.
        this.startCitySortModel = city;
        c_train_query_tv_start_city.setText(city.getName());
    }

    public void saveStartCity(CitySortModel city) {
        // The null check lets this run before the views are bound; the model is stored either way.
        if (this.c_train_query_tv_start_city != null) {
            this.c_train_query_tv_start_city.setText(city.getName());
        }
        this.startCitySortModel = city;
    }

    public void saveEndCity(CitySortModel city) {
        if (this.c_train_query_tv_end_city != null) {
            this.c_train_query_tv_end_city.setText(city.getName());
        }
        this.endCitySortModel = city;
    }

    @Event(R.id.c_train_query_iv_change_city)
    private void changeCityClk(View v) {
        // Spins the swap icon half a turn around its centre in 200 ms; this is visual only.
        RotateAnimation animation = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        c_train_query_iv_change_city.startAnimation(animation);
        // The names are read from the text views, not the models, so the on-screen labels swap
        // even when a model is null; an empty label leaves a null name, which the TextView shows
        // as blank.
        CitySortModel s1 = new CitySortModel();
        CitySortModel e1 = new CitySortModel();
        if (!TextUtils.isEmpty(c_train_query_tv_start_city.getText())) {
            s1.setName(c_train_query_tv_start_city.getText().toString());
        }
        if (!TextUtils.isEmpty(c_train_query_tv_end_city.getText())) {
            e1.setName(c_train_query_tv_end_city.getText().toString());
        }
        c_train_query_tv_start_city.setText(e1.getName());
        c_train_query_tv_end_city.setText(s1.getName());
        // The models are swapped on their own, so a null station moves to the other side as well.
        CitySortModel tempCity = this.startCitySortModel;
        this.startCitySortModel = this.endCitySortModel;
        this.endCitySortModel = tempCity;
    }

    @Event(R.id.c_train_query_tv_start_city)
    private void openStartCityClk(View v) {
        if (this.trainService != null) {
            // 100 marks the departure station pick and 200 the arrival pick.
            this.trainService.openCity(100);
        }
    }

    @Event(R.id.c_train_query_tv_end_city)
    private void openEndCityClk(View v) {
        if (this.trainService != null) {
            this.trainService.openCity(200);
        }
    }


    /**
     * The string must be in "yyyy-MM-dd", the same pattern used to build startTimeStr in initView.
     */
    public void saveStartTime(String time) {
        this.startTimeStr = time;
        this.startTime = DateUtil.str2Date(time, "yyyy-MM-dd");
        this.setStartTime();
    }

    private void setStartTime() {
        // Shows the date in a resource-defined pattern and the weekday from the week string array.
        c_train_query_tv_send_time.setText(DateUtil.date2Str(this.startTime, this.getString(R.string.common_trip_info_hotel_format)));
        c_train_query_tv_send_week.setText(DateUtil.getWeek(startTime, getResources().getStringArray(R.array.week)));
    }

    public void saveEndTime(String time) {
        this.endTimeStr = time;
        this.endTime = DateUtil.str2Date(time, "yyyy-MM-dd");
        this.setEndTime();
    }

    private void setEndTime() {
        c_train_query_tv_back_time.setText(DateUtil.date2Str(endTime, this.getString(R.string.common_trip_info_hotel_format)));
        c_train_query_tv_back_week.setText(DateUtil.getWeek(endTime, getResources().getStringArray(R.array.week)));
    }

    private void selectTime(final int timeType) {
        final Intent intent = new Intent(getContext(), DatePickerActivity.class);
        final Bundle bundle = new Bundle();
        // A round trip sends both dates with isEndDateInput false; a single trip sends only the
        // departure date, under the end date key, with isEndDateInput true.
        if (this.typeEnum != null && this.typeEnum == TrainEnum.TrainQueryTypeEnum.GoBack) {
            // 往返--开始时间
            bundle.putString("selectdateStartDate", startTimeStr);
            bundle.putString("selectdateEndDate", endTimeStr);
            bundle.putBoolean("isEndDateInput", false);
        } else {
            // 单程--开始时间
            bundle.putString("selectdateEndDate", startTimeStr);
            bundle.putBoolean("isEndDateInput", true);
        }
        bundle.putString("isSingleDateWidget", "1");
        bundle.putString("typeMark", Permission.Train.getValue());
        // With maxday cached the picker opens at once; otherwise it opens from the callback once
        // the maximum day arrives, and not at all if the response has no content.
        if (this.maxday != null) {
            bundle.putString("maxday", maxday);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, this.typeEnum.getCode() * 100 + timeType);
        } else {
            requestMaxDay(intent, bundle, timeType);
        }
    }

    @Event(R.id.c_train_query_ll_send_time)
    private void openStartTimeClk(View v) {
        // 1001 marks a departure date pick and feeds the request code.
        this.selectTime(1001);
    }


    @Event(R.id.c_train_query_ll_back_time)
    private void openEndTimeClk(View v) {
        // 1002 marks a return date pick; the row is hidden for single trips.
        this.selectTime(1002);
    }

    @Event(R.id.c_train_query_sb_high_speed)
    private void isHighSpeedClk(View v) {

    }

    @Event(R.id.c_train_query_tv_submit)
    private void submitClk(View v) {
        // Checks run in order, start station, end station, equal codes, start date, then return
        // date, and the first failure shows its alert and stops.
        if (this.startCitySortModel != null && !Validator.isEmpty(this.startCitySortModel.getCode()) && !Validator.isEmpty(this.startCitySortModel.getCity())) {
            if (!(this.endCitySortModel != null && !Validator.isEmpty(this.endCitySortModel.getCode()) && !Validator.isEmpty(this.endCitySortModel.getCity()))) {
                DialogUtil.showAlert(this.getTrainActivity(), this.getString(R.string.c_train_warn_end_city), null);
            } else if (this.startCitySortModel.getCode().equals(this.endCitySortModel.getCode())) {
                DialogUtil.showAlert(this.getTrainActivity(), this.getString(R.string.c_train_warn_city_eq), null);
            } else if (!(this.startTime != null && !Validator.isEmpty(this.startTimeStr))) {
                DialogUtil.showAlert(this.getTrainActivity(), this.getString(R.string.air_start_date_hint_error), null);
            } else if (!(this.typeEnum != TrainEnum.TrainQueryTypeEnum.GoBack || (this.endTime != null && !Validator.isEmpty(this.endTimeStr)))) {
                DialogUtil.showAlert(this.getTrainActivity(), this.getString(R.string.air_end_date_hint_error), null);
            } else if (this.trainService != null) {
                this.trainService.getTrainBean().setStartCity(this.startCitySortModel);
                this.trainService.getTrainBean().setEndCity(this.endCitySortModel);
                this.trainService.getTrainBean().setStartTime(this.startTime.getTime());
                // The end time is copied only when it is set, which for a single trip happens only
                // through saveEndTime.
                if (this.endTime != null) {
                    this.trainService.getTrainBean().setEndTime(this.endTime.getTime());
                }
                this.trainService.getTrainBean().setHighSpeed(this.c_train_query_sb_high_speed.isChecked());
                this.trainService.getTrainBean().setTrainType(this.typeEnum.getCode());
                Intent intent = new Intent(this.ctx, CTrainQueryListActivity.class);
                intent.putExtra("trainBean", this.trainService.getTrainBean());
                // The list screen is always sent the Single code here, while the actual query type
                // travels inside the bean via setTrainType.
                intent.putExtra("trainQueryType", TrainEnum.TrainQueryTypeEnum.Single.getCode());
                this.startActivity(intent);
            }
        } else {
            DialogUtil.showAlert(this.getTrainActivity(), this.getString(R.string.p_travel_tailor_made_start_city_hint), null);
        }

    }

}
