/*
 * Fills an aircraft analysis screen from one AirAnalyseData: aircraft type and age, the DepBridge
 * and ArrBridge percentages, cabin amenities switched by tabs, and two bar charts of departure and
 * arrival time statistics. setAirAnalyseData is the entry point. It fills the text views and calls
 * initChart. For each non-empty statistics list, initChart styles the chart, gets y-axis bounds
 * from findMaxAndMin, builds one bar per entry and passes the bars to setChartData. findMaxAndMin
 * sorts the caller's list in place, so the bar order follows whatever order it leaves. The context
 * field is set in initView and is read by every method that sets text, colours or drawables, so
 * data must be set only after initView.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.MyBaseFragment;
import com.brisatix.app.shop.entity.air.AirAnalyseCabin;
import com.brisatix.app.shop.entity.air.AirAnalyseData;
import com.brisatix.app.shop.entity.air.StatisticData;
import com.brisatix.app.shop.entity.user.AirAnalyseDataAxisValueFormatter;
import com.brisatix.app.shop.entity.user.MyIntValueFormatter;
import com.brisatix.app.shop.util.view.CircularProgressView;
import com.brisatix.app.shop.util.view.CustomBarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AirAnalyseFragment extends MyBaseFragment {
    /**
     * One tab is appended per cabin in cabinList order, so a tab's position indexes straight into
     * that list.
     */
    @BindView(R.id.tab_cabin)
    TabLayout tabCabin;
    @BindView(R.id.tv_seat_angle)
    TextView tvSeatAngle;
    @BindView(R.id.tv_seat_space)
    TextView tvSeatSpace;
    @BindView(R.id.tv_seat_width)
    TextView tvSeatWidth;
    @BindView(R.id.tv_meal)
    TextView tvMeal;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_dianyuan)
    TextView tvDianyuan;
    @BindView(R.id.tv_seat_layout)
    TextView tvSeatLayout;
    @BindView(R.id.tv_media)
    TextView tvMedia;
    @BindView(R.id.air_dep_delay)
    CustomBarChart airDepDelayChart;//起飞延误统计
    @BindView(R.id.air_arr_delay)
    CustomBarChart airArrDelayChart;//降落延误统计
    @BindView(R.id.tv_avg_take_off_time)
    TextView tvAvgTakeOffTime;
    @BindView(R.id.tv_avg_arrive)
    TextView tvAvgArrive;
    @BindView(R.id.progress_dep_kaojin)
    CircularProgressView depKaojin;
    @BindView(R.id.tv_dep_kaojin)
    TextView tvDepKaojin;
    @BindView(R.id.progress_arr_kaojin)
    CircularProgressView arrKaojin;
    @BindView(R.id.tv_arr_kaojin)
    TextView tvArrKaojin;
    /**
     * Activity taken in initView; it is null until then, so the methods that use it must not run
     * earlier.
     */
    private Context context;
    @BindView(R.id.lin_chart)
    LinearLayout linChart;//图表布局
    @BindView(R.id.tv_air_type_code)
    TextView tvAirTypeCode;
    @BindView(R.id.tv_air_type)
    TextView tvAirType;
    @BindView(R.id.tv_air_age)
    TextView tvAirAge;
    @BindView(R.id.tv_age_type_title)
    TextView tvAgeTypeTitle;
    @BindView(R.id.lin_age_type_content)
    LinearLayout linAgeTypeContent;
    @BindView(R.id.lin_cabin_config)
    LinearLayout linCabinConfig;
    @BindView(R.id.lin_dep_kaojin)
    LinearLayout linDepKaojin;//起飞靠近
    @BindView(R.id.lin_arr_kaojin)
    LinearLayout linArrKaojin;//降落靠近
    @BindView(R.id.tv_circlr_delay_title)
    TextView tvCicleDelayTitle;
    @BindView(R.id.lin_circlr_delay)
    LinearLayout linCircleDelay;
    @BindView(R.id.rl_arr_delay)
    RelativeLayout rlArrDelay;
    @BindView(R.id.rl_take_off_delay)
    RelativeLayout rlTakeOffDelay;

    /**
     * Shared styling for both delay charts, applied on each initChart run before any data is set.
     */
    private void initBarChart(CustomBarChart chart) {
        // 设置按条柱上的数据显示在条柱上还是下
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        // 是否可以双击进行放大
        chart.setDoubleTapToZoomEnabled(false);
        // 在堆叠条形图中，当其中一个子条形图被点击的时候整根柱子一起高亮
        chart.setHighlightFullBarEnabled(true);
        // 不显示 Description
        chart.getDescription().setEnabled(false);
        // Turns off saving and restoring of this view's state with the view hierarchy.
        chart.setSaveEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerTapEnabled(true);
        // 条形图左下角的图例
        Legend legend = chart.getLegend();
        // 设置图例的位置
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        // 设置图示排列方向
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // 设置图示的那个标识（形状）
        legend.setForm(Legend.LegendForm.SQUARE);
        // Size 3 lasts only until setChartData first builds data, which sets the form size to 0.
        legend.setFormSize(3f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
    }

    /**
     * 设置 barChart 的相关信息
     *
     * @param chart 延误统计图表
     */
    private void setBarData(CustomBarChart chart, int layout, ValueFormatter xformatter, float yMin, float yMax) {
        // Configures both axes for one chart. layout is the number of entries and is used as the x
        // label count; yMin and yMax are the bounds from findMaxAndMin.
        LogMe.e("单位值：" + "yMin****" + yMin + "   yMax****" + yMax);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values, which match the bar indices 0..n-1
        // assigned in initChart.
        xAxis.setGranularity(1f);
        // x轴的label的个数
        xAxis.setLabelCount(layout);
        xAxis.setTextColor(context.getResources().getColor(R.color.zql_text_tint));
        xAxis.setValueFormatter(xformatter);
        // 设置左边Y轴
        YAxis leftAxis = chart.getAxisLeft();
        // Six forced labels give five equal intervals, and findMaxAndMin returns max = min + 5 ×
        // step, so labels land on step multiples: bounds -2 and 8 with step 2 give -2, 0, 2, 4, 6,
        // 8.
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisMinimum(yMin); // 设置y轴的最小值
        leftAxis.setAxisMaximum(yMax);
        leftAxis.setTextColor(context.getResources().getColor(R.color.zql_text_tint));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getResources().getColor(R.color.zql_text_tint));
        // 虚线数学属性
        DashPathEffect dpe = new DashPathEffect(new float[]{10, 10, 10, 10}, 0f);
        leftAxis.setGridDashedLine(dpe);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so 2.5 becomes 2 and -2.5 becomes -2, and a
                // negative label keeps its sign at this point, e.g. -10 gives 提前-10m.
                int axis = (int) value;
                // Positive values read as delayed (延迟), zero as on time (准点) and negative as early
                // (提前), each with an m suffix.
                if (value > 0) {
                    return "延迟" + axis + "m";
                } else if (value == 0) {
                    return "准点";
                } else {
                    return "提前" + axis + "m";
                }
            }

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The default axis label calls getFormattedValue, and removing every '-' turns
                // 提前-10m into 提前10m, so early amounts show without a sign.
                return super.getAxisLabel(value, axis).replace("-", "");
            }
        });
        YAxis rightAxis = chart.getAxisRight();
        // 设置右边Y轴是否可用
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        // Only the left axis is shown; the right axis also has its labels and grid switched off.
        rightAxis.setEnabled(false);
    }

    /**
     * Does nothing for null data. Sections whose source is empty are set to GONE; the bridge and
     * cabin sections are only ever hidden here, so their visible state comes from the layout.
     */
    public void setAirAnalyseData(AirAnalyseData data) {
        if (data != null) {
            // The type-and-age block shows if any one of the three fields is present; missing
            // fields show as empty text instead of hiding the block.
            if (Validator.isNotEmpty(data.getAirType()) || Validator.isNotEmpty(data.getAirTypeCh()) || Validator.isNotEmpty(data.getAirYear())) {
                tvAgeTypeTitle.setVisibility(View.VISIBLE);
                linAgeTypeContent.setVisibility(View.VISIBLE);
                tvAirTypeCode.setText(Validator.isNotEmpty(data.getAirType()) ? data.getAirType() : "");
                tvAirType.setText(Validator.isNotEmpty(data.getAirTypeCh()) ? data.getAirTypeCh() : "");
                tvAirAge.setText(String.format(context.getString(R.string.air_age), Validator.isNotEmpty(data.getAirYear()) ? data.getAirYear() : ""));
            } else {
                tvAgeTypeTitle.setVisibility(View.GONE);
                linAgeTypeContent.setVisibility(View.GONE);
            }

            tvAvgTakeOffTime.setText(data.getAvgDep());
            tvAvgArrive.setText(data.getAvgArr());

            //初始化图表
            initChart(data);

            //起飞靠近
            if (Validator.isNotEmpty(data.getDepBridge())) {
                // The percent sign is stripped before parsing, so "85.5%" gives 85.5. The progress
                // view gets the truncated 85, while the label keeps the original text. A value
                // that still does not parse throws NumberFormatException.
                double dep = Double.parseDouble(data.getDepBridge().replace("%", ""));
                depKaojin.setProgress(((int) dep));
                tvDepKaojin.setText(data.getDepBridge());
            } else {
                linDepKaojin.setVisibility(View.GONE);
            }

            //降落靠近
            if (Validator.isNotEmpty(data.getArrBridge())) {
                // Same handling as departure: "72%" sets progress 72 and shows "72%".
                double arr = Double.parseDouble(data.getArrBridge().replace("%", ""));
                arrKaojin.setProgress(((int) arr));
                tvArrKaojin.setText(data.getArrBridge());
            } else {
                linArrKaojin.setVisibility(View.GONE);
            }

            List<AirAnalyseCabin> cabinList = data.getCabinList();
            if (ListUtil.isNotEmpty(cabinList)) {
                //设置初始数据
                setCabinData(cabinList.get(0));
                for (AirAnalyseCabin cabin : cabinList) {
                    tabCabin.addTab(tabCabin.newTab().setText(cabin.getCabinCh()));
                }
                tabCabin.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        // Tabs were added in list order, so a tab's position is its cabin's index.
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
     * Fills the seat figures and four amenity rows plus seat layout for one cabin. Each row
     * follows one rule: an empty value or 无 shows the matching no_* string with the plain icon;
     * otherwise it shows the value with the _orange icon drawn above the text.
     */
    private void setCabinData(AirAnalyseCabin cabin) {
        //座椅倾斜度：
        tvSeatAngle.setText(String.format(context.getString(R.string.seat_angle), cabin.getSeatTilt()));
        //排距
        tvSeatSpace.setText(String.format(context.getString(R.string.seat_pitch), cabin.getSeatSpace()));
        //座椅宽度
        tvSeatWidth.setText(String.format(context.getString(R.string.seat_width), cabin.getSeatWidth()));
        if (Validator.isEmpty(cabin.getFood()) || "无".equals(cabin.getFood())) {
            tvMeal.setText(context.getString(R.string.no_meal));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_meal);
            tvMeal.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            tvMeal.setText(cabin.getFood());
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_meal_orange);
            tvMeal.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        if (Validator.isEmpty(cabin.getWiFi()) || "无".equals(cabin.getWiFi())) {
            tvWifi.setText(context.getString(R.string.no_wifi));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_wifi);
            tvWifi.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            // The WiFi value gets a WIFI suffix, so a value X shows as XWIFI.
            tvWifi.setText(cabin.getWiFi() + "WIFI");
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_wifi_orange);
            tvWifi.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        if (Validator.isEmpty(cabin.getSocket()) || "无".equals(cabin.getSocket())) {
            tvDianyuan.setText(context.getString(R.string.no_dianyuan));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dianyuan);
            tvDianyuan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            tvDianyuan.setText(cabin.getSocket());
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dianyuan_orange);
            tvDianyuan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        if (Validator.isEmpty(cabin.getSeatlayout()) || "无".equals(cabin.getSeatlayout())) {
            tvSeatLayout.setText(context.getString(R.string.no_seat_layout));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_layout);
            tvSeatLayout.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            // The layout value is shown after the air_seat_layout string.
            tvSeatLayout.setText(context.getString(R.string.air_seat_layout) + cabin.getSeatlayout());
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_layout_orange);
            tvSeatLayout.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        if (Validator.isEmpty(cabin.getMedia()) || "无".equals(cabin.getMedia())) {
            tvMedia.setText(context.getString(R.string.no_media));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_movie);
            tvMedia.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            tvMedia.setText(cabin.getMedia());
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_movie_orange);
            tvMedia.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Styles both charts, then shows and fills each one only if its list has entries. Bounds are
     * computed before the bars are built, and findMaxAndMin reorders the list in place, so each
     * bar's x index follows the order it leaves.
     */
    private void initChart(AirAnalyseData data) {
        initBarChart(airArrDelayChart);
        initBarChart(airDepDelayChart);

        List<StatisticData> depList = data.getDepList();
        if (ListUtil.isNotEmpty(depList)) {
            rlTakeOffDelay.setVisibility(View.VISIBLE);
            AirAnalyseDataAxisValueFormatter xformatter = new AirAnalyseDataAxisValueFormatter(depList);
            //获取最大最小值
            List<Float> findMaxAndMin = findMaxAndMin(depList);
            // The entry count doubles as the x label count, giving one label per bar.
            setBarData(airDepDelayChart, depList.size(), xformatter, findMaxAndMin.get(0), findMaxAndMin.get(1));
            ArrayList<BarEntry> values1 = new ArrayList<>();
            for (int i = 0; i < depList.size(); i++) {
                // Each departure time must parse as a number. Empty departure times are marked
                // as cancelled, as arrival times are.
                String time = depList.get(i).getTime();
                if (Validator.isEmpty(time)) {
                    // -0.001 is the sentinel that setChartData's value formatter labels 取消
                    // (cancelled); being so close to zero, its bar is barely visible.
                    time = "-0.001";
                }
                // x is the list index, and the raw time string, which may be empty, is kept as the
                // entry's data object.
                values1.add(new BarEntry(i, Float.valueOf(time), null, depList.get(i).getTime()));
            }
            // A null gradient list makes setChartData fall back to its orange gradients;
            // zql_end_orange colours the value text and zql_orange2 the highlight.
            setChartData(airDepDelayChart, values1, null, R.color.zql_end_orange, R.color.zql_orange2);
        } else {
            rlTakeOffDelay.setVisibility(View.GONE);
        }

        List<StatisticData> arrList = data.getArrList();
        if (ListUtil.isNotEmpty(arrList)) {
            rlArrDelay.setVisibility(View.VISIBLE);
            AirAnalyseDataAxisValueFormatter xformatter = new AirAnalyseDataAxisValueFormatter(arrList);
            //获取最大最小值
            List<Float> findMaxAndMin = findMaxAndMin(arrList);
            setBarData(airArrDelayChart, arrList.size(), xformatter, findMaxAndMin.get(0), findMaxAndMin.get(1));
            ArrayList<BarEntry> values = new ArrayList<>();

            for (int i = 0; i < arrList.size(); i++) {
                String tiem = arrList.get(i).getTime();
                //没有时间的记为取消
                if (Validator.isEmpty(tiem)) {
                    tiem = "-0.001";
                }
                values.add(new BarEntry(i, Float.valueOf(tiem), null, arrList.get(i).getTime()));
            }
            // Start and end colours are equal, so this single gradient fills the arrival bars with
            // plain light blue.
            int startColor = context.getResources().getColor(R.color.zql_light_blue);
            int endColor = context.getResources().getColor(R.color.zql_light_blue);
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor, endColor));
            setChartData(airArrDelayChart, values, gradientColors, R.color.zql_light_blue, R.color.zql_light_blue);
        } else {
            rlArrDelay.setVisibility(View.GONE);
        }

        // The outer chart block is hidden only when both charts were hidden above.
        if (rlTakeOffDelay.getVisibility() == View.GONE && rlArrDelay.getVisibility() == View.GONE) {
            linChart.setVisibility(View.GONE);
        } else {
            linChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On first use this builds the chart data. On later calls it only swaps the values of the
     * first data set and notifies the chart, so the colours, formatters and bar width from the
     * first call stay in place.
     */
    private void setChartData(CustomBarChart chart, ArrayList<BarEntry> values, List<GradientColor> gradientColors, int textColor, int colorId) {
        if (chart.getData() != null
                && chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // 创建柱状图数据集
            BarDataSet barDataSet = new BarDataSet(values, null);
            // 设置是否绘制图标
            barDataSet.setDrawIcons(false);
            barDataSet.setHighLightColor(context.getResources().getColor(colorId));
            // This formatter does not last: BarData.setValueFormatter below applies its own
            // formatter to every data set it holds.
            barDataSet.setValueFormatter(new MyIntValueFormatter(""));
            int startColor1 = context.getResources().getColor(R.color.zql_start_orange);
            int startColor2 = context.getResources().getColor(R.color.zql_start_orange);
            List<GradientColor> gradientColors1 = gradientColors;
            // Without supplied gradients, five identical start-orange gradients are used; the
            // library picks gradients by bar index modulo the list size, so every bar gets the
            // same colour.
            if (ListUtil.isEmpty(gradientColors1)) {
                gradientColors1 = new ArrayList<>();
                gradientColors1.add(new GradientColor(startColor1, startColor2));
                gradientColors1.add(new GradientColor(startColor1, startColor2));
                gradientColors1.add(new GradientColor(startColor1, startColor2));
                gradientColors1.add(new GradientColor(startColor1, startColor2));
                gradientColors1.add(new GradientColor(startColor1, startColor2));
            }
            barDataSet.setGradientColors(gradientColors1);
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            // 保存 barEntries 到 ChartData 中
            BarData barData = new BarData(dataSets);
            barData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    Log.e("value值*****", value + "********");
                    // Exact zero shows 准点 (on time). The sentinel is matched through the float's
                    // string form "-0.001" and shows 取消 (cancelled). Any other value gets default
                    // formatting.
                    if (0f == value) {
                        return "准点";
                    } else if (("-0.001").equals(value + "")) {
                        return "取消";
                    } else {
                        return super.getFormattedValue(value);
                    }
                }
            });
            barData.setValueTextSize(10f);
            barData.setValueTextColor(context.getResources().getColor(textColor));

            // Bar width is in x units, so each bar takes a fifth of the one-unit spacing between
            // indices.
            barData.setBarWidth(0.2f);
            // 是否高亮
            barData.setHighlightEnabled(true);
            chart.setData(barData);
            // Form size 0 hides the legend squares set up in initBarChart.
            chart.getLegend().setFormSize(0f);
        }
        chart.setFitBars(false);
        // Redraws the chart with the new or updated data.
        chart.invalidate();
    }

    @Override
    public int getLayout() {
        // The BindView fields refer to ids in this layout.
        return R.layout.layout_air_analyse_info;
    }

    /**
     * Only caches the activity as context; charts and texts stay unfilled until setAirAnalyseData
     * is called.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 初始化上下文
        context = getTbiAppActivity();
    }

    /**
     * Returns [axisMin, axisMax] for a statistics list, which must be non-empty because both end
     * elements are read directly. It sorts data in place by time, highest first, reads the
     * extremes from the two ends, and then picks a whole-number step and aligns the bounds to it.
     */
    private List<Float> findMaxAndMin(final List<StatisticData> data) {
        List<Float> result = new ArrayList<>();
        Collections.sort(data, new Comparator<StatisticData>() {
            @Override
            public int compare(StatisticData o1, StatisticData o2) {
                String time1 = o1.getTime();
                time1 = Validator.isEmpty(time1) ? "0" : time1;
                String time2 = o2.getTime();
                time2 = Validator.isEmpty(time2) ? "0" : time2;
                // Times are parsed as integers here, so a time with a decimal part throws
                // NumberFormatException; subtracting time1 from time2 orders the highest first.
                return Integer.valueOf(time2) - Integer.valueOf(time1);
            }
        });

        float min = 0;
        float max = 0;
        // Empty times count as 0 in the sort, while max and min stay 0 if the end entries are
        // empty. Raw times are used as they are, on the same scale as the bars.
        if (Validator.isNotEmpty(data.get(data.size() - 1).getTime())) {
            min = Float.valueOf(data.get(data.size() - 1).getTime());
        }
        if (Validator.isNotEmpty(data.get(0).getTime())) {
            max = Float.valueOf(data.get(0).getTime());
        }
        LogMe.e("1原始： min*****" + min + "   max*****" + max);

        float min2 = 0;
        float max2 = 0;
        // The step is a quarter of the span from the lowest value (or zero, if that is not
        // negative) up to the highest, rounded up. For example, max 5 and min -2 give a step of
        // ceil(7 / 4) = 2.
        int newAve = (int) Math.ceil((max - (min >= 0 ? 0 : min)) / 4);
        if (newAve < 0) {
            newAve = 0 - newAve;
        }
        if (newAve != 0) {
            float bei1 = 0;
            // Only a negative min moves the lower bound, and floor rounds it down to a step
            // multiple: min -3 with step 2 gives floor(-1.5) = -2 and min2 = -4. A non-negative
            // min leaves the lower bound at 0.
            if (min < 0) {
                float bei = min / newAve;
                if (bei > 0) {
                    bei1 = (float) Math.ceil(bei);
                } else {
                    bei1 = (float) Math.floor(bei);
                }

                min2 = bei1 * newAve;
                LogMe.e("倍数：" + bei1);
            }
            // When nothing is above zero the top stays 0: max -3 and min -20 give step 5, min2 -20
            // and max2 0. Otherwise the top is five steps above the bottom: max 30 and min 10 give
            // step 8 and bounds 0 to 40.
            if (max <= 0 && min2 <= 0) {
                max2 = 0;
            } else {
                max2 = min2 + newAve * 5;
            }

            LogMe.e("平均值：" + newAve);

            // Puts the entries back in ascending order of their date, parsed as a long, before the
            // caller builds bars. The difference is cast to int. On the zero-step path this sort
            // is skipped, so data keeps the time order from the first sort.
            Collections.sort(data, new Comparator<StatisticData>() {
                @Override
                public int compare(StatisticData o1, StatisticData o2) {
                    return (int) (Long.valueOf(o1.getDate()) - Long.valueOf(o2.getDate()));
                }
            });

            result.add(min2);
            result.add(max2);
        } else {
            // A zero step happens when all values are equal. All zeros give 0 to 0, and all -120
            // give -130 to 0, because 10 is subtracted from a negative min.
            float mmMax = 0;
            if (max > 0) {
                mmMax = max;
            } else {
                mmMax = 0;
            }

            min2 = 0;
            if (min >= 0) {
                min2 = 0;
            } else {
                // Leaves room of 10 below equal negative values, so their bars do not end exactly
                // at the axis bottom.
                min2 = min - 10;
            }
            result.add(min2);
            result.add(mmMax);
        }
        return result;
    }
}
