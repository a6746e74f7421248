/*
 * Shows a company travel statistics report for the signed-in corporate user and lets the user
 * export it as an image. requestData sends a first statistics request and, inside its callback, a
 * second one. Each init method fills one section and hides it when it has no data, and each shown
 * section puts its title into rightMenuMap. A catalogue dialog built from that map scrolls to a
 * section, and setTitle keeps a floating title bar matched to the section under it while
 * scrolling. The radio group switches the report period between "0" and "1" and reloads. downLoad
 * renders the header and content views to bitmaps, merges them and writes a PNG on a background
 * thread, and the handler field then adds the file to the media store.
 */
package com.brisatix.app.shop.view.company.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.autonavi.base.amap.mapcore.FileUtil;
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
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.user.AirCompanyOutput;
import com.brisatix.app.shop.entity.user.AirLineOutput;
import com.brisatix.app.shop.entity.user.AirlineAxisValueFormatter;
import com.brisatix.app.shop.entity.user.AirlineCompanyAxisValueFormatter;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.entity.user.ClearStatisticRequest;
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
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.view.FloatScrollView;
import com.brisatix.app.shop.util.view.MoreCircleView;
import com.brisatix.app.shop.util.view.MyHorizontalBarChart;
import com.brisatix.app.shop.view.dialog.DialogChartCatalogue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号管理-企业报表
 *
 */
public class CompanyReportActivity extends MyActivity<UserServiceImpl> {

    /**
     * Pie chart for the travel expense breakdown. initData styles it through initPieChart, and
     * initChaiLvData gives it one slice per category that has a positive total.
     */
    @BindView(R.id.chart_chailv)
    PieChart chartChailv;//差旅

    /**
     * The purchases section holds four pairs, for routes, airlines, hotels and trains, each a bar
     * chart plus a pie chart. Inside each pair, selecting a value on one chart highlights the
     * matching value on the other.
     */
    @BindView(R.id.chart_pie_airline_purchases)
    PieChart chartPieAirlinePurchases;//航线饼图
    /**
     * Horizontal bar chart for flight routes. initBarChart accepts it because a HorizontalBarChart
     * is a BarChart, but initAirline sets its axes inline rather than through setBarData.
     */
    @BindView(R.id.chart_horizontalBar_airline_purchases)
    MyHorizontalBarChart chartHorizontalBarAirlinePurchases;//航线柱状图
    @BindView(R.id.chart_bar_airline_company_purchases)
    BarChart chartBarAirlineCompanyPurchases;//航空公司柱状图
    @BindView(R.id.chart_pie_airline_company_purchases)
    PieChart chartPieAirlineCompanyPurchases;//航空公司饼图

    @BindView(R.id.chart_bar_hotel_purchases)
    BarChart chartBarHotelPurchases;//酒店柱状图
    @BindView(R.id.chart_pie_hotel_purchases)
    PieChart chartPieHotelPurchases;//酒店饼图


    @BindView(R.id.chart_bar_train_purchases)
    BarChart chartBarTrainPurchases;//列车柱状图
    @BindView(R.id.chart_pie_train_purchases)
    PieChart chartPieTrainPurchases;//列车饼图


    /**
     * Each agreement block has three rings. The total ring is always set to 100, and the other two
     * show the agreement and non-agreement shares as truncated whole percentages.
     */
    @BindView(R.id.view_circle_hotel_total)
    MoreCircleView viewCircleHotelTotal;
    @BindView(R.id.view_agree_circle_hotel_total)
    MoreCircleView viewAgreeCircleHotelTotal;
    @BindView(R.id.view_noagree_circle_hotel_total)
    MoreCircleView viewNoagreeCircleHotelTotal;

    @BindView(R.id.view_circle_air_total)
    MoreCircleView viewCircleAirTotal;
    @BindView(R.id.view_agree_circle_air_total)
    MoreCircleView viewAgreeCircleAirTotal;
    @BindView(R.id.view_noagree_circle_air_total)
    MoreCircleView viewNoagreeCircleAirTotal;

    /**
     * Count labels for the flight agreement block. Each text is a string resource followed
     * directly by a count, set in initAirAgreement.
     */
    @BindView(R.id.tv_no_agreeement_zhang)
    TextView tvNoAgreeementZhang;
    @BindView(R.id.tv_agreeement_zhang)
    TextView tvAgreeementZhang;
    @BindView(R.id.tv_air_zhang)
    TextView tvAirZhang;
    /**
     * Count labels for the hotel agreement block, filled by initHotelAgreement the same way as the
     * flight labels.
     */
    @BindView(R.id.tv_hotel_no_agreeement_jian)
    TextView tvHotelNoAgreeementJian;
    @BindView(R.id.tv_hotel_agreeement_jian)
    TextView tvHotelAgreeementJian;
    @BindView(R.id.tv_hotel_jian)
    TextView tvHotelJian;

    /**
     * Inline section titles. Their texts are the keys of rightMenuMap and are compared with the
     * title picked in the catalogue dialog, so two sections with the same text could not be told
     * apart.
     */
    @BindView(R.id.tv_chalv_title)
    TextView tvChalvTitle;
    @BindView(R.id.tv_purchases_title)
    TextView tvPurchasesTitle;
    @BindView(R.id.tv_agreement_use_title)
    TextView tvAgreementUseTitle;
    @BindView(R.id.tv_approve_rate_title)
    TextView tvApproveRateTitle;
    @BindView(R.id.tv_air_advance_rate_title)
    TextView tvAirAdvanceRateTitle;
    @BindView(R.id.tv_cose_save_title)
    TextView tvCoseSaveTitle;
    @BindView(R.id.tv_no_fit_title)
    TextView tvNoFitTitle;
    /**
     * Text of the floating title bar. setTitle rewrites it while scrolling, and the second
     * callback in requestData sets it after a reload.
     */
    @BindView(R.id.tv_float_title)
    TextView tvFloatTitle;

    @BindView(R.id.rl_hotel_agreement)
    RelativeLayout rlHotelAgreement;

    @BindView(R.id.lin_airline)
    LinearLayout linAirline;

    @BindView(R.id.lin_hotel)
    LinearLayout linHotel;

    @BindView(R.id.lin_train)
    LinearLayout linTrain;

    @BindView(R.id.lin_agreement)
    LinearLayout linAgreement;

    @BindView(R.id.lin_air_agreement)
    LinearLayout linAirAgreement;

    @BindView(R.id.lin_approve)
    LinearLayout linApprove;

    /**
     * Content container that createViewBitmap renders into the exported image, below the report
     * header.
     */
    @BindView(R.id.lin_baobiao)
    LinearLayout linBaobiao;
    @BindView(R.id.lin_no_fit)
    LinearLayout linNoFit;
    @BindView(R.id.lin_air_advance)
    LinearLayout linAirAdvance;
    @BindView(R.id.tv_market_value)
    TextView tvMarketvalue;
    @BindView(R.id.tv_total_save)
    TextView tvTotalSave;
    @BindView(R.id.tv_total_trade)
    TextView tvTotalTrade;
    @BindView(R.id.lin_cose)
    LinearLayout linCose;
    @BindView(R.id.lin_approve_content)
    LinearLayout linApproveContent;
    @BindView(R.id.lin_air_advance_rate_content)
    LinearLayout linAirAdvanceContent;
    @BindView(R.id.lin_chalv)
    LinearLayout linChalv;
    @BindView(R.id.lin_purchases)
    LinearLayout linPurchases;

    /**
     * Floating title bar. The first callback shows it only when a section has put a title into
     * rightMenuMap, and downLoad hides it while the image is captured.
     */
    @BindView(R.id.lin_float_title)
    LinearLayout linFloatTitle;

    /**
     * Scroll view for the whole report. Its scroll listener calls setTitle, and chartList and the
     * reload scroll it by absolute y position.
     */
    @BindView(R.id.floatSv)
    FloatScrollView floatSv;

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

    @BindView(R.id.lin_air_company)
    LinearLayout linAirCompany;

    @BindView(R.id.tv_no_fit_order)
    TextView tvNofitOrder;
    @BindView(R.id.tv_no_fit_price)
    TextView tvNoFitPrice;
    @BindView(R.id.lin_no_fit_order)
    LinearLayout linNofitOrder;
    @BindView(R.id.lin_no_fit_price)
    LinearLayout linNofitPrice;
    @BindView(R.id.lin_no_fit_order_content)
    LinearLayout linNoFitOrderContent;
    @BindView(R.id.lin_no_fit_price_content)
    LinearLayout linNoFitPriceContent;
    /**
     * Period tabs. Changing the selection sets type, clears the menu map and reloads both
     * requests.
     */
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    /**
     * Report period sent with both statistics requests. downLoad treats "0" as the yearly report
     * and any other value as the monthly one, and it starts as "0".
     */
    private String type = "0";

    /**
     * Export header with the report title and time range. downLoad makes it visible for the
     * capture, and it is hidden again after a save or a failure.
     */
    @BindView(R.id.lin_company_report_title)
    LinearLayout linReportTitle;
    @BindView(R.id.tv_report_title)
    TextView tvReportTitle;
    @BindView(R.id.tv_report_time)
    TextView tvReportTime;

    @BindView(R.id.tv_report_tips)
    TextView tvReportTips;

    /**
     * Latest response of the first request. It is set only when a non-null response arrives, so
     * after a null response it keeps the previous value.
     */
    StatisticsApiResponse statisticsApiResponse;
    /**
     * Latest response of the second request, kept under the same rule as the first.
     */
    StatisticWrapperResponse statisticWrapperResponse;

