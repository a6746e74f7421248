/*
 * Shared base for the invoice screens. It holds the xUtils-injected views of the title bar and of
 * the three order summary panels (flight, hotel, train), plus order data fields that subclasses
 * fill in. A subclass loads an InvoiceProductInfo, makes one panel visible according to the order
 * type, and calls the matching init method. That method formats dates with DateUtil and writes
 * text into the panel's TextViews. All three init methods write the same order-number view, and
 * the back icon simply finishes the activity.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.response.FlightProductDetailDTO;
import com.brisatix.app.shop.entity.persion.response.HotelProductDetailDTO;
import com.brisatix.app.shop.entity.persion.response.InvoiceProductInfo;
import com.brisatix.app.shop.entity.persion.response.SegmentsDTO;
import com.brisatix.app.shop.entity.persion.response.TrainProductDetailDTO;
import com.brisatix.app.shop.service.impl.InvoiceServiceImpl;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public abstract class InvoiceCommonActivity<S extends InvoiceServiceImpl> extends TbiAppActivity<InvoiceServiceImpl> {

    //    -----------------------------------------通用部分----------------------------------------------------------------------------------------------------------------------------------------------------------------

    //标题
    @ViewInject(R.id.common_top_title_layout1_middle_title)
    public TextView commonTopTitleLayout1MiddleTitle;
    /**
     * Only the history screen labels this text and makes it visible, using it as the link to the
     * download screen.
     */
    @ViewInject(R.id.common_top_title_layout1_right_tv)
    public TextView commonTopTitleLayout1RightTv;


    //    ------部分信息父控件-----------------------------------
    @ViewInject(R.id.invoice_include_air)
    public ConstraintLayout invoiceIncludeAir;
    /**
     * The flight container above, this hotel one and the train one below are only ever switched to
     * VISIBLE, never hidden, so their starting visibility comes from the layout and at most one is
     * shown per screen.
     */
    @ViewInject(R.id.invoice_include_hotel)
    public ConstraintLayout invoiceIncludeHotel;
    @ViewInject(R.id.invoice_include_train)
    public ConstraintLayout invoiceIncludeTrain;


    //机票
    //订单编号
    @ViewInject(R.id.tv_invoice_order_no)
    public     TextView tvInvoiceOrderNo;
    //订单日期      7月7日 周五 上海-四川
    @ViewInject(R.id.tv_invoice_order_date)
    public     TextView tvInvoiceOrderDate;
    //火车订单日期
    @ViewInject(R.id.tv_invoice_order_date_t)
    public     TextView tvInvoiceOrderDateT;
    //起飞时间
    @ViewInject(R.id.tv_invoice_order_dep_time)
    public     TextView tvInvoiceOrderDepTime;
    //起飞机场
    @ViewInject(R.id.tv_invoice_order_dep_airport)
    public     TextView tvInvoiceOrderDepAirport;
    //使用时长
    @ViewInject(R.id.tv_invoice_order_usage_time)
    public     TextView tvInvoiceOrderUsageTime;
    //航班名称
    @ViewInject(R.id.tv_invoice_flight_name)
    public     TextView tvInvoiceFlightName;
    //到达时间
    @ViewInject(R.id.tv_invoice_order_arr_time)
    public     TextView tvInvoiceOrderArrTime;
    //到达机场
    @ViewInject(R.id.tv_invoice_order_arr_airport)
    public     TextView tvInvoiceOrderArrAirport;

    //酒店
    //酒店名称
    @ViewInject(R.id.tv_invoice_hotel_name)
    public     TextView tvInvoiceHotelName;
    //间夜信息
    @ViewInject(R.id.tv_invoice_room_info)
    public     TextView tvInvoiceRoomInfo;
    //入住时间
    @ViewInject(R.id.tv_invoice_check_in_time)
    public     TextView tvInvoiceCheckInTime;
    //退房时间
    @ViewInject(R.id.tv_invoice_check_out_time)
    public     TextView tvInvoiceCheckOutTime;

    //火车
    //车次
    @ViewInject(R.id.tv_invoice_train_no)
    public     TextView tvInvoiceTrainNo;
    //出发时间
    @ViewInject(R.id.tv_invoice_dep_time)
    public     TextView tvInvoiceDepTime;
    //出发地名称
    @ViewInject(R.id.tv_invoice_dep_name)
    public     TextView tvInvoiceDepName;
    //耗时
    @ViewInject(R.id.tv_invoice_train_time_use)
    public     TextView tvInvoiceTrainTimeUse;
    //到达时间
    @ViewInject(R.id.tv_invoice_arr_time)
    public     TextView tvInvoiceArrTime;
    //到达地名称
    @ViewInject(R.id.tv_invoice_arr_name)
    public     TextView tvInvoiceArrName;


    //------------data----------------
    public InvoiceProductInfo invoiceProductInfo;
    /**
     * Subclasses fill this from ProductManager.getInstance(), which supplies the product info,
     * order number and order type read when the screen starts.
     */
    public ProductManager     productManager;
    /**
     * The order number is sent with both the product-info request and the invoice list requests
     * made by the subclasses.
     */
    public String             orderNo;
    /**
     * Compared against OrderTypeEnum codes to pick the panel; it must be non-null by then, because
     * equals is called on it.
     */
    public String             orderType;

    // ----------------------------------------------返回按钮-----------------------------------------------------------------------
    @Event(R.id.common_top_title_layout1_back_iv)
    private void back(View view) {
        finish();
    }

    /**
     * 机票部分布局初始化
     */
    public void initAirProductView(FlightProductDetailDTO productDetailDTO) {
        //------------------订单编号------------
        tvInvoiceOrderNo.setText( productDetailDTO.getOrderNo());
        //------------------航班信息----------
        //日期
        List<SegmentsDTO> segments = productDetailDTO.getSegments();
        // Every segment time in this method is parsed with this one pattern from resources, so
        // departure and arrival strings must both match it.
        String formatDate = getString(R.string.format_date_3);
        // The first segment's departure is re-rendered as month and day, and getWeek3 gives the
        // weekday of that same parsed date.
        String mMdd = DateUtil.getMMDDSpecial(segments.get(0).getDepTime(), formatDate, "MM月dd日");
        String week = DateUtil.getWeek3(DateUtil.getDate(segments.get(0).getDepTime(), formatDate));
        // The origin comes from the first segment and the destination from the last, so a
        // connecting itinerary shows its end-to-end cities rather than the stopover.
        String departCity = segments.get(0).getFromCity();
        String destCity = segments.get(segments.size() - 1).getToCity();
        tvInvoiceOrderDate.setText(mMdd + "  " + week + "      " + departCity + " - " + destCity);

        //起飞时间
        String departTime = DateUtil.getMMDDSpecial(segments.get(0).getDepTime(), formatDate, "HH:mm");
        tvInvoiceOrderDepTime.setText(departTime);
        //起飞机场
        tvInvoiceOrderDepAirport.setText(segments.get(0).getDepAirportDescribe());
//        使用时长
        String userTime = "";
        // Both branches measure from the first departure to the last arrival, because with one
        // segment the first and last are the same. For legs departing at 08:00 and arriving at
        // 13:30, the duration covers the layover as well as the flying time.
        if (segments.size() > 1) {
            userTime = DateUtil.getTimeHM(segments.get(0).getDepTime(), segments.get(segments.size() - 1).getArrTime(), formatDate);

        } else {
            userTime = DateUtil.getTimeHM(segments.get(0).getDepTime(), segments.get(0).getArrTime(), formatDate);
        }
        tvInvoiceOrderUsageTime.setText(userTime);
        //航班名称
        StringBuilder flightName = new StringBuilder();
        // Each segment adds its airline name, flight number and a comma, so two segments build
        // something like "AB1,CD2,".
        for (SegmentsDTO s : segments) {
            flightName.append(s.getAirCodeName()).append(s.getFlightNo()).append(",");
        }
        String noLess = flightName.toString().trim();
        // Drops the final character, the trailing comma, so "AB1,CD2," becomes "AB1,CD2". An empty
        // segment list would already have thrown at get(0) above, so at least one comma is always
        // present here.
        String flightNames = noLess.substring(0, noLess.length() - 1);

        tvInvoiceFlightName.setText(flightNames);
        //到达时间
        String arrTime = DateUtil.getMMDDSpecial(segments.get(segments.size() - 1).getArrTime(), formatDate, "HH:mm");
        // Arrival time and airport are taken from the last segment, matching the destination city
        // shown in the date line.
        tvInvoiceOrderArrTime.setText(arrTime);
        //到达机场
        tvInvoiceOrderArrAirport.setText(segments.get(segments.size() - 1).getArrAirportDescribe());

    }

    /**
     * 酒店初始化
     */
    public void initHotelProductView(HotelProductDetailDTO productDetailDTOListBean) {
        //------------------订单编号------------
        tvInvoiceOrderNo.setText( productDetailDTOListBean.getOrderNo());
        //酒店名称
        tvInvoiceHotelName.setText(productDetailDTOListBean.getHotelName());
        //间夜信息
        tvInvoiceRoomInfo.setText(productDetailDTOListBean.getRoomType()
                + " · "
                + productDetailDTOListBean.getRoomCount()
                + "间 · "
                + productDetailDTOListBean.getNightNum()
                + "晚");
        //入住时间
        String formDate = getString(R.string.common_trip_info_trip_data);
        // Hotel times use a different pattern resource from flights; check-in and check-out are
        // each parsed with it twice, once for the weekday and once for the month-day text.
        String checkInWeek = DateUtil.getWeek3(DateUtil.getDate(productDetailDTOListBean.getCheckInTime(), formDate));
        String checkInDate = DateUtil.getMMDDSpecial(productDetailDTOListBean.getCheckInTime(), formDate, "MM月dd日");
        // Renders as month-day, a space, then the weekday; check-out below uses the same layout.
        tvInvoiceCheckInTime.setText(checkInDate + " " + checkInWeek);
        //退房时间
        String checkOutWeek = DateUtil.getWeek3(DateUtil.getDate(productDetailDTOListBean.getCheckOutTime(), formDate));
        String checkOutDate = DateUtil.getMMDDSpecial(productDetailDTOListBean.getCheckOutTime(), formDate, "MM月dd日");
        tvInvoiceCheckOutTime.setText(checkOutDate + " " + checkOutWeek);
    }

    /**
     * 火车
     */
    public void initTrainProductView(TrainProductDetailDTO productDetailDTOListBean) {
        tvInvoiceOrderNo.setText( productDetailDTOListBean.getOrderNo());
        // Train times are parsed with their own pattern resource, shared by the departure and
        // arrival fields below.
        String formDate = getString(R.string.p_order_travel_details_format_date);

        String date = DateUtil.getMMDDSpecial(productDetailDTOListBean.getDepTime(), formDate, "MM月dd日");
        String week = DateUtil.getWeek3(DateUtil.getDate(productDetailDTOListBean.getDepTime(), formDate));
        String depStation = productDetailDTOListBean.getDeptTrainStation();
        String arrStation = productDetailDTOListBean.getArrTrainStation();

        // Writes to the train panel's own date view rather than the flight panel's, while the
        // order-number view set above is the shared one.
        tvInvoiceOrderDateT.setText(date + "  " + week + "      " + depStation + " - " + arrStation);
        //出发时间
        String depTime = DateUtil.getMMDDSpecial(productDetailDTOListBean.getDepTime(), formDate, "HH:mm");
        tvInvoiceDepTime.setText(depTime);
        //出发地名称
        tvInvoiceDepName.setText(depStation);
        //车次
        tvInvoiceTrainNo.setText(productDetailDTOListBean.getTrainNo());
        //耗时
        String timeHM = DateUtil.getTimeHM(productDetailDTOListBean.getDepTime(), productDetailDTOListBean.getArrTime(), formDate);
        // The duration is computed from this train's departure and arrival times, using the same
        // pattern resource.
        tvInvoiceTrainTimeUse.setText(timeHM);
        //到达时间
        String arrTime = DateUtil.getMMDDSpecial(productDetailDTOListBean.getArrTime(), formDate, "HH:mm");
        tvInvoiceArrTime.setText(arrTime);
        //到达站名称
        tvInvoiceArrName.setText(arrStation);


    }

}
