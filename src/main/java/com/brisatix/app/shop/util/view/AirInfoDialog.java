/*
 * Shows one flight's aircraft and punctuality details in a bottom dialog: aircraft type and age,
 * departure and arrival bridge percentages as circular progress, departure and arrival delay bar
 * charts, and per-cabin amenities picked through tabs. The constructor only stores the data.
 * onCreate inflates and binds the layout and sizes the window, and show() then fills every view
 * through setAirAnalyseData, so views are bound before they are written. For each delay list,
 * initChart gets a y-axis range from findMaxAndMin, has setBarData configure the axes with it,
 * turns each time into a bar entry and passes the entries to setChartData. An empty time becomes
 * the bar value -0.001, which the chart's value formatter shows as the "取消" label, so both places
 * must change together.
 */
package com.brisatix.app.shop.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.air.AirAnalyseCabin;
import com.brisatix.app.shop.entity.air.AirAnalyseData;
import com.brisatix.app.shop.entity.air.StatisticData;
import com.brisatix.app.shop.entity.user.AirAnalyseDataAxisValueFormatter;
import com.brisatix.app.shop.entity.user.MyIntValueFormatter;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.view.fragment.company.AirAnalyseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AirInfoDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_air_type)
    TextView tvAirType;
    @BindView(R.id.tv_air_type_code)
    TextView tvAirTypeCode;
    @BindView(R.id.tv_air_age)
    TextView tvAirAge;
    @BindView(R.id.progress_dep_kaojin)
    CircularProgressView depKaojin;
    @BindView(R.id.progress_arr_kaojin)
    CircularProgressView arrKaojin;
    @BindView(R.id.tv_dep_kaojin)
    TextView tvDepKaojin;
    @BindView(R.id.tv_arr_kaojin)
    TextView tvArrKaojin;
    @BindView(R.id.tv_circlr_delay_title)
    TextView tvCicleDelayTitle;
    @BindView(R.id.tv_avg_take_off_time)
    TextView tvAvgTakeOffTime;
    @BindView(R.id.tv_avg_arrive)
    TextView tvAvgArrive;
    @BindView(R.id.air_dep_delay)
    CustomBarChart airDepDelayChart;
    @BindView(R.id.air_arr_delay)
    CustomBarChart airArrDelayChart;
    @BindView(R.id.tab_cabin)
    TabLayout tabCabin;
    @BindView(R.id.tv_meal)
    TextView tvMeal;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_dianyuan)
    TextView tvDianyuan;
    @BindView(R.id.tv_seat_angle)
    TextView tvSeatAngle;
    @BindView(R.id.tv_seat_space)
    TextView tvSeatSpace;
    @BindView(R.id.tv_seat_width)
    TextView tvSeatWidth;
    @BindView(R.id.tv_seat_layout)
    TextView tvSeatLayout;
    @BindView(R.id.tv_media)
    TextView tvMedia;
    @BindView(R.id.lin_dep_kaojin)
    LinearLayout linDepKaojin;
    @BindView(R.id.lin_arr_kaojin)
    LinearLayout linArrKaojin;
    @BindView(R.id.lin_circlr_delay)
    LinearLayout linCircleDelay;
    @BindView(R.id.lin_cabin_config)
    LinearLayout linCabinConfig;
    @BindView(R.id.rl_arr_delay)
    RelativeLayout rlArrDelay;
    @BindView(R.id.rl_take_off_delay)
    RelativeLayout rlTakeOffDelay;
    @BindView(R.id.lin_chart)
    LinearLayout linChart;

    /**
     * Used to resolve every string, color and drawable resource in this dialog.
     */
    private Context context;
    /**
     * Kept so show() can render it; it is not read anywhere else.
     */
    AirAnalyseData airAnalyseData;
    private AirAnalyseFragment fragment1;

    /**
     * Applies the BottomDialogStyle theme. Views are not bound yet, so nothing is rendered here.
     */
    public AirInfoDialog(@NonNull Context context, AirAnalyseData airAnalyseData) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.airAnalyseData = airAnalyseData;
    }

    /**
     * Dialog runs this during the first show(), before show() calls setAirAnalyseData, so the
     * bound fields are ready by then.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // content is set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_air_info, null);
        this.setContentView(dialogView);
        // Until this bind runs, every @BindView field is null.
        ButterKnife.bind(this, dialogView);
        // A transparent window background lets only the layout's own background show.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle.setText(airAnalyseData.getFlightNo() + context.getString(R.string.common_flight_details_str));
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // MATCH_PARENT makes the dialog full width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        double screenHeight = Utils.getScreenH(context);
        // The height is 70% of the screen, truncated to int; a 2000 px screen gives 1400 px.
        params.height = (int) (screenHeight * 0.7);
        // Dims the content behind the dialog to half strength.
        params.dimAmount = 0.5F;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(params);
    }

    /**
     * Applies the shared look to both delay charts: no double-tap or pinch zoom, tap-to-highlight
     * on, no description, and a small bottom-left horizontal legend.
     */
    private void initBarChart(final CustomBarChart customBarChart) {
        customBarChart.setDrawBarShadow(false);
        customBarChart.setDrawValueAboveBar(true);
        customBarChart.setDoubleTapToZoomEnabled(false);
        customBarChart.setHighlightFullBarEnabled(true);
        customBarChart.getDescription().setEnabled(false);
        // The chart does not save or restore its own view state.
        customBarChart.setSaveEnabled(false);
        customBarChart.setPinchZoom(false);
        customBarChart.setDrawGridBackground(false);
        customBarChart.setHighlightPerTapEnabled(true);
        Legend l = customBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(3f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
    }

    /**
     * Configures the axes only; the bar data is attached later by setChartData. yMinimum and
     * yMaximum come from findMaxAndMin.
     */
    private void setBarData(CustomBarChart customBarChart, int countSize, ValueFormatter valueFormatter, float yMinimum, float yMaximum) {
        LogMe.e("单位值：yMin****" + yMinimum + "   yMax****" + yMaximum);
        XAxis xAxis = customBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole positions, which match the bar indexes 0 to n-1
        // used in initChart.
        xAxis.setGranularity(1f);
        // Requests one x label per bar.
        xAxis.setLabelCount(countSize);
        xAxis.setTextColor(context.getResources().getColor(R.color.zql_text_tint));
        xAxis.setValueFormatter(valueFormatter);

        YAxis leftAxis = customBarChart.getAxisLeft();
        // Forcing exactly six labels gives five equal intervals. With the range -9 to 36 from
        // findMaxAndMin, each step is 9, so labels fall at -9, 0, 9, 18, 27 and 36.
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisMinimum(yMinimum);
        leftAxis.setAxisMaximum(yMaximum);
        leftAxis.setTextColor(context.getResources().getColor(R.color.zql_text_tint)); // 相当于Y轴的字体颜色
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getResources().getColor(R.color.zql_text_tint)); // Y轴刻度线颜色
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10, 10, 10, 10}, 0)); // 设置颜色为虚线
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so -0.5 becomes 0 and is shown as "准点". Positive
                // values get the "延迟" prefix and negative ones get "提前".
                int tmpV = (int) value;
                if (tmpV > 0) {
                    return "延迟" + tmpV + "m";
                } else if (tmpV == 0) {
                    return "准点";
                } else {
                    return "提前" + tmpV + "m";
                }
            }

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The library's default getAxisLabel calls getFormattedValue, so stripping "-"
                // turns "提前-9m" into "提前9m" and leaves the prefix to carry the sign.
                String tmpStr = super.getAxisLabel(value, axis);
                return tmpStr.replace("-", "");
            }
        });

        // Hides the right axis completely, so only the left axis shows the range.
        YAxis rightAxis = customBarChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false); // 隐藏右边 的坐标轴
    }

    /**
     * Fills every section from the data and does nothing when it is null. A section set to GONE
     * here is not made visible again by this method.
     */
    public void setAirAnalyseData(AirAnalyseData airAnalyseData) {
        if (null != airAnalyseData) {
            tvAirTypeCode.setText(airAnalyseData.getAirType());
            tvAirType.setText(Validator.isNotEmpty(airAnalyseData.getAirTypeCh()) ? airAnalyseData.getAirTypeCh() : "");
            // An empty aircraft year is formatted as an empty string into the age template.
            tvAirAge.setText(String.format(context.getString(R.string.air_age), Validator.isNotEmpty(airAnalyseData.getAirYear()) ? airAnalyseData.getAirYear() : ""));
            tvAvgTakeOffTime.setText(airAnalyseData.getAvgDep());
            tvAvgArrive.setText(airAnalyseData.getAvgArr());
            initChart(airAnalyseData);
            // The "%" is stripped before parsing. "85.5%" gives progress 85, because the cast
            // truncates, and the text is NumUtil's formatting of 85.5 plus "%". A non-numeric
            // value makes parseDouble throw.
            if (Validator.isNotEmpty(airAnalyseData.getDepBridge())) {
                double doubleValue = Double.parseDouble(airAnalyseData.getDepBridge().replace("%", ""));
                depKaojin.setProgress((int) doubleValue);
                tvDepKaojin.setText(NumUtil.formatStr(doubleValue) + "%");
            } else {
                linDepKaojin.setVisibility(View.GONE);
            }
            if (Validator.isNotEmpty(airAnalyseData.getArrBridge())) {
                double doubleValue = Double.parseDouble(airAnalyseData.getArrBridge().replace("%", ""));
                arrKaojin.setProgress((int) doubleValue);
                tvArrKaojin.setText(NumUtil.formatStr(doubleValue) + "%");
            } else {
                linArrKaojin.setVisibility(View.GONE);
            }
            // When neither bridge percentage is present, the whole circle section and its title
            // are hidden.
            if (linDepKaojin.getVisibility() == View.GONE && linArrKaojin.getVisibility() == View.GONE) {
                tvCicleDelayTitle.setVisibility(View.GONE);
                linCircleDelay.setVisibility(View.GONE);
            }
            if (linDepKaojin.getVisibility() == View.GONE && linArrKaojin.getVisibility() == View.GONE) {
                tvCicleDelayTitle.setVisibility(View.GONE);
                linCircleDelay.setVisibility(View.GONE);
            }
            // Cabin tabs are added in list order, so a tab's position is its index in cabinList.
            final List<AirAnalyseCabin> cabinList = airAnalyseData.getCabinList();
            if (ListUtil.isNotEmpty(cabinList)) {
                // The tab listener is attached after the tabs exist, so the automatic selection of
                // the first tab does not reach it. The first cabin is therefore rendered directly
                // here.
                AirAnalyseCabin airAnalyseCabin = cabinList.get(0);
                setCabinData(airAnalyseCabin);
                // Clearing the listeners and tabs first means a repeated show does not stack
                // listeners or duplicate tabs. It also drops the old listener, which holds the
                // previous cabin list.
                tabCabin.clearOnTabSelectedListeners();
                tabCabin.removeAllTabs();
                for (AirAnalyseCabin cabin : cabinList) {
                    tabCabin.addTab(tabCabin.newTab().setText(cabin.getCabinCh()));
                }
                tabCabin.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Maps the selected tab straight back to its cabin by index.
                        int position = tab.getPosition();
                        AirAnalyseCabin cabin = cabinList.get(position);
                        setCabinData(cabin);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            } else {
                linCabinConfig.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Seat tilt, pitch and width are formatted without checks. Each amenity with a value shows its
     * text and an orange icon. Without one, it shows the matching "no ..." string and the plain
     * icon, drawn above the text.
     */
    private void setCabinData(AirAnalyseCabin cabin) {
        tvSeatAngle.setText(String.format(context.getString(R.string.seat_angle), cabin.getSeatTilt()));
        tvSeatSpace.setText(String.format(context.getString(R.string.seat_pitch), cabin.getSeatSpace()));
        tvSeatWidth.setText(String.format(context.getString(R.string.seat_width), cabin.getSeatWidth()));
        // Food counts as absent when "无" appears anywhere in it. Wi-Fi, socket, layout and media
        // count as absent only when they equal "无" exactly.
        if (Validator.isEmpty(cabin.getFood()) || cabin.getFood().contains("无")) {
            tvMeal.setText(context.getString(R.string.no_meal));
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_meal);
            tvMeal.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        } else {
            tvMeal.setText(cabin.getFood());
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_meal_orange);
            tvMeal.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        }
        if (Validator.isEmpty(cabin.getWiFi()) || "无".equals(cabin.getWiFi())) {
            tvWifi.setText(context.getString(R.string.no_wifi));
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_wifi);
            tvWifi.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        } else {
            tvWifi.setText(cabin.getWiFi());
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_wifi_orange);
            tvWifi.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        }
        if (Validator.isEmpty(cabin.getSocket()) || "无".equals(cabin.getSocket())) {
            tvDianyuan.setText(context.getString(R.string.no_dianyuan));
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_dianyuan);
            tvDianyuan.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        } else {
            tvDianyuan.setText(cabin.getSocket());
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_dianyuan_orange);
            tvDianyuan.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        }
        if (Validator.isEmpty(cabin.getSeatlayout()) || "无".equals(cabin.getSeatlayout())) {
            tvSeatLayout.setText(context.getString(R.string.no_seat_layout));
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_layout);
            tvSeatLayout.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        } else {
            // The seat layout is shown after the air_seat_layout prefix, not alone.
            tvSeatLayout.setText(context.getString(R.string.air_seat_layout) + cabin.getSeatlayout());
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_layout_orange);
            tvSeatLayout.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        }
        if (Validator.isEmpty(cabin.getMedia()) || "无".equals(cabin.getMedia())) {
            tvMedia.setText(context.getString(R.string.no_media));
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_movie);
            tvMedia.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        } else {
            tvMedia.setText(cabin.getMedia());
            Drawable imgNo = context.getResources().getDrawable(R.mipmap.icon_movie_orange);
            tvMedia.setCompoundDrawablesWithIntrinsicBounds(null, imgNo, null, null);
        }
    }

    /**
     * Styles both charts, then builds each chart only when its list has entries. The outer chart
     * container is hidden when both charts are hidden.
     */
    private void initChart(AirAnalyseData airAnalyseData) {
        initBarChart(airArrDelayChart);
        initBarChart(airDepDelayChart);
        final List<StatisticData> depList = airAnalyseData.getDepList();
        if (ListUtil.isNotEmpty(depList)) {
            rlTakeOffDelay.setVisibility(View.VISIBLE);
            ValueFormatter depValueFormatter = new AirAnalyseDataAxisValueFormatter(depList);
            // findMaxAndMin sorts this list in place. It must run before the loop below so the
            // entries are built in the order it leaves.
            List<Float> minAndMax = findMaxAndMin(depList);
            setBarData(airDepDelayChart, depList.size(), depValueFormatter, minAndMax.get(0), minAndMax.get(1));
            ArrayList<BarEntry> values = new ArrayList<>();
            for (int i = 0; i < depList.size(); i++) {
                String time = depList.get(i).getTime();
                if (Validator.isEmpty(time)) {
                    // Marks a missing time with the -0.001 sentinel. setChartData recognises it
                    // and shows "取消" instead of a number.
                    time = "-0.001";
                } else {
                    // The time is divided by 60 to match the axis scale; "1800" becomes 30.0, is
                    // turned into a string and is parsed back.
                    float minutes = Float.valueOf(time) / 60f;
                    time = "" + minutes;
                }
                // The x value is the list index, which lines up with the x-axis formatter built
                // from the same list.
                values.add(new BarEntry(i, Float.valueOf(time)));
            }
            // Passing null gradients makes setChartData use its default orange gradients. The two
            // color ids set the value text and highlight colors.
            setChartData(airDepDelayChart, values, null, R.color.zql_end_orange, R.color.zql_orange2);
        } else {
            rlTakeOffDelay.setVisibility(View.GONE);
        }

        final List<StatisticData> arrList = airAnalyseData.getArrList();
        if (ListUtil.isNotEmpty(arrList)) {
            rlArrDelay.setVisibility(View.VISIBLE);
            ValueFormatter arrValueFormatter = new AirAnalyseDataAxisValueFormatter(arrList);
            List<Float> minAndMax = findMaxAndMin(arrList);
            setBarData(airArrDelayChart, arrList.size(), arrValueFormatter, minAndMax.get(0), minAndMax.get(1));
            ArrayList<BarEntry> values = new ArrayList<>();
            for (int i = 0; i < arrList.size(); i++) {
                String time = arrList.get(i).getTime();
                if (Validator.isEmpty(time)) {
                    time = "-0.001";
                } else {
                    float minutes = Float.valueOf(time) / 60f;
                    time = "" + minutes;
                }
                values.add(new BarEntry(i, Float.valueOf(time)));
            }
            // Start and end are the same color, so the arrival bars get a flat light blue.
            int endColor = context.getResources().getColor(R.color.zql_light_blue);
            int startColor = context.getResources().getColor(R.color.zql_light_blue);
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor, endColor));
            setChartData(airArrDelayChart, values, gradientColors, R.color.zql_light_blue, R.color.zql_light_blue);
        } else {
            rlArrDelay.setVisibility(View.GONE);
        }
        // The container stays visible if either chart is shown.
        if (rlTakeOffDelay.getVisibility() == View.GONE && rlArrDelay.getVisibility() == View.GONE) {
            linChart.setVisibility(View.GONE);
        } else {
            linChart.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns a two-element list ordered [min, max], which initChart reads as get(0) and get(1).
     * The list must be non-empty, and it is reordered in place.
     */
    private List<Float> findMaxAndMin(List<StatisticData> statisticDataList) {
        List<Float> maxAndMin = new ArrayList<>();
        float min;
        float max;
        // Sorts by time, largest first, with an empty time treated as 0.
        Collections.sort(statisticDataList, new Comparator<StatisticData>() {
            @Override
            public int compare(StatisticData o1, StatisticData o2) {
                String time1 = o1.getTime();
                if (Validator.isEmpty(time1)) {
                    time1 = "0";
                }
                String time2 = o2.getTime();
                if (Validator.isEmpty(time2)) {
                    time2 = "0";
                }
                // Times are parsed as integers here, so a non-empty time with a decimal point
                // makes valueOf throw.
                return Integer.valueOf(time2) - Integer.valueOf(time1);
            }
        });
        // After the descending sort, the last element holds the smallest time and the first holds
        // the largest.
        if (Validator.isNotEmpty(statisticDataList.get(statisticDataList.size() - 1).getTime())) {
            min = Float.valueOf(statisticDataList.get(statisticDataList.size() - 1).getTime()) / 60f;
        } else {
            min = 0;
        }
        if (Validator.isNotEmpty(statisticDataList.get(0).getTime())) {
            max = Float.valueOf(statisticDataList.get(0).getTime()) / 60f;
        } else {
            max = 0;
        }
        LogMe.e("1原始： min*****" + min + "   max*****" + max);
        // Pulling a non-negative minimum down to 0 keeps zero on the axis.
        if (min >= 0) {
            min = 0;
        }
        float range = max - min;
        // The step is a quarter of the range, rounded up. For times 1800, 600 and -300, max is 30
        // and min is -5, so the range is 35 and the step is ceil(8.75) = 9. The step is 0 only
        // when the range is 0.
        int avgValue = (int) Math.ceil(range / 4);
        if (avgValue < 0) {
            avgValue *= -1;
        }
        // With the example step of 9, min -5 rounds outward to -9, and max becomes -9 + 9*5 = 36.
        // That is exactly five steps, matching the six forced labels in setBarData.
        if (avgValue != 0) {
            float n = 0;
            if (min < 0) {
                // round the minimum outward to a whole multiple of the step
                n = min / avgValue;
                n = (float) (n > 0 ? Math.ceil(n) : Math.floor(n));
                min = n * avgValue;
                LogMe.e("倍数：" + n);
            } else {
                min = 0;
            }
            // When every value is at or below zero, the top of the axis is fixed at zero.
            // Otherwise it sits five steps above the minimum.
            if (max <= 0 && min <= 0) {
                max = 0;
            } else {
                max = min + avgValue * 5;
            }
            LogMe.e("平均值：" + avgValue);
            // Puts the list back into ascending date order, parsed as long, for the bars. This
            // happens only when the step is nonzero; otherwise the list stays in descending time
            // order.
            Collections.sort(statisticDataList, new Comparator<StatisticData>() {
                @Override
                public int compare(StatisticData o1, StatisticData o2) {
                    return (int) (Long.valueOf(o1.getDate()) - Long.valueOf(o2.getDate()));
                }
            });
            maxAndMin.add(min);
            maxAndMin.add(max);
        } else {
            // This branch runs when all times are equal. For all times equal to -600, max and min
            // are both -10, so the result is [-20, 0]. For all zeros, the result is [0, 0].
            if (max > 0) {
                max = max;
            } else {
                max = 0;
            }
            if (min >= 0) {
                min = 0;
            } else {
                min -= 10;
            }
            maxAndMin.add(min);
            maxAndMin.add(max);
        }
        return maxAndMin;
    }

    /**
     * On repeat calls, only the values of the existing first dataset are replaced, and the
     * gradients, colors and formatter from the first build stay. valueTextTinit and highLightColor
     * are color resource ids, not color values.
     */
    private void setChartData(CustomBarChart customBarChart, ArrayList<BarEntry> values,
                              List<GradientColor> gradientColors, int valueTextTinit, int highLightColor) {
        // Both notify calls are needed before redrawing so the chart recalculates its bounds from
        // the new values.
        if (customBarChart.getData() != null &&
                customBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) customBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            customBarChart.getData().notifyDataChanged();
            customBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, null);
            set1.setDrawIcons(false);
            set1.setHighLightColor(context.getResources().getColor(highLightColor));
            set1.setValueFormatter(new MyIntValueFormatter(""));
            int startColor = context.getResources().getColor(R.color.zql_start_orange);
            int endColor = context.getResources().getColor(R.color.zql_start_orange);
            // The default is five identical orange gradients, so every bar gets a flat orange
            // whatever its position.
            if (ListUtil.isEmpty(gradientColors)) {
                gradientColors = new ArrayList<>();
                gradientColors.add(new GradientColor(startColor, endColor));
                gradientColors.add(new GradientColor(startColor, endColor));
                gradientColors.add(new GradientColor(startColor, endColor));
                gradientColors.add(new GradientColor(startColor, endColor));
                gradientColors.add(new GradientColor(startColor, endColor));
            }
            set1.setGradientColors(gradientColors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    Log.e("value值*****", value + "********");
                    // An exact 0 is shown as "准点", and the -0.001 sentinel from initChart,
                    // compared by its string form, as "取消". Other values use the dataset's
                    // MyIntValueFormatter through the default path.
                    if (0 == value) {
                        return "准点";
                    } else if ("-0.001".equals("" + value)) {
                        return "取消";
                    }
                    return super.getFormattedValue(value);
                }
            });
            data.setValueTextSize(10f);
            data.setValueTextColor(context.getResources().getColor(valueTextTinit));
            // Bars sit one x unit apart, so a width of 0.2 leaves wide gaps between them.
            data.setBarWidth(0.2f);
            data.setHighlightEnabled(true);
            customBarChart.setData(data);
            Legend l = customBarChart.getLegend();
            // A form size of 0 hides the legend's colored square.
            l.setFormSize(0f);
        }
        // Redraws once, after either the reuse path or the new-data path has run.
        customBarChart.setFitBars(false);
        customBarChart.invalidate();
    }


    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both the title and the dismiss view close the dialog.
     */
    @OnClick({R.id.tv_title, R.id.tv_dismiss})
    public void clickDismiss(View view) {
        this.dismiss();
    }

    /**
     * Data is rendered after super.show(), because the views are only bound once onCreate has run
     * inside it. Each show re-renders the stored data.
     */
    @Override
    public void show() {
        super.show();
        setAirAnalyseData(airAnalyseData);
    }
}
