/*
 * Shows a bottom-anchored dialog that renders a travel report from two statistics responses, and
 * can save the rendered report as a PNG in the photo gallery. The constructor only stores the two
 * responses and the year flag. onCreate then inflates and binds the layout, sizes the window,
 * writes the period heading, configures every chart once, and calls one init method per report
 * section. Most of those methods hide their section when the input is null, empty or all zero, and
 * otherwise add rows or chart data. In each purchases section the bar chart and the pie chart
 * carry matching indexes and highlight each other through paired selection listeners. The download
 * click draws the report container into a bitmap on the calling thread and writes the file on a
 * worker thread; the handler field then registers the file with the media store and closes the
 * progress dialog.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.model.GradientColor;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.user.AirCompanyOutput;
import com.brisatix.app.shop.entity.user.AirLineOutput;
import com.brisatix.app.shop.entity.user.AirlineAxisValueFormatter;
import com.brisatix.app.shop.entity.user.AirlineCompanyAxisValueFormatter;
import com.brisatix.app.shop.entity.user.HotelTop10;
import com.brisatix.app.shop.entity.user.HotelTop6AxisValueFormatter;
import com.brisatix.app.shop.entity.user.MyIntValueFormatter;
import com.brisatix.app.shop.entity.user.MyValueFormatter;
import com.brisatix.app.shop.entity.user.PieChartValueFormatter;
import com.brisatix.app.shop.entity.user.StatisticTravelExpense;
import com.brisatix.app.shop.entity.user.StatisticViolationStandards;
import com.brisatix.app.shop.entity.user.StatisticWrapperResponse;
import com.brisatix.app.shop.entity.user.StatisticsAgreement;
import com.brisatix.app.shop.entity.user.StatisticsAirDiscount;
import com.brisatix.app.shop.entity.user.StatisticsApiResponse;
import com.brisatix.app.shop.entity.user.StatisticsApprove;
import com.brisatix.app.shop.entity.user.StatisticsPrebookDiscount;
import com.brisatix.app.shop.entity.user.TrainLineTop10;
import com.brisatix.app.shop.entity.user.TrainTop5AxisValueFormatter;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.FloatScrollView;
import com.brisatix.app.shop.util.view.MoreCircleView;
import com.brisatix.app.shop.util.view.MyHorizontalBarChart;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * description：底部弹出dialog
 */
