/*
 * Shows one hotel's details and room list to a corporate user. A Hotel arrives in the intent extra
 * "hotelQueryToHotelList", and its dates go to the date labels and the night count. initData then
 * asks the service for details, and the callback fills the header, star rating, banner and a room
 * adapter. Tapping a date bar opens DatePickerActivity with request code 2001. Its result rewrites
 * the dates on the same shared hotel object and calls initData again, so the room list reloads.
 * Scrolling the FloatScrollView fades in a floating title and, further down, shows a floating copy
 * of the date bar.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.core.CommonOutCallBack;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.CHotelDetailsAdapter;
import com.brisatix.app.shop.constant.DatePickerEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelDetailsRequest;
import com.brisatix.app.shop.entity.hotel.HotelDetailsResponse;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.entity.hotel.HotelRoomNew;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.util.view.FloatScrollView;
import com.brisatix.app.shop.view.persion.hotel.HotelLookMoreActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_hotel_details_v2)
public class CommonHotelDetailsV2Activity<S extends HotelService> extends BaseCommonActivity<HotelService>
        implements FloatScrollView.OnScrollListener {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

    /**
     * The back icons on the inline header and on the floating header both go to onBackPressed, so
     * either works whatever the scroll position.
     */
    @Event(value = {R.id.iv_head_left, R.id.iv_float_head_left}, type = View.OnClickListener.class)
    private void back(View view) {
        onBackPressed();
    }

    @ViewInject(R.id.hotel_banner)
    Banner hotelBanner;
    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;
    @ViewInject(R.id.tv_hotel_name)
    TextView tvHotelName;
    @ViewInject(R.id.tv_hotel_address)
    TextView tvHotelAddress;
    @ViewInject(R.id.tv_recomend_grade)
    TextView tvRecomendGrade;
    @ViewInject(R.id.iv_hotel_no)
    ImageView ivHotelNo;
    @ViewInject(R.id.rv_hotel_product)
    RecyclerView rvHotelProdect;
    @ViewInject(R.id.tv_company_agreement)
    TextView tvCompanyAgree;
    @ViewInject(R.id.lin_sale_out)
    LinearLayout linSaleOut;
    @ViewInject(R.id.tv_sele_out_tips)
    TextView tvSaleOutTips;
    @ViewInject(R.id.lin_hotel_info)
    RelativeLayout linHotelInfo;
    @ViewInject(R.id.tv_rz_date)
    TextView tvRzDate;
    @ViewInject(R.id.tv_leave_date)
    TextView tvLeaveDate;
    @ViewInject(R.id.tv_total_time)
    TextView tvTotalTime;
    @ViewInject(R.id.float_sv)
    FloatScrollView floatScrollView;
    @ViewInject(R.id.topView)
    FrameLayout flTopVew;
    @ViewInject(R.id.rl_folat_title)
    LinearLayout rlFloatTitle;
    @ViewInject(R.id.lin_float_view)
    LinearLayout linFloatView;
    @ViewInject(R.id.float_view_line)
    View viewFloatLine;
    @ViewInject(R.id.lin_date)
    LinearLayout linDate;
    @ViewInject(R.id.float_lin_date)
    LinearLayout linFloatDate;
    @ViewInject(R.id.rbar_hotel_star)
    RatingBar hotelRatBar;
    @ViewInject(R.id.iv_company_logo)
    ImageView ivCompanylogo;
    @ViewInject(R.id.float_tv_rz_date)
    TextView tvFloatRzDate;
    @ViewInject(R.id.float_tv_leave_date)
    TextView tvFloatLeaveDate;
    @ViewInject(R.id.float_tv_total_time)
    TextView tvFloatTotalTime;
    @ViewInject(R.id.float_tv_hotel_name)
    TextView tvFloatHotelName;

    /**
     * A new adapter is built on each details response. It is kept as a field so setViewTextValue
     * can clear it before reloading.
     */
    private CHotelDetailsAdapter generalHotelDetailsAdapter;
    /**
     * The last details response. It stays null until the first callback succeeds; hotelDesc and
     * toMap pass it on without a null check, and only moreImg guards it.
     */
    private HotelNew hotelDetailInfo;
    private Hotel hotel;
    /**
     * Holds epoch milliseconds as text after initAllData, and whatever string the date picker
     * returns after a date change.
     */
    private String hotelStartDateStr;
    private String hotelEndDateStr;
    private boolean isFirst;

    /**
     * Does nothing unless the intent carries a non-null Hotel under "hotelQueryToHotelList". Only
     * in that case are the list layout, the scroll listener and the first request set up.
     */
    @Override
    protected void initAllData() {
        if(getIntent().hasExtra("hotelQueryToHotelList")){
            hotel = (Hotel)getIntent().getSerializableExtra("hotelQueryToHotelList");
            if(hotel != null){
                String rzDate = hotel.getArrivalDate();
                if(Validator.isNotEmpty(rzDate)) {
                    // The yyyy-MM-dd arrival date is kept as its epoch-millisecond value in text,
                    // so the interval call below can rebuild a Date with Long.valueOf.
                    hotelStartDateStr = DateUtil.str2Date(rzDate,"yyyy-MM-dd").getTime() + "";
                    rzDate.substring(5);
                    String rzDateText = DateUtil.date2Str(DateUtil.str2Date(rzDate,"yyyy-MM-dd"),getString(R.string.p_order_hotel_details_date_format));
                    tvRzDate.setText(rzDateText);
                    tvFloatRzDate.setText(rzDateText);
                }
                String leaveDate = hotel.getDepartureDate();
                if(Validator.isNotEmpty(leaveDate)) {
                    hotelEndDateStr = DateUtil.str2Date(leaveDate,"yyyy-MM-dd").getTime() + "";
                    leaveDate.substring(5);
                    String leaveDateText = DateUtil.date2Str(DateUtil.str2Date(leaveDate,"yyyy-MM-dd"),getString(R.string.p_order_hotel_details_date_format));
                    tvLeaveDate.setText(leaveDateText);
                    tvFloatLeaveDate.setText(leaveDateText);
                }

                // Nights are computed only when both dates exist. The day part of the interval
                // goes into hotel.totalNight and both labels, so a reported day value of 2 shows
                // as 2 followed by the night suffix.
                if(Validator.isNotEmpty(rzDate) && Validator.isNotEmpty(leaveDate)){
                    DateUtil.calcuInterval(new Date(Long.valueOf(hotelStartDateStr)),new Date(Long.valueOf(hotelEndDateStr)), new DateUtil.CallbackTime(){
                        @Override
                        public void onCallback(long day, long hour, long minute, long second) {
                            hotel.setTotalNight(day + "");
                            tvTotalTime.setText(day + getString(R.string.p_hotel_query_night));
                            tvFloatTotalTime.setText(day + getString(R.string.p_hotel_query_night));
                        }
                    });
                }

                // The view is reset to the top before the listener is attached, so titleAnim first
                // runs on a real user scroll.
                floatScrollView.scrollTo(0, 0);
                floatScrollView.setScrollViewListener(this);

                // The room list neither takes focus nor scrolls by itself. The outer
                // FloatScrollView does all scrolling and therefore drives the title animation.
                rvHotelProdect.setFocusable(false);
                rvHotelProdect.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                initData();
            }
        }
    }

    /**
     * Builds the details request from the hotel's current dates, the logged-in user's corp code
     * and the hotel's two ids. It runs at start and again after every date change, so it always
     * reads the latest dates on hotel.
     */
    private void initData() {
        HotelDetailsRequest detailsRequest = new HotelDetailsRequest();
        detailsRequest.setArrivalDate(hotel.getArrivalDate());
        detailsRequest.setDepartureDate(hotel.getDepartureDate());
        detailsRequest.setCorpCode(getTbiLoginConfig().getUserBaseInfo().getCorpCode());
        detailsRequest.setGroupCodes(null);
        detailsRequest.setHotelElongId(hotel.getHotelId());
        detailsRequest.setOwnHotelId(hotel.getHotelOwnId());

        // Only the first customer's id is sent as parIds; with no customers, parIds is left unset.
        List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
        if(ListUtil.isNotEmpty(orderHotelRoomCustomers)){
            String strId = orderHotelRoomCustomers.get(0).getCustomerId();
            List<String> parIds = new ArrayList<>();
            parIds.add(strId);
            detailsRequest.setParIds(parIds);
        }

        // A null response or null detail info leaves the screen unchanged. Otherwise the header is
        // filled before the room list is built.
        getTbiService().getBussinessHotel(detailsRequest, new CommonCallback<HotelDetailsResponse>() {
            @Override
            public void onCallBack(HotelDetailsResponse response) {
                if (response != null) {
                    hotelDetailInfo = response.getHotelDetailInfo();
                    if (hotelDetailInfo != null) {
                        initBaseInfo(hotelDetailInfo);
                        findProduct(response.getHotelRoomInfoList());
                    }
                }
            }
        });
    }

    /**
     * Copies phone and city from the response into the shared hotel, so the adapter built
     * afterwards from that same object sees them.
     */
    private void initBaseInfo(HotelNew hn) {
        ValidatorUtil.setTextVal(tvHotelName, hn.getHotelName());
        ValidatorUtil.setTextVal(tvFloatHotelName,hn.getHotelName());
        ValidatorUtil.setTextVal(tvHotelAddress, hn.getHotelAddress());

        hotel.setPhone(hn.getHotelPhone());
        hotel.setCityName(hn.getCityName());

        // The agreement label depends on the corpCode of the hotel from the intent, not on the
        // response.
        if (Validator.isNotEmpty(hotel.getCorpCode()))
            tvCompanyAgree.setVisibility(View.VISIBLE);
        else
            tvCompanyAgree.setVisibility(View.GONE);
        // starRate must be numeric, because it is parsed as an int for the grade text and as a
        // float for the rating bar; a non-numeric value throws NumberFormatException.
        if (Validator.isNotEmpty(hotel.getStarRate())) {
            tvRecomendGrade.setVisibility(View.VISIBLE);
            hotelRatBar.setVisibility(View.VISIBLE);
            ValidatorUtil.setTextVal(tvRecomendGrade,getTbiService().judgeSpecialHotelGradev3(Integer.parseInt(hotel.getStarRate()),ctx));

            hotelRatBar.setRating(Float.parseFloat(hotel.getStarRate()));
        }else {
            tvRecomendGrade.setVisibility(View.GONE);
            hotelRatBar.setVisibility(View.GONE);
        }
        // Pads the floating header by the status bar height so its content sits below the status
        // bar.
        linFloatView.setPadding(0, Utils.getStatusBarHeight(ctx),0,0);
        //banner
        if(hn!=null&&ListUtil.isNotEmpty(hn.getImages())){
            // With more than one image, the banner shows at most the first five: eight images give
            // five slides, three give three. A single image goes to the static ImageView instead.
            if(hn.getImages().size() > 1) {
                ivBanner.setVisibility(View.GONE);
                List<String> imgsList = hn.getImages().size() >= 5?hn.getImages().subList(0,5):hn.getImages().subList(0,hn.getImages().size());
                hotelBanner.setImages(imgsList);
                hotelBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        if (Validator.isNotEmpty(path + "") && ((path + "").contains("http://") || (path + "").contains("https://"))) {
                            com.brisatix.app.lib.util.ui.ImageLoader.getInstance().displayImage(context, path + "", imageView, R.mipmap.banner_placeholder);
                        } else {
                            com.brisatix.app.lib.util.ui.ImageLoader.getInstance().displayImage(context, "http://" + path, imageView, R.mipmap.banner_placeholder);
                        }

                    }
                });
                hotelBanner.start();
            }else {
                ivBanner.setVisibility(View.VISIBLE);
                com.brisatix.app.lib.util.ui.ImageLoader.getInstance().displayImage(ctx, hn.getImages().get(0)+"", ivBanner, R.mipmap.ic_no_img);
            }
        }
    }

    /**
     * An empty or null room list shows the sold-out block and hides the list. Otherwise a fresh
     * adapter is built around the shared hotel with mode 0.
     */
    private void findProduct(List<HotelRoomNew> hotelRoomList) {
        if (ListUtil.isEmpty(hotelRoomList)) {
            linSaleOut.setVisibility(View.VISIBLE);
            rvHotelProdect.setVisibility(View.GONE);
            return;
        }
        linSaleOut.setVisibility(View.GONE);
        rvHotelProdect.setVisibility(View.VISIBLE);
        // The layout manager is normally set in initAllData; this only covers the case where none
        // is present.
        if (rvHotelProdect.getLayoutManager() == null) rvHotelProdect.setLayoutManager(new LinearLayoutManager(ctx));
        generalHotelDetailsAdapter = new CHotelDetailsAdapter(hotel, hotelRoomList, 0);
        CUserBaseInfo userBaseInfo = getTbiLoginConfig().getUserBaseInfo();
        // Whether rooms can be booked comes from the user's canOrder value.
        if(getTbiLoginConfig()!=null&&userBaseInfo!=null){
            generalHotelDetailsAdapter.setEnable_order(userBaseInfo.getCanOrder());//设置是否可以预订
        }
        rvHotelProdect.setAdapter(generalHotelDetailsAdapter);
    }

    @Override
    protected void onDestroyByApp() {}
    /**
     * Only RESULT_OK with data for request 2001, the date picker, is handled. A cancelled picker
     * leaves the dates and rooms as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK&&data!=null){
            switch (requestCode){
                case 2001 :
                    setViewTextValue(data);
                    break;
                default:break;
            }
        }
    }
    @Event(value = {R.id.iv_head_right})
    private void hotelDesc(View view){
        IntentUtil.get().goActivity(ctx, HotelLookMoreActivity.class,hotelDetailInfo);
    }

    @Event(value = {R.id.iv_head_navi})
    private void toMap(View view){
        // If findMap returns nothing, a dialog offers a download. Confirming calls startMarket,
        // and the dialog closes either way. Otherwise navigation starts to the detailed hotel.
        if(ListUtil.isEmpty(getTbiService().findMap(ctx))){
            DialogUtil.showAlertCustomer(ctx,
                    getString(R.string.not_map_please_download),
                    getString(R.string.go),
                    getString(R.string.btn_cancel), new CommonOutCallBack<Dialog,Boolean>() {
                        @Override
                        public void onCallBack(Dialog dialog, Boolean isTure) {
                            if(isTure){
                                getTbiService().startMarket();
                            }
                            dialog.dismiss();
                        }
                    });
        }else{
            getTbiService().getNavigation(hotelDetailInfo);
        }
    }

    @Event(value = {R.id.tv_more_hotel_img})
    private void moreImg(View view){
        if(hotelDetailInfo!=null){
            IntentUtil.get().goActivity(ctx, HotelMoreImgActivity.class,hotelDetailInfo);
        }
    }
    /**
     * Opens the date picker seeded with the current arrival and departure dates and waits for
     * result 2001. It is skipped for orders whose number contains BTP in any letter case while
     * forced trip control is "1".
     */
    @Event(value = {R.id.float_lin_date, R.id.lin_date})
    private void rzDate(View view) {
        // dates of business-trip (BTP) orders are locked under forced trip control
        if (Validator.isNotEmpty(hotel.getOrderNo()) && hotel.getOrderNo().toUpperCase().contains("BTP")
                && "1".equals(userBaseInfo.getBusinessTripForceControl())) {
            return;
        }
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        //上次选择的入住时间
        if (Validator.isNotEmpty(hotel.getArrivalDate())) {
            // A value longer than 11 characters is taken as epoch milliseconds (13 digits) and
            // turned back into yyyy-MM-dd (10 characters), so the picker gets a date string
            // instead of a millisecond count.
            if (hotel.getArrivalDate().length() > 11) {
                hotel.setArrivalDate(DateUtil.date2Str(new Date(Long.valueOf(hotel.getArrivalDate())), "yyyy-MM-dd"));
            }
        }
        //上次选择的离店时间
        if (Validator.isNotEmpty(hotel.getDepartureDate())) {
            if (hotel.getDepartureDate().length() > 11) {
                hotel.setDepartureDate(DateUtil.date2Str(new Date(Long.valueOf(hotel.getDepartureDate())), "yyyy-MM-dd"));
            }
        }
        bundle.putString("selectdateStartDate", hotel.getArrivalDate());
        bundle.putString("selectdateEndDate", hotel.getDepartureDate());
        bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }

    /**
     * Same as rzDate, with the same request code and isEndDateInput false, but it passes the
     * stored dates without converting millisecond values.
     */
    @Event(value = {R.id.float_lin_leave_date, R.id.lin_leave_date})
    private void leaveDate(View view) {
        // dates of business-trip (BTP) orders are locked under forced trip control
        if (Validator.isNotEmpty(hotel.getOrderNo()) && hotel.getOrderNo().toUpperCase().contains("BTP")
                && "1".equals(userBaseInfo.getBusinessTripForceControl())) {
            return;
        }
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        //上次选择的入住时间
        bundle.putString("selectdateStartDate", hotel.getArrivalDate());
        bundle.putString("selectdateEndDate", hotel.getDepartureDate());
        bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }

    /**
     * Applies each of the start, end and total-night extras only when non-empty, so a missing
     * extra keeps the old value. It then reloads the rooms for the new dates. The labels here use
     * common_trip_info_hotel_format, not the format used in initAllData.
     */
    public void setViewTextValue(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            hotelStartDateStr = extras.getString("selectdateStartDate");
            if (!Validator.isEmpty(hotelStartDateStr)) {
                hotel.setArrivalDate(hotelStartDateStr);
                String rzDateText = DateUtil.getMMDDSpecial(hotelStartDateStr, getString(R.string.common_trip_info_hotel_format));
                tvRzDate.setText(rzDateText);
                tvFloatRzDate.setText(rzDateText);
            }
            hotelEndDateStr = extras.getString("selectdateEndDate");
            if (!Validator.isEmpty(hotelEndDateStr)) {
                hotel.setDepartureDate(hotelEndDateStr);
                String leaveDateText = DateUtil.getMMDDSpecial(hotelEndDateStr, getString(R.string.common_trip_info_hotel_format));
                tvLeaveDate.setText(leaveDateText);
                tvFloatLeaveDate.setText(leaveDateText);
            }
            String tatalTime = extras.getString("selectdateTotalNight");
            if (!Validator.isEmpty(tatalTime)) {
                hotel.setTotalNight(tatalTime);
                tvTotalTime.setText(tatalTime + getString(R.string.p_hotel_query_night));
                tvFloatTotalTime.setText(tatalTime + getString(R.string.p_hotel_query_night));
            }
            // The old rooms are cleared first so they don't stay listed while the new request is
            // running.
            if (generalHotelDetailsAdapter != null) {
                generalHotelDetailsAdapter.clear();
            }
            initData();
        }
    }

    /**
     * Hands the previous and current vertical offsets to titleAnim.
     */
    @Override
    public void onScrollChanged(View scrollView, int x, int scrollY, int oldx, int oldy) {
        if(isFirst){
            isFirst = false;
        }
        titleAnim(oldy,scrollY);
    }

    /**
     * Inside the top view's height, the floating title's alpha is nowY divided by that height:
     * with a height of 600, a scrollY of 300 gives 0.5. At 0 the title is hidden. Past the height
     * nothing is updated, so the last values remain.
     */
    private void titleAnim(int lastY, int nowY) {
        if (nowY <= flTopVew.getHeight()) {
            float a = 0;
            a = (float)nowY / flTopVew.getHeight();
            rlFloatTitle.setAlpha(a);
            if (a <= 0) {
                rlFloatTitle.setVisibility(View.GONE);
            } else {
                rlFloatTitle.setVisibility(View.VISIBLE);
            }
            // Background alpha is (a + 0.2) * 255, capped at 255. It starts at 51 when a is 0,
            // gives 178 at a = 0.5, and reaches the cap from a = 0.8.
            int alphaInt = (int)((a+0.2)*255);
            if(alphaInt>=255){
                alphaInt=255;
            }
            rlFloatTitle.setBackgroundColor(Color.argb(alphaInt,255,255,255));
            linFloatView.setBackgroundColor(Color.argb(alphaInt,255,255,255));
        }
        // The floating date bar appears once scrollY comes within the date bar's height plus 10dp
        // of the hotel info's bottom. With a bottom of 900, a bar of 120 and 10dp = 30px, it
        // appears from scrollY 750. At scrollY 0 it is always hidden.
        int maxHeight = linHotelInfo.getBottom();
        if (nowY > 0 && nowY >= maxHeight-linDate.getHeight()- DisplayUtil.dipToPx(ctx,10)) {
            viewFloatLine.setVisibility(View.VISIBLE);
            linFloatDate.setVisibility(View.VISIBLE);
        } else {
            viewFloatLine.setVisibility(View.GONE);
            linFloatDate.setVisibility(View.GONE);
        }
    }
}