    /**
     * Titles of the sections shown on screen, each title stored as both key and value, so putting
     * the same title twice leaves one entry. Several purchase sub-charts put the same purchases
     * title. The map is cleared only in the tab listener, so a reload from onStart adds to the
     * entries already there.
     */
    private Map<String, String> rightMenuMap;//有效的菜单

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_customer_report;
    }


    /**
     * Styles every chart once and registers the scroll and tab listeners. Data arrives later
     * through requestData, which onStart calls.
     */
    @Override
    public void initData() {
        rightMenuMap = new HashMap<>();

        // Each pie chart goes through initPieChart exactly once here. That method inverts two
        // flags, so a second call on the same chart would flip them back.
        initPieChart(chartChailv);

        initBarChart(chartBarAirlineCompanyPurchases);
        initPieChart(chartPieAirlineCompanyPurchases);

        initBarChart(chartHorizontalBarAirlinePurchases);
        initPieChart(chartPieAirlinePurchases);


        initBarChart(chartBarHotelPurchases);
        initPieChart(chartPieHotelPurchases);

        initBarChart(chartBarTrainPurchases);
        initPieChart(chartPieTrainPurchases);

        // Runs setTitle on every scroll change, so the floating title follows the section
        // currently under it.
        floatSv.setScrollViewListener(new FloatScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                setTitle();
            }
        });

        // Reloads the report for the period picked on the tabs.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Cleared before the new load so that titles of sections the new period does not
                // show are dropped from the catalogue.
                rightMenuMap.clear();
                // Reads the checked id from the group instead of the second argument. An id other
                // than the two handled ones changes nothing and sends no request.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_pre_month:
                        // "1" is the value that downLoad labels as the monthly report. The tip
                        // text changes with the period.
                        type = "1";
                        tvReportTips.setText(R.string.report_pre_month_tips);
                        requestData();
                        break;
                    case R.id.rb_year:
                        type = "0";
                        tvReportTips.setText(R.string.report_tips);
                        requestData();
                        break;
                }
            }
        });


    }

    /**
     * Reloads on every start, so returning to this screen fetches fresh data for the current type.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestData();
    }

    /**
     * Loads the report in two steps: the first request fills the agreement, approval, pre-booking
     * and discount sections, and only its callback sends the second request, which fills the
     * expense, purchase and violation sections and picks the first visible section. Without a
     * current user nothing is requested and no progress dialog is shown.
     */
    private void requestData() {
        CUserBaseInfo currentUser = getUserBaseInfo();
        // Clears the first-section markers before loading, so that the second callback sets the
        // "1" tag only on the section that comes first this time.
        resetTag();
        if (currentUser != null) {
            DialogUtil.showProgress(ctx, true);

            // The corporate code comes from the current user, and type selects the period.
            getTbiService().getStatisticData(currentUser.getCorpCode(), type, new CommonCallback<StatisticsApiResponse>() {
                @Override
                public void onCallBack(StatisticsApiResponse response) {
                    // A null response skips every first-group section, but the second request
                    // below is still sent.
                    if (response != null) {
                        statisticsApiResponse = response;
                        // Flight agreement must be filled before hotel agreement, because
                        // initHotelAgreement reads linAirAgreement's visibility to decide whether
                        // the shared agreement wrapper should be hidden.
                        StatisticsAgreement statisticsAgreement = response.getFlight();
                        initAirAgreement(statisticsAgreement);

                        StatisticsAgreement hotelAgreement = response.getHotel();
                        initHotelAgreement(hotelAgreement);

                        StatisticsApprove approve = response.getStatisticsApprove();
                        initApproveRate(approve);

                        StatisticsPrebookDiscount advanceBookRate = response.getStatisticsPrebookDiscount();
                        initAirPreBookRate(advanceBookRate);

                        StatisticsAirDiscount statisticsAirDiscount = response.getStatisticsAirDiscount();
                        initAirCoseSave(statisticsAirDiscount);

                        // The floating bar is shown only when the map already holds at least one
                        // title. The second request's sections add their titles later.
                        if (rightMenuMap.size() > 0) {
                            linFloatTitle.setVisibility(View.VISIBLE);
                        }
                    }
                    // Built inside the first callback so that the two requests run one after the
                    // other. It reads the user again rather than reusing currentUser.
                    ClearStatisticRequest statisticRequest = new ClearStatisticRequest();
                    statisticRequest.setComCode(getUserBaseInfo().getCorpCode());
                    statisticRequest.setStatisticType(type);
                    getTbiService().getClearStatisticData(statisticRequest, new CommonCallback<StatisticWrapperResponse>() {
                        @Override
                        public void onCallBack(StatisticWrapperResponse response) {
                            if (response != null) {
                                statisticWrapperResponse = response;
                                StatisticTravelExpense statisticTravelExpense = response.getTravelExpense();
                                initChaiLvData(statisticTravelExpense);

                                // Each list may be null or empty, and each init method hides its
                                // own sub-block in that case.
                                List<AirCompanyOutput> airCompanyLineOutputList = response.getAirlineOutputList();
                                initAirCompany(airCompanyLineOutputList);

                                List<AirLineOutput> airLineOutputList = response.getAirRouteOutputList();
                                // An empty or null route list becomes a new empty list.
                                // initAirline then hides the route block, and the emptiness test
                                // below still treats it as empty.
                                if (ListUtil.isEmpty(airLineOutputList)) {
                                    airLineOutputList = new ArrayList<>();
                                }
                                initAirline(airLineOutputList);

                                List<HotelTop10> hotelCityOutputList = response.getHotelCityOutputList();
                                initHotelTop6(hotelCityOutputList);

                                List<TrainLineTop10> trainLineOutputList = response.getTrainRouteOutputList();
                                initTrainTop5(trainLineOutputList);

                                // The whole purchases wrapper is hidden only when all four lists
                                // are empty. Otherwise each sub-block has already chosen its own
                                // visibility.
                                if (ListUtil.isEmpty(airCompanyLineOutputList) &&
                                        ListUtil.isEmpty(airLineOutputList) &&
                                        ListUtil.isEmpty(hotelCityOutputList) &&
                                        ListUtil.isEmpty(trainLineOutputList)) {
                                    linPurchases.setVisibility(View.GONE);
                                } else {
                                    linPurchases.setVisibility(View.VISIBLE);
                                }

                                // The violation section is filled last in this callback, so every
                                // section's visibility is settled before the first visible one is
                                // picked below.
                                List<StatisticViolationStandards> violationStandards = response.getViolationStandardsList();
                                initviolationStandards(violationStandards);
                                //标题展示由上向下
                                String title = "";
                                // Walks the sections from top to bottom and takes the first
                                // visible one: its inline title is hidden, the floating bar shows
                                // that title instead, and its wrapper gets tag "1". chartList
                                // reads that tag to leave out the floating bar height when it
                                // scrolls to this section.
                                if (linChalv.getVisibility() == View.VISIBLE) {
                                    tvChalvTitle.setVisibility(View.GONE);
                                    linChalv.setTag("1");
                                    title = tvChalvTitle.getText().toString();
                                    int top = chartChailv.getTop();
                                } else if (linPurchases.getVisibility() == View.VISIBLE) {
                                    tvPurchasesTitle.setVisibility(View.GONE);
                                    linPurchases.setTag("1");
                                    title = tvPurchasesTitle.getText().toString();
                                    int top = linPurchases.getTop();
                                } else if (linAgreement.getVisibility() == View.VISIBLE) {
                                    linAgreement.setTag("1");
                                    tvAgreementUseTitle.setVisibility(View.GONE);
                                    // The agreement title also gets height 0 here, in addition to
                                    // being hidden.
                                    tvAgreementUseTitle.setHeight(0);
                                    title = tvAgreementUseTitle.getText().toString();
                                    int top = tvAgreementUseTitle.getTop();
                                } else if (linApprove.getVisibility() == View.VISIBLE) {
                                    linApprove.setTag("1");
                                    tvApproveRateTitle.setVisibility(View.GONE);
                                    title = tvApproveRateTitle.getText().toString();
                                    int top = tvApproveRateTitle.getTop();
                                } else if (linAirAdvance.getVisibility() == View.VISIBLE) {
                                    linAirAdvance.setTag("1");
                                    tvAirAdvanceRateTitle.setVisibility(View.GONE);
                                    title = tvAirAdvanceRateTitle.getText().toString();
                                    int top = tvAirAdvanceRateTitle.getTop();
                                } else if (linCose.getVisibility() == View.VISIBLE) {
                                    linCose.setTag("1");
                                    tvCoseSaveTitle.setVisibility(View.GONE);
                                    title = tvCoseSaveTitle.getText().toString();
                                    int top = tvCoseSaveTitle.getTop();
                                } else if (linNoFit.getVisibility() == View.VISIBLE) {
                                    linNoFit.setTag("1");
                                    tvNoFitTitle.setVisibility(View.GONE);
                                    title = tvNoFitTitle.getText().toString();
                                    int top = tvNoFitTitle.getTop();
                                }
                                // Stays empty when no section is visible.
                                tvFloatTitle.setText(title);
                                // Returns to the top after a reload so that the floating title
                                // matches the first section.
                                floatSv.scrollTo(0, 0);
                            }
                        }
                    });
                }
            });

        }

    }

    /**
     * Removes the "1" marker from the wrappers that the second callback may tag. chartList treats
     * any tag other than "1" as a section whose inline title is still visible.
     */
    private void resetTag() {
        linPurchases.setTag(null);
        linAgreement.setTag(null);
        linApprove.setTag(null);
        linAirAdvance.setTag(null);
        linCose.setTag(null);
        linNoFit.setTag(null);

    }

    /**
     * Builds the violation section as two four-column tables, one for order counts and one for
     * prices, with one row per business type, and writes coloured totals into two headers. The
     * section starts visible and puts its title into the menu as soon as the list is non-empty; it
     * is hidden again when no row has a positive total count or total price.
     */
    private void initviolationStandards(List<StatisticViolationStandards> violationStandards) {
        if (ListUtil.isEmpty(violationStandards)) {
            linNoFit.setVisibility(View.GONE);
        } else {
            linNoFit.setVisibility(View.VISIBLE);
            rightMenuMap.put(tvNoFitTitle.getText().toString(), tvNoFitTitle.getText().toString());
            // Removes the rows from the previous load so that a refresh does not add them again.
            linNoFitOrderContent.removeAllViews();
            linNoFitPriceContent.removeAllViews();
            // Running sums of violation counts and prices over all rows, read through the double
            // getters.
            Double countTotal = 0.0, priceTotal = 0.0;
            boolean isShowOrder = false, isShowPrice = false;
            if (ListUtil.isNotEmpty(violationStandards)) {
                for (StatisticViolationStandards standards : violationStandards) {
                    countTotal += standards.getViolationCountDouble();
                    priceTotal += standards.getViolationPriceDouble();
                    // A table is shown once any row has a non-empty total greater than 0. For
                    // example, rows with total counts "0" and "3" show the order table, while "0"
                    // and "" keep it hidden.
                    if (Validator.isNotEmpty(standards.getTotalCount()) && !isNullOr0(standards.getTotalCount())) {
                        isShowOrder = true;
                    }
                    if (Validator.isNotEmpty(standards.getTotalPrice()) && !isNullOr0(standards.getTotalPrice())) {
                        isShowPrice = true;
                    }
                    // Each row holds the business type text (a string resource id), the total, the
                    // violation amount and the rate, in that order.
                    addWeight4View(linNoFitOrderContent, standards.getBusinessTypeText(),
                            standards.getTotalCount(), standards.getViolationCount(), standards.getCountRate());
                    addWeight4View(linNoFitPriceContent, standards.getBusinessTypeText(),
                            standards.getTotalPrice(), standards.getViolationPrice(), standards.getPriceRate());

                }
            }
            // The order and price tables are shown or hidden separately, from the flags collected
            // above.
            if (!isShowOrder) {
                linNofitOrder.setVisibility(View.GONE);
            } else {
                linNofitOrder.setVisibility(View.VISIBLE);
            }

            if (!isShowPrice) {
                linNofitPrice.setVisibility(View.GONE);
            } else {
                linNofitPrice.setVisibility(View.VISIBLE);
            }

            // Hidden when neither table has data, even though the title was already put into the
            // menu above.
            if (!isShowOrder && !isShowPrice) {
                linNoFit.setVisibility(View.GONE);
            } else {
                linNoFit.setVisibility(View.VISIBLE);
            }
            // Each header resource contains a "?" that is replaced by the formatted total wrapped
            // in a font colour tag, and Html.fromHtml turns that markup into a coloured span.
            String temp = getString(R.string.no_fit_order).replace("?", "<font color='#FF5307'>" + NumUtil.formatStr(countTotal) + "</font>");
            String temp1 = getString(R.string.no_fit_price_title).replace("?", "<font color='#FF5307'>" + NumUtil.formatStr(priceTotal) + "</font>");
            tvNofitOrder.setText(Html.fromHtml(temp));
            tvNoFitPrice.setText(Html.fromHtml(temp1));
        }

    }

    /*
   添加四联的内容
    */
    private void addWeight4View(LinearLayout linContent, int title, String one,
                                String two, String three) {
        // A new row is inflated on every call. With no parent given, the row root's own layout
        // parameters are not applied, and addView then gives it the container's defaults.
        View view = LayoutInflater.from(CompanyReportActivity.this).inflate(R.layout.layout_baobiao_weight_4, null);
        TextView tvOne = view.findViewById(R.id.tv_one_content);
        TextView tvTwo = view.findViewById(R.id.tv_two_content);
        TextView tvThree = view.findViewById(R.id.tv_three_content);
        TextView tvFour = view.findViewById(R.id.tv_four_content);

        // title is a resource id, so setText(int) looks up the string; the other three texts are
        // shown exactly as given, and null shows as empty.
        tvOne.setText(title);
        tvTwo.setText(one);
        tvThree.setText(two);
        tvFour.setText(three);
        linContent.addView(view);
    }

    /**
     * Fills the three discount figures. The section is hidden when there is no data or when all
     * three string totals are empty or at most 0.
     */
    private void initAirCoseSave(StatisticsAirDiscount statisticsAirDiscount) {
        if (statisticsAirDiscount == null) {
            linCose.setVisibility(View.GONE);
        } else {
            linCose.setVisibility(View.VISIBLE);
            // The test uses the string getters through isNullOr0, while the texts below use the
            // double getters formatted by NumUtil.formatStr.
            if (isNullOr0(statisticsAirDiscount.getStatisticsTotal()) &&   //都为0不加上
                    isNullOr0(statisticsAirDiscount.getStatisticsYfare()) &&
                    isNullOr0(statisticsAirDiscount.getStatisticsCost())) {
                linCose.setVisibility(View.GONE);
            } else {
                linCose.setVisibility(View.VISIBLE);
                rightMenuMap.put(tvCoseSaveTitle.getText().toString(), tvCoseSaveTitle.getText().toString());

                tvTotalTrade.setText(NumUtil.formatStr(statisticsAirDiscount.getStatisticsTotalDouble()));
                tvMarketvalue.setText(NumUtil.formatStr(statisticsAirDiscount.getStatisticsYfareDouble()));
                tvTotalSave.setText(NumUtil.formatStr(statisticsAirDiscount.getStatisticsCostDouble()));
            }

        }
    }

    /**
     * Fills the pre-booking table with six rows, one per booking window, each showing the window
     * label, its discount and its count. The section is hidden when there is no data or when every
     * value tested in the condition is empty or at most 0.
     */
    private void initAirPreBookRate(StatisticsPrebookDiscount advanceBookRate) {
        if (advanceBookRate == null) {
            linAirAdvance.setVisibility(View.GONE);
        } else {
            linAirAdvance.setVisibility(View.VISIBLE);
            if (isNullOr0(advanceBookRate.getStatisticsCurrentCount()) &&   //都为0不加上
                    isNullOr0(advanceBookRate.getStatisticsOneortwoCount()) &&
                    isNullOr0(advanceBookRate.getStatisticsThreeorfiveCount()) &&
                    isNullOr0(advanceBookRate.getStatisticsThreeorfiveDiscount()) &&
                    isNullOr0(advanceBookRate.getStatisticsOneweekCount()) &&
                    isNullOr0(advanceBookRate.getStatisticsTwoweekCount()) &&
                    isNullOr0(advanceBookRate.getStatisticsOnemonthCount())
            ) {
                linAirAdvance.setVisibility(View.GONE);
            } else {
                linAirAdvance.setVisibility(View.VISIBLE);
                rightMenuMap.put(tvAirAdvanceRateTitle.getText().toString(), tvAirAdvanceRateTitle.getText().toString());
                // Cleared first because addWeight3View always appends to this container.
                linAirAdvanceContent.removeAllViews();
                // Row order follows the booking windows from the same day to one month ahead, and
                // each row passes its discount before its count.
                addWeight3View(R.string.air_addvance_diacount_cur, advanceBookRate.getStatisticsCurrentDiscount(),
                        advanceBookRate.getStatisticsCurrentCount());
                addWeight3View(R.string.air_addvance_diacount_1_2_day, advanceBookRate.getStatisticsOneortwoDiscount(),
                        advanceBookRate.getStatisticsOneortwoCount());
                addWeight3View(R.string.air_addvance_diacount_3_6_day, advanceBookRate.getStatisticsThreeorfiveDiscount(),
                        advanceBookRate.getStatisticsThreeorfiveCount());
                addWeight3View(R.string.air_addvance_diacount_one_week, advanceBookRate.getStatisticsOneweekDiscout(),
                        advanceBookRate.getStatisticsOneweekCount());
                addWeight3View(R.string.air_addvance_diacount_two_week, advanceBookRate.getStatisticsTwoweekDiscount(),
                        advanceBookRate.getStatisticsTwoweekCount());
                addWeight3View(R.string.air_addvance_diacount_one_month, advanceBookRate.getStatisticsOnemonthDiscount(),
                        advanceBookRate.getStatisticsOnemonthCount());
            }
        }
    }


    /**
     * Fills the approval table with four rows, one per time window. It is hidden when there is no
     * data or when all four values are empty or at most 0.
     */
    private void initApproveRate(StatisticsApprove approve) {
        if (approve == null) {
            linApprove.setVisibility(View.GONE);
        } else {
            linApprove.setVisibility(View.VISIBLE);
            if (isNullOr0(approve.getStatisticsCurrent()) &&  //都为0不加上
                    isNullOr0(approve.getStatisticsOneortwo()) &&
                    isNullOr0(approve.getStatisticsThreeorfour()) &&
                    isNullOr0(approve.getStatisticsOneweek())
            ) {
                linApprove.setVisibility(View.GONE);
            } else {
                linApprove.setVisibility(View.VISIBLE);
                rightMenuMap.put(tvApproveRateTitle.getText().toString(), tvApproveRateTitle.getText().toString());
                // addApproveView always appends to this container, so the old rows are removed
                // first.
                linApproveContent.removeAllViews();
                addApproveView(R.string.approve_cur_day, approve.getStatisticsCurrent());
                addApproveView(R.string.approve_1_2, approve.getStatisticsOneortwo());
                addApproveView(R.string.approve_3_4, approve.getStatisticsThreeorfour());
                addApproveView(R.string.approve_1_week, approve.getStatisticsOneweek());
            }

        }
    }

    /**
     * Treats a value as missing or non-positive: a value that Validator.isEmpty reports as empty
     * gives true, and any other value is parsed as a double and gives true when it is at most 0.
     * For example "0.00" and "-0.01" give true and "12" gives false, while text that is not a
     * number makes Double.valueOf throw NumberFormatException.
     */
    private boolean isNullOr0(String value) {
        if (Validator.isEmpty(value)) {
            return true;
        } else {
            return Double.valueOf(value) <= 0.0 ? true : false;
        }
    }

    /**
     * Appends a two-column row, a label resource and its text, to the approval table.
     */
    private void addApproveView(int title, String content) {
        View view = LayoutInflater.from(CompanyReportActivity.this).inflate(R.layout.layout_approve_rate, null);
        TextView tvLeft = view.findViewById(R.id.tv_left_content);
        TextView tvRight = view.findViewById(R.id.tv_right_content);

        tvLeft.setText(title);
        tvRight.setText(content);
        linApproveContent.addView(view);
    }

    /*
    添加三联的内容
     */
    private void addWeight3View(int title, String one,
                                String two) {
        // Appends a three-column row to the pre-booking table. Only initAirPreBookRate calls it,
        // and the target container is fixed.
        View view = LayoutInflater.from(CompanyReportActivity.this).inflate(R.layout.layout_baobiao_weight_3, null);
        TextView tvOne = view.findViewById(R.id.tv_one_content);
        TextView tvTwo = view.findViewById(R.id.tv_two_content);
        TextView tvThree = view.findViewById(R.id.tv_three_content);

        tvOne.setText(title);
        tvTwo.setText(one);
        tvThree.setText(two);
        linAirAdvanceContent.addView(view);
    }

    //列车
    private void initTrainTop5(List<TrainLineTop10> trainLineOutputList) {
        // Fills the train bar chart and pie chart. Bars come from routes whose start and arrival
        // points are both set, padded to at least five entries; the pie is built from the full
        // list, one slice per route with a positive count. Selecting a bar highlights a pie slice
        // and the other way round, and in both directions listener callbacks are turned off so
        // that the two charts do not keep calling each other.
        if (ListUtil.isEmpty(trainLineOutputList)) {
            linTrain.setVisibility(View.GONE);
        } else {
            linTrain.setVisibility(View.VISIBLE);
            rightMenuMap.put(tvPurchasesTitle.getText().toString(), tvPurchasesTitle.getText().toString());
            // Keeps only routes that have both endpoints, so a route with only a combined route
            // string gets a pie slice but no bar.
            List<TrainLineTop10> top5Data = new ArrayList<>();
            for (TrainLineTop10 trainLineTop10 : trainLineOutputList) {
                if (Validator.isNotEmpty(trainLineTop10.getStartPoint()) && Validator.isNotEmpty(trainLineTop10.getArrivePoint())) {
                    top5Data.add(trainLineTop10);
                }
            }
            // Pads with blank rows whose count is "-0.01", so at least five bars are drawn. For
            // example, 3 usable routes give emptySize 2 and 5 bars, while 7 routes give a negative
            // emptySize, no padding and all 7 bars.
            int emptySize = 5 - top5Data.size();
            if (emptySize > 0) {
                for (int i = 0; i < emptySize; i++) {
                    // A blank name leaves the axis label empty, and the negative count makes the
                    // value formatter in setAirlineCompanyData return an empty label.
                    TrainLineTop10 machinateFour = new TrainLineTop10(" ", " ", "-0.01");
                    top5Data.add(machinateFour);
                }
            }
            final BarChart chart = chartBarTrainPurchases;
            // The formatter receives the padded list, so axis index i maps to top5Data.get(i).
            TrainTop5AxisValueFormatter formatter = new TrainTop5AxisValueFormatter(chart, top5Data);
            // setBarData fixes the x-axis at five labels with a step of 1, whatever the size
            // passed in.
            setBarData(chart, top5Data.size(), formatter);
            ArrayList<BarEntry> mainPriceEntries = new ArrayList<>();
            if (ListUtil.isNotEmpty(top5Data)) {
                for (int i = 0; i < top5Data.size(); i++) {
                    // x is the position in the padded list. The y value goes through
                    // NumUtil.formatStr and back through Float.parseFloat, so the bar height is
                    // the formatted number rather than the raw double.
                    mainPriceEntries.add(new BarEntry(i,
                            Float.parseFloat(NumUtil.formatStr(Double.valueOf(top5Data.get(i).getTotalCount()))),
                            getResources().getDrawable(R.drawable.ico_location)));
                }
            }


            // Start and end colours are the same, so each bar gets a flat colour rather than a
            // real gradient.
            int startColor1 = this.getResources().getColor(R.color.zql_start_orange);
            int endColor1 = this.getResources().getColor(R.color.zql_start_orange);
            //展示数据0.值为0的颜色处理
            List<GradientColor> gradientColors = new ArrayList<>();
            // Five gradient entries, one per bar in the five-bar minimum. The data set picks a
            // gradient by bar index modulo the list size, so more bars reuse these.
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));

            // The last two arguments are colour resource ids: the value text colour and the
            // highlight colour.
            setAirlineCompanyData(chart, mainPriceEntries, gradientColors, R.color.zql_end_orange, R.color.zql_orange2);

            //饼图
            ArrayList<PieEntry> entries = new ArrayList<>();
            // Slices are built from the unfiltered list, so pie slice positions do not have to
            // line up with bar positions.
            if (ListUtil.isNotEmpty(trainLineOutputList)) {
                for (int i = 0; i < trainLineOutputList.size(); i++) {
                    TrainLineTop10 myData = trainLineOutputList.get(i);
                    // Only positive counts become slices, which also drops any row whose count is
                    // "-0.01" or zero.
                    if (Float.parseFloat(myData.getTotalCount()) > 0) {
                        String content = "";
                        // A route with an arrival point is labelled start-arrival; otherwise the
                        // route string is used. The trailing space is removed again before the
                        // label test in the pie listener.
                        if (!Validator.isEmpty(myData.getArrivePoint())) {
                            content = myData.getStartPoint() + "-" + myData.getArrivePoint() + " ";

                        } else {
                            content = myData.getRoute() + " ";
                        }
                        // The data object is the index in the original list, and the pie listener
                        // uses it as the x position of the bar to highlight.
                        entries.add(new PieEntry(
                                Float.parseFloat(myData.getTotalCount()),
                                content,
                                "-0.01".equals(myData.getTotalCount()) ? null : i));
                    }
                }
            }

            this.setAirlineCompanyPieData(chartPieTrainPurchases, entries);
            // Bar-to-pie link: the bar's x is used as the pie entry index in data set 0, and
            // callListener is false so that the pie listener does not fire back.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // The selected entry is cast to BarEntry, which holds here because this chart
                    // contains only bar entries.
                    float x = ((BarEntry) e).getX();
                    try {
                        chartPieTrainPurchases.highlightValue(x, 0, 0, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected() {
                    try {
                        // Passing -1 clears the pie highlight when the bar selection is cleared.
                        chartPieTrainPurchases.highlightValue(-1, -1, -1, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                }
            });

            // Pie-to-bar link: a slice carrying an index highlights the bar at that x, and
            // anything else clears the bar highlight.
            chartPieTrainPurchases.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry entry = (PieEntry) e;
                    LogMe.e(h);
                    // A slice clears the bar highlight when it has no index or when its label,
                    // spaces removed, occurs inside the fixed literal. An empty label always
                    // matches, because every string contains the empty string.
                    if (entry.getData() == null || "其他其它".contains(entry.getLabel().replace(" ", ""))) {
                        onNothingSelected();
                    } else {
                        // The data object is a boxed Integer set when the slice was built, so the
                        // cast unboxes it.
                        int index = (int) entry.getData();

                        try {
                            // Highlights the bar at x = index in data set 0 without calling the
                            // bar listener back.
                            chart.highlightValue(index, 0, false);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNothingSelected() {
                    try {
                        // Clears the bar highlight with x = -1 and data set index -1.
                        chart.highlightValue(-1, -1);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                }
            });
        }
    }

    //酒店
    private void initHotelTop6(List<HotelTop10> hotelCityOutputList) {
        // Same structure as the train charts, but for cities. Bars skip names that occur in the
        // fixed literal, blank bars are padded in, a bar entry is added only when its count is
        // non-empty, and the pie carries an index only for slices whose city name is set.
        if (ListUtil.isEmpty(hotelCityOutputList)) {
            linHotel.setVisibility(View.GONE);
        } else {
            linHotel.setVisibility(View.VISIBLE);
            rightMenuMap.put(tvPurchasesTitle.getText().toString(), tvPurchasesTitle.getText().toString());
            List<HotelTop10> top5Data = new ArrayList<>();
            for (HotelTop10 airLine : hotelCityOutputList) {
                // A city is skipped only when its name is non-empty and occurs inside the fixed
                // literal. Cities with an empty name stay in the bar list.
                if ("其他其它".contains(airLine.getCityName()) && !Validator.isEmpty(airLine.getCityName())) {
                    continue;
                } else {
                    top5Data.add(airLine);
                }
            }

            // Pads to five bars with entries whose name is a blank and whose count is "-0.01", as
            // in the train chart.
            int emptySize = 5 - top5Data.size();
            if (emptySize > 0) {
                for (int i = 0; i < emptySize; i++) {
                    HotelTop10 machinateFour = new HotelTop10(" ", "-0.01");
                    top5Data.add(machinateFour);
                }
            }

            final BarChart chart = chartBarHotelPurchases;
            HotelTop6AxisValueFormatter formatter = new HotelTop6AxisValueFormatter(chart, top5Data);
            setBarData(chart, top5Data.size(), formatter);
            ArrayList<BarEntry> mainPriceEntries = new ArrayList<>();
            if (ListUtil.isNotEmpty(top5Data)) {
                for (int i = 0; i < top5Data.size(); i++) {
                    // An empty count adds no entry, so the bar x positions can skip an index while
                    // the axis formatter still counts through the whole padded list.
                    if (Validator.isNotEmpty(top5Data.get(i).getTotalCount())) {
                        mainPriceEntries.add(new BarEntry(i,
                                Float.parseFloat(NumUtil.formatStr(Double.valueOf(top5Data.get(i).getTotalCount()))),
                                getResources().getDrawable(R.drawable.ico_location)));
                    }
                }
            }


            int startColor1 = this.getResources().getColor(R.color.zql_light_light_green);
            int endColor1 = this.getResources().getColor(R.color.zql_light_light_green);
            //展示数据0.值为0的颜色处理
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));

            setAirlineCompanyData(chart, mainPriceEntries, gradientColors, R.color.zql_light_light_light_green, R.color.zql_green);

            //饼图
            ArrayList<PieEntry> entries = new ArrayList<>();
            // The pie uses the unfiltered list, so cities skipped from the bars can still get a
            // slice.
            if (ListUtil.isNotEmpty(hotelCityOutputList)) {
                for (int i = 0; i < hotelCityOutputList.size(); i++) {
                    HotelTop10 myData = hotelCityOutputList.get(i);
                    if (Float.parseFloat(myData.getTotalCount()) > 0) {
                        // The data object is the list index when the city name is non-empty, and
                        // null otherwise. A null index makes the pie listener clear the bar
                        // highlight instead of selecting a bar.
                        entries.add(new PieEntry(
                                Float.parseFloat(myData.getTotalCount()),
                                myData.getCityName() + " ",
                                Validator.isNotEmpty(myData.getCityName()) ? i : null));
                    }
                }
            }

            this.setAirlineCompanyPieData(chartPieHotelPurchases, entries);
            // Bar-to-pie link for hotels, with listener callbacks turned off as in the train
            // section.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    float x = ((BarEntry) e).getX();
                    try {
                        chartPieHotelPurchases.highlightValue(x, 0, 0, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected() {
                    try {
                        chartPieHotelPurchases.highlightValue(-1, -1, -1, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            });

            // Pie-to-bar link for hotels, using the same tests on the index and the label as the
            // train pie.
            chartPieHotelPurchases.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry entry = (PieEntry) e;
                    LogMe.e(h);
                    // Slices whose label occurs in the fixed literal were never given a bar, so
                    // selecting them clears the bar highlight.
                    if (entry.getData() == null || "其他其它".contains(entry.getLabel().replace(" ", ""))) {
                        onNothingSelected();
                    } else {
                        int index = (int) entry.getData();

                        try {
                            chart.highlightValue(index, 0, false);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNothingSelected() {
                    try {
                        chart.highlightValue(-1, -1);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                }
            });
        }
    }

    //航线
    private void initAirline(List<AirLineOutput> airlineOutputList) {
        // Fills the route charts. Bars go on the horizontal chart, whose axes are set here rather
        // than in setBarData: the category axis shows one label per padded row, the left value
        // axis is off, and the right value axis starts at 0 with a dashed grid. The pie is built
        // from the full list, and the two charts are linked by index.
        if (ListUtil.isEmpty(airlineOutputList)) {
            linAirline.setVisibility(View.GONE);
        } else {
            linAirline.setVisibility(View.VISIBLE);
            rightMenuMap.put(tvPurchasesTitle.getText().toString(), tvPurchasesTitle.getText().toString());
            List<AirLineOutput> top5Data = new ArrayList<>();
            for (AirLineOutput airLine : airlineOutputList) {
                // Only routes with both city names set become bars.
                if (Validator.isNotEmpty(airLine.getArriveCityName()) && Validator.isNotEmpty(airLine.getStartCityName())) {
                    top5Data.add(airLine);
                }
            }

            // Padding rows have empty names and the count "-0.01", so their bars get no value
            // label.
            int emptySize = 5 - top5Data.size();
            if (emptySize > 0) {
                for (int i = 0; i < emptySize; i++) {
                    // Arguments are the two city names and the count, so padding rows get empty
                    // city names.
                    AirLineOutput machinateFour = new AirLineOutput("", "", "-0.01");
                    top5Data.add(machinateFour);
                }
            }

            // Kept final so that the anonymous listeners below can use it.
            final HorizontalBarChart chart = chartHorizontalBarAirlinePurchases;

            // Values are drawn past the end of each bar, where the 25% top space on the value axes
            // leaves room for them.
            chart.setDrawValueAboveBar(true);
            AirlineAxisValueFormatter formatter = new AirlineAxisValueFormatter(chart, top5Data);

            // On a horizontal bar chart the x-axis holds the categories, so this formatter turns
            // each index into a route name.
            XAxis bottomAxis = chart.getXAxis();
            bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            bottomAxis.setDrawGridLines(false);
            // Granularity 1 with a label count equal to the padded size gives one label per bar.
            // For example, 5 rows give labels at 0 to 4.
            bottomAxis.setGranularity(1f);
            // Label count follows the padded list here, while setBarData fixes it at five for the
            // vertical charts.
            bottomAxis.setLabelCount(top5Data.size());
            bottomAxis.setValueFormatter(formatter);
            bottomAxis.setTextColor(getResources().getColor(R.color.zql_text_tint));
            bottomAxis.setDrawAxisLine(true);
            bottomAxis.setAxisLineWidth(.5f);
            bottomAxis.setAxisLineColor(this.getResources().getColor(R.color.no_enable_text_sub_tit));


            MyValueFormatter priceFormatter = new MyValueFormatter("");
            // The left axis gets a label count and a minimum, then is disabled so it draws
            // nothing.
            YAxis topAxis = chart.getAxisLeft();
            topAxis.setLabelCount(top5Data.size(), false);
            topAxis.setEnabled(false);
            topAxis.setSpaceTop(25f);
            topAxis.setAxisMinimum(0f);
            YAxis rightAxis = chart.getAxisRight();
            // The right axis label count comes from the unfiltered list; the second argument false
            // means the count is not forced.
            rightAxis.setLabelCount(airlineOutputList.size(), false);
            rightAxis.setTextColor(getResources().getColor(R.color.zql_text_tint));
            rightAxis.setSpaceTop(25f);
            rightAxis.setAxisMinimum(0f);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setDrawAxisLine(true);
            rightAxis.setAxisLineWidth(.7f);
            rightAxis.setAxisLineColor(this.getResources().getColor(R.color.zql_text_tint));
            rightAxis.setDrawGridLines(true);
            rightAxis.setGridColor(this.getResources().getColor(R.color.zql_text_tint));
            // Dashes 10 px long with 10 px gaps, starting at phase 10.
            rightAxis.enableGridDashedLine(10f, 10f, 10f);
            rightAxis.setValueFormatter(priceFormatter);
            rightAxis.setEnabled(true);

            ArrayList<BarEntry> mainPriceEntries = new ArrayList<>();

            if (ListUtil.isNotEmpty(top5Data)) {
                for (int i = 0; i < top5Data.size(); i++) {
                    mainPriceEntries.add(new BarEntry(i,
                            Float.parseFloat(NumUtil.formatStr(Double.valueOf(top5Data.get(i).getTotalCount()))),
                            getResources().getDrawable(R.drawable.ico_location)));
                }
            }


            int startColor1 = this.getResources().getColor(R.color.zql_start_blue);
            int endColor1 = this.getResources().getColor(R.color.zql_start_blue);
            //展示数据0.值为0的颜色处理
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));

            // setAirlineData builds 0.3-wide bars and uses zql_deep_blue as the highlight colour.
            setAirlineData(chart, mainPriceEntries, gradientColors, R.color.zql_start_blue, R.color.zql_deep_blue);

            //饼图
            ArrayList<PieEntry> entries = new ArrayList<>();
            if (ListUtil.isNotEmpty(airlineOutputList)) {
                for (int i = 0; i < airlineOutputList.size(); i++) {
                    AirLineOutput myData = airlineOutputList.get(i);
                    // Only routes with a positive count get a pie slice, labelled with the route
                    // string and a trailing space.
                    if (Float.parseFloat(myData.getTotalCount()) > 0) {
                        // The index is null only when the count is the literal "-0.01", which the
                        // positive test above has already excluded.
                        entries.add(new PieEntry(
                                Float.parseFloat(myData.getTotalCount()),
                                myData.getRoute() + " ",
                                "-0.01".equals(myData.getTotalCount()) ? null : i));
                    }
                }
            }

            this.setAirlineCompanyPieData(chartPieAirlinePurchases, entries);
            // Bar-to-pie link for routes, with callbacks turned off.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    float x = ((BarEntry) e).getX();
                    try {
                        chartPieAirlinePurchases.highlightValue(x, 0, 0, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected() {
                    try {
                        chartPieAirlinePurchases.highlightValue(-1, -1, -1, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            });

            // Pie-to-bar link for routes, using the same tests on the index and the label as the
            // other pies.
            chartPieAirlinePurchases.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry entry = (PieEntry) e;
                    LogMe.e(h);
                    if (entry.getData() == null || "其他其它".contains(entry.getLabel().replace(" ", ""))) {
                        onNothingSelected();
                    } else {
                        int index = (int) entry.getData();

                        try {
                            // This overload takes an x value, a data set index, a stack index and
                            // whether to call the listener, and here false keeps the bar listener
                            // quiet.
                            chart.highlightValue(index, index, 0, false);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNothingSelected() {
                    try {
                        // Clears the route bar highlight without calling the listener.
                        chart.highlightValue(-1, -1, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                }
            });
        }
    }

    //航空公司
    private void initAirCompany(List<AirCompanyOutput> airCompanyLineOutputList) {
        // Fills the airline charts. Bars come from rows with an airline code, padded to five, and
        // each bar entry also carries that code as its data. The pie is built from the full list,
        // labelled with airline names, and carries an index only for rows with a code.
        if (ListUtil.isEmpty(airCompanyLineOutputList)) {
            linAirCompany.setVisibility(View.GONE);
        } else {
            linAirCompany.setVisibility(View.VISIBLE);
            rightMenuMap.put(tvPurchasesTitle.getText().toString(), tvPurchasesTitle.getText().toString());
            List<AirCompanyOutput> top5Data = new ArrayList<>();
            for (AirCompanyOutput airLine : airCompanyLineOutputList) {
                // Rows without an airline code get no bar; they can still get a slice below.
                if (Validator.isNotEmpty(airLine.getAirCode())) {
                    top5Data.add(airLine);
                }
            }
            int emptySize = 5 - top5Data.size();
            if (emptySize > 0) {
                for (int i = 0; i < emptySize; i++) {
                    // Arguments are the code, the name and the count, so padding rows have an
                    // empty code and the count "-0.01".
                    AirCompanyOutput machinateFour = new AirCompanyOutput("", "", "-0.01");
                    top5Data.add(machinateFour);
                }
            }
            final BarChart chart = chartBarAirlineCompanyPurchases;
            AirlineCompanyAxisValueFormatter formatter = new AirlineCompanyAxisValueFormatter(chart, top5Data);
            setBarData(chart, top5Data.size(), formatter);
            ArrayList<BarEntry> mainPriceEntries = new ArrayList<>();
            if (ListUtil.isNotEmpty(top5Data)) {
                for (int i = 0; i < top5Data.size(); i++) {
                    AirCompanyOutput myData = top5Data.get(i);
                    // The fourth argument attaches the airline code to the entry as its data
                    // object, empty for padding rows.
                    mainPriceEntries.add(new BarEntry(i,
                            Float.parseFloat(NumUtil.formatStr(Double.valueOf(myData.getTotalCount()))),
                            getResources().getDrawable(R.drawable.ico_location),
                            myData.getAirCode()));
                }
            }


            int startColor1 = this.getResources().getColor(R.color.zql_start_blue);
            int endColor1 = this.getResources().getColor(R.color.zql_start_blue);
            //展示数据0.值为0的颜色处理
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor1, endColor1));

            setAirlineCompanyData(chart, mainPriceEntries, gradientColors, R.color.zql_end_blue, R.color.zql_deep_blue);

            //饼图
            ArrayList<PieEntry> entries = new ArrayList<>();
            // The slice index refers to the unfiltered list, and it matches the bar x only when no
            // earlier row lacked a code.
            if (ListUtil.isNotEmpty(airCompanyLineOutputList)) {
                for (int i = 0; i < airCompanyLineOutputList.size(); i++) {
                    AirCompanyOutput myData = airCompanyLineOutputList.get(i);
                    // Only positive counts become slices.
                    if (Float.parseFloat(myData.getTotalCount()) > 0) {
                        entries.add(new PieEntry(
                                Float.parseFloat(myData.getTotalCount()),
                                myData.getAirlineName() + " ",
                                Validator.isNotEmpty(myData.getAirCode()) ? i : null));
                    }
                }
            }

            this.setAirlineCompanyPieData(chartPieAirlineCompanyPurchases, entries);
            // Bar-to-pie link for airlines, with callbacks turned off.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    float x = ((BarEntry) e).getX();
                    try {
                        chartPieAirlineCompanyPurchases.highlightValue(x, 0, 0, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected() {
                    try {
                        chartPieAirlineCompanyPurchases.highlightValue(-1, -1, -1, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            });

            // Pie-to-bar link for airlines. It calls the field directly, which holds the same
            // chart as the local chart.
            chartPieAirlineCompanyPurchases.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry entry = (PieEntry) e;
                    LogMe.e(h);
                    if (entry.getData() == null || "其他其它".contains(entry.getLabel().replace(" ", ""))) {
                        onNothingSelected();
                    } else {
                        int index = (int) entry.getData();

                        try {
                            // Highlights the bar at x = index in data set 0 without firing the bar
                            // listener.
                            chartBarAirlineCompanyPurchases.highlightValue(index, 0, false);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNothingSelected() {
                    try {
                        chartBarAirlineCompanyPurchases.highlightValue(-1, -1);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                }
            });


        }
    }

    /**
     * Puts the given slices into a pie chart using six fixed colours, repeated when there are more
     * slices, and draws the values outside the slices with connector lines. All four purchase pies
     * use it, and any earlier data on the chart is replaced.
     */
    private void setAirlineCompanyPieData(PieChart mChart, ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(0f);
        // Six colours. Slice i takes colour i mod 6, so a seventh slice reuses the first colour.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.p_main_price));
        colors.add(getResources().getColor(R.color.zql_light_red));
        colors.add(getResources().getColor(R.color.zql_light_pink));
        colors.add(getResources().getColor(R.color.zql_light_green));
        colors.add(getResources().getColor(R.color.zql_deep_blue));
        colors.add(getResources().getColor(R.color.zql_light_light_light_green));

        dataSet.setColors(colors);

        // Settings for the connector line from a slice to its value label outside the pie.
        dataSet.setValueLinePart1OffsetPercentage(20f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(.5f);
        dataSet.setValueLineColor(getResources().getColor(R.color.zql_color_light_gray));
        // Values are drawn outside the slices, which fits the wider side offsets set in
        // initPieChart.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // PieChartValueFormatter formats the slice values. initPieChart has inverted the
        // percent-values flag on these charts.
        data.setValueFormatter(new PieChartValueFormatter());
        data.setValueTextSize(10f);

        data.setValueTextColor(getResources().getColor(R.color.zql_text_tint));
        mChart.setData(data);
        mChart.invalidate();
    }


    /**
     * Shows the hotel agreement block and keeps the shared agreement wrapper in sync. The block is
     * hidden when there is no data, when both counts are null, or when both come to zero, and in
     * those cases the wrapper is hidden only if the flight block is already hidden. Any shown
     * block makes the wrapper visible and puts the agreement title into the menu.
     */
    private void initHotelAgreement(StatisticsAgreement statisticsAgreement) {
        if (statisticsAgreement == null) {
            rlHotelAgreement.setVisibility(View.GONE);
            // Depends on initAirAgreement having set linAirAgreement's visibility first.
            // requestData calls the two in that order.
            if (linAirAgreement.getVisibility() == View.GONE) {
                linAgreement.setVisibility(View.GONE);
            }
        } else {
            rlHotelAgreement.setVisibility(View.VISIBLE);
            linAgreement.setVisibility(View.VISIBLE);
            // Both counts null hides the hotel block; a single null count goes on and is counted
            // as zero.
            if (statisticsAgreement.getAgreeCount() == null && statisticsAgreement.getUnAgreeCount() == null) {
                rlHotelAgreement.setVisibility(View.GONE);
                if (linAirAgreement.getVisibility() == View.GONE) {
                    linAgreement.setVisibility(View.GONE);
                }
            } else {
                rlHotelAgreement.setVisibility(View.VISIBLE);
                linAgreement.setVisibility(View.VISIBLE);
                // One count may still be missing; it counts as 0.
                int agreeCount = statisticsAgreement.getAgreeCount() == null ? 0 : statisticsAgreement.getAgreeCount();
                int unAgreeCount = statisticsAgreement.getUnAgreeCount() == null ? 0 : statisticsAgreement.getUnAgreeCount();
                // With both counts at zero the total would be zero, so the block is hidden before
                // any division happens.
                if (agreeCount == 0 && unAgreeCount == 0) {
                    rlHotelAgreement.setVisibility(View.GONE);
                    if (linAirAgreement.getVisibility() == View.GONE) {
                        linAgreement.setVisibility(View.GONE);
                    }
                } else {
                    rlHotelAgreement.setVisibility(View.VISIBLE);
                    linAgreement.setVisibility(View.VISIBLE);
                    rightMenuMap.put(tvAgreementUseTitle.getText().toString(), tvAgreementUseTitle.getText().toString());

                    // The total is at least 1 here, so the percentage divisions below cannot
                    // divide by zero.
                    int total = agreeCount + unAgreeCount;
                    viewCircleHotelTotal.setProgress(100);
                    // Here the counts (a missing one taken as 0) are not both zero. Each
                    // percentage is truncated by the int cast, so the two rings need not add up to
                    // 100. For example, 1 agreement and 2 non-agreement give a total of 3 and rings
                    // of 33 and 66.
                    viewAgreeCircleHotelTotal.setProgress((int) ((agreeCount * 1.0 / total) * 100));
                    viewNoagreeCircleHotelTotal.setProgress((int) ((unAgreeCount * 1.0 / total) * 100));
                    // Each label is a resource string followed directly by the number, with
                    // nothing between them.
                    tvHotelJian.setText(getString(R.string.hotel_jian) + total);
                    tvHotelAgreeementJian.setText(getString(R.string.agreeement_jian) + agreeCount);
                    tvHotelNoAgreeementJian.setText(getString(R.string.no_agreeement_jian) + unAgreeCount);
                }
            }


        }
    }

    /**
     * Fills the flight agreement block and only ever changes linAirAgreement, never the shared
     * linAgreement wrapper. That is why it must run before initHotelAgreement, which decides the
     * wrapper's visibility from this block's state.
     */
    private void initAirAgreement(StatisticsAgreement statisticsAgreement) {
        if (statisticsAgreement == null) {
            linAirAgreement.setVisibility(View.GONE);
        } else {
            linAirAgreement.setVisibility(View.VISIBLE);
            // The flight part is hidden when both counts are missing or both are zero (a missing
            // count counts as 0); only then does it leave the agreement title out of the menu.
            if (statisticsAgreement.getAgreeCount() == null && statisticsAgreement.getUnAgreeCount() == null) {
                linAirAgreement.setVisibility(View.GONE);
            } else {
                linAirAgreement.setVisibility(View.VISIBLE);
                int agreeCount = statisticsAgreement.getAgreeCount() == null ? 0 : statisticsAgreement.getAgreeCount();
                int unAgreeCount = statisticsAgreement.getUnAgreeCount() == null ? 0 : statisticsAgreement.getUnAgreeCount();
                if (agreeCount == 0 && unAgreeCount == 0) {
                    linAirAgreement.setVisibility(View.GONE);

                } else {
                    linAirAgreement.setVisibility(View.VISIBLE);
                    rightMenuMap.put(tvAgreementUseTitle.getText().toString(), tvAgreementUseTitle.getText().toString());

                    // The total is at least 1 because at least one count is non-zero.
                    int total = agreeCount + unAgreeCount;
                    viewCircleAirTotal.setProgress(100);
                    // Same truncating percentage as the hotel rings. For example, 2 agreements and
                    // 2 non-agreements give rings of 50 and 50, and 1 and 6 give 14 and 85.
                    viewAgreeCircleAirTotal.setProgress((int) ((agreeCount * 1.0 / total) * 100));
                    viewNoagreeCircleAirTotal.setProgress((int) ((unAgreeCount * 1.0 / total) * 100));
                    // Labels are a resource string followed directly by the count.
                    tvAirZhang.setText(getString(R.string.air_zhang) + total);
                    tvAgreeementZhang.setText(getString(R.string.agreeement_zhang) + agreeCount);
                    tvNoAgreeementZhang.setText(getString(R.string.no_agreeement_zhang) + unAgreeCount);
                }
            }


        }
    }


    /**
     * Fills the travel expense section: five category texts, a pie of the categories with positive
     * totals, and the grand total in the middle of the pie. The section is hidden when there is no
     * data or when all five totals are at most 0.
     */
    private void initChaiLvData(StatisticTravelExpense statisticTravelExpense) {
        if (statisticTravelExpense == null) {
            linChalv.setVisibility(View.GONE);
        } else {
            linChalv.setVisibility(View.VISIBLE);
            // The section stays visible when at least one category total is above 0.
            if (statisticTravelExpense.getAirHomeTotalPrice() <= 0.0f &&
                    statisticTravelExpense.getAirInternationalTotalPrice() <= 0.0f &&
                    statisticTravelExpense.getHotelTotalPrice() <= 0.0f &&
                    statisticTravelExpense.getTrainTotalPrice() <= 0.0f &&
                    statisticTravelExpense.getCarTotalPrice() <= 0.0f) {
                linChalv.setVisibility(View.GONE);
            } else {
                linChalv.setVisibility(View.VISIBLE);
                rightMenuMap.put(tvChalvTitle.getText().toString(), tvChalvTitle.getText().toString());

                //饼图
                ArrayList<PieEntry> entries = new ArrayList<>();

                // A language containing "en" uses the En string getters and anything else uses the
                // Cn ones; the resource labels and currency unit are the same in both cases.
                String language = LanguageSeting.getCurLanguage(this);
                if (language.contains("en")) {
                    tvChailvHomeAir.setText(getString(R.string.gn_air) + " " + statisticTravelExpense.getAirHomeTotalPriceEnStr() + getString(R.string.yuan));
                    tvChailvInterAir.setText(getString(R.string.gj_air) + " " + statisticTravelExpense.getAirInternationalTotalPriceEnStr() + getString(R.string.yuan));
                    tvChailvHotel.setText(getString(R.string.p_main_nav_hotel) + " " + statisticTravelExpense.getHotelTotalPriceEnStr() + getString(R.string.yuan));
                    tvChailvTrain.setText(getString(R.string.c_train_query) + " " + statisticTravelExpense.getTrainTotalPriceEnStr() + getString(R.string.yuan));
                    tvChailvCar.setText(getString(R.string.p_main_nav_car) + " " + statisticTravelExpense.getCarTotalPriceEnStr() + getString(R.string.yuan));

                } else {
                    tvChailvInterAir.setText(getString(R.string.gj_air) + " " + statisticTravelExpense.getAirInternationalTotalPriceCnStr() + getString(R.string.yuan));
                    tvChailvHomeAir.setText(getString(R.string.gn_air) + " " + statisticTravelExpense.getAirHomeTotalPriceCnStr() + getString(R.string.yuan));
                    tvChailvHotel.setText(getString(R.string.p_main_nav_hotel) + " " + statisticTravelExpense.getHotelTotalPriceCnStr() + getString(R.string.yuan));
                    tvChailvTrain.setText(getString(R.string.c_train_query) + " " + statisticTravelExpense.getTrainTotalPriceCnStr() + getString(R.string.yuan));
                    tvChailvCar.setText(getString(R.string.p_main_nav_car) + " " + statisticTravelExpense.getCarTotalPriceCnStr() + getString(R.string.yuan));
                }

                // Colours are added in step with the slices, so colour i belongs to slice i. For
                // example, with train 0, hotel 300 and domestic air 700 the slices are hotel then
                // domestic air, coloured light green then the main price colour.
                ArrayList colors = new ArrayList<>();
                // Slices are added in a fixed order (train, hotel, domestic air, international
                // air, car), and a category whose total is 0 or less gets no slice.
                if (statisticTravelExpense.getTrainTotalPrice() > 0) {
                    entries.add(new PieEntry((float) statisticTravelExpense.getTrainTotalPrice(), getString(R.string.c_main_new_trains) + " "));
                    colors.add(getResources().getColor(R.color.zql_deep_blue));
                }

                if (statisticTravelExpense.getHotelTotalPrice() > 0) {
                    entries.add(new PieEntry((float) statisticTravelExpense.getHotelTotalPrice(), getString(R.string.c_main_new_hotels) + " "));
                    colors.add(getResources().getColor(R.color.zql_light_light_light_green));
                }
                if (statisticTravelExpense.getAirHomeTotalPrice() > 0) {
                    entries.add(new PieEntry((float) statisticTravelExpense.getAirHomeTotalPrice(), getString(R.string.gn_air) + " "));
                    colors.add(getResources().getColor(R.color.p_main_price));
                }
                if (statisticTravelExpense.getAirInternationalTotalPrice() > 0) {
                    entries.add(new PieEntry((float) statisticTravelExpense.getAirInternationalTotalPrice(), getString(R.string.gj_air) + " "));
                    colors.add(getResources().getColor(R.color.zql_light_red));
                }
                if (statisticTravelExpense.getCarTotalPrice() > 0) {
                    entries.add(new PieEntry((float) statisticTravelExpense.getCarTotalPrice(), getString(R.string.dialog_common_trip_details_title_car) + " "));
                    colors.add(getResources().getColor(R.color.zql_light_pink));
                }

                // setChailvData applies these colours by position, so the two lists must stay the
                // same length and in the same order.
                this.setChailvData(chartChailv, entries, colors);
                // Adds all five totals, whether positive or not. For example, 300 + 700 + 0 + 0 +
                // 0 gives 1000, formatted by NumUtil.formatStr for the centre text.
                double total = statisticTravelExpense.getAirHomeTotalPrice() +
                        statisticTravelExpense.getAirInternationalTotalPrice() +
                        statisticTravelExpense.getHotelTotalPrice() +
                        statisticTravelExpense.getTrainTotalPrice() +
                        statisticTravelExpense.getCarTotalPrice();


                // The centre text is built by generateCenterSpannableText: a label on one line,
                // then the total and the currency unit.
                chartChailv.setCenterText(generateCenterSpannableText(NumUtil.formatStr(total)));
            }
        }
    }

    /**
     * Common setup for the vertical bar charts and the route chart: zoom, scaling, pinch and
     * double-tap are off, tap highlighting is on, and the description is hidden. The legend
     * settings apply until setAirlineCompanyData shrinks the legend form to size 0.
     */
    private void initBarChart(BarChart bar) {
        bar.setDrawBarShadow(false);
        bar.setDrawValueAboveBar(true);
        bar.setDoubleTapToZoomEnabled(false);
        // A tap highlights the whole bar rather than one stack segment.
        bar.setHighlightFullBarEnabled(true);
        bar.getDescription().setEnabled(false);
        bar.setSaveEnabled(false);
        bar.setScaleYEnabled(false);
        bar.setScaleXEnabled(false);
        bar.setScaleEnabled(false);
        bar.setPinchZoom(false);
        bar.setDrawGridBackground(false);
        // Tapping a bar fires the value-selected listener that each init method uses to highlight
        // the matching pie slice.
        bar.setHighlightPerTapEnabled(true);

        Legend l = bar.getLegend();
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
     * Sets the axes of a vertical bar chart: categories along the bottom with the given formatter,
     * and values on a left axis that starts at 0 with a dashed grid. The right axis is turned off.
     */
    private void setBarData(BarChart bar, int count, ValueFormatter formatter) {
        XAxis bottomAxis = bar.getXAxis();
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        bottomAxis.setDrawGridLines(false);
        // A step of 1 stops fractional x positions from producing duplicate category labels.
        bottomAxis.setGranularity(1f);
        // Asks for five labels without forcing them, matching the five-bar minimum of the padded
        // lists.
        bottomAxis.setLabelCount(5, false);
        bottomAxis.setTextColor(getResources().getColor(R.color.zql_text_tint));
        // The formatter turns each bar index into a category name taken from the padded list.
        bottomAxis.setValueFormatter(formatter);


        MyValueFormatter priceFormatter = new MyValueFormatter("");
        YAxis leftAxis = bar.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setTextColor(getResources().getColor(R.color.zql_text_tint));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(this.getResources().getColor(R.color.zql_text_tint));
        // The dash pattern alternates 10 px dashes and 10 px gaps, starting at phase 0.
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 10f, 10f, 10f}, 0f));
        // The value axis starts at 0, so padding bars with negative values rise no higher than the
        // axis line.
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = bar.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        // The right axis is disabled, so its formatter has no visible effect.
        rightAxis.setEnabled(false);
        rightAxis.setValueFormatter(priceFormatter);
    }

    /**
     * Sets the bar data of a vertical chart. On the first call it creates a single data set with
     * the gradient colours, highlight colour, text colour and a 0.2 bar width; on later calls it
     * only swaps the entries and value formatter of data set 0. Colours are therefore fixed by the
     * first call.
     */
    private void setAirlineCompanyData(BarChart bar, ArrayList<BarEntry> values,
                                       List<GradientColor> gradientColors, int topColor, int highLightColor) {

        BarDataSet set1;

        // A chart that already has data takes the refresh path. Charts that got no data because
        // their list was empty take the creation path the next time they are filled.
        if (bar.getData() != null &&
                bar.getData().getDataSetCount() > 0) {
            // Assumes that data set 0 is the BarDataSet created on an earlier call.
            set1 = (BarDataSet) bar.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    LogMe.e("label******" + value);
                    int iVale = (int) value;
                    if (value < 0) {
                        return "";
                    } else {
                        return iVale + "";
                    }
                }

                @Override
                public String getFormattedValue(float value) {
                    LogMe.e("label******" + value);
                    int iVale = (int) value;
                    if (value < 0) {
                        return "";
                    } else {
                        return iVale + "";
                    }
                }
            });

            // Tells the data object that its values changed so that the min and max are worked out
            // again before the chart is notified below.
            bar.getData().notifyDataChanged();

        } else {
            // The null label gives the data set no legend text, and the legend form size is set to
            // 0 below.
            set1 = new BarDataSet(values, null);
            set1.setDrawIcons(false);
            set1.setHighLightColor(getResources().getColor(highLightColor));
            set1.setValueFormatter(new MyIntValueFormatter(""));

            //分段填充
            set1.setGradientColors(gradientColors);
            // Labels show the value truncated to a whole number, and negative values show nothing.
            // For example, 12.7 gives "12" and the padding value -0.01 gives an empty label.
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    LogMe.e("label******" + value);
                    int iVale = (int) value;
                    if (value < 0) {
                        return "";
                    } else {
                        return iVale + "";
                    }
                }

                @Override
                public String getFormattedValue(float value) {
                    LogMe.e("label******" + value);
                    int iVale = (int) value;
                    if (value < 0) {
                        return "";
                    } else {
                        return iVale + "";
                    }
                }
            });

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTextColor(getResources().getColor(topColor));
            // Bar width is in x-axis units, so with one category per unit each bar takes a fifth
            // of its slot.
            data.setBarWidth(.2f);
            data.setHighlightEnabled(true);
            bar.setData(data);
            bar.getLegend().setFormSize(0f);

        }
        // Applies to both paths and is followed by a full recalculation, so the axis ranges match
        // the new entries.
        bar.setFitBars(true);
        bar.notifyDataSetChanged();
        bar.invalidate();
    }

    /**
     * Same as setAirlineCompanyData, but for the horizontal route chart and with wider bars (0.3).
     * On a refresh only the entries and formatter change, and the data and chart are notified.
     */
    private void setAirlineData(BarChart bar, ArrayList<BarEntry> values, List<GradientColor> gradientColors, int topColor, int highLightColor) {
        BarDataSet set1;
        if (bar.getData() != null &&
                bar.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) bar.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    LogMe.e("label******" + value);
                    int iVale = (int) value;
                    if (value < 0) {
                        return "";
                    } else {
                        return iVale + "";
                    }
                }

                @Override
                public String getFormattedValue(float value) {
                    int iVale = (int) value;
                    if (value < 0) {
                        return "";
                    } else {
                        return iVale + "";
                    }
                }
            });
            // On refresh the data and the chart are both notified, but the bar width and colours
            // set when the data was created stay the same.
            bar.getData().notifyDataChanged();
            bar.notifyDataSetChanged();

        } else {
            set1 = new BarDataSet(values, null);
            set1.setDrawIcons(false);
            set1.setGradientColors(gradientColors);
            set1.setHighLightColor(getResources().getColor(highLightColor));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);

            data.setValueTextColor(getResources().getColor(topColor));
            data.setBarWidth(.3f);
            data.setHighlightEnabled(true);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    LogMe.e("label******" + value);
                    int iVale = (int) value;
                    if (value < 0) {
                        return "";
                    } else {
                        return iVale + "";
                    }
                }

                @Override
                public String getFormattedValue(float value) {
                    int iVale = (int) value;
                    if (value < 0) {
                        return "";
                    } else {
                        return iVale + "";
                    }
                }
            });

            // Setting the data already recalculates the chart, so the creation path skips the
            // extra notify.
            bar.setData(data);
            bar.getLegend().setFormSize(0f);
            bar.setFitBars(true);

        }
        // Both paths end with a redraw.
        bar.invalidate();
    }

    /**
     * Common pie chart setup: a white centre hole with a translucent ring, centre text, touch
     * rotation and tap highlighting, a 1.4 second Y animation and no legend. The three offset
     * calls each replace the one before, so only the last values (26, 5, 26, 5) remain.
     */
    private void initPieChart(PieChart chart) {
        chart.getDescription().setEnabled(false);
        // Replaced by the later setExtraOffsets calls.
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);

        // The wide left and right offsets leave room for the value labels drawn outside the
        // slices.
        chart.setExtraOffsets(26.f, 5.f, 26.f, 5.f);


        // Both lines invert the chart's current setting rather than setting a fixed value, so the
        // result depends on the flag's state before the call. Calling this method twice on the
        // same chart would undo the change.
        chart.setDrawEntryLabels(!chart.isDrawEntryLabelsEnabled());
        // Percent values affect what PieChartValueFormatter receives for each slice.
        chart.setUsePercentValues(!chart.isUsePercentValuesEnabled());
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);

        chart.setHighlightPerTapEnabled(true);

        // The animation starts here during setup, before any data is set.
        chart.animateY(1400, Easing.EaseInOutQuad);

        chart.setDrawCenterText(true);

        //不要图例
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The alignment settings above have no visible effect while the legend is disabled.
        l.setEnabled(false);
    }

    /**
     * Builds the two-line centre text, made of the total label and a newline followed by the total
     * and the currency unit. Both spans cover the whole string, enlarging it to 1.2 times and
     * applying one colour.
     */
    private SpannableString generateCenterSpannableText(String total) {
        String ji = getString(R.string.total_ji) + "\n";
        ji += total + getString(R.string.yuan);
        SpannableString s = new SpannableString(ji);

        // Span flags of 0 are used for both spans, which cover the full text.
        s.setSpan(new RelativeSizeSpan(1.2f), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zql_tit_text)), 0, s.length(), 0);
        return s;
    }

    /**
     * Sets the travel expense pie from slices and colours already matched by position. It differs
     * from the purchase pies in its caller-supplied colours, its 10 px selection shift and its
     * longer first connector segment.
     */
    private void setChailvData(PieChart mChart, ArrayList<PieEntry> entries, ArrayList<Integer> colorList) {
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(10f);
        // Colours are applied by slice position, so they must arrive in the same order as the
        // slices.
        dataSet.setColors(colorList);
        ArrayList<Integer> textColorList = new ArrayList<>();
        textColorList.add(getResources().getColor(R.color.zql_text_tint));
        // A one-element list gives every value label the same colour.
        dataSet.setValueTextColors(textColorList);

        dataSet.setValueLinePart1OffsetPercentage(20f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(.5f);
        dataSet.setValueTextColor(this.getResources().getColor(R.color.zql_text_tint));
        dataSet.setValueLineColor(this.getResources().getColor(R.color.zql_no_enable));
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PieChartValueFormatter());
        data.setValueTextSize(10f);

        data.setValueTextColor(this.getResources().getColor(R.color.zql_text_tint));
        data.setHighlightEnabled(true);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Opens the catalogue of shown sections with the current floating title checked. Picking a
     * title scrolls to that section: its top position is used, plus the floating bar height when
     * its inline title is still on screen (tag not "1"), and the floating title is then refreshed.
     */
    @OnClick(R.id.tv_chart_title)
    public void chartList(View view) {
        // The dialog receives the map itself, so it lists the titles collected by the most recent
        // loads.
        DialogChartCatalogue dialog = new DialogChartCatalogue(CompanyReportActivity.this, rightMenuMap);
        // curShowTitle is null until setTitle has run once.
        dialog.setChheckItem(curShowTitle);
        dialog.show();
        dialog.setOnCheckItemListener(new DialogChartCatalogue.OnCheckItemListener() {
            @Override
            public void onCheck(String title) {
                // Heights and tops are read when the user picks a title, so they reflect the
                // current layout.
                String chalvTitle = tvChalvTitle.getText().toString();
                int topChal = linChalv.getTop();
                int height = linFloatTitle.getHeight();
                // Appending "" turns a null tag into the string "null", so untagged sections
                // safely fail the test. For example, a purchases section with top 800, no tag and
                // a 48 px floating bar scrolls to 848.
                if (!"1".equals(linChalv.getTag() + "")) {
                    topChal += height;
                }
                // Titles are checked from top to bottom and the first match returns. A title that
                // matches no section leaves the scroll position unchanged.
                if (chalvTitle.equals(title)) {
                    floatSv.scrollTo(0, topChal);
                    setTitle();
                    return;
                }
                // Each later section repeats the same pattern: read its title and top, add the bar
                // height unless its tag is "1", and scroll if it matches.
                String purchasesTitle = tvPurchasesTitle.getText().toString();
                int topPur = linPurchases.getTop();
                if (!"1".equals(linPurchases.getTag() + "")) {
                    topPur += height;
                }
                if (purchasesTitle.equals(title)) {
                    floatSv.scrollTo(0, topPur);
                    setTitle();
                    return;
                }
                String agreementUseTitle = tvAgreementUseTitle.getText().toString();
                int topAgr = linAgreement.getTop();
                if (!"1".equals(linAgreement.getTag() + "")) {
                    topAgr += height;
                }
                if (agreementUseTitle.equals(title)) {
                    floatSv.scrollTo(0, topAgr);
                    setTitle();
                    return;
                }
                String approveTitle = tvApproveRateTitle.getText().toString();
                int topAp = linApprove.getTop();
                if (!"1".equals(linApprove.getTag() + "")) {
                    topAp += height;
                }
                if (approveTitle.equals(title)) {
                    floatSv.scrollTo(0, topAp);
                    setTitle();
                    return;
                }
                String advanceTitle = tvAirAdvanceRateTitle.getText().toString();
                int topAd = linAirAdvance.getTop();
                if (!"1".equals(linAirAdvance.getTag() + "")) {
                    topAd += height;
                }
                if (advanceTitle.equals(title)) {
                    floatSv.scrollTo(0, topAd);
                    setTitle();
                    return;
                }
                String coseTitle = tvCoseSaveTitle.getText().toString();
                int topCose = linCose.getTop();
                if (!"1".equals(linCose.getTag() + "")) {
                    topCose += height;
                }
                if (coseTitle.equals(title)) {
                    floatSv.scrollTo(0, topCose);
                    setTitle();
                    return;
                }
                String noFitTitle = tvNoFitTitle.getText().toString();
                int topNoFit = linNoFit.getTop();
                if (!"1".equals(linNoFit.getTag() + "")) {
                    topNoFit += height;
                }
                if (noFitTitle.equals(title)) {
                    floatSv.scrollTo(0, topNoFit);
                    setTitle();
                    return;
                }
            }
        });
    }

    /**
     * Title shown in the floating bar, recorded at the end of each setTitle call and passed to the
     * catalogue dialog as its checked item.
     */
    private String curShowTitle;

    /**
     * Prepares the export header and view states, then captures and saves the report after a 100
     * ms delay. The delay gives the layout time to apply the changed visibilities before the views
     * are drawn into bitmaps.
     */
    @OnClick(R.id.iv_download)
    public void downLoad(View view) {

        // Yearly report: the range runs from the current month of last year to the month before
        // the current one.
        if ("0".equals(type)) {//年度报表
            tvReportTitle.setText(R.string.year_baogao);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added wherever a month is shown.
            int month = calendar.get(Calendar.MONTH);
            // The format resource contains the tokens "yyyy" and "MM", which are replaced with the
            // year and month numbers.
            String preYear = getString(R.string.tv_year_mm).replace("yyyy",
                    (year - 1) + "").replace("MM", (month + 1) + "");

            // 截止到上个月，跨年时取上一年的12月
            Calendar lastMonth = Calendar.getInstance();
            // Stepping back one month also rolls the year back. For example, in January of year Y
            // the end of the range is month 12 of year Y-1.
            lastMonth.add(Calendar.MONTH, -1);
            String curYear = getString(R.string.tv_year_mm).replace("yyyy",
                    lastMonth.get(Calendar.YEAR) + "").replace("MM", (lastMonth.get(Calendar.MONTH) + 1) + "");

            tvReportTime.setText(preYear + " - " + curYear);

        } else {
            // 上个月，跨年时取上一年的12月
            Calendar calendar = Calendar.getInstance();
            // Monthly report: one month back, rolling into December of the previous year when the
            // current month is January.
            calendar.add(Calendar.MONTH, -1);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;

            String preYear = getString(R.string.tv_year_mm).replace("yyyy",
                    (year) + "").replace("MM", (month) + "");
            tvReportTime.setText(preYear);
            tvReportTitle.setText(R.string.month_baogao);
        }

        // Shows the export header and the first inline title, and hides the floating bar, so that
        // the captured image has proper headings and no overlay.
        linReportTitle.setVisibility(View.VISIBLE);
        tvChalvTitle.setVisibility(View.VISIBLE);
        linFloatTitle.setVisibility(View.GONE);

        // Created on the main thread inside the click handler, so the delayed task runs on the
        // main thread, where views can be drawn.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is shown just before the capture and is dismissed by the
                // handler after a save or in the failure path.
                DialogUtil.showProgress(ctx, true);
                Bitmap titleBitmap = createViewBitmap(linReportTitle);
                Bitmap contentBitmap = createViewBitmap(linBaobiao);
                Bitmap bitmap = mergeBitmap(titleBitmap, contentBitmap);
                // The file name is a fixed prefix plus the current time in milliseconds, so saves
                // made in different milliseconds get different files.
                saveMyBitmap("AuthCode" + System.currentTimeMillis(), bitmap);

            }
        }, 100);
    }

    public void saveMyBitmap(final String bitName, final Bitmap bitmap) {
        // The write runs off the main thread. A saved file goes back through the handler field and
        // a failure through runOnUiThread, so the toast and the view restore happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes to DCIM/Camera under the external storage directory, always as a PNG
                // named after bitName.
                String path = Environment.getExternalStorageDirectory().getPath();
                // This path string is also what the handler message carries, and the handler takes
                // the file name from it.
                File file = new File(path + "/DCIM/Camera/" + bitName + ".png");
                FileOutputStream fOut = null;
                try {
                    //首先判断文件夹是否存在
                    FileUtil.checkCanWrite(file);
                    fOut = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                    // The message carries only the file path, in obj, and the handler field on the
                    // main thread does the media store work.
                    Message message = Message.obtain();
                    message.obj = file.getPath();
                    handler.sendMessage(message);

                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    // Only IOException is caught here, so the failure path below covers only I/O
                    // errors.
                    e.printStackTrace();
                    DialogUtil.dismissProgress();
                    // As after a save, the export header goes and the floating title comes back.
                    runOnUiThread(() -> {
                        // Shows the failure toast and puts the screen back to its browsing state.
                        Toast.makeText(ctx, ctx.getString(R.string.baobiao_download_fail), Toast.LENGTH_LONG).show();
                        linReportTitle.setVisibility(View.GONE);
                        tvChalvTitle.setVisibility(View.GONE);
                        linFloatTitle.setVisibility(View.VISIBLE);
                    });
                }
            }
        }).start();
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap the size of its width and measured height. The view
     * must already be laid out, because Bitmap.createBitmap throws for a zero width or height.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view draws itself on the canvas in its own coordinates, so children scrolled out of
        // sight inside it are still drawn.
        v.draw(canvas);
        return bitmap;
    }

    // 合并两张Bitmap
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        // Stacks the second bitmap under the first. The width is the first bitmap's width and the
        // config is the second's, so wider content is clipped. For example, a 1080x200 header and
        // a 1080x5000 body give a 1080x5200 image.
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight() + secondBitmap.getHeight(), secondBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        // The second bitmap is drawn at y = first height, just below the header.
        canvas.drawBitmap(secondBitmap, 0, firstBitmap.getHeight(), null);
        return bitmap;
    }

    /**
     * Created while the activity is being constructed on the main thread, so it handles messages
     * on the main looper. It finishes a save: it adds the image to the media store, asks for a
     * media scan, dismisses progress, shows a toast and restores the browsing views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // obj must be the path string sent by saveMyBitmap.
            String filePath = (String) msg.obj;//文件路径
            // The last path segment is the file name. For example,
            // ".../DCIM/Camera/AuthCode123.png" gives "AuthCode123.png".
            String[] strings = filePath.split("/");
            String fileName = strings[strings.length - 1];
            // insertImage adds the file to the media store under that name. A
            // FileNotFoundException is only printed, and the steps below still run.
            try {
                //保存图片到系统相册
                MediaStore.Images.Media.insertImage(ctx.getContentResolver(), filePath,
                        fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //通知系统相册刷新
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            // Dismissed here after a save; the failure path in saveMyBitmap dismisses it itself.
            DialogUtil.dismissProgress();
            Toast.makeText(ctx, ctx.getString(R.string.baobiao_download_success), Toast.LENGTH_LONG).show();

            // Hides the export header and the first inline title, and brings the floating bar
            // back.
            linReportTitle.setVisibility(View.GONE);
            tvChalvTitle.setVisibility(View.GONE);
            linFloatTitle.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Window y positions of the section titles, refreshed on every setTitle call.
     */
    private int yCoseSaveTitle;
    private int yNoFitTitle;
    private int yApproveRateTitle;
    private int yAgreementUseTitle;
    private int yPurchasesTitle;
    private int yAirAdvanceRateTitle;

    /**
     * Chooses the floating title from positions on screen. Each section title's window y is
     * compared with the floating title's y, and a section wins when the bar lies between its title
     * and the next section's title and the section is visible. Checks run from top to bottom and
     * the first match wins. When none matches, the first visible section is used.
     */
    private void setTitle() {
        int[] location = new int[2];
        // 获取当前位置坐标
        int[] chalvLoc = new int[2];
        int[] purchasesLoc = new int[2];
        int[] agreementLoc = new int[2];
        int[] approveLoc = new int[2];
        int[] airAdvanceLoc = new int[2];
        int[] coseLoc = new int[2];
        int[] noFitLoc = new int[2];

        // Positions are taken in window coordinates so that the floating bar and the titles inside
        // the scroll view can be compared directly.
        tvChalvTitle.getLocationInWindow(chalvLoc);
        int yChalvTitle = chalvLoc[1];

        tvPurchasesTitle.getLocationInWindow(purchasesLoc);
        yPurchasesTitle = purchasesLoc[1];

        tvAgreementUseTitle.getLocationInWindow(agreementLoc);
        yAgreementUseTitle = agreementLoc[1];

        tvApproveRateTitle.getLocationInWindow(approveLoc);
        yApproveRateTitle = approveLoc[1];

        tvAirAdvanceRateTitle.getLocationInWindow(airAdvanceLoc);
        yAirAdvanceRateTitle = airAdvanceLoc[1];

        tvCoseSaveTitle.getLocationInWindow(coseLoc);
        yCoseSaveTitle = coseLoc[1];

        tvNoFitTitle.getLocationInWindow(noFitLoc);
        yNoFitTitle = noFitLoc[1];

        // For example, with the floating title at 300, the expense title at 120 and the purchases
        // title at 900, the expense section wins, because 300 is at least 120 and below 900.
        tvFloatTitle.getLocationInWindow(location);
        int folatTitleTop = location[1];
        float height = DisplayUtil.dipToPx(ctx, 10);

        // The lower bound is inclusive and the upper bound is exclusive, so a bar exactly level
        // with a title belongs to that title's section.
        if (folatTitleTop >= yChalvTitle && folatTitleTop < yPurchasesTitle
                && linChalv.getVisibility() == View.VISIBLE) {

            tvFloatTitle.setVisibility(View.VISIBLE);
            tvFloatTitle.setText(tvChalvTitle.getText());

        } else if (folatTitleTop >= yPurchasesTitle && folatTitleTop < yAgreementUseTitle
                && linPurchases.getVisibility() == View.VISIBLE) {

            tvFloatTitle.setVisibility(View.VISIBLE);
            tvFloatTitle.setText(tvPurchasesTitle.getText());

        } else if (folatTitleTop >= yAgreementUseTitle && folatTitleTop < yApproveRateTitle
                && linAgreement.getVisibility() == View.VISIBLE) {

            tvFloatTitle.setVisibility(View.VISIBLE);
            tvFloatTitle.setText(tvAgreementUseTitle.getText());

        } else if (folatTitleTop >= yApproveRateTitle && folatTitleTop < yAirAdvanceRateTitle
                && linApprove.getVisibility() == View.VISIBLE) {

            tvFloatTitle.setVisibility(View.VISIBLE);
            tvFloatTitle.setText(tvApproveRateTitle.getText());

        } else if (folatTitleTop >= yAirAdvanceRateTitle && folatTitleTop < yCoseSaveTitle
                && linAirAdvance.getVisibility() == View.VISIBLE) {

            tvFloatTitle.setVisibility(View.VISIBLE);
            tvFloatTitle.setText(tvAirAdvanceRateTitle.getText());
        } else if (folatTitleTop >= yCoseSaveTitle && folatTitleTop < yNoFitTitle
                && linCose.getVisibility() == View.VISIBLE) {
            tvFloatTitle.setVisibility(View.VISIBLE);
            tvFloatTitle.setText(tvCoseSaveTitle.getText());
        } else if (folatTitleTop >= yNoFitTitle
                && linNoFit.getVisibility() == View.VISIBLE) {
            tvFloatTitle.setVisibility(View.VISIBLE);
            tvFloatTitle.setText(tvNoFitTitle.getText());
        } else {
            // Fallback: the first visible section from the top, or an empty text when none is
            // visible.
            String text = "";
            if (linChalv.getVisibility() == View.VISIBLE) {
                text = tvChalvTitle.getText().toString();
            } else if (linPurchases.getVisibility() == View.VISIBLE) {
                text = tvPurchasesTitle.getText().toString();
            } else if (linAgreement.getVisibility() == View.VISIBLE) {
                text = tvAgreementUseTitle.getText().toString();
            } else if (linApprove.getVisibility() == View.VISIBLE) {
                text = tvApproveRateTitle.getText().toString();
            } else if (linAirAdvance.getVisibility() == View.VISIBLE) {
                text = tvAirAdvanceRateTitle.getText().toString();
            } else if (linCose.getVisibility() == View.VISIBLE) {
                text = tvCoseSaveTitle.getText().toString();
            } else if (linNoFit.getVisibility() == View.VISIBLE) {
                text = tvNoFitTitle.getText().toString();
            }
            tvFloatTitle.setText(text);
        }

        // Recorded so that the catalogue dialog opens with the current section checked.
        curShowTitle = tvFloatTitle.getText().toString();

    }
}
