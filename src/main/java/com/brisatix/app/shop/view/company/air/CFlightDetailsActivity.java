/*
 * Shows the segments of one chosen airfare and the list of its bookable cabins, then turns a cabin
 * choice into the next booking step. onCreate reads the search beans, the fare and several flags
 * from the launching Intent and builds the list at once. When the user's isVarFlight flag is set,
 * it also chains flight-info requests for the first and last segments and rebuilds the list from
 * their answers. The adapter puts a flight header at position 0, a protocol-price notice at
 * position 1 and one cabin row at each later position. The book button either checks the cabin
 * against the travel policy in getRightAir or goes straight to ByStatusToWay, which stores the
 * choice per journey index in saved bean data and opens the next search list or the reservation
 * page.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.air.AirAnalyseData;
import com.brisatix.app.shop.entity.air.AirCommitBean;
import com.brisatix.app.shop.entity.air.AirQueryBean;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.FitPolicyFlightResponse;
import com.brisatix.app.shop.entity.air.RequestQueryHappiness;
import com.brisatix.app.shop.entity.air.RightFlightRequest;
import com.brisatix.app.shop.entity.air.SelAirInfoBean;
import com.brisatix.app.shop.entity.air.VariFlightAirInfo;
import com.brisatix.app.shop.entity.air.VariFlightCabin;
import com.brisatix.app.shop.entity.order.FlightInfo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.service.ApiVariFlightService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.AirInfoDialog;
import com.brisatix.app.shop.util.view.AirRuleDialog;
import com.brisatix.app.shop.view.dialog.DialogCenterView;
import com.brisatix.app.shop.view.dialog.DialogSpecialAir;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 航班信息详情
 */
@ContentView(R.layout.activity_common_flight_details)
public class CFlightDetailsActivity extends TbiAppActivity<AirServiceImpl> {

    /**
     * Row list. Its rows come from cabinDataList through viewAdapter, and both are replaced each
     * time setRecycleView runs.
     */
    @ViewInject(R.id.common_flight_detail_recycleview)
    RecyclerView common_flight_detail_recycleview;

    /**
     * Refresh wrapper around the list. After initRecycleView it has both pull-to-refresh and
     * pull-to-load turned off, so it only hosts the list.
     */
    @ViewInject(R.id.common_flight_detail_xrefreshview)
    XRefreshView common_flight_detail_xrefreshview;

    /**
     * Title texts filled in onCreate with the first segment's take-off city and the last segment's
     * arrival city.
     */
    @ViewInject(R.id.airplane_query_list_top_title_left_startplace)
    TextView tvStartAirport;

    @ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tvArriveAirport;

    /**
     * Taken from the first search bean. ByStatusToWay compares it with AirBussinessTypeEnum ONE,
     * DOUBLE and MORE to pick the screen that follows a cabin choice.
     */
    private int airBussinessTypeCode;                           //机票签单类型
    /**
     * Number of search beans. In a multi-journey trip the journey at index moreJourneyCount - 1 is
     * treated as the last one.
     */
    private int moreJourneyCount;                                    //多个航程的数量
    private ArrayList<AirQueryBean> airQueryBeanList;
    private boolean isChoiceTicketForOther = false;
    private String orderNo;
    /**
     * Zero-based index of the journey being chosen, 0 when the Intent lacks it. ByStatusToWay uses
     * it as the key under which the selected fare is stored, and passes index + 1 to the next
     * search list.
     */
    private int curjourneyIndex;
    /**
     * Travel policy id sent with the policy check in getRightAir.
     */
    private String travelPolicyId;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter data: two null placeholders followed by the fare's cabins, so the fare's cabin i
     * sits at list index i + 2.
     */
    List<CCabin> cabinDataList = new ArrayList<>();
    /**
     * Fare whose segments and cabins this screen shows, read as a Serializable extra. Every row
     * and both booking paths read from it.
     */
    CAirfare selectedCAirfare = null;
    EasyRecyclerViewAdapter<CCabin> viewAdapter;

    /**
     * "1" lets a cabin that breaks the travel policy still be booked; any other value blocks that
     * booking. onCreate replaces it with the logged-in user's canOrder value when that is
     * available.
     */
    String enable_order = "1";                                    //是否可跳转
    /**
     * Order id of a change booking. A value containing "order-" makes cabin rows show differ fare
     * plus reissue fee, and makes getRightAir send the search id and the reorder flag.
     */
    String orderID;