public class DialogDownLoadPreview extends Dialog {
    @BindView(R.id.tv_approve_rate_title)
    TextView tvApproveRateTitle;
    @BindView(R.id.lin_cose)
    LinearLayout linCose;
    @BindView(R.id.tv_no_fit_price)
    TextView tvNoFitPrice;
    @BindView(R.id.tv_no_fit_order)
    TextView tvNofitOrder;
    @BindView(R.id.lin_no_fit_price)
    LinearLayout linNofitPrice;
    @BindView(R.id.lin_no_fit_order)
    LinearLayout linNofitOrder;
    @BindView(R.id.tv_float_time)
    TextView tvFloatTime;
    @BindView(R.id.tv_float_title)
    TextView tvFloatTitle;
    /**
     * Floating copy of the title bar, with its own title and time texts set next to tvTitle and
     * tvTime. The scroll listener set in onCreate makes it visible.
     */
    @BindView(R.id.lin_float_title)
    LinearLayout lin_float_title;
    /**
     * Scroll container for the report. Its listener compares the scroll offset with the window
     * position of tvChalvTitle.
     */
    @BindView(R.id.floatSv)
    FloatScrollView floatSv;
    /**
     * Context from the constructor. It is used for every string, color, drawable and inflater
     * lookup, and later for the download toasts and the media broadcast.
     */
    private Context context;
    /**
     * Picks the yearly heading and the twelve-month range instead of the monthly heading and the
     * single previous month.
     */
    boolean isYear;
    @BindView(R.id.view_noagree_circle_air_total)
    MoreCircleView viewNoagreeCircleAirTotal;
    @BindView(R.id.view_noagree_circle_hotel_total)
    MoreCircleView viewNoagreeCircleHotelTotal;
    @BindView(R.id.lin_chalv)
    LinearLayout linChalv;
    @BindView(R.id.lin_airline)
    LinearLayout linAirline;
    @BindView(R.id.chart_horizontalBar_airline_purchases)
    MyHorizontalBarChart chartHorizontalBarAirlinePurchases;
    @BindView(R.id.chart_pie_airline_purchases)
    PieChart chartPieAirlinePurchases;
    @BindView(R.id.lin_air_company)
    LinearLayout linAirCompany;
    @BindView(R.id.chart_bar_airline_company_purchases)
    BarChart chartBarAirlineCompanyPurchases;
    @BindView(R.id.chart_pie_airline_company_purchases)
    PieChart chartPieAirlineCompanyPurchases;
    @BindView(R.id.chart_pie_hotel_purchases)
    PieChart chartPieHotelPurchases;
    @BindView(R.id.chart_bar_hotel_purchases)
    BarChart chartBarHotelPurchases;
    @BindView(R.id.lin_hotel)
    LinearLayout linHotel;
    @BindView(R.id.chart_pie_train_purchases)
    PieChart chartPieTrainPurchases;
    @BindView(R.id.chart_bar_train_purchases)
    BarChart chartBarTrainPurchases;
    @BindView(R.id.lin_train)
    LinearLayout linTrain;
    @BindView(R.id.tv_air_zhang)
    TextView tvAirZhang;
    @BindView(R.id.tv_hotel_jian)
    TextView tvHotelJian;
    /**
     * Source of the agreement, approval-rate, pre-booking and air-discount sections. When it is
     * null none of those init methods runs, so those views keep the visibility set in the layout.
     */
    StatisticsApiResponse data;
    /**
     * Source of the travel expense pie, the four purchases rankings and the violation section. It
     * may be null, with the same effect as for data.
     */
    StatisticWrapperResponse data2;
    @BindView(R.id.chart_chailv)
    PieChart chartChailv;
    @BindView(R.id.lin_agreement)
    LinearLayout linAgreement;
    @BindView(R.id.tv_chalv_title)
    TextView tvChalvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_purchases)
    LinearLayout linPurchases;
    /**
     * Report container that downLoad draws into the saved bitmap.
     */
    @BindView(R.id.lin_baobiao)
    LinearLayout linBaobiao;
    @BindView(R.id.tv_chailv_home_air)
    TextView tvChailvHomeAir;
    @BindView(R.id.tv_chailv_inter_air)
    TextView tvChailvInterAir;
    @BindView(R.id.tv_chailv_hotel)
    TextView tvChailvHotel;
    @BindView(R.id.tv_chailv_train)
    TextView tvChailvTrain;
    @BindView(R.id.tv_chailv_car)
    TextView tvChailvCar;


    @BindView(R.id.tv_agreeement_zhang)
    TextView tvAgreeementZhang;
    @BindView(R.id.tv_no_agreeement_zhang)
    TextView tvNoAgreeementZhang;
    @BindView(R.id.tv_hotel_agreeement_jian)
    TextView tvHotelAgreeementJian;
    @BindView(R.id.tv_hotel_no_agreeement_jian)
    TextView tvHotelNoAgreeementJian;
    @BindView(R.id.tv_cose_save_title)
    TextView tvCoseSaveTitle;
    @BindView(R.id.tv_total_trade)
    TextView tvTotalTrade;
    @BindView(R.id.tv_market_value)
    TextView tvMarketvalue;
    @BindView(R.id.tv_total_save)
    TextView tvTotalSave;
    @BindView(R.id.tv_air_advance_rate_title)
    TextView tvAirAdvanceRateTitle;
    @BindView(R.id.lin_air_advance)
    LinearLayout linAirAdvance;
    @BindView(R.id.lin_air_advance_rate_content)
    LinearLayout linAirAdvanceContent;//预定提前期
    @BindView(R.id.lin_approve)
    LinearLayout linApprove;
    @BindView(R.id.lin_approve_content)
    LinearLayout linApproveContent;//审批率
    @BindView(R.id.view_agree_circle_air_total)
    MoreCircleView viewAgreeCircleAirTotal;
    @BindView(R.id.view_circle_air_total)
    MoreCircleView viewCircleAirTotal;
    @BindView(R.id.view_agree_circle_hotel_total)
    MoreCircleView viewAgreeCircleHotelTotal;
    @BindView(R.id.view_circle_hotel_total)
    MoreCircleView viewCircleHotelTotal;
    @BindView(R.id.rl_hotel_agreement)
    RelativeLayout rlHotelAgreement;
    @BindView(R.id.lin_air_agreement)
    LinearLayout linAirAgreement;
    @BindView(R.id.lin_no_fit)
    LinearLayout linNoFit;
    @BindView(R.id.lin_no_fit_order_content)
    LinearLayout linNoFitOrderContent;
    @BindView(R.id.lin_no_fit_price_content)
    LinearLayout linNoFitPriceContent;
    @BindView(R.id.tv_no_fit_title)
    TextView tvNoFitTitle;

    /**
     * Inflated content view. ButterKnife binds every annotated field against it.
     */
    private View rooView;
    /**
     * Only stores the arguments, because no bound view exists until onCreate has inflated and
     * bound the layout. BottomDialogStyle is passed to Dialog as the theme.
     */
    public DialogDownLoadPreview(@NonNull Context context, StatisticsApiResponse data, StatisticWrapperResponse data2, boolean isYear) {
        super(context, R.style.BottomDialogStyle);
        this.data = data;
        this.data2 = data2;
        this.context = context;
        this.isYear = isYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Dialog的标题，一定要在setContentView之前调用
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's XML layout size is not applied; the window
        // parameters set below decide the size instead.
        rooView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_customer_report_download, null);
        // Binding has to come before any annotated field is used. It resolves views inside
        // rooView, so it works before setContentView attaches that view.
        ButterKnife.bind(this, rooView);
        setContentView(rooView);
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout draws a background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Seventy percent of the value from Utils.getScreenH, truncated to an int. For example, a
        // 2000-pixel screen gives a 1400-pixel-high dialog.
        params.height = (int) (0.7 * Utils.getScreenH(context));
        // Slightly translucent window; dimAmount of 0.5 half-darkens whatever lies behind it, and
        // BOTTOM gravity anchors it to the screen's lower edge.
        params.alpha = 0.97f;
        params.dimAmount = 0.5f;
        params.gravity = Gravity.BOTTOM;

        // Reapplies the edited parameters so that the new width, height, alpha, dim and gravity
        // take effect on the window.
        getWindow().setAttributes(params);

        floatSv.setScrollViewListener(new FloatScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(View view, int x, int y, int oldX, int oldY) {
                int screenLocation[] = new int[2];
                // Gets the chalv title's vertical position in window coordinates and compares it
                // with the scroll offset y. For example, a scroll offset of 600 against a title
                // top of 580 shows the floating bar.
                tvChalvTitle.getLocationInWindow(screenLocation);
                if (y >= screenLocation[1]) {
                    // The listener only ever sets VISIBLE, so once the floating bar appears it
                    // stays shown for the life of the dialog.
                    lin_float_title.setVisibility(View.VISIBLE);
                }
            }
        });

        if (isYear) {
            tvTitle.setText(R.string.year_baogao);
            tvFloatTitle.setText(R.string.year_baogao);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based. The range runs from this month one year back up to last
            // month: in March it reads year-1 with 3 through year with 2, in January it ends at
            // December of year-1.
            String lastYear = context.getString(R.string.tv_year_mm).replace("yyyy", (year - 1) + "").replace("MM", (month + 1) + "");
            // A second Calendar for the end of the range. In January, adding -1 to the month also
            // rolls the year back, so the end reads December of the previous year.
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.add(Calendar.MONTH, -1);
            String curYear = context.getString(R.string.tv_year_mm).replace("yyyy", lastMonth.get(Calendar.YEAR) + "").replace("MM", (lastMonth.get(Calendar.MONTH) + 1) + "");
            // The same range string goes into both headings, so the floating bar matches the
            // inline title.
            tvTime.setText(lastYear + " - " + curYear);
            tvFloatTime.setText(lastYear + " - " + curYear);
        } else {
            Calendar calendar = Calendar.getInstance();
            // Last month; adding -1 to MONTH also rolls the year back, so January gives December
            // of the previous year.
            calendar.add(Calendar.MONTH, -1);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            String curMonth = context.getString(R.string.tv_year_mm).replace("yyyy", year + "").replace("MM", (month + 1) + "");
            tvTime.setText(curMonth);
            tvTitle.setText(R.string.month_baogao);
            tvFloatTime.setText(curMonth);
            tvFloatTitle.setText(R.string.month_baogao);
        }

        // Every chart is configured before any data is set. initPieChart flips two flags on the
        // chart it receives, so each pie must go through it exactly once. The horizontal airline
        // chart is a BarChart and gets the same base setup.
        initPieChart(chartChailv);
        initBarChart(chartBarAirlineCompanyPurchases);
        initPieChart(chartPieAirlineCompanyPurchases);
        initBarChart(chartHorizontalBarAirlinePurchases);
        initPieChart(chartPieAirlinePurchases);
        initBarChart(chartBarHotelPurchases);
        initPieChart(chartPieHotelPurchases);
        initBarChart(chartBarTrainPurchases);
        initPieChart(chartPieTrainPurchases);
        if (data != null) {
            //协议占比
            initAirAgreement(data.getFlight());
            // Has to run after initAirAgreement, because the hotel method reads linAirAgreement's
            // visibility to decide whether to hide the shared linAgreement block.
            initHotelAgreement(data.getHotel());
            //审批率
            initApproveRate(data.getStatisticsApprove());

            //预定提前期
            initAirPreBookRate(data.getStatisticsPrebookDiscount());

            // Air trade, market value and saving figures. The section hides itself when all three
            // are null or non-positive.
            initAirCoseSave(data.getStatisticsAirDiscount());

        }
        if (data2 != null) {
            //差旅费用
            initChaiLvData(data2.getTravelExpense());
            //首先获取机票公司TOP5
            List<AirCompanyOutput> airlines = data2.getAirlineOutputList();
            // initAirCompany hides its own section when this list is null or empty.
            initAirCompany(airlines);
            //获取机票航线TOP5
            List<AirLineOutput> airCodes = data2.getAirRouteOutputList();
            // A null list is replaced by an empty one. initAirline then hides the airline section,
            // and the emptiness check below counts it as empty.
            if (ListUtil.isEmpty(airCodes)) {
                airCodes = new ArrayList<>();
            }
            initAirline(airCodes);
            //获取酒店城市Top6
            List<HotelTop10> hotels = data2.getHotelCityOutputList();
            initHotelTop6(hotels);
            //获取火车路线top10
            List<TrainLineTop10> trainLines = data2.getTrainRouteOutputList();
            initTrainTop5(trainLines);

            // The whole purchases block is hidden only when all four ranking lists are null or
            // empty; each init method above has already hidden its own empty section.
            if (ListUtil.isEmpty(airlines) && ListUtil.isEmpty(airCodes) && ListUtil.isEmpty(hotels) && ListUtil.isEmpty(trainLines)) {
                linPurchases.setVisibility(View.GONE);
            } else {
                linPurchases.setVisibility(View.VISIBLE);
            }

            // Violation rows come last. The scrollTo that follows returns the scroll view to the
            // top after every section has been filled, so the report opens at its heading.
            initviolationStandards(data2.getViolationStandardsList());
            floatSv.scrollTo(0,0);
        }

    }

    /**
     * 不合规订单
     *
     * @param list
     */
    private void initviolationStandards(List<StatisticViolationStandards> list) {
        // A null or empty list hides the section and returns before any rows are cleared or added.
        if (ListUtil.isEmpty(list)) {
            linNoFit.setVisibility(View.GONE);
            return;
        }
        linNoFit.setVisibility(View.VISIBLE);
        // Both row containers are emptied first, so calling this again replaces the rows instead
        // of adding a second copy.
        linNoFitOrderContent.removeAllViews();
        linNoFitPriceContent.removeAllViews();

        // Running totals over all items, kept as Double. For example, violation counts of 2 and 3
        // give 5.0 for the order heading.
        Double totalClum = 0.0;
        boolean hasTotalCount = false;
        boolean hasTotalPrice = false;
        Double totalPrice = 0.0;
        if (ListUtil.isNotEmpty(list)) {
            for (StatisticViolationStandards item : list) {
                totalClum += item.getViolationCountDouble();
                totalPrice += item.getViolationPriceDouble();
                // hasTotalCount becomes true when at least one item has a positive total count.
                // hasTotalPrice follows the same rule for the total price.
                if (Validator.isNotEmpty(item.getTotalCount()) && !isNullOr0(item.getTotalCount())) {
                    hasTotalCount = true;
                }
                if (Validator.isNotEmpty(item.getTotalPrice()) && !isNullOr0(item.getTotalPrice())) {
                    hasTotalPrice = true;
                }
                // One row per item in each table. getBusinessTypeText is passed where
                // addWeight4View takes an int, so setText resolves it as a string resource id.
                addWeight4View(linNoFitOrderContent, item.getBusinessTypeText(), item.getTotalCount(), item.getViolationCount(), item.getCountRate());
                addWeight4View(linNoFitPriceContent, item.getBusinessTypeText(), item.getTotalPrice(), item.getViolationPrice(), item.getPriceRate());
            }
        }
        // The order and price blocks are shown or hidden independently. Their rows have already
        // been added either way.
        if (!hasTotalCount) {
            linNofitOrder.setVisibility(View.GONE);
        } else {
            linNofitOrder.setVisibility(View.VISIBLE);
        }
        if (!hasTotalPrice) {
            linNofitPrice.setVisibility(View.GONE);
        } else {
            linNofitPrice.setVisibility(View.VISIBLE);
        }

        // The whole section stays only if at least one item has a positive total count or a
        // positive total price.
        if (!hasTotalCount && !hasTotalPrice) {
            linNoFit.setVisibility(View.GONE);
        } else {
            linNoFit.setVisibility(View.VISIBLE);
        }
        // The "?" in the string resource is replaced by the formatted total wrapped in a font tag,
        // and Html.fromHtml turns that tag into an orange span. For example, a total of 5.0
        // appears in orange wherever the resource put its "?".
        String no_fit_order = context.getString(R.string.no_fit_order).replace("?", "<font color='#FF5307'>"+NumUtil.formatStr(totalClum)+"</font>");

        String no_fit_price = context.getString(R.string.no_fit_price_title).replace("?", "<font color='#FF5307'>"+NumUtil.formatStr(totalPrice)+"</font>");
        tvNofitOrder.setText(Html.fromHtml(no_fit_order));
        tvNoFitPrice.setText(Html.fromHtml(no_fit_price));


    }

    /**
     * Inflates one four-column row with a null parent and appends it to the given container. The
     * first column comes from the int argument as a string resource id; the other three are plain
     * strings shown as given.
     */
    private void addWeight4View(LinearLayout linear, int item, String totalCount, String violationCount, String violationRate) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_baobiao_weight_4, null);
        TextView one = contentView.findViewById(R.id.tv_one_content);
        TextView two = contentView.findViewById(R.id.tv_two_content);
        TextView three = contentView.findViewById(R.id.tv_three_content);
        TextView four = contentView.findViewById(R.id.tv_four_content);
        one.setText(item);
        two.setText(totalCount);
        three.setText(violationCount);
        four.setText(violationRate);
        linear.addView(contentView);
    }

    /**
     * A null argument hides the section. Otherwise the three figures are checked with isNullOr0 as
     * strings, so each must be empty or numeric text.
     */
    private void initAirCoseSave(StatisticsAirDiscount statisticsAirDiscount) {
        if (statisticsAirDiscount == null) {
            linCose.setVisibility(View.GONE);
            return;
        }
        linCose.setVisibility(View.VISIBLE);
        if (isNullOr0(statisticsAirDiscount.getStatisticsTotal()) && isNullOr0(statisticsAirDiscount.getStatisticsYfare()) && isNullOr0(statisticsAirDiscount.getStatisticsCost())) {
            linCose.setVisibility(View.GONE);
            return;
        }
        linCose.setVisibility(View.VISIBLE);
        // The display uses the Double getters, formatted through NumUtil.formatStr, while the hide
        // test above used the string getters.
        tvTotalTrade.setText(NumUtil.formatStr(statisticsAirDiscount.getStatisticsTotalDouble()));
        tvMarketvalue.setText(NumUtil.formatStr(statisticsAirDiscount.getStatisticsYfareDouble()));
        tvTotalSave.setText(NumUtil.formatStr(statisticsAirDiscount.getStatisticsCostDouble()));

    }

    /**
     * Fills the pre-booking table, one row per booking lead time.
     */
    private void initAirPreBookRate(StatisticsPrebookDiscount statisticsApprove) {
        if (statisticsApprove == null) {
            linAirAdvance.setVisibility(View.GONE);
            return;
        }
        linAirAdvance.setVisibility(View.VISIBLE);
        // The section is hidden only when every listed field is null, empty or non-positive. Any
        // one positive value keeps all six rows.
        if (isNullOr0(statisticsApprove.getStatisticsCurrentCount()) && isNullOr0(statisticsApprove.getStatisticsOneortwoCount()) && isNullOr0(statisticsApprove.getStatisticsThreeorfiveCount()) && isNullOr0(statisticsApprove.getStatisticsThreeorfiveDiscount()) && isNullOr0(statisticsApprove.getStatisticsOneweekCount()) && isNullOr0(statisticsApprove.getStatisticsTwoweekCount()) && isNullOr0(statisticsApprove.getStatisticsOnemonthCount())) {
            linAirAdvance.setVisibility(View.GONE);
            return;
        }
        linAirAdvance.setVisibility(View.VISIBLE);
        // Old rows are removed so a repeated call does not append duplicates.
        linAirAdvanceContent.removeAllViews();
        // Rows are added in a fixed order: same day, 1–2 days, 3–6 days, one week, two weeks, one
        // month. In each call the discount getter fills the middle column and the count getter
        // fills the right column.
        addWeight3View(R.string.air_addvance_diacount_cur, statisticsApprove.getStatisticsCurrentDiscount(), statisticsApprove.getStatisticsCurrentCount());
        addWeight3View(R.string.air_addvance_diacount_1_2_day, statisticsApprove.getStatisticsOneortwoDiscount(), statisticsApprove.getStatisticsOneortwoCount());
        addWeight3View(R.string.air_addvance_diacount_3_6_day, statisticsApprove.getStatisticsThreeorfiveDiscount(), statisticsApprove.getStatisticsThreeorfiveCount());
        addWeight3View(R.string.air_addvance_diacount_one_week, statisticsApprove.getStatisticsOneweekDiscout(), statisticsApprove.getStatisticsOneweekCount());
        addWeight3View(R.string.air_addvance_diacount_two_week, statisticsApprove.getStatisticsTwoweekDiscount(), statisticsApprove.getStatisticsTwoweekCount());
        addWeight3View(R.string.air_addvance_diacount_one_month, statisticsApprove.getStatisticsOnemonthDiscount(), statisticsApprove.getStatisticsOnemonthCount());

    }

    /**
     * 审批率
     *
     * @param statisticsApprove
     */
    private void initApproveRate(StatisticsApprove statisticsApprove) {
        // A null approval object hides the section. Otherwise four rate rows are built, provided
        // at least one rate is positive.
        if (statisticsApprove == null) {
            linApprove.setVisibility(View.GONE);
            return;
        }
        linApprove.setVisibility(View.VISIBLE);
        // Each rate string goes through isNullOr0, so it must be empty or parseable as a number.
        if (isNullOr0(statisticsApprove.getStatisticsCurrent()) && isNullOr0(statisticsApprove.getStatisticsOneortwo()) && isNullOr0(statisticsApprove.getStatisticsThreeorfour()) && isNullOr0(statisticsApprove.getStatisticsOneweek())) {
            linApprove.setVisibility(View.GONE);
            return;
        }
        linApprove.setVisibility(View.VISIBLE);
        linApproveContent.removeAllViews();
        // Rows follow a fixed order: same day, 1–2, 3–4, one week. The rate text is shown
        // unformatted.
        addApproveView(R.string.approve_cur_day, statisticsApprove.getStatisticsCurrent());
        addApproveView(R.string.approve_1_2, statisticsApprove.getStatisticsOneortwo());
        addApproveView(R.string.approve_3_4, statisticsApprove.getStatisticsThreeorfour());
        addApproveView(R.string.approve_1_week, statisticsApprove.getStatisticsOneweek());
    }

    /**
     * Returns true for text that Validator treats as empty, and otherwise for any value that
     * parses to zero or less. For example, "0.00" and "-3" give true and "2.5" gives false.
     * Non-numeric text makes Double.valueOf throw NumberFormatException, which is not caught here.
     */
    private boolean isNullOr0(String str) {
        if (Validator.isEmpty(str)) {
            return true;
        }
        if (Double.valueOf(str) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds one label/value row to the approval table. The label is a string resource id and the
     * value is shown as given.
     */
    private void addApproveView(int leftText, String rightText) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_approve_rate, null);
        TextView left = contentView.findViewById(R.id.tv_left_content);
        TextView right = contentView.findViewById(R.id.tv_right_content);
        left.setText(leftText);
        right.setText(rightText);
        linApproveContent.addView(contentView);
    }

    /**
     * Adds one three-column row. It always appends to the pre-booking container, whatever section
     * calls it.
     */
    private void addWeight3View(int leftText, String countText, String percent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_baobiao_weight_3, null);
        TextView left = contentView.findViewById(R.id.tv_one_content);
        TextView center = contentView.findViewById(R.id.tv_two_content);
        TextView right = contentView.findViewById(R.id.tv_three_content);
        left.setText(leftText);
        center.setText(countText);
        right.setText(percent);
        linAirAdvanceContent.addView(contentView);
    }

    /**
     * TOP5火车路线
     *
     * @param trainLineTop10s
     */
    private void initTrainTop5(List<TrainLineTop10> trainLineTop10s) {
        // Fills the train-route bar and pie charts. A null or empty list hides the train section.
        if (ListUtil.isEmpty(trainLineTop10s)) {
            linTrain.setVisibility(View.GONE);
            return;
        }
        linTrain.setVisibility(View.VISIBLE);
        // Only routes with both a start and an arrival point reach the bar chart. The pie below
        // still reads the unfiltered list.
        List<TrainLineTop10> list = new ArrayList<>();
        for (TrainLineTop10 top10 : trainLineTop10s) {
            if (Validator.isNotEmpty(top10.getStartPoint()) && Validator.isNotEmpty(top10.getArrivePoint())) {
                list.add(top10);
            }
        }
        //5条数据
        int allCount = 5;
        // Pads the bar list to five entries with blank placeholder routes whose total is "-0.01".
        // For example, 3 valid routes get 2 placeholders, while 7 valid routes get none and all 7
        // are kept.
        int total = list.size();
        int resetVariable = allCount - total;
        if (resetVariable > 0) {
            for (int i = 0; i < resetVariable; i++) {
                list.add(new TrainLineTop10(" ", " ", "-0.01"));
            }
        }

        BarChart chart = chartBarTrainPurchases;
        // The axis formatter receives the padded list, so each x position 0..n-1 maps to the route
        // at that index.
        TrainTop5AxisValueFormatter mXValueFormatter = new TrainTop5AxisValueFormatter(chart, list);
        setBarData(chart, list.size(), mXValueFormatter);
        ArrayList<BarEntry> values = new ArrayList<>();
        if (ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // The x value is the index in the padded list. The bar value is the count after it
                // passes through NumUtil.formatStr and is parsed back, so getTotalCount must hold
                // numeric text.
                float val = Float.parseFloat(NumUtil.formatStr(Double.valueOf(list.get(i).getTotalCount())));
                values.add(new BarEntry(i, val,
                        context.getResources().getDrawable(R.drawable.ico_location)));
            }
        }
        // Start and end colors are the same, so each bar is drawn in a solid color. Five gradient
        // entries match the five padded bars.
        int starColor = context.getResources().getColor(R.color.zql_start_orange);
        int endColor = context.getResources().getColor(R.color.zql_start_orange);
        List<GradientColor> colors = new ArrayList<>();
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));

        // This helper's value formatter returns an empty label for any negative value, which
        // covers the -0.01 placeholders.
        setAirlineCompanyData(chart, values, colors, R.color.zql_end_orange, R.color.zql_orange2);

        // Slices come from the unfiltered input, and only positive totals become slices, so the
        // placeholders never appear in the pie.
        ArrayList<PieEntry> values4Pie = new ArrayList<>();
        if (ListUtil.isNotEmpty(trainLineTop10s)) {
            for (int i = 0; i < trainLineTop10s.size(); i++) {
                TrainLineTop10 item = trainLineTop10s.get(i);
                float val = Float.parseFloat(item.getTotalCount());
                if (val > 0) {
                    // The label is "start-arrive " or, when the arrival point is empty, the route
                    // text. The trailing space is stripped again before the label check in the pie
                    // listener.
                    String code = item.getStartPoint() + "-" + item.getArrivePoint() + " ";
                    if (Validator.isEmpty(item.getArrivePoint())) {
                        code = item.getRoute() + " ";
                    }
                    // The entry data is the position i in the unfiltered list. A total of exactly
                    // "-0.01" stores null instead, which the pie listener treats as no selection.
                    PieEntry entry = new PieEntry(val, code, "-0.01".equals(item.getTotalCount()) ? null : i);
                    values4Pie.add(entry);
                }
            }
        }
        setAirlineCompanyPieData(chartPieTrainPurchases, values4Pie);
        // Selecting a bar highlights the pie slice whose x equals the bar's x, with callListener
        // false so the pie's own listener does not fire back.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                BarEntry item = (BarEntry) e;
                float index = item.getX();
                try {
                    chartPieTrainPurchases.highlightValue(index, 0, 0, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                try {
                    // A negative data set index makes the library clear the pie highlight, again
                    // without calling the pie listener.
                    chartPieTrainPurchases.highlightValue(-1, -1, -1, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Selecting a slice highlights the bar at the stored index in data set 0 without a
        // callback.
        chartPieTrainPurchases.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry item = (PieEntry) e;
                LogMe.e(h);
                // A slice with null data, or a label that is contained in the literal after spaces
                // are removed, is handled as no selection. A label that is empty after removing
                // spaces also passes the contains test.
                if (item.getData() == null || "其他其它".contains(item.getLabel().replace(" ", ""))) {
                    onNothingSelected();
                } else {
                    int index = (int) item.getData();
                    try {
                        chart.highlightValue(index, 0, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                try {
                    // This two-argument overload clears the bar highlight and, unlike the calls
                    // above, lets the bar chart's listener run, whose onNothingSelected then
                    // clears the pie without a further callback.
                    chart.highlightValue(-1, -1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * TOP6酒店城市
     *
     * @param hotels
     */
    private void initHotelTop6(List<HotelTop10> hotels) {
        // Fills the hotel-city bar and pie charts. A null or empty list hides the hotel section.
        if (ListUtil.isEmpty(hotels)) {
            linHotel.setVisibility(View.GONE);
            return;
        }
        linHotel.setVisibility(View.VISIBLE);
        List<HotelTop10> list = new ArrayList<HotelTop10>();
        for (HotelTop10 item : hotels) {
            // Skips any non-empty city name that is contained in the literal; every other city,
            // including those with empty names, goes into the bar list.
            if ("其他其它".contains(item.getCityName()) && !Validator.isEmpty(item.getCityName())) {
                continue;
            }
            list.add(item);
        }
        //5条数据
        int allCount = 5;
        int total = list.size();
        int resetVariable = allCount - total;
        if (resetVariable > 0) {
            for (int i = 0; i < resetVariable; i++) {
                // Pads to five entries with blank-named placeholders carrying "-0.01", the same
                // way as the train ranking.
                list.add(new HotelTop10(" ", "-0.01"));
            }
        }

        BarChart chart = chartBarHotelPurchases;
        HotelTop6AxisValueFormatter mXValueFormatter = new HotelTop6AxisValueFormatter(chart, list);
        setBarData(chart, list.size(), mXValueFormatter);
        ArrayList<BarEntry> values = new ArrayList<>();
        if (ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Entries with empty totals get no bar, but their x slot stays, because x is the
                // list index.
                if (Validator.isNotEmpty(list.get(i).getTotalCount())) {
                    float val = Float.parseFloat(NumUtil.formatStr(Double.valueOf(list.get(i).getTotalCount())));
                    values.add(new BarEntry(i, val,
                            context.getResources().getDrawable(R.drawable.ico_location)));
                }
            }
        }
        // All five gradient entries use one light green for start and end, so the bars are drawn
        // in a solid color.
        int starColor = context.getResources().getColor(R.color.zql_light_light_green);
        int endColor = context.getResources().getColor(R.color.zql_light_light_green);
        List<GradientColor> colors = new ArrayList<>();
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));

        setAirlineCompanyData(chart, values, colors, R.color.zql_light_light_light_green, R.color.zql_green);

        ArrayList<PieEntry> values4Pie = new ArrayList<>();
        if (ListUtil.isNotEmpty(hotels)) {
            for (int i = 0; i < hotels.size(); i++) {
                HotelTop10 item = hotels.get(i);
                // Slices are taken from the unfiltered list and only positive totals are kept.
                // getTotalCount must parse as a float here.
                float val = Float.parseFloat(item.getTotalCount());
                if (val > 0) {
                    // The slice data is the index i in the unfiltered list, or null when the city
                    // name is empty, so selecting such a slice clears the bar highlight instead of
                    // moving it.
                    PieEntry entry = new PieEntry(val, item.getCityName() + " ", Validator.isNotEmpty(item.getCityName()) ? i : null);
                    values4Pie.add(entry);
                }
            }
        }
        setAirlineCompanyPieData(chartPieHotelPurchases, values4Pie);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                BarEntry item = (BarEntry) e;
                float index = item.getX();
                try {
                    chartPieHotelPurchases.highlightValue(index, 0, 0, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                try {
                    chartPieHotelPurchases.highlightValue(-1, -1, -1, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        chartPieHotelPurchases.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry item = (PieEntry) e;
                LogMe.e(h);
                if (item.getData() == null || "其他其它".contains(item.getLabel().replace(" ", ""))) {
                    onNothingSelected();
                } else {
                    int index = (int) item.getData();
                    try {
                        chart.highlightValue(index, 0, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                try {
                    chart.highlightValue(-1, -1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * TOP5机票航线
     *
     * @param codesList
     */
    private void initAirline(List<AirLineOutput> codesList) {
        // Fills the airline-route horizontal bar and pie charts. A null or empty list hides the
        // airline section.
        if (ListUtil.isEmpty(codesList)) {
            linAirline.setVisibility(View.GONE);
            return;
        }
        linAirline.setVisibility(View.VISIBLE);
        List<AirLineOutput> list = new ArrayList<AirLineOutput>();
        for (AirLineOutput item : codesList) {
            // Only routes with both a start city and an arrival city reach the bar chart.
            if (Validator.isNotEmpty(item.getArriveCityName()) && Validator.isNotEmpty(item.getStartCityName())) {
                list.add(item);
            }
        }
        //5条数据
        int allCount = 5;
        int total = list.size();
        int resetVariable = allCount - total;
        if (resetVariable > 0) {
            for (int i = 0; i < resetVariable; i++) {
                // Placeholders with empty names and "-0.01" pad the bar list to five entries.
                list.add(new AirLineOutput("", "", "-0.01"));
            }
        }

        // In a horizontal bar chart the x axis runs vertically along the bars, with one route
        // label per bar.
        HorizontalBarChart chart = chartHorizontalBarAirlinePurchases;
        chart.setDrawValueAboveBar(true);
        AirlineAxisValueFormatter mXValueFormatter = new AirlineAxisValueFormatter(chart, list);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 and one label per entry put exactly one route name beside each bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(list.size());
        xAxis.setValueFormatter(mXValueFormatter);
        xAxis.setTextColor(context.getResources().getColor(R.color.zql_text_tint));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.no_enable_text_sub_tit));
        MyValueFormatter mYValueFormatter = new MyValueFormatter("");
        YAxis axisLeft = chart.getAxisLeft();
        // The left value axis is switched off and values are read from the right axis. Both start
        // at 0 with 25% headroom above the largest bar.
        axisLeft.setLabelCount(list.size(), false);
        axisLeft.setEnabled(false);
        axisLeft.setSpaceTop(25f);
        axisLeft.setAxisMinimum(0f);
        YAxis axisRight = chart.getAxisRight();
        // The right axis label count comes from the unfiltered input size, while the bars come
        // from the padded list.
        axisRight.setLabelCount(codesList.size(), false);
        axisRight.setTextColor(context.getResources().getColor(R.color.zql_text_tint));
        axisRight.setSpaceTop(25f);
        axisRight.setAxisMinimum(0f);
        axisRight.setDrawZeroLine(false);

        axisRight.setDrawAxisLine(true);
        axisRight.setAxisLineWidth(0.7f);
        axisRight.setAxisLineColor(context.getResources().getColor(R.color.zql_text_tint));
        axisRight.setDrawGridLines(true);
        axisRight.setGridColor(context.getResources().getColor(R.color.zql_text_tint));
        // Dashed grid lines: 10-pixel segments with 10-pixel gaps, starting at phase 10.
        axisRight.enableGridDashedLine(10f, 10f, 10f);
        axisRight.setValueFormatter(mYValueFormatter);
        axisRight.setEnabled(true);

        ArrayList<BarEntry> values = new ArrayList<>();
        if (ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Bar values pass through NumUtil.formatStr and are parsed back, as in the other
                // rankings.
                float val = Float.parseFloat(NumUtil.formatStr(Double.valueOf(list.get(i).getTotalCount())));
                values.add(new BarEntry(i, val,
                        context.getResources().getDrawable(R.drawable.ico_location)));
            }
        }
        int starColor = context.getResources().getColor(R.color.zql_start_blue);
        int endColor = context.getResources().getColor(R.color.zql_start_blue);
        List<GradientColor> colors = new ArrayList<>();
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));

        // Unlike setAirlineCompanyData, this helper sets no value formatter, so placeholder bars
        // keep the library's default value labels.
        setAirlineData(chart, values, colors, R.color.zql_start_blue, R.color.zql_deep_blue);

        ArrayList<PieEntry> values4Pie = new ArrayList<>();
        if (ListUtil.isNotEmpty(codesList)) {
            for (int i = 0; i < codesList.size(); i++) {
                AirLineOutput item = codesList.get(i);
                float val = Float.parseFloat(item.getTotalCount());
                if (val > 0) {
                    // The slice label is the route text. The data is the index in the unfiltered
                    // list, or null for a total of exactly "-0.01".
                    PieEntry entry = new PieEntry(val, item.getRoute() + " ", "-0.01".equals(item.getTotalCount()) ? null : i);
                    values4Pie.add(entry);
                }
            }
        }
        setAirlineCompanyPieData(chartPieAirlinePurchases, values4Pie);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                BarEntry item = (BarEntry) e;
                float index = item.getX();
                try {
                    chartPieAirlinePurchases.highlightValue(index, 0, 0, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                try {
                    chartPieAirlinePurchases.highlightValue(-1, -1, -1, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        chartPieAirlinePurchases.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry item = (PieEntry) e;
                LogMe.e(h);
                if (item.getData() == null || "其他其它".contains(item.getLabel().replace(" ", ""))) {
                    onNothingSelected();
                } else {
                    int index = (int) item.getData();
                    try {
                        // Uses the overload that takes x, y, data set index and callListener,
                        // passing the slice index as both x and y.
                        chart.highlightValue(index, index, 0, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                try {
                    // Clears the bar highlight with callListener false, so the bar listener is not
                    // called.
                    chart.highlightValue(-1, -1, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 机票top5公司
     *
     * @param airCodes
     */
    private void initAirCompany(List<AirCompanyOutput> airCodes) {
        // Fills the airline-company bar and pie charts. A null or empty list hides the company
        // section.
        if (ListUtil.isEmpty(airCodes)) {
            linAirCompany.setVisibility(View.GONE);
            return;
        }
        linAirCompany.setVisibility(View.VISIBLE);
        List<AirCompanyOutput> list = new ArrayList<>();
        for (AirCompanyOutput airCompanyOutput : airCodes) {
            // Only companies with an airline code reach the bar chart.
            if (Validator.isNotEmpty(airCompanyOutput.getAirCode())) {
                list.add(airCompanyOutput);
            }
        }
        //5条数据
        int allCount = 5;
        int total = list.size();
        int resetVariable = allCount - total;
        if (resetVariable > 0) {
            for (int i = 0; i < resetVariable; i++) {
                // Placeholder companies carry empty names and "-0.01", filling the bar list up to
                // five.
                list.add(new AirCompanyOutput("", "", "-0.01"));
            }
        }

        BarChart chart = chartBarAirlineCompanyPurchases;
        AirlineCompanyAxisValueFormatter mXValueFormatter = new AirlineCompanyAxisValueFormatter(chart, list);
        setBarData(chart, list.size(), mXValueFormatter);
        ArrayList<BarEntry> values = new ArrayList<>();
        if (ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                AirCompanyOutput item = list.get(i);
                // Each bar also carries the company's air code as entry data.
                float val = Float.parseFloat(NumUtil.formatStr(Double.valueOf(item.getTotalCount())));
                values.add(new BarEntry(i, val,
                        context.getResources().getDrawable(R.drawable.ico_location), item.getAirCode()));
            }
        }
        int starColor = context.getResources().getColor(R.color.zql_start_blue);
        int endColor = context.getResources().getColor(R.color.zql_start_blue);
        List<GradientColor> colors = new ArrayList<>();
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));
        colors.add(new GradientColor(starColor, endColor));

        setAirlineCompanyData(chart, values, colors, R.color.zql_end_blue, R.color.zql_deep_blue);

        ArrayList<PieEntry> values4Pie = new ArrayList<>();
        if (ListUtil.isNotEmpty(airCodes)) {
            for (int i = 0; i < airCodes.size(); i++) {
                AirCompanyOutput item = airCodes.get(i);
                float val = Float.parseFloat(item.getTotalCount());
                if (val > 0) {
                    // The slice label is the airline name. The data is the index in the unfiltered
                    // list, or null when the code is empty, which makes a selection of that slice
                    // clear the bar highlight.
                    PieEntry entry = new PieEntry(val, item.getAirlineName() + " ", Validator.isNotEmpty(item.getAirCode()) ? i : null);
                    values4Pie.add(entry);
                }
            }
        }
        setAirlineCompanyPieData(chartPieAirlineCompanyPurchases, values4Pie);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                BarEntry item = (BarEntry) e;
                float index = item.getX();
                try {
                    chartPieAirlineCompanyPurchases.highlightValue(index, 0, 0, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                try {
                    chartPieAirlineCompanyPurchases.highlightValue(-1, -1, -1, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        chartPieAirlineCompanyPurchases.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry item = (PieEntry) e;
                LogMe.e(h);
                if (item.getData() == null || "其他其它".contains(item.getLabel().replace(" ", ""))) {
                    onNothingSelected();
                } else {
                    int index = (int) item.getData();
                    try {
                        chartBarAirlineCompanyPurchases.highlightValue(index, 0, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                try {
                    chartBarAirlineCompanyPurchases.highlightValue(-1, -1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the pie data for the three ranking pies with six fixed colors. The library reuses the
     * colors in order once there are more than six slices.
     */
    private void setAirlineCompanyPieData(PieChart chart, ArrayList<PieEntry> values) {
        // The data set label would only appear in a legend, and initPieChart turns the legend off.
        PieDataSet dataSet = new PieDataSet(values, "Election Results");
        dataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(context.getResources().getColor(R.color.p_main_price));
        colors.add(context.getResources().getColor(R.color.zql_light_red));
        colors.add(context.getResources().getColor(R.color.zql_light_pink));
        colors.add(context.getResources().getColor(R.color.zql_light_green));
        colors.add(context.getResources().getColor(R.color.zql_deep_blue));
        colors.add(context.getResources().getColor(R.color.zql_light_light_light_green));
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(20.f);/*设置折线中间那点距离pie边缘的百分比例*/
        dataSet.setValueLinePart1Length(0.2f);  /*设置第一段折线长度*/
        dataSet.setValueLinePart2Length(0.5f);  /*设置第二段折线长度*/
        dataSet.setValueLineColor(context.getResources().getColor(R.color.zql_color_light_gray));
        // Values are drawn outside the slices, each linked by a two-part line whose lengths are
        // set just above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        // initPieChart turned percent values on, so the library converts each value to a share of
        // 100 before this formatter receives it.
        data.setValueFormatter(new PieChartValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(context.getResources().getColor(R.color.zql_text_tint));
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * 协议
     *
     * @param hotel
     */
    private void initHotelAgreement(StatisticsAgreement hotel) {

        // A null hotel object hides the hotel half, and hides the whole agreement block only when
        // the air half is already hidden.
        if (hotel == null) {
            rlHotelAgreement.setVisibility(View.GONE);
            if (linAirAgreement.getVisibility() == View.GONE) {
                linAgreement.setVisibility(View.GONE);
            }
            return;
        }
        rlHotelAgreement.setVisibility(View.VISIBLE);
        linAgreement.setVisibility(View.VISIBLE);
        // The section hides only when both counts are null; if one is null and the other is
        // present, the missing one is read as 0 below.
        if (hotel.getAgreeCount() == null && hotel.getUnAgreeCount() == null) {
            rlHotelAgreement.setVisibility(View.GONE);
            if (linAirAgreement.getVisibility() == View.GONE) {
                linAgreement.setVisibility(View.GONE);
            }
            return;
        }
        rlHotelAgreement.setVisibility(View.VISIBLE);
        linAgreement.setVisibility(View.VISIBLE);
        // Getting past the null check above only proves that one count is non-null; a missing
        // count counts as 0.
        int agreeCount = hotel.getAgreeCount() == null ? 0 : hotel.getAgreeCount();
        int unAgreeCount = hotel.getUnAgreeCount() == null ? 0 : hotel.getUnAgreeCount();
        // Two zero counts are treated like missing data, so the same hide rule applies.
        if (agreeCount == 0 && unAgreeCount == 0) {
            rlHotelAgreement.setVisibility(View.GONE);
            if (linAirAgreement.getVisibility() == View.GONE) {
                linAgreement.setVisibility(View.GONE);
            }
            return;
        }
        rlHotelAgreement.setVisibility(View.VISIBLE);
        linAgreement.setVisibility(View.VISIBLE);
        // Each progress value is a share of the total, truncated to an int. For example, 3 agreed
        // and 1 not agreed give 75 and 25, while 1 and 2 give 33 and 66, which add up to 99.
        int allCount = agreeCount + unAgreeCount;
        viewCircleHotelTotal.setProgress(100);
        viewAgreeCircleHotelTotal.setProgress((int) (agreeCount * 1.0 / allCount * 100));
        viewNoagreeCircleHotelTotal.setProgress((int) (unAgreeCount * 1.0 / allCount * 100));

        // Each text is the resource label followed directly by the count, with no separator.
        tvHotelJian.setText(context.getString(R.string.hotel_jian) + allCount);
        tvHotelAgreeementJian.setText(context.getString(R.string.agreeement_jian) + agreeCount);
        tvHotelNoAgreeementJian.setText(context.getString(R.string.no_agreeement_jian) + unAgreeCount);


    }

    /**
     * Fills the flight half of the agreement block. The shared linAgreement is left for
     * initHotelAgreement, which runs after this method.
     */
    private void initAirAgreement(StatisticsAgreement flight) {
        if (flight == null) {
            linAirAgreement.setVisibility(View.GONE);
            return;
        }
        linAirAgreement.setVisibility(View.VISIBLE);
        // As for hotels, a missing count counts as 0 once one of them is present.
        if (flight.getAgreeCount() == null && flight.getUnAgreeCount() == null) {
            linAirAgreement.setVisibility(View.GONE);
            return;
        }
        linAirAgreement.setVisibility(View.VISIBLE);

        int agreeCount = flight.getAgreeCount() == null ? 0 : flight.getAgreeCount();
        int unAgreeCount = flight.getUnAgreeCount() == null ? 0 : flight.getUnAgreeCount();
        if (agreeCount == 0 && unAgreeCount == 0) {
            linAirAgreement.setVisibility(View.GONE);
            return;
        }
        linAirAgreement.setVisibility(View.VISIBLE);
        // Uses the same truncated share as the hotel circles. For example, 2 agreed out of 5 gives
        // 40 and 60.
        int allCount = agreeCount + unAgreeCount;
        viewCircleAirTotal.setProgress(100);
        viewAgreeCircleAirTotal.setProgress((int) (agreeCount * 1.0 / allCount * 100));
        viewNoagreeCircleAirTotal.setProgress((int) (unAgreeCount * 1.0 / allCount * 100));

        tvAirZhang.setText(context.getString(R.string.air_zhang) + allCount);
        tvAgreeementZhang.setText(context.getString(R.string.agreeement_zhang) + agreeCount);
        tvNoAgreeementZhang.setText(context.getString(R.string.no_agreeement_zhang) + unAgreeCount);

    }

    /**
     * Fills the expense pie and the five amount texts. A null object, or five totals that are all
     * non-positive, hides the section.
     */
    private void initChaiLvData(StatisticTravelExpense travelExpense) {
        if (travelExpense == null) {
            linChalv.setVisibility(View.GONE);
            return;
        }
        linChalv.setVisibility(View.VISIBLE);
        if (travelExpense.getAirHomeTotalPrice() <= 0
                && travelExpense.getAirInternationalTotalPrice() <= 0
                && travelExpense.getHotelTotalPrice() <= 0
                && travelExpense.getTrainTotalPrice() <= 0
                && travelExpense.getCarTotalPrice() <= 0) {
            linChalv.setVisibility(View.GONE);
            return;
        }
        linChalv.setVisibility(View.VISIBLE);
        ArrayList<PieEntry> values = new ArrayList<>();
        // Any current language code containing "en" selects the En-formatted amount strings; every
        // other language uses the Cn strings.
        if (LanguageSeting.getCurLanguage(context).contains("en")) {
            tvChailvHomeAir.setText(context.getString(R.string.gn_air) + " " + travelExpense.getAirHomeTotalPriceEnStr() + context.getString(R.string.yuan));
            tvChailvInterAir.setText(context.getString(R.string.gj_air) + " " + travelExpense.getAirInternationalTotalPriceEnStr() + context.getString(R.string.yuan));
            tvChailvHotel.setText(context.getString(R.string.p_main_nav_hotel) + " " + travelExpense.getHotelTotalPriceEnStr() + context.getString(R.string.yuan));
            tvChailvTrain.setText(context.getString(R.string.c_train_query) + " " + travelExpense.getTrainTotalPriceEnStr() + context.getString(R.string.yuan));
            tvChailvCar.setText(context.getString(R.string.p_main_nav_car) + " " + travelExpense.getCarTotalPriceEnStr() + context.getString(R.string.yuan));
        } else {
            tvChailvInterAir.setText(context.getString(R.string.gj_air) + " " + travelExpense.getAirInternationalTotalPriceCnStr() + context.getString(R.string.yuan));
            tvChailvHomeAir.setText(context.getString(R.string.gn_air) + " " + travelExpense.getAirHomeTotalPriceCnStr() + context.getString(R.string.yuan));
            tvChailvHotel.setText(context.getString(R.string.p_main_nav_hotel) + " " + travelExpense.getHotelTotalPriceCnStr() + context.getString(R.string.yuan));
            tvChailvTrain.setText(context.getString(R.string.c_train_query) + " " + travelExpense.getTrainTotalPriceCnStr() + context.getString(R.string.yuan));
            tvChailvCar.setText(context.getString(R.string.p_main_nav_car) + " " + travelExpense.getCarTotalPriceCnStr() + context.getString(R.string.yuan));
        }
        // Slices and colors are added in the same branches, so each color stays paired with its
        // category whichever totals are zero. The order is train, hotel, domestic air,
        // international air, car.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        if (travelExpense.getTrainTotalPrice() > 0) {
            values.add(new PieEntry(travelExpense.getTrainTotalPrice(), context.getString(R.string.c_main_new_trains) + " "));
            colors.add(context.getResources().getColor(R.color.zql_deep_blue));
        }

        if (travelExpense.getHotelTotalPrice() > 0) {
            values.add(new PieEntry(travelExpense.getHotelTotalPrice(), context.getString(R.string.c_main_new_hotels) + " "));
            colors.add(context.getResources().getColor(R.color.zql_light_light_light_green));
        }

        if (travelExpense.getAirHomeTotalPrice() > 0) {
            values.add(new PieEntry(travelExpense.getAirHomeTotalPrice(), context.getString(R.string.gn_air) + " "));
            colors.add(context.getResources().getColor(R.color.p_main_price));
        }

        if (travelExpense.getAirInternationalTotalPrice() > 0) {
            values.add(new PieEntry(travelExpense.getAirInternationalTotalPrice(), context.getString(R.string.gj_air) + " "));
            colors.add(context.getResources().getColor(R.color.zql_light_red));
        }

        if (travelExpense.getCarTotalPrice() > 0) {
            values.add(new PieEntry(travelExpense.getCarTotalPrice(), context.getString(R.string.dialog_common_trip_details_title_car) + " "));
            colors.add(context.getResources().getColor(R.color.zql_light_pink));
        }

        setChailvData(chartChailv, values, colors);
        // The center total adds all five totals, not only the ones that got a slice. For example,
        // 100 for train, 50 for hotel and 0 for the rest gives 150.
        double all = travelExpense.getAirHomeTotalPrice() + travelExpense.getAirInternationalTotalPrice() + travelExpense.getHotelTotalPrice() + travelExpense.getTrainTotalPrice() + travelExpense.getCarTotalPrice();
        chartChailv.setCenterText(generateCenterSpannableText(NumUtil.formatStr(all)));

    }



    /**
     * Base setup applied once to each bar chart before data arrives: no zoom, no description,
     * values drawn above the bars.
     */
    private void initBarChart(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDoubleTapToZoomEnabled(false);
        // With full-bar highlighting on, a highlight covers the whole bar rather than one stacked
        // segment.
        chart.setHighlightFullBarEnabled(true);

        chart.getDescription().setEnabled(false);
        chart.setSaveEnabled(false);
        //左右不能缩放
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setClickable(false);

        // Touch is off, so users cannot tap to select a bar; the selection listeners react only to
        // highlight calls made from code.
        chart.setTouchEnabled(false);

        Legend l = chart.getLegend();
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
     * Shared axis setup for the vertical ranking bar charts. The given formatter turns each
     * integer x into its ranking label.
     */
    private void setBarData(BarChart chart, int dataSize, ValueFormatter valueFormatter) {
        //x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // Five labels match the five-entry padding done by each ranking method.
        xAxis.setLabelCount(5, false);
        xAxis.setTextColor(context.getResources().getColor(R.color.zql_text_tint));
        xAxis.setValueFormatter(valueFormatter);
        //y轴
        MyValueFormatter mYValueFormatter = new MyValueFormatter("");
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setTextColor(context.getResources().getColor(R.color.zql_text_tint));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getResources().getColor(R.color.zql_text_tint));
        // Dash pattern of 10-pixel dashes and 10-pixel gaps for the left axis grid lines.
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 10f, 10, 10}, 0));
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setValueFormatter(mYValueFormatter);
    }

    /**
     * If the chart already has a data set, the new values replace the ones in data set 0 and the
     * chart is told its data changed. Otherwise a new data set is built with the given gradient
     * colors, highlight color and value text color.
     */
    private void setAirlineCompanyData(BarChart chart, ArrayList<BarEntry> values, List<GradientColor> colors, int textColor, int highColor) {
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet) chart.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
            // The value and axis labels of negative values come back empty, which hides the labels
            // of the -0.01 placeholder bars. Every other value is formatted by the base
            // ValueFormatter.
            dataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    LogMe.e("label******" + value);
                    if (value < 0) {
                        return "";
                    }
                    return super.getAxisLabel(value, axis);
                }

                @Override
                public String getFormattedValue(float value) {
                    if (value < 0) {
                        return "";
                    }
                    return super.getFormattedValue(value);
                }
            });
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, null);
            set1.setDrawIcons(false);
            set1.setHighLightColor(context.getResources().getColor(highColor));
            set1.setValueFormatter(new MyIntValueFormatter(""));
            set1.setGradientColors(colors);
            // This formatter is set last, so it is the one the new data set uses.
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    LogMe.e("label******" + value);
                    if (value < 0) {
                        return "";
                    }
                    return super.getAxisLabel(value, axis);
                }

                @Override
                public String getFormattedValue(float value) {
                    if (value < 0) {
                        return "";
                    }
                    return super.getFormattedValue(value);
                }
            });
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTextColor(context.getResources().getColor(textColor));
            // Each bar is 0.2 of one x unit wide, which leaves wide gaps between the five bars.
            data.setBarWidth(0.2f);
            data.setHighlightEnabled(true);

            chart.setData(data);
            // A zero form size removes the colored box from the legend entry.
            chart.getLegend().setFormSize(0f);
        }
        // fitBars adds half a bar width of padding at both ends of the x axis, so the first and
        // last bars are not cut off.
        chart.setFitBars(true);
        chart.invalidate();
    }

    /**
     * Same two paths as setAirlineCompanyData, but no value formatter is set, and fitBars and
     * invalidate run only on the first-time path.
     */
    private void setAirlineData(BarChart chart, ArrayList<BarEntry> values, List<GradientColor> colors, int textColor, int highColor) {

        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet) chart.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, null);
            set1.setDrawIcons(false);
            set1.setGradientColors(colors);
            set1.setHighLightColor(context.getResources().getColor(highColor));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTextColor(context.getResources().getColor(textColor));
            // Horizontal bars are 0.3 of one unit thick.
            data.setBarWidth(0.3f);
            data.setHighlightEnabled(true);

            chart.setData(data);
            chart.getLegend().setFormSize(0f);
            chart.setFitBars(true);
            chart.invalidate();
        }
    }


    /**
     * Base setup for each pie chart: a hole with a translucent ring, a center text, and a 1400 ms
     * Y animation.
     */
    private void initPieChart(PieChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setExtraOffsets(20, 0, 20, 0);
        //半透明圈可以使用
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);

        // setExtraOffsets is called three times in this method and only this last call takes
        // effect.
        chart.setExtraOffsets(26, 5, 26, 5);
        // Both lines invert the chart's current flag. On a fresh PieChart this turns entry labels
        // off and percent values on; a second call on the same chart would turn them back.
        chart.setDrawEntryLabels(!chart.isDrawEntryLabelsEnabled());
        chart.setUsePercentValues(!chart.isUsePercentValuesEnabled());
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.animateY(1400, Easing.EaseInOutQuad);
        chart.setDrawCenterText(true);

        // The chart ignores touch input, so slices change only through highlight calls made from
        // code.
        chart.setEnabled(false);
        chart.setClickable(false);
        chart.setTouchEnabled(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
    }

    /**
     * Builds a two-line center text: the total label, then the amount followed by the currency
     * string. The whole span is enlarged 1.2 times and colored.
     */
    private SpannableString generateCenterSpannableText(String allPrice) {
        SpannableString s = new SpannableString(context.getString(R.string.total_ji) + "\n" + allPrice + context.getString(R.string.yuan));
        s.setSpan(new RelativeSizeSpan(1.2f), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.zql_tit_text)), 0, s.length(), 0);
        return s;
    }

    /**
     * The colors arrive already paired with the slices by initChaiLvData, so this method adds no
     * color list of its own.
     */
    private void setChailvData(PieChart chart, ArrayList<PieEntry> values, ArrayList<Integer> colors) {
        PieDataSet dataSet = new PieDataSet(values, "Election Results");
        dataSet.setSliceSpace(0f);
        // A highlighted slice is pushed out by 10 units.
        dataSet.setSelectionShift(10f);
        ArrayList<Integer> valueColors = new ArrayList<Integer>();
        dataSet.setColors(colors);
        valueColors.add(context.getResources().getColor(R.color.zql_text_tint));
        dataSet.setValueTextColors(valueColors);

        dataSet.setValueLinePart1OffsetPercentage(20.f);/*设置折线中间那点距离pie边缘的百分比例*/
        dataSet.setValueLinePart1Length(0.3f);  /*设置第一段折线长度*/
        dataSet.setValueLinePart2Length(0.5f);  /*设置第二段折线长度*/
        dataSet.setValueTextColor(context.getResources().getColor(R.color.zql_text_tint));
        dataSet.setValueLineColor(context.getResources().getColor(R.color.zql_no_enable));
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PieChartValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(context.getResources().getColor(R.color.zql_text_tint));
        data.setHighlightEnabled(true);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Shows the progress dialog, draws linBaobiao into a bitmap on the current thread, and hands
     * the bitmap to a worker thread for saving.
     */
    @OnClick(R.id.tv_float_download)
    public void downLoad(View view) {
        DialogUtil.showProgress(context, true);
        String storageDirectory = Environment.getExternalStorageDirectory() + "/zql_data.png";
        // The file name is "AuthCode" followed by the current time in milliseconds, so saves made
        // at different moments do not collide.
        saveMyBitmap("AuthCode" + System.currentTimeMillis(), createViewBitmap(linBaobiao));
    }

    /**
     * Writes the bitmap as PNG under DCIM/Camera on external storage from a new thread. On success
     * the file path reaches handler as msg.obj.
     */
    public void saveMyBitmap(final String bitName, final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sdRoot = Environment.getExternalStorageDirectory().getPath();
                String dirName = "/DCIM/Camera/";
                // The target directory is not created here, so it has to exist already for
                // createNewFile to succeed.
                File file = new File(sdRoot + dirName + bitName + ".png");
                try {
                    //文件存在会覆盖
                    file.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(file);
                    // For PNG the quality argument is ignored because the format is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    // The message carries only the file path; handleMessage takes the display name
                    // from its last path segment.
                    Message msg = Message.obtain();
                    msg.obj = file.getPath();
                    handler.sendMessage(msg);
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IOException the progress dialog is closed here, because the handler
                    // never runs; the failure is told on the handler's thread.
                    DialogUtil.dismissProgress();
                    handler.post(() -> Toast.makeText(context, context.getString(R.string.baobiao_download_fail), Toast.LENGTH_LONG).show());
                }
            }
        }).start();
    }

    /**
     * Draws the view into an ARGB_8888 bitmap the size of its width and measured height, which for
     * the report container covers the full content, including any part scrolled out of view. A
     * view that has not been laid out yet has width 0, and createBitmap throws
     * IllegalArgumentException for that.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.CYAN);
        canvas.drawText("1000", 0, 0, paint);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * handleMessage runs there. That lets it show a Toast after the worker thread finishes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String dir = (String) msg.obj;
            // Splitting on "/" leaves the file name in the last element, and it is used as the
            // gallery title.
            String[] split = dir.split("/");
            String name = split[split.length - 1];
            try {
                // Copies the file into the media store as a gallery image. A FileNotFoundException
                // is only logged, and the broadcast, dismiss and success toast still follow.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), dir, name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dir)));
            DialogUtil.dismissProgress();
            Toast.makeText(context, context.getString(R.string.baobiao_download_success), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