    /**
     * Selected fares keyed by journey index. ByStatusToWay merges the saved copy into it, adds the
     * current choice and writes it back, so each journey's pick is kept for the reservation page.
     */
    private Map<Integer, SelAirInfoBean> selAirMap = new HashMap<>();
    /**
     * Defaults to true when the Intent lacks it. It picks the one-block header over the
     * two-segment transfer header and allows cabin meals to be shown.
     */
    boolean isDirect;
    /**
     * Special-policy mode: all cabins get the same book styling with no fit label, and booking
     * goes through the server check in getRightAir before ByStatusToWay.
     */
    boolean isSpecial;                                          //是否特殊差标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        airQueryBeanList = this.getIntent().getParcelableArrayListExtra("AIR_QUERY_BEAN");
        // Business type is read from the first search bean only, so all journeys in the list share
        // it.
        airBussinessTypeCode = airQueryBeanList.get(0).getAirBussinessTypeCode();
        isChoiceTicketForOther = getIntent().getBooleanExtra("isChoiceTicketForOther", false);
        isSpecial = getIntent().getBooleanExtra("isSpecial", false);
        LogMe.e("特殊差标" + isSpecial);
        selectedCAirfare = (CAirfare) getIntent().getSerializableExtra("selectedCAirfare");
        travelPolicyId = getIntent().getStringExtra("travelPolicyId");
        // Missing keys fall back to empty strings here, so orderNo and orderID are not null when
        // later code calls contains or isNotEmpty on them.
        orderNo = getIntent().getExtras().getString("orderNo", "");
        orderID = getIntent().getExtras().getString("orderId", "");
        // A fare counts as direct unless the caller passes false.
        isDirect = getIntent().getBooleanExtra("isDirect", true);
        Log.d("orderNo", orderNo);
        if (airQueryBeanList != null) {
            moreJourneyCount = airQueryBeanList.size();
        }
        // Journey index defaults to 0, the first journey.
        curjourneyIndex = getIntent().getIntExtra("curjourneyIndex", 0);//查询航班的行程索引，第一程
        List<CFlight> flightInfos = selectedCAirfare.getFlightInfos();
        // Only segment 0 is null-checked; the arrival city comes from the last segment, so a
        // two-segment fare from A through B to C is titled A to C.
        if (flightInfos != null && flightInfos.get(0) != null) {
            CFlight firstFlight = flightInfos.get(0);
            CFlight lastFlight = flightInfos.get(flightInfos.size() - 1);
            ValidatorUtil.setTextVal(tvStartAirport, firstFlight.getTakeOffCity());
            ValidatorUtil.setTextVal(tvArriveAirport, lastFlight.getArriveCity());
        }
        // The list is built at once from the plain fare data, so the page has content while the
        // optional flight-info requests run. Each later initView call rebuilds the data list and a
        // new adapter from scratch.
        initView();
        if (getTbiLoginConfig() != null && getTbiLoginConfig().getUserBaseInfo() != null) {
            // Can-order value from the logged-in user's base info. Without a login config the
            // default "1" stays in force.
            enable_order = getTbiLoginConfig().getUserBaseInfo().getCanOrder();//是否可下单
        }
        if (selectedCAirfare != null && ListUtil.isNotEmpty(flightInfos)) {
            // Extra data is fetched only when the user's isVarFlight is set. The requests run in a
            // chain, not in parallel: the last segment is queried only after the first segment's
            // answer arrives, and initView runs once, when the chain ends.
            if (userBaseInfo!=null&&userBaseInfo.isVarFlight()) {
                CFlight cFlight = flightInfos.get(0);
                List<CCabin> cabins = selectedCAirfare.getCabins();
                DialogUtil.showProgress(ctx, false);
                // The same cabins list is used for both requests, so each request carries every
                // fare cabin with that segment's carrier.
                RequestQueryHappiness happinessData = getHappinessData(cFlight, cabins);
                getTbiService().queryHappiness(happinessData, new CommonCallback<VariFlightAirInfo>() {
                    @Override
                    public void onCallBack(VariFlightAirInfo variFlightAirInfo) {
                        // A null answer still goes on to the second request or the rebuild, so a
                        // failed lookup only leaves the segment's flight info and the cabins'
                        // luggage unchanged.
                        if (variFlightAirInfo != null) {
                            if (ListUtil.isNotEmpty(flightInfos)) {
                                CFlight cFlight = flightInfos.get(0);
                                cFlight.setAirInfo(variFlightAirInfo);
                            }
                            List<VariFlightCabin> cabinList = variFlightAirInfo.getCabinList();
                            // Luggage is copied onto a fare cabin only when both cabin code and
                            // sub-code match. For example, an answer cabin Y with sub-code Y1
                            // fills the fare cabin Y/Y1 but not Y/Y2. Fare cabins with no match
                            // keep the luggage they had.
                            if (ListUtil.isNotEmpty(cabinList)){
                                for (VariFlightCabin item:cabinList){
                                    for (CCabin cabin:cabins){
                                        if (item.getCabinCode().equals(cabin.getCode())&&item.getSubCabinCode().equals(cabin.getSubCode())){
                                            cabin.setLuggage(item.getLuggage());
                                        }
                                    }
                                }
                            }
                        }
                        // With one segment the first answer ends the chain. With two or more only
                        // the last segment is queried next, so the middle segment of a
                        // three-segment fare gets no flight info.
                        if (flightInfos.size() > 1) {
                            RequestQueryHappiness happinessData = getHappinessData(flightInfos.get(flightInfos.size() - 1), cabins);
                            getTbiService().queryHappiness(happinessData, new CommonCallback<VariFlightAirInfo>() {
                                @Override
                                public void onCallBack(VariFlightAirInfo variFlightAirInfo) {
                                    if (variFlightAirInfo != null && ListUtil.isNotEmpty(flightInfos)) {
                                        CFlight cFlight = flightInfos.get(flightInfos.size() - 1);
                                        cFlight.setAirInfo(variFlightAirInfo);
                                    }
                                    // The rebuild happens after the last segment's info is stored,
                                    // so the header binds both segments' data in one pass.
                                    initView();
                                }
                            });
                        } else {
                            initView();
                        }
                    }
                });
            } else {
                initView();
            }
        }
    }

    /**
     * Builds the flight-info request for one segment: take-off date as yyyy-MM-dd from the
     * millisecond timestamp string, flight number, both airport codes, isChina "0", and one entry
     * per fare cabin.
     */
    private RequestQueryHappiness getHappinessData(CFlight cFlight , List<CCabin> cabins){
        RequestQueryHappiness happinessData = new RequestQueryHappiness();
        happinessData.setDate(DateUtil.date2Str(new Date(Long.valueOf(cFlight.getTakeOffDate())), "yyyy-MM-dd"));
        // For a code-share flight the operating carrier's code and number are used, otherwise the
        // marketing ones. For example, code "MU" with number "5101" gives "MU5101". The cabin
        // carrier below makes the same choice, so it matches the flight number.
        if (cFlight.isShare()) {
            happinessData.setFnum(cFlight.getCarriageCode() + cFlight.getCarriageNo());
        } else {
            happinessData.setFnum(cFlight.getFlightCode() + cFlight.getFlightNo());
        }
        happinessData.setDepAirCode(cFlight.getTakeOffAirportCode());
        happinessData.setArrAirCode(cFlight.getArriveAirportCode());
        happinessData.setIsChina("0");
        // With no cabins the request's cabin list is left unset, not sent as an empty list.
        if (ListUtil.isNotEmpty(cabins)){
            List<VariFlightCabin> variFlightCabins = new ArrayList<>();
            for (CCabin item:cabins){
                VariFlightCabin cabin = new VariFlightCabin();
                cabin.setCabinCode(item.getCode());
                cabin.setSubCabinCode(item.getSubCode());
                if (cFlight.isShare()){
                    cabin.setCarrier(cFlight.getCarriageCode());
                }else {
                    cabin.setCarrier(cFlight.getFlightCode());
                }
                variFlightCabins.add(cabin);
            }
            happinessData.setCabinList(variFlightCabins);
        }
        return happinessData;
    }

    /**
     * setDataList must run first, because setRecycleView hands cabinDataList to the new adapter.
     */
    private void initView() {
        setDataList();
        setRecycleView();
    }

    @Event(R.id.common_top_bar_iv_back)
    private void backfinishClk(View v) {
        finish();
    }

    /**
     * Clearing first stops the repeated calls from onCreate and the callbacks from stacking
     * duplicate rows. The two nulls reserve positions 0 and 1 for the header and the
     * protocol-price notice.
     */
    private void setDataList() {
        cabinDataList.clear();
        cabinDataList.add(null);//第一个是头部
        cabinDataList.add(null);//第2个是协议价
        for (CCabin cCabin : selectedCAirfare.getCabins()) {

            cabinDataList.add(cCabin);
        }
    }

    /**
     * Runs on every rebuild: a new LinearLayoutManager replaces the old one, and the refresh
     * wrapper is configured again.
     */
    private void initRecycleView() {
        common_flight_detail_recycleview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        common_flight_detail_recycleview.setLayoutManager(layoutManager);

        // The calls below turn pull-up loading on, but the last block turns refresh and load-more
        // off again. The last calls win, so the list neither refreshes nor loads more.
        common_flight_detail_xrefreshview.setPinnedTime(1000);
        common_flight_detail_xrefreshview.setMoveForHorizontal(true);
        common_flight_detail_xrefreshview.setPullLoadEnable(true);
        common_flight_detail_xrefreshview.setAutoLoadMore(true);
        common_flight_detail_xrefreshview.enableReleaseToLoadMore(true);
        common_flight_detail_xrefreshview.enableRecyclerViewPullUp(true);
        common_flight_detail_xrefreshview.enablePullUpWhenLoadCompleted(true);

        common_flight_detail_xrefreshview.setPullRefreshEnable(false);
        common_flight_detail_xrefreshview.setMoveHeadWhenDisablePullRefresh(false);
        common_flight_detail_xrefreshview.setPullLoadEnable(false);
        common_flight_detail_xrefreshview.setMoveFootWhenDisablePullLoadMore(false);
    }

    private void setRecycleView() {
        initRecycleView();
        viewAdapter = new EasyRecyclerViewAdapter<CCabin>(cabinDataList) {
            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return -(position + 10);//第一个position返回-10，顶部显示的是航班整体数据
                } else if (position == 1) {
                    return -(11);
                } else {
                    return super.getItemViewType(position);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = null;
                // The header layout depends on isDirect: one block for a direct fare, a
                // two-segment transfer layout otherwise. onBind casts the holder by the same flag,
                // so the two must agree.
                if (viewType == -10) {
                    View view = null;
                    if (isDirect) {
                        view = View.inflate(CFlightDetailsActivity.this, R.layout.item_flight_details_head_zql, null);
                        holder = new MyHeadViewHolder(view);
                    } else {
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_air_with_stop_2, parent, false);
                        holder = new MyHeadStopViewHolder(view);
                    }

                } else if (viewType == -11) {
                    View view = View.inflate(CFlightDetailsActivity.this, R.layout.listitem_common_flight_details_cabin_agreement_price_item, null);
                    holder = new CabinAgreementPriceHolder(view);
                } else {
                    View view = View.inflate(CFlightDetailsActivity.this, R.layout.listitem_common_flight_details_cabin_item, null);
                    holder = new MyItemViewHolder(view);
                }
                // xUtils injection fills each holder's @ViewInject fields from its item view.
                // Without it the holder fields stay null, and onBind would fail on the first
                // setText.
                x.view().inject(holder, holder.itemView);
                return holder;
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder1, int RealPosition, CCabin item) {
                // Position 0 is the header, position 1 the protocol notice, and every other
                // position is a cabin row.
                if (RealPosition == 0) {
                    //第一个是头部
                    if (isDirect) {
                        MyHeadViewHolder holder = (MyHeadViewHolder) holder1;
                        // size - 1 is the last segment. Its arrival city, time, airport and
                        // terminal finish the header even when the fare has several segments.
                        int size = selectedCAirfare.getFlightInfos().size();
                        CFlight cFlight = selectedCAirfare.getFlightInfos().get(0);
                        // Marketing carrier name, then a space, then code and number, e.g. short
                        // name, space, "MU5101".
                        String companyName = cFlight.getFlightShortName() + " " + cFlight.getFlightCode() + cFlight.getFlightNo();
                        holder.common_flight_detail_tv_left_airplane_company_name.setText(companyName);
                        String s1 = CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), getString(R.string.common_trip_info_hotel_format));
                        //航班日期
                        holder.common_flight_detail_tv_left_flight_date.setText(s1);
                        ImageLoader.getInstance().displayNoCache(context, cFlight.getAirlineLogo(),
                                holder.common_flight_detail_iv_left_airplane_company_logo, R.mipmap.ic_no_img);

                        // For a code-share flight the operating-carrier row shows its name, code
                        // and number. Otherwise the row is hidden and its text and image are
                        // cleared, because a holder can be bound again.
                        if (cFlight.isShare()) {
                            holder.linRealAir.setVisibility(View.VISIBLE);
                            holder.tvRealCompanyName.setText(cFlight.getCarriageShortName() + " " + cFlight.getCarriageCode() + cFlight.getCarriageNo());
                            ImageLoader.getInstance().displayNoCache(context, cFlight.getCarriageLogo(),
                                    holder.ivRealAirCompantLogo, R.mipmap.ic_no_img);
                        } else {
                            holder.tvRealCompanyName.setText("");
                            holder.linRealAir.setVisibility(View.GONE);
                            holder.ivRealAirCompantLogo.setImageResource(0);
                        }
                        holder.common_flight_detail_tv_left_flight_start_place.setText(cFlight.getTakeOffCity());//出发城市
                        holder.common_flight_detail_tv_right_flight_arrive_place.setText(selectedCAirfare.getFlightInfos().get(size - 1).getArriveCity());//目的城市

                        String s = CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), "HH:mm");
                        //航班开始时间
                        holder.common_flight_detail_tv_left_flight_start_time.setText(s);
                        String s2 = CommonTimeConvertUtils.StampToStr(new Long(selectedCAirfare.getFlightInfos().get(size - 1).getArriveDate()), "HH:mm");
                        //航班结束时间
                        holder.common_flight_detail_tv_right_flight_arrive_time.setText(s2);
                        // A flyDays value of 0 hides the extra-day marker; 1 shows "+1" followed
                        // by the day string.
                        if (cFlight.getFlyDays() < 1) {
                            holder.tvTimeAddOneDay.setVisibility(View.GONE);
                        } else {
                            holder.tvTimeAddOneDay.setVisibility(View.VISIBLE);
                            holder.tvTimeAddOneDay.setText("+" + cFlight.getFlyDays() + getString(R.string.day));
                        }
                        //设置经停城市
                        //默认没有经停，清空经停字符串
                        holder.common_flight_detail_tv_flight_center_accross_stop_city.setText("");
                        // Segments are scanned in order; the first one with a stopover fills the
                        // stop fields and ends the loop. A segment without a stopover hides and
                        // clears them, so they stay hidden only if no later segment has one. An
                        // empty stop time counts as 0 minutes.
                        if (selectedCAirfare != null && selectedCAirfare.getFlightInfos() != null) {

                            for (CFlight cFlight1 : selectedCAirfare.getFlightInfos()) {
                                if (cFlight1.isStopOver()) {
                                    holder.common_flight_detail_tv_flight_center_accross_stop_word.setVisibility(View.VISIBLE);
                                    String stopTimeStr = DateUtil.getTimeHM(Validator.isEmpty(cFlight1.getStopOverTime())
                                            ? 0 : Integer.valueOf(cFlight1.getStopOverTime()));
                                    //经停时间
                                    holder.common_flight_detail_tv_flight_center_accross_stop_word.setText(getString(R.string.common_across_stop) + stopTimeStr);
                                    //经停城市
                                    holder.common_flight_detail_tv_flight_center_accross_stop_city.setVisibility(View.VISIBLE);
                                    holder.common_flight_detail_tv_flight_center_accross_stop_city.setText(cFlight1.getStopOverCity());
                                    break;
                                } else {
                                    //默认没有经停，隐藏经停文字，清空经停字符串
                                    holder.common_flight_detail_tv_flight_center_accross_stop_word.setVisibility(View.INVISIBLE);
                                    holder.common_flight_detail_tv_flight_center_accross_stop_word.setText("");
                                    holder.common_flight_detail_tv_flight_center_accross_stop_city.setVisibility(View.INVISIBLE);
                                    holder.common_flight_detail_tv_flight_center_accross_stop_city.setText("");
                                }
                            }
                        } else {
                            holder.common_flight_detail_tv_flight_center_accross_stop_word.setVisibility(View.INVISIBLE);
                            holder.common_flight_detail_tv_flight_center_accross_stop_city.setVisibility(View.INVISIBLE);
                            holder.common_flight_detail_tv_flight_center_accross_stop_city.setText("");
                        }
                        // Airport name and terminal are joined with no separator.
                        String takeAirPortName = cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal();
                        holder.common_flight_detail_tv_left_flight_start_airport.setText(takeAirPortName);
                        String ArriveAirPortName = selectedCAirfare.getFlightInfos().get(size - 1).getArriveAirportName() + selectedCAirfare.getFlightInfos().get(size - 1).getArriveTerminal();
                        //机场
                        holder.common_flight_detail_tv_right_flight_arrive_airport.setText(ArriveAirPortName);

                        // The header never shows a meal; meals are shown per cabin row instead.
                        holder.viewDividerMeal.setVisibility(View.GONE);
                        holder.tvMeal.setVisibility(View.GONE);

                        //机型名
                        if (Validator.isNotEmpty(cFlight.getCraftType())) {
                            String craftType = getString(R.string.plan_air_type) + ":" + cFlight.getCraftType();
                            holder.common_flight_detail_tv_airplane_name.setText(craftType);
                        } else {
                            holder.common_flight_detail_tv_airplane_name.setText("--");
                        }
                        // Whether the class text appears depends on getCraftTypeName being
                        // non-empty; the text itself is getCraftTypeClassShort followed by the
                        // R.string.ji suffix.
                        if (Validator.isNotEmpty(cFlight.getCraftTypeName())) {
                            holder.tvCraftType.setText(cFlight.getCraftTypeClassShort() + getString(R.string.ji));
                        } else {
                            holder.tvCraftType.setText("--");
                        }

                        // flightTime is split at ":" into hours and minutes, and each part is
                        // added after the R.string.yue prefix only when it is positive. For
                        // example "02:35" gives prefix + "2h35m", "00:45" gives prefix + "45m",
                        // and "03:00" gives prefix + "3h". Both parts must be numeric.
                        if (Validator.isNotEmpty(cFlight.getFlightTime())) {//航班时间
                            String[] split = cFlight.getFlightTime().split(":");
                            String time = getString(R.string.yue);
                            Integer hour = Integer.valueOf(split[0]);
                            if (hour > 0) {
                                time += hour + "h";
                            }
                            Integer minute = Integer.valueOf(split[1]);
                            if (minute > 0) {
                                time = time + minute + "m";
                            }
                            holder.tvTotalTime.setText(time);
                        }

                        // Tapping the info block opens the detailed flight analysis for segment 0.
                        // The block is visible only when all six values are non-empty, so one
                        // missing value hides the whole block.
                        if (userBaseInfo!=null&&userBaseInfo.isVarFlight()) {
                            holder.linAirInfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestHappiness(cFlight);
                                }
                            });
                            VariFlightAirInfo airInfo = cFlight.getAirInfo();
                            if (airInfo != null) {
                                // The WiFi text is set before the six-value check, so it is filled
                                // even when the block ends up hidden.
                                holder.tvHaveWifi.setText(airInfo.getHaveWifi() + "WIFI");
                                if (Validator.isNotEmpty(airInfo.getAvgDep()) && Validator.isNotEmpty(airInfo.getDepBridge()) &&
                                        Validator.isNotEmpty(airInfo.getOntimeRate()) && Validator.isNotEmpty(airInfo.getAvgArr()) &&
                                        Validator.isNotEmpty(airInfo.getArrBridge()) && Validator.isNotEmpty(airInfo.getCancleRate())) {
                                    holder.linAirInfo.setVisibility(View.VISIBLE);
                                    String takeOffDate = cFlight.getTakeOffDate();
                                    if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(airInfo.getAvgDep())) {
                                        // The average delay in minutes is added to the scheduled
                                        // take-off. For example avgDep "15" adds 15 × 60 × 1000 =
                                        // 900,000 ms, so 08:00 shows as 08:15. Arrival below works
                                        // the same way with avgArr.
                                        long avgTakeOff = Long.valueOf(takeOffDate) + Integer.valueOf(airInfo.getAvgDep()) * 60 * 1000;
                                        holder.tvAvgTakeOff.setText(getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(avgTakeOff), "HH:mm"));

                                    } else {
                                        holder.tvAvgTakeOff.setText(getString(R.string.average_takeoff) + " --");
                                    }
                                    holder.tvStartCorridorBridge.setText(getString(R.string.Start_off_by_the_corridor_bridge) + " " + airInfo.getDepBridge());
                                    holder.tvPunctualityRate.setText(getString(R.string.dep_rate) + " " + airInfo.getOntimeRate());
                                    String arriveDate = cFlight.getArriveDate();
                                    if (Validator.isNotEmpty(arriveDate) && Validator.isNotEmpty(airInfo.getAvgArr())) {
                                        long avgArrival = Long.valueOf(arriveDate) + Integer.valueOf(airInfo.getAvgArr()) * 60 * 1000;
                                        holder.tvAvgArrival.setText(getString(R.string.average_arrival) + " " + DateUtil.date2Str(new Date(avgArrival), "HH:mm"));
                                    } else {
                                        holder.tvAvgArrival.setText(getString(R.string.average_arrival) + " --");
                                    }
                                    holder.tvArriveCorridorBridge.setText(getString(R.string.Arrive_by_the_corridor_bridge) + " " + airInfo.getArrBridge());
                                    holder.tvRecentCancellationRate.setText(getString(R.string.Recent_cancellation_rate) + " " + airInfo.getCancleRate());
                                } else {
                                    holder.linAirInfo.setVisibility(View.GONE);
                                }
                            } else {
                                // No flight info yet, as on the first bind before the callbacks
                                // finish: placeholders are set and the block is hidden.
                                holder.tvStartCorridorBridge.setText(getString(R.string.Start_off_by_the_corridor_bridge) + " --");
                                holder.tvPunctualityRate.setText(getString(R.string.dep_rate) + " --");
                                holder.tvAvgTakeOff.setText(getString(R.string.average_takeoff) + " --");
                                holder.tvAvgArrival.setText(getString(R.string.average_arrival) + " --");
                                holder.tvArriveCorridorBridge.setText(getString(R.string.Arrive_by_the_corridor_bridge) + " --");
                                holder.tvRecentCancellationRate.setText(getString(R.string.Recent_cancellation_rate) + " --");
                                holder.linAirInfo.setVisibility(View.GONE);
                            }
                        } else {
                            holder.linAirInfo.setVisibility(View.GONE);
                        }

                    } else {
                        //非直飞航班信息处理
                        MyHeadStopViewHolder holder = (MyHeadStopViewHolder) holder1;
                        // The transfer header binds segment 0 and segment 1 only; further segments
                        // do not appear in it.
                        CFlight cFlight = selectedCAirfare.getFlightInfos().get(0);
                        // The transfer header uses its own date format string, unlike the direct
                        // header.
                        String s = CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), getString(R.string.p_order_hotel_details_date_format));
                        holder.tvAirDate.setText(s);
                        if (cFlight.isStopOver()) {
                            holder.tvOneStopCity.setText(cFlight.getStopOverCity());
                        } else {
                            holder.tvOneStopCity.setText("");
                        }
                        setNoDirectData(holder.tvOneStartTime, holder.tvOneStopTime, holder.tvOneStartAirport, holder.tvOneStopAirport,
                                holder.tvOneAirplaneShare, holder.tvOneAirplaneCompanyName, holder.ivOneAirplaneCompanyLogo,
                                holder.viewDividerOne, holder.tvOneMeal, holder.tvOneCraftType,
                                holder.tvOneTotalTime, holder.linRealAir, holder.iv_real_one_airplane_company_logo,
                                holder.tv_real_one_airplane_company_name, cFlight, 0);
                        // The segment-one block needs only avgDep and ontimeRate, fewer fields
                        // than the direct header. The click listener is attached even while the
                        // block is hidden.
                        if (userBaseInfo!=null&&userBaseInfo.isVarFlight()) {
                            VariFlightAirInfo airInfo = cFlight.getAirInfo();
                            if (airInfo != null) {
                                if (Validator.isNotEmpty(airInfo.getAvgDep()) && Validator.isNotEmpty(airInfo.getOntimeRate())) {
                                    holder.linOneHappiness.setVisibility(View.VISIBLE);
                                    String takeOffDate = cFlight.getTakeOffDate();//开始时间
                                    if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(airInfo.getAvgDep())) {
                                        long avgTakeOff = Long.valueOf(takeOffDate) + Integer.valueOf(airInfo.getAvgDep()) * 60 * 1000;
                                        holder.tvAvgOneTakeOff.setText(getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(avgTakeOff), "HH:mm"));
                                    } else {
                                        holder.tvAvgOneTakeOff.setText(getString(R.string.average_takeoff) + " --");
                                    }
                                    holder.tvOnePunctualityRate.setText(getString(R.string.dep_rate) + " " + airInfo.getOntimeRate());
                                } else {
                                    holder.linOneHappiness.setVisibility(View.GONE);
                                }
                            } else {
                                holder.linOneHappiness.setVisibility(View.GONE);
                            }
                            holder.linOneHappiness.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestHappiness(cFlight);
                                }
                            });
                        } else {
                            // Without the flag both blocks are hidden here, because the
                            // segment-two branch below runs only when there are two or more
                            // segments.
                            holder.linOneHappiness.setVisibility(View.GONE);
                            holder.linTwoHappiness.setVisibility(View.GONE);
                        }

                        // The fare's transfer time must be a numeric string here; it is formatted
                        // with DateUtil.getTimeHM2 and placed after the stop label.
                        String transferTime = DateUtil.getTimeHM2(Integer.valueOf(selectedCAirfare.getTransferTime()));
                        LogMe.e("中转时间" + transferTime);
                        holder.tvStopTime.setText(getString(R.string.common_stop) + transferTime);
                        // The second segment and the transfer city are bound only when the fare
                        // has at least two segments.
                        if (selectedCAirfare.getFlightInfos() != null && selectedCAirfare.getFlightInfos().size() >= 2) {
                            CFlight cFlight1 = selectedCAirfare.getFlightInfos().get(1);
                            if (cFlight1.isStopOver()) {
                                holder.tvTwoStopCity.setText(cFlight1.getStopOverCity());
                            } else {
                                holder.tvTwoStopCity.setText("");
                            }

                            holder.tvStopCityName.setText(selectedCAirfare.getTransferCity());
                            setNoDirectData(holder.tvTwoStartTime, holder.tvTwoStopTime, holder.tvTwoStartAirport, holder.tvTwoStopAirport,
                                    holder.tvTwoAirplaneShare, holder.tvTwoAirplaneCompanyName, holder.ivTwoAirplaneCompanyLogo,
                                    holder.viewDividerTwo, holder.tvTwoMeal, holder.tvTwoCraftType,
                                    holder.tvTwoTotalTime, holder.linRealTwoAir,
                                    holder.iv_real_two_airplane_company_logo, holder.tv_real_two_airplane_company_name, cFlight1, 1);
                            // The second segment's block follows the same rules as the first,
                            // using that segment's own flight info and take-off time.
                            if (userBaseInfo!=null&&userBaseInfo.isVarFlight()) {
                                VariFlightAirInfo airInfo = cFlight1.getAirInfo();
                                if (airInfo != null) {
                                    if (Validator.isNotEmpty(airInfo.getAvgDep()) && Validator.isNotEmpty(airInfo.getOntimeRate())) {
                                        holder.linTwoHappiness.setVisibility(View.VISIBLE);
                                        String takeOffDate = cFlight1.getTakeOffDate();//开始时间
                                        if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(airInfo.getAvgDep())) {
                                            long avgTakeOff = Long.valueOf(takeOffDate) + Integer.valueOf(airInfo.getAvgDep()) * 60 * 1000;
                                            holder.tvAvgTwoTakeOff.setText(getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(avgTakeOff), "HH:mm"));
                                        } else {
                                            holder.tvAvgTwoTakeOff.setText(getString(R.string.average_takeoff) + " --");
                                        }
                                        holder.tvTwoPunctualityRate.setText(getString(R.string.dep_rate) + " " + airInfo.getOntimeRate());
                                    } else {
                                        holder.linTwoHappiness.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.linTwoHappiness.setVisibility(View.GONE);
                                }
                                holder.linTwoHappiness.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestHappiness(cFlight1);
                                    }
                                });
                            } else {
                                holder.linTwoHappiness.setVisibility(View.GONE);
                            }
                        }
                        //非直飞不展示餐食
                        holder.tvOneMeal.setVisibility(View.GONE);
                        holder.tvTwoMeal.setVisibility(View.GONE);
                    }
                } else if (RealPosition == 1) {
                    ((CabinAgreementPriceHolder) holder1).common_flight_details_cabin_tv_agreement_price
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogCenterView.showDialog(CFlightDetailsActivity.this,
                                            getString(R.string.dialog_flight_details_cabin_agreement_price_title),
                                            getString(R.string.dialog_flight_details_cabin_agreement_price), 315f);
                                }
                            });
                } else {
                    //舱位信息
                    MyItemViewHolder holder = (MyItemViewHolder) holder1;
                    // The cabin is read again from cabinDataList by position, not from the item
                    // parameter. The null check covers the two placeholder slots.
                    CCabin cabin = cabinDataList.get(RealPosition);
                    if (cabin == null) {
                        return;
                    }
                    // Shipping name with the sub-code in brackets, e.g. a sub-code Y1 gives the
                    // name followed by "(Y1)".
                    holder.common_flight_detail_flight_cabin_name.setText(cabin.getShipping() + "(" + cabin.getSubCode() + ")");

                    int remainCabin = cabin.getAmount();

                    // Special mode is checked first, so a special cabin gets the book styling and
                    // no fit or not-fit label is set in this branch.
                    if (isSpecial) {
                        holder.common_flight_detail_flight_cabin_btn_reserve.setText(R.string.common_flight_reserve_cabin_book);
                        holder.common_flight_detail_flight_cabin_btn_reserve.setBackgroundResource(R.drawable.shape_btn_bg_4dp_radious);
                        showRemainCabin(holder.tvCabinNum, remainCabin, holder.common_flight_detail_flight_cabin_btn_reserve,
                                R.drawable.shape_btn_bg_4dp_radious, R.drawable.shape_btn_box_4dp_bottom_radious, R.color.zql_center_orange);
                    } else if (cabin.isContraryPolicy()) {
                        holder.common_flight_detail_flight_cabin_c_polity_1.setText(R.string.c_string_not_fit);
                        holder.common_flight_detail_flight_cabin_c_polity_1.setBackgroundResource(R.drawable.shape_c_deepred_bg_2dp_radious);
                        // A cabin that breaks policy gets a red book button when ordering is
                        // allowed, and a gray one otherwise; in the gray case goToNext returns
                        // without booking.
                        if (enable_order.equals("1")) {
                            holder.common_flight_detail_flight_cabin_btn_reserve.setBackgroundResource(R.drawable.shape_common_red_bg_4dp_radious);
                            holder.common_flight_detail_flight_cabin_btn_reserve.setText(R.string.air_no_fit_cabin_book);
                            showRemainCabin(holder.tvCabinNum, remainCabin, holder.common_flight_detail_flight_cabin_btn_reserve,
                                    R.drawable.shape_common_red_bg_4dp_radious, R.drawable.shape_common_red_box_4dp_bottom_radious, R.color.zql_btn_red_bg);
                        } else {
                            holder.common_flight_detail_flight_cabin_btn_reserve.setText(R.string.air_no_fit_cabin_book);
                            holder.common_flight_detail_flight_cabin_btn_reserve.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
                            showRemainCabin(holder.tvCabinNum, remainCabin, holder.common_flight_detail_flight_cabin_btn_reserve,
                                    R.drawable.shape_button_gray_4dp_bg, R.drawable.shape_button_gray_4dp_bottom_box, R.color.zql_text_tint);
                        }
                    } else {
                        // A cabin that fits policy gets the green label and green book styling.
                        holder.common_flight_detail_flight_cabin_c_polity_1.setText(R.string.c_string_fit);
                        holder.common_flight_detail_flight_cabin_btn_reserve.setText(R.string.air_fit_cabin_book);
                        holder.common_flight_detail_flight_cabin_c_polity_1.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_4dp_radious);
                        showRemainCabin(holder.tvCabinNum, remainCabin, holder.common_flight_detail_flight_cabin_btn_reserve,
                                R.drawable.shape_c_deepgreen_bg_4dp_radious, R.drawable.shape_light_green_box_4dp_bottom_radius, R.color.zql_light_green);
                    }

                    if (cabin.isProtocol()) {
                        holder.common_flight_detail_flight_cabin_c_polity_2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.common_flight_detail_flight_cabin_c_polity_2.setVisibility(View.INVISIBLE);
                    }

                    // The agreement-price views appear only when the flag is set and the original
                    // price is above 0. For example original 1200 and price 950 show a
                    // struck-through "￥1200" and "省250.0元", since savePrice is a double.
                    if (cabin.isIfAccountCodePrice() && cabin.getOrginPrice() != null && cabin.getOrginPrice() > 0) {//原价不等于0，才是协议价
                        holder.tvCompanyAgreement.setVisibility(View.VISIBLE);
                        holder.tvOriPriceName.setVisibility(View.VISIBLE);
                        holder.tvOriPrice.setVisibility(View.VISIBLE);
                        holder.commonFlightDetailFlightCabinSavePrice.setVisibility(View.VISIBLE);
                        holder.tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        holder.tvOriPrice.getPaint().setAntiAlias(true);//抗锯齿
                        holder.tvOriPrice.setText("￥" + cabin.getOrginPrice());
                        double savePrice = cabin.getOrginPrice() - cabin.getPrice();
                        holder.commonFlightDetailFlightCabinSavePrice.setText("省" + savePrice + "元");
                    } else {
                        holder.tvCompanyAgreement.setVisibility(View.GONE);
                        holder.tvOriPriceName.setVisibility(View.GONE);
                        holder.tvOriPrice.setVisibility(View.GONE);
                        holder.commonFlightDetailFlightCabinSavePrice.setVisibility(View.GONE);
                    }
                    // For a change booking, differ fare "300" and reissue fee "50" are summed as
                    // ints to 350 before "" is appended, giving "350". Both strings must parse as
                    // integers. Otherwise the price is cut to an int, so 899.9 shows "899".
                    if (!TextUtils.isEmpty(orderID) && orderID.contains("order-")) {
                        //改签时显示差价费+改签费
                        holder.common_flight_detail_flight_cabin_price.setText(Integer.parseInt(cabin.getDifferFare()) + Integer.parseInt(cabin.getReissueFeeStr()) + "");
                    } else {
                        holder.common_flight_detail_flight_cabin_price.setText((int) cabin.getPrice() + "");
                    }
                    holder.common_flight_detail_flight_cabin_ticket_num.setVisibility(View.GONE);
                    // A negative remaining count hides the ticket count; zero and above show the
                    // formatted count.
                    if (remainCabin < 0) {
                        holder.common_flight_detail_flight_cabin_ticket_num.setVisibility(View.GONE);
                    } else {
                        holder.common_flight_detail_flight_cabin_ticket_num.setVisibility(View.VISIBLE);
                        holder.common_flight_detail_flight_cabin_ticket_num.setText(String.format(getString(R.string.common_flight_have_tikect), remainCabin + ""));
                    }

                    if (Validator.isNotEmpty(cabin.getLuggage())){
                        holder.tvFreeBaggage.setText(cabin.getLuggage());
                        holder.viewFreeBaggage.setVisibility(View.VISIBLE);
                    }else {
                        holder.tvFreeBaggage.setText("");
                        holder.viewFreeBaggage.setVisibility(View.GONE);
                    }

                    // In Japanese the discount is blank. Otherwise the number with the discount
                    // suffix is set, then replaced: -1 blanks it, and 10 or more or 0 or less
                    // shows the full-fare text. For example 8.5 keeps "8.5" plus the suffix, while
                    // 10 shows full fare.
                    if ("ja".equals(LanguageSeting.getCurLanguage(context))) {
                        holder.common_flight_detail_flight_cabin_ticket_discount.setText("");
                    } else {
                        holder.common_flight_detail_flight_cabin_ticket_discount.setText(Utils.doubleTrans(cabin.getDiscount()) + getString(R.string.air_discount));
                        if (cabin.getDiscount() == -1) {//返回-1是不显示折扣
                            holder.common_flight_detail_flight_cabin_ticket_discount.setText("");
                        } else if (cabin.getDiscount() >= 10 || cabin.getDiscount() <= 0) {
                            holder.common_flight_detail_flight_cabin_ticket_discount.setText(getString(R.string.air_all_discount));
                        }
                    }

                    // A cabin's meal is shown only on direct fares.
                    if (Validator.isNotEmpty(cabin.getMeal()) && isDirect) {
                        //餐食缩写（直飞展示）
                        holder.tvMeal.setText(cabin.getMeal());
                        holder.viewMeal.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvMeal.setText("");
                        holder.viewMeal.setVisibility(View.GONE);
                    }
                    // The strike-through covers characters at index 2 up to 5, exclusive, of the
                    // money unit plus the price. The text must be at least five characters long
                    // for setSpan to accept that range.
                    SpannableString oldPrice = new SpannableString(
                            getString(R.string.money_unit) + cabin.getPrice());
                    oldPrice.setSpan(new StrikethroughSpan(), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.common_flight_detail_flight_cabin_tv_price_old.setText(oldPrice);
                    cabin.getEi();

                    // Opens the cabin rule dialog. For segments A to B and B to C the parameters
                    // carry takeOffCity A, arriveCity C, transferCity B and isTransfer 1. Every
                    // entry after the first begins with "&".
                    holder.tvTgPolicy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //舱位规则
                            AirRuleDialog tgRuleDialog = new AirRuleDialog(ctx);
                            List paramsArr = new ArrayList<>();
                            paramsArr.add("cabinCacheId=" + cabin.getCacheId());
                            paramsArr.add("&flightCacheId=" + selectedCAirfare.getCacheId());
                            if (ListUtil.isNotEmpty(selectedCAirfare.getFlightInfos())) {
                                paramsArr.add("&takeOffCity=" + selectedCAirfare.getFlightInfos().get(0).getTakeOffCity());
                                paramsArr.add("&arriveCity=" + selectedCAirfare.getFlightInfos().get(selectedCAirfare.getFlightInfos().size() - 1).getArriveCity());
                                if (selectedCAirfare.getFlightInfos().size() > 1) {
                                    paramsArr.add("&transferCity=" + selectedCAirfare.getFlightInfos().get(0).getArriveCity());
                                }
                                paramsArr.add("&isTransfer=" + (selectedCAirfare.getFlightInfos().size() > 1 ? "1" : "0"));
                            } else {
                                paramsArr.add("&takeOffCity=");
                                paramsArr.add("&arriveCity=");
                                paramsArr.add("&transferCity=");
                                paramsArr.add("&isTransfer=0");
                            }
                            tgRuleDialog.setSubmitQ("1&", "0&", "b;", paramsArr);
                            tgRuleDialog.show();
                        }
                    });
                    // The book button runs the visit-limit check, then the short-connection
                    // warning, then goToNext.
                    holder.common_flight_detail_flight_cabin_btn_reserve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //预定
                            if (!getTbiService().limitHomeVisitTimeJump()) {
                                return;
                            }
                            if (Long.parseLong(selectedCAirfare.getTransferTime()) > 0) {
                                // Integer division by 60 means only values from 1 to 239 raise the
                                // short-connection warning. Example: 150 / 60 = 2 gives the alert,
                                // while 240 / 60 = 4 goes straight on. Zero skips the check
                                // above, and the user only continues if the dialog returns true.
                                if (Long.parseLong(selectedCAirfare.getTransferTime()) / 60 < 4) {
                                    DialogUtil.showAlertCusTitlel(CFlightDetailsActivity.this, getString(R.string.warn),
                                            getString(R.string.transfer_time_alert), getString(R.string.p_order_hotel_state_goon),
                                            getString(R.string.reselect), status -> {
                                                if (status) {
                                                    goToNext(cabin);
                                                }
                                            });
                                } else {
                                    goToNext(cabin);
                                }
                            } else {
                                goToNext(cabin);
                            }
                        }

                        // Shared by the three paths above, including the dialog's confirm
                        // callback. Special mode shows progress and asks the server about policy
                        // fit; otherwise a policy-breaking cabin is dropped unless enable_order is
                        // "1".
                        final void goToNext(CCabin cabin) {
                            if (isSpecial) {
                                DialogUtil.showProgress(ctx, true);
                                getRightAir(cabin);
                            } else {
                                if (cabin.isContraryPolicy() && !enable_order.equals("1")) { //违背差标还不能跳
                                    return;
                                }
                                ByStatusToWay(selectedCAirfare, cabin);
                            }
                        }

                    });
                }
            }
        };

        common_flight_detail_recycleview.setAdapter(viewAdapter);
    }

    /**
     * Fetches the analysis for one segment on demand. The flight number follows the same
     * code-share rule as getHappinessData, and one FlightInfoListBean carries the arrival code,
     * date, take-off code and number.
     */
    final void requestHappiness(CFlight cFlight) {
        DialogUtil.showProgress(this, false);
        String fnum;
        if (cFlight.isShare()) {
            fnum = cFlight.getCarriageCode() + cFlight.getCarriageNo();
        } else {
            fnum = cFlight.getFlightCode() + cFlight.getFlightNo();
        }
        String takeOffDate = CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), "yyyy-MM-dd");
        String takeOffAirportCode = cFlight.getTakeOffAirportCode();
        String arriveAirportCode = cFlight.getArriveAirportCode();
        FlightInfo request = new FlightInfo();
        List<FlightInfo.FlightInfoListBean> flightInfoList = new ArrayList<>();
        flightInfoList.add(new FlightInfo.FlightInfoListBean(arriveAirportCode, takeOffDate, takeOffAirportCode, fnum, null));
        request.setFlightInfoList(flightInfoList);
        // Only the first element of the answer is used. A null or empty list shows no dialog.
        Subscribe(getBaseApplication().getApiExtService(ApiVariFlightService.class).getAirAnalyseData(request), new IApiReturn<List<AirAnalyseData>>() {
            @Override
            public void run(ApiResult<List<AirAnalyseData>> airAnalyseDataApiResult) {
                List<AirAnalyseData> content = airAnalyseDataApiResult.getContent();
                AirAnalyseData airAnalyseData = ListUtil.isNotEmpty(content) ? content.get(0) : null;
                if (airAnalyseData != null) {
                    // Before the dialog opens, the average-delay minutes are turned into clock
                    // times. If avgDep is empty the scheduled time itself is shown; if the
                    // take-off date is empty, avgDep keeps the server's value. Arrival works the
                    // same way.
                    String takeOffDate = cFlight.getTakeOffDate();
                    if (Validator.isNotEmpty(takeOffDate)) {
                        long avgTakeOff = Long.valueOf(takeOffDate);
                        if (Validator.isNotEmpty(airAnalyseData.getAvgDep())) {
                            avgTakeOff += Integer.valueOf(airAnalyseData.getAvgDep()) * 60 * 1000;
                        }
                        airAnalyseData.setAvgDep(DateUtil.date2Str(new Date(avgTakeOff), "HH:mm"));
                    }

                    String arriveDate = cFlight.getArriveDate();
                    if (Validator.isNotEmpty(arriveDate)) {
                        long avgArrive = Long.valueOf(arriveDate);
                        if (Validator.isNotEmpty(airAnalyseData.getAvgArr())) {
                            avgArrive += Integer.valueOf(airAnalyseData.getAvgArr()) * 60 * 1000;
                        }
                        airAnalyseData.setAvgArr(DateUtil.date2Str(new Date(avgArrive), "HH:mm"));
                    }
                    new AirInfoDialog(CFlightDetailsActivity.this, airAnalyseData).show();
                }
            }
        });
    }

    /**
     * 设置舱位余票
     */
    final void showRemainCabin(TextView tvCabinNum, int remainCabin, Button btnBook, int bookRes, int cabinRes, int color) {
        // The count label is set to GONE, yet it still gets text, background and color; the
        // visible effect here is the book button background.
        tvCabinNum.setVisibility(View.GONE);
        btnBook.setBackgroundResource(bookRes);
        tvCabinNum.setText(String.format(getString(R.string.common_flight_have_tikect), remainCabin + ""));
        tvCabinNum.setBackgroundResource(cabinRes);
        tvCabinNum.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置非直飞展示数据
     *
     * @param tvOneStartTime         起飞时间
     * @param tvOneStopTime          到达时间
     * @param tvOneStartAirport      起飞机场
     * @param tvOneStopAirport       到达机场
     * @param tvOneAirplaneShare     共享标识
     * @param tvOneAirplaneCompanyName    计划承运航空公司
     * @param ivOneAirplaneCompanyLogo    航司
     * @param tvOneMeal         餐食
     * @param tvOneCraftType    机型
     * @param tvOneTotalTime    耗时
     * @param position          航段
     */
    final void setNoDirectData(TextView tvOneStartTime, TextView tvOneStopTime, TextView tvOneStartAirport,
                               TextView tvOneStopAirport, TextView tvOneAirplaneShare, TextView tvOneAirplaneCompanyName, ImageView ivOneAirplaneCompanyLogo,
                               View viewDividerOne, TextView tvOneMeal, TextView tvOneCraftType,
                               TextView tvOneTotalTime, LinearLayout linRealAir, ImageView iv_real_one_airplane_company_logo,
                               TextView tv_real_one_airplane_company_name, CFlight cFlight, int position) {
        // Both times are shown as HH:mm from the segment's millisecond timestamps; position picks
        // how the arrival airport is named.
        final String startTime = CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), "HH:mm");
        //起飞时间
        tvOneStartTime.setText(startTime);
        final String stopTime = CommonTimeConvertUtils.StampToStr(new Long(cFlight.getArriveDate()), "HH:mm");
        //到达时间
        tvOneStopTime.setText(stopTime);
        // For the first segment the arrival airport shown is the fare's transfer airport; for the
        // second it is the segment's own arrival airport name.
        if (position == 0) {
            tvOneStartAirport.setText(cFlight.getTakeOffAirportName());//起飞机场名
            tvOneStopAirport.setText(selectedCAirfare.getTransferAirport());//到达机场名
        } else {
            tvOneStartAirport.setText(cFlight.getTakeOffAirportName());//起飞机场名
            tvOneStopAirport.setText(cFlight.getArriveAirportName());//到达机场名
        }

        // Short name, code and number are joined with no space, unlike the direct header.
        String companyName = cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo();
        String s = cFlight.isShare() ? getString(R.string.common_share_string) : "";
        tvOneAirplaneShare.setText(s);
        tvOneAirplaneCompanyName.setText(companyName);
        ImageLoader.getInstance().displayNoCache(ctx, cFlight.getAirlineLogo(),
                ivOneAirplaneCompanyLogo, R.mipmap.ic_no_img);
        LogMe.e(cFlight.toString());
        // For a code-share flight the operating carrier row is shown. Otherwise it is hidden and
        // its image and text cleared, because holders can be bound again.
        if (cFlight.isShare()) {
            linRealAir.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayNoCache(ctx, cFlight.getCarriageLogo(),
                    iv_real_one_airplane_company_logo, R.mipmap.ic_no_img);
            tv_real_one_airplane_company_name.setText(cFlight.getCarriageShortName() + cFlight.getCarriageCode() + cFlight.getCarriageNo());
        } else {
            linRealAir.setVisibility(View.GONE);
            iv_real_one_airplane_company_logo.setImageBitmap(null);
            tv_real_one_airplane_company_name.setText("");
        }
        // A meal code shows the meal and its divider; the caller hides the meal again afterwards
        // for transfer headers.
        if (Validator.isNotEmpty(cFlight.getMealCode())) {
            tvOneMeal.setText(cFlight.getMealCode());
            tvOneMeal.setVisibility(View.VISIBLE);
            viewDividerOne.setVisibility(View.VISIBLE);
        } else {
            tvOneMeal.setVisibility(View.GONE);
            viewDividerOne.setVisibility(View.GONE);
        }
        if (Validator.isNotEmpty(cFlight.getCraftType())) {
            String craftType2 = ctx.getString(R.string.plan_air_type) + ":" + cFlight.getCraftType();
            tvOneCraftType.setText(craftType2);
        } else {
            tvOneCraftType.setText("--");
        }
        // Same hour and minute split as the direct header, e.g. "01:50" gives the prefix +
        // "1h50m".
        if (Validator.isNotEmpty(cFlight.getFlightTime())) {//航班时间
            String[] split = cFlight.getFlightTime().split(":");
            String time = getString(R.string.yue);
            Integer hour = Integer.valueOf(split[0]);
            if (hour > 0) {
                time += hour + "h";
            }
            Integer minute = Integer.valueOf(split[1]);
            if (minute > 0) {
                time = time + minute + "m";
            }

            tvOneTotalTime.setText(time);
        }
    }

    /**
     * 根据差标符合情况准备跳转
     */
    final void ByStatusToWay(CAirfare cAirfare, CCabin cCabin) {
        // Merges earlier journeys' saved choices, adds this one under curjourneyIndex, saves the
        // map again, then opens the next screen.
        Gson gson = new Gson();
        String selAirInfo = CommonSaveBeanData.getBeanData(this.getBaseContext(), "selAirInfoBean");
        if (Validator.isNotEmpty(selAirInfo)) {
            Map<Integer, SelAirInfoBean> selAir = gson.fromJson(selAirInfo, new TypeToken<HashMap<Integer, SelAirInfoBean>>() {
            }.getType());
            if (selAir != null) {
                selAirMap.putAll(selAir);
            }
        }
        // The key is cleared and then rewritten below with the merged map, so only one copy is
        // kept.
        CommonSaveBeanData.clearKeyData(this.getBaseContext(), "selAirInfoBean");

        //直飞设置餐食
        if (ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
            if (cAirfare != null && ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
                List<CFlight> cFlightList = cAirfare.getFlightInfos();
                if (cFlightList.size() == 1) {
                    cAirfare.getFlightInfos().get(0).setMealCode(cCabin.getMeal());
                } else {
                    for (CFlight cFlight : cFlightList) {
                        cFlight.setMealCode(null);
                    }
                }
            }
        }
        // The stored bean holds the fare's cache id, policy and direct flags, transfer data,
        // segments and the chosen cabin; the search cache id is set separately.
        SelAirInfoBean selAirInfoBean = new SelAirInfoBean(cAirfare.getCacheId(), cAirfare.isContraryPolicy(),
                cAirfare.isDirect(), cAirfare.getTransferAirport(),
                cAirfare.getTransferCity(), cAirfare.getTransferTime(), cAirfare.getFlightInfos(), cCabin);
        selAirInfoBean.setSearchCacheId(cAirfare.getSearchCacheId());
        // Choosing again for the same journey index replaces the earlier entry, e.g. a new
        // outbound pick replaces entry 0.
        selAirMap.put(curjourneyIndex, selAirInfoBean);

        String selAirBean = gson.toJson(selAirMap);
        CommonSaveBeanData.saveBeanData(this.getBaseContext(), "selAirInfoBean", selAirBean);

        // A one-way trip goes straight to the reservation page; only this branch passes orderId
        // and the AirReBook extra, and only when orderID is non-empty.
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {//单程
            Intent intent = new Intent(this, CNewFlightReserveActivity.class);
            intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
            intent.putExtra("AIR_BUSSINESS_TYPE", airBussinessTypeCode);
            intent.putExtra("orderNo", orderNo);
            if (Validator.isNotEmpty(orderID)) {
                intent.putExtra("orderId", orderID);
                intent.putExtra("AirReBook", getIntent().getSerializableExtra("AirReBook"));
            }
            startActivity(intent);
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {//往返
            // In a round trip index 1 is the last journey and goes to the reservation page; index
            // 0 opens the search list for index 1.
            if (curjourneyIndex == 1) {
                //最后一程，到结算页
                Intent intent = new Intent(this, CNewFlightReserveActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                intent.putExtra("AIR_BUSSINESS_TYPE", airBussinessTypeCode);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, CAirplaneQueryListActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("isSpecial", isSpecial);
                intent.putExtra("moreJourneyCount", moreJourneyCount);
                intent.putExtra("curjourneyIndex", curjourneyIndex + 1);
                startActivity(intent);
            }
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {//多程
            // For example with 3 journeys, indexes 0 and 1 open the search list for the next
            // index, and index 2 goes to the reservation page.
            if (curjourneyIndex < moreJourneyCount - 1) {
                LogMe.e("多个航段跳转");
                Intent intent = new Intent(this, CAirplaneQueryListActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("isSpecial", isSpecial);
                intent.putExtra("moreJourneyCount", moreJourneyCount);
                intent.putExtra("curjourneyIndex", curjourneyIndex + 1);
                startActivity(intent);
            } else {//最后一程，跳转到结算页
                Intent intent = new Intent(this, CNewFlightReserveActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                intent.putExtra("AIR_BUSSINESS_TYPE", airBussinessTypeCode);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
            }
        }

    }

    /**
     * 校验所选舱位是否符合差标
     */
    final void getRightAir(CCabin cCabin) {
        // Builds a one-flight policy check request for the chosen cabin and hands the answer to
        // ByStatusToWay or to a dialog.
        RightFlightRequest request = new RightFlightRequest();
        List<AirCommitBean> flights = new ArrayList<>();
        AirCommitBean airCommitBean = new AirCommitBean();
        airCommitBean.setCabinCacheId(cCabin.getCacheId());
        // accordPolicy is "0" when the cabin is already marked as breaking policy, "1" otherwise.
        airCommitBean.setAccordPolicy(cCabin.isContraryPolicy() ? "0" : "1");
        // A change booking adds the search cache id and sets isReorder "1"; both paths send the
        // fare's cache id.
        if (orderID.contains("order-")) {
            airCommitBean.setFlightCacheId(selectedCAirfare.getCacheId());
            airCommitBean.setSearchId(selectedCAirfare.getSearchCacheId());
            request.setIsReorder("1");
        } else {
            airCommitBean.setFlightCacheId(selectedCAirfare.getCacheId());
        }
        flights.add(airCommitBean);
        request.setTravelPolicyId(travelPolicyId);
        request.setFlights(flights);
        Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).getRightFlight(request), new IApiReturn<List<FitPolicyFlightResponse>>() {
            @Override
            public void run(ApiResult<List<FitPolicyFlightResponse>> result) {
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    List<FitPolicyFlightResponse> content = result.getContent();
                    // An empty or null answer ends here with no message and no navigation.
                    if (!ListUtil.isNotEmpty(content)) {
                        return;
                    }
                    // When the first answer breaks policy and has a result, the special dialog
                    // opens and the cabin takes the server's policy flag and description.
                    if (content != null && content.get(0).isContraryPolicy()) {
                        FitPolicyFlightResponse response = content.get(0);
                        if (response.getResult() != null) {
                            DialogSpecialAir dialogSpecialAir = new DialogSpecialAir(ctx, response, selectedCAirfare, cCabin);
                            dialogSpecialAir.setEnable_order(enable_order);
                            dialogSpecialAir.setWidthPercentage(95);
                            dialogSpecialAir.show();
                            cCabin.setContraryPolicyDesc(response.getContraryPolicyDesc());
                            cCabin.setContraryPolicy(response.isContraryPolicy());
                            dialogSpecialAir.setOnClickListener(new DialogSpecialAir.OnClickListener() {
                                @Override
                                public void setOnClickListener(CAirfare airfare, CCabin cabin) {
                                    // The visit-limit check runs again before continuing with the
                                    // fare and cabin the dialog hands back.
                                    if (!getTbiService().limitHomeVisitTimeJump()) {
                                        return;
                                    }
                                    ByStatusToWay(airfare, cabin);
                                }
                            });
                        } else if (enable_order.equals("1")) {
                            cCabin.setContraryPolicy(response.isContraryPolicy());
                            cCabin.setContraryPolicyDesc(response.getContraryPolicyDesc());
                            ByStatusToWay(selectedCAirfare, cCabin);
                        } else {
                            String msg = (Validator.isNotEmpty(response.getContraryPolicyDesc())
                                    ? response.getContraryPolicyDesc() : "") + "\n" + getString(R.string.no_fit_air);
                            DialogUtil.showAlert(ctx, msg, null);
                        }
                    } else {
                        // The answer fits policy: the cabin takes the server's flag and
                        // description, then booking goes on.
                        cCabin.setContraryPolicy(content.get(0).isContraryPolicy());
                        cCabin.setContraryPolicyDesc(content.get(0).getContraryPolicyDesc());
                        ByStatusToWay(selectedCAirfare, cCabin);
                    }
                } else {
                    // A code other than SUCCESS shows the server's message and books nothing.
                    DialogUtil.showAlert(ctx, result.getMessage(), null);
                }
            }
        });
    }

    @Override
    protected void onDestroyByApp() {
        // Lets the service clean up, then cancels pending Rx requests registered under this
        // activity's hashCode.
        if (this.getTbiService() != null) {
            this.getTbiService().onDestroy();
        }
        RxApiManager.instance().cancel(this.hashCode());
    }

    /**
     * Holder for the direct-fare header: carrier, times, cities, airports, stopover, craft type
     * and the flight-info block.
     */
    class MyHeadViewHolder extends RecyclerView.ViewHolder {
        //航空公司名
        @ViewInject(R.id.common_flight_detail_tv_left_airplane_company_name)
        TextView common_flight_detail_tv_left_airplane_company_name;

        @ViewInject(R.id.tv_time_add_oneday)
        TextView tvTimeAddOneDay;

        @ViewInject(R.id.common_flight_detail_iv_left_airplane_company_logo)
        ImageView common_flight_detail_iv_left_airplane_company_logo;
        //起飞日期
        @ViewInject(R.id.common_flight_detail_tv_left_flight_date)
        TextView common_flight_detail_tv_left_flight_date;
        //经停文字
        @ViewInject(R.id.common_flight_detail_tv_flight_center_accross_stop_word)
        TextView common_flight_detail_tv_flight_center_accross_stop_word;
        //经停城市
        @ViewInject(R.id.common_flight_detail_tv_flight_center_accross_stop_city)
        TextView common_flight_detail_tv_flight_center_accross_stop_city;

        @ViewInject(R.id.tv_meal)
        TextView tvMeal;

        //起飞城市
        @ViewInject(R.id.common_flight_detail_tv_left_flight_start_place)
        TextView common_flight_detail_tv_left_flight_start_place;

        //到达城市
        @ViewInject(R.id.common_flight_detail_tv_right_flight_arrive_place)
        TextView common_flight_detail_tv_right_flight_arrive_place;

        //起飞时间
        @ViewInject(R.id.common_flight_detail_tv_left_flight_start_time)
        TextView common_flight_detail_tv_left_flight_start_time;

        //到达时间
        @ViewInject(R.id.common_flight_detail_tv_right_flight_arrive_time)
        TextView common_flight_detail_tv_right_flight_arrive_time;

        //起飞机场
        @ViewInject(R.id.common_flight_detail_tv_left_flight_start_airport)
        TextView common_flight_detail_tv_left_flight_start_airport;

        //降落机场
        @ViewInject(R.id.common_flight_detail_tv_right_flight_arrive_airport)
        TextView common_flight_detail_tv_right_flight_arrive_airport;

        @ViewInject(R.id.common_flight_detail_tv_airplane_name)
        TextView common_flight_detail_tv_airplane_name;

        //实际承运人
        @ViewInject(R.id.lin_real_air)
        LinearLayout linRealAir;

        @ViewInject(R.id.tv_craft_type)
        TextView tvCraftType;

        @ViewInject(R.id.tv_total_time)
        TextView tvTotalTime;

        @ViewInject(R.id.tv_real_company_name)
        TextView tvRealCompanyName;

        @ViewInject(R.id.iv_real_airplane_company_logo)
        ImageView ivRealAirCompantLogo;

        @ViewInject(R.id.view_divider_meal)
        View viewDividerMeal;

        /**
         * Flight-info block; its click opens requestHappiness for segment 0.
         */
        @ViewInject(R.id.lin_air_info)
        LinearLayout linAirInfo;

        @ViewInject(R.id.tv_start_corridor_bridge)
        TextView tvStartCorridorBridge;

        @ViewInject(R.id.tv_punctuality_rate)
        TextView tvPunctualityRate;

        @ViewInject(R.id.tv_have_wifi)
        TextView tvHaveWifi;

        @ViewInject(R.id.tv_arrive_corridor_bridge)
        TextView tvArriveCorridorBridge;

        @ViewInject(R.id.tv_recent_cancellation_rate)
        TextView tvRecentCancellationRate;

        @ViewInject(R.id.tv_avg_take_off)
        TextView tvAvgTakeOff;

        @ViewInject(R.id.tv_avg_arrival)
        TextView tvAvgArrival;

        public MyHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the transfer header: two segment blocks, the transfer city and time, and one info
     * block for each segment.
     */
    class MyHeadStopViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_air_date)
        TextView tvAirDate;

        @ViewInject(R.id.tv_one_start_time)
        TextView tvOneStartTime;

        @ViewInject(R.id.tv_one_stop_time)
        TextView tvOneStopTime;

        @ViewInject(R.id.tv_one_start_airport)
        TextView tvOneStartAirport;

        @ViewInject(R.id.tv_one_stop_airport)
        TextView tvOneStopAirport;

        @ViewInject(R.id.tv_one_airplane_share)
        TextView tvOneAirplaneShare;

        @ViewInject(R.id.tv_one_airplane_company_name)
        TextView tvOneAirplaneCompanyName;

        @ViewInject(R.id.iv_one_airplane_company_logo)
        ImageView ivOneAirplaneCompanyLogo;

        @ViewInject(R.id.view_divider_one)
        View viewDividerOne;

        @ViewInject(R.id.tv_one_meal)
        TextView tvOneMeal;

        @ViewInject(R.id.tv_one_craft_type)
        TextView tvOneCraftType;

        @ViewInject(R.id.tv_one_total_time)
        TextView tvOneTotalTime;

        @ViewInject(R.id.tv_two_start_time)
        TextView tvTwoStartTime;

        @ViewInject(R.id.tv_two_stop_time)
        TextView tvTwoStopTime;

        @ViewInject(R.id.tv_two_start_airport)
        TextView tvTwoStartAirport;

        @ViewInject(R.id.tv_two_stop_airport)
        TextView tvTwoStopAirport;

        @ViewInject(R.id.tv_two_airplane_share)
        TextView tvTwoAirplaneShare;

        @ViewInject(R.id.tv_one_stop_city)
        TextView tvOneStopCity;

        @ViewInject(R.id.tv_two_airplane_company_name)
        TextView tvTwoAirplaneCompanyName;

        @ViewInject(R.id.iv_two_airplane_company_logo)
        ImageView ivTwoAirplaneCompanyLogo;

        @ViewInject(R.id.view_divider_two)
        View viewDividerTwo;

        @ViewInject(R.id.tv_two_meal)
        TextView tvTwoMeal;

        @ViewInject(R.id.tv_two_craft_type)
        TextView tvTwoCraftType;

        @ViewInject(R.id.tv_two_total_time)
        TextView tvTwoTotalTime;

        @ViewInject(R.id.tv_two_stop_city)
        TextView tvTwoStopCity;

        @ViewInject(R.id.tv_stop_notice)
        TextView tvStopNotice;

        @ViewInject(R.id.tv_stop_city_name)
        TextView tvStopCityName;

        @ViewInject(R.id.tv_stop_time)
        TextView tvStopTime;

        @ViewInject(R.id.lin_real_air)
        LinearLayout linRealAir;

        @ViewInject(R.id.lin_real_two_air)
        LinearLayout linRealTwoAir;

        @ViewInject(R.id.iv_real_one_airplane_company_logo)
        ImageView iv_real_one_airplane_company_logo;

        @ViewInject(R.id.tv_real_one_airplane_company_name)
        TextView tv_real_one_airplane_company_name;

        @ViewInject(R.id.iv_real_two_airplane_company_logo)
        ImageView iv_real_two_airplane_company_logo;

        @ViewInject(R.id.tv_real_two_airplane_company_name)
        TextView tv_real_two_airplane_company_name;

        /**
         * Info block for segment 0, shown only with avgDep and ontimeRate present.
         */
        @ViewInject(R.id.lin_one_air_info_happiness)
        LinearLayout linOneHappiness;

        @ViewInject(R.id.lin_two_air_info_happiness)
        LinearLayout linTwoHappiness;

        @ViewInject(R.id.tv_avg_one_take_off)
        TextView tvAvgOneTakeOff;

        @ViewInject(R.id.tv_one_punctuality_rate)
        TextView tvOnePunctualityRate;

        @ViewInject(R.id.tv_avg_two_take_off)
        TextView tvAvgTwoTakeOff;

        @ViewInject(R.id.tv_two_punctuality_rate)
        TextView tvTwoPunctualityRate;

        @ViewInject(R.id.tv_air_stop_flag)
        TextView tvAirStopFlag;

        public MyHeadStopViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for one cabin row: name, policy labels, prices, ticket count, luggage, meal,
     * discount, rule link and book button.
     */
    class MyItemViewHolder extends RecyclerView.ViewHolder {
        //标题
        @ViewInject(R.id.common_flight_detail_flight_cabin_name)
        TextView common_flight_detail_flight_cabin_name;

        //政策
        @ViewInject(R.id.common_flight_detail_flight_cabin_c_polity_1)
        Button common_flight_detail_flight_cabin_c_polity_1;

        @ViewInject(R.id.common_flight_detail_flight_cabin_c_polity_2)
        Button common_flight_detail_flight_cabin_c_polity_2;

        //价格
        @ViewInject(R.id.common_flight_detail_flight_cabin_price)
        TextView common_flight_detail_flight_cabin_price;

        @ViewInject(R.id.tv_ori_price)
        TextView tvOriPrice;

        @ViewInject(R.id.tv_ori_price_name)
        TextView tvOriPriceName;

        @ViewInject(R.id.common_flight_detail_flight_cabin_save_price)
        TextView commonFlightDetailFlightCabinSavePrice;

        @ViewInject(R.id.tv_free_baggage)
        TextView tvFreeBaggage;

        @ViewInject(R.id.view_free_baggage)
        View viewFreeBaggage;
        //预定按钮
        @ViewInject(R.id.common_flight_detail_flight_cabin_btn_reserve)
        Button common_flight_detail_flight_cabin_btn_reserve;

        @ViewInject(R.id.common_flight_detail_flight_cabin_btn_reserve)
        Button common_flight_detail_flight_cabin_reserve;

        @ViewInject(R.id.common_flight_detail_flight_cabin_ticket_num)
        TextView common_flight_detail_flight_cabin_ticket_num;

        @ViewInject(R.id.common_flight_detail_flight_cabin_ll_reserve)
        LinearLayout common_flight_detail_flight_cabin_ll_reserve;

        @ViewInject(R.id.common_flight_detail_flight_cabin_tv_price_old)
        TextView common_flight_detail_flight_cabin_tv_price_old;//原价（划线的）

        @ViewInject(R.id.view_meal)
        View viewMeal;//餐食边界线

        @ViewInject(R.id.tv_meal)
        TextView tvMeal;

        @ViewInject(R.id.tv_comapny_agreement)
        TextView tvCompanyAgreement;//协议价

        @ViewInject(R.id.common_flight_detail_flight_cabin_ticket_discount)
        TextView common_flight_detail_flight_cabin_ticket_discount;//折扣

        @ViewInject(R.id.tv_tg_policy)
        TextView tvTgPolicy;

        /**
         * Count label styled by showRemainCabin.
         */
        @ViewInject(R.id.tv_cabin_num)
        TextView tvCabinNum;

        public MyItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the position-1 notice; tapping its text opens the protocol-price explanation.
     */
    class CabinAgreementPriceHolder extends RecyclerView.ViewHolder {
        //舱位协议价
        @ViewInject(R.id.common_flight_details_cabin_tv_agreement_price)
        TextView common_flight_details_cabin_tv_agreement_price;

        public CabinAgreementPriceHolder(View itemView) {
            super(itemView);
        }
    }
}
