/*
 * Shows a business-trip order as a read-only detail screen and stops it from being edited.
 * initData keeps the base class setup, shows the create-time and trip sections, then hides or
 * disables every editing control. findBussOrderInfo loads the order through the service callback
 * and fills in the header, passengers, dates, cities, purpose, reason and approval records. addMod
 * then adds one tappable row per linked flight, train, hotel and car order through addTrip, and
 * each row opens the matching order-detail screen.
 */
package com.brisatix.app.shop.view.company.bussinessorder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.constant.ZqlBussOrdderApvEnum;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.hotel.HotelSparepartsVo;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CCarOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CHotelOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CTrainOrderDetailsActivity;

import java.util.List;

public class NoEditBussOrderActivity extends BaseBussOrderDetailsActivity<OrderServiceImpl>{

    /**
     * The eight point views are only hidden by setNoClick and are never read otherwise in this
     * class.
     */
    @BindView(R.id.tv_point1)
    TextView tvPoint1;
    @BindView(R.id.tv_point2)
    TextView tvPoint2;
    @BindView(R.id.tv_point3)
    TextView tvPoint3;
    @BindView(R.id.tv_point4)
    TextView tvPoint4;
    @BindView(R.id.tv_point5)
    TextView tvPoint5;
    @BindView(R.id.tv_point6)
    TextView tvPoint6;
    @BindView(R.id.tv_point7)
    TextView tvPoint7;
    @BindView(R.id.tv_point8)
    TextView tvPoint8;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.lin_trip)
    LinearLayout linTrip;
    @BindView(R.id.lin_purpose)
    LinearLayout linPurpose;
    @BindView(R.id.lin_shiqin)
    LinearLayout linShiqin;
    /**
     * Holds the order from the most recent successful load; it stays null until the callback
     * receives non-null data.
     */
    private BusinessOrder1 businessOrder;
    @Override
    public int getLayout() {
        return R.layout.activity_no_edit_buss_order;
    }


    @Override
    public void initData() {
        super.initData();
        linCreateTime.setVisibility(View.VISIBLE);
        linTrip.setVisibility(View.VISIBLE);
        setNoClick();
    }

    /**
     * The confirm button does not go back one screen; it hands off to the application object's
     * clearActivityByMain.
     */
    @OnClick(R.id.btn_certain)
    public void onViewClicked(View view) {
        getTbiApplication().clearActivityByMain();
    }

    /**
     * approveType is not used here; the lookup runs on bussinessId alone.
     */
    @Override
    public void findBussOrderInfo(String bussinessId, String approveType) {
        DialogUtil.showProgress(ctx,true);
        getTbiService().bussinessOrderWithMod(bussinessId, new CommonCallback<BusinessOrder1>() {
            @Override
            public void onCallBack(BusinessOrder1 data) {
                // A null response returns before any view is touched, so the screen keeps whatever
                // the base layout showed.
                if(data == null){
                    return;
                }
                businessOrder = data;
                tvBussId.setText(getString(R.string.listitem_order_top_details_number)+businessOrder.getBusinessTripId());
                ZqlBussOrdderApvEnum zqlBussOrdderApvEnum = businessOrder.getStatusCh();
                tvStatus.setText(zqlBussOrdderApvEnum.getValue());
                tvStatus.setTextColor(getResources().getColor(zqlBussOrdderApvEnum.getColor()));
                List<HotelSparepartsVo> passengers = businessOrder.getPassengers();
                if(ListUtil.isNotEmpty(passengers)){
                    // Each name is joined with a trailing one-character separator, and the
                    // substring drops the last one: passengers A and B give "A、B、", then "A、B".
                    String passStr = "";
                    for (HotelSparepartsVo passenger : passengers) {
                        passStr += passenger.getPassengerName()+"、";
                    }
                    tvSelBussMan.setText(passStr.substring(0,passStr.length()-1));
                }
                tvStartTime.setText(businessOrder.getTripStartTime());
                tvEndTime.setText(businessOrder.getTripEndTime());
                tvCity.setText(businessOrder.getCities());

                List<BusinessTripRelTrip> trips = businessOrder.getTrips();
                initTrips(businessOrder,trips);
                // The car label only turns visible here and is never hidden again by this class,
                // so it depends on its layout default when the text does not match.
                if (businessOrder.getNeedBook().contains("专车")) {
                    tvCar.setVisibility(View.VISIBLE);
                }
                if (Validator.isNotEmpty(businessOrder.getPurpose())) {
                    tvPurpose.setText(businessOrder.getPurpose());
                    linPurpose.setVisibility(View.VISIBLE);
                } else {
                    linPurpose.setVisibility(View.GONE);
                }
                //差旅事由
                if (Validator.isNotEmpty(businessOrder.getTripReason())) {
                    tvShiqin.setText(businessOrder.getTripReason());
                    linShiqin.setVisibility(View.VISIBLE);
                } else {
                    linShiqin.setVisibility(View.GONE);
                }
                tvCreateTime.setText(businessOrder.getGmtCreate());
                // The advance label shows for any status other than rejected or under approval.
                // addMod runs afterwards, and addTrip hides the label again if even one linked
                // order row is added.
                if (!ZqlBussOrdderApvEnum.Rejected.getCode().equals(businessOrder.getStatus())
                        && !ZqlBussOrdderApvEnum.ApprovalIng.getCode().equals(businessOrder.getStatus()) ) {
                    tvAdvance.setVisibility(View.VISIBLE);
                } else {
                    tvAdvance.setVisibility(View.GONE);
                }
                // Order rows are added after the header fields, and approval records come last.
                addMod(data);
                if(ListUtil.isNotEmpty(businessOrder.getApproves())){
                    addApproveRecord(businessOrder.getApproves());
                }
            }
        });
    }

    /**
     * Makes the shared detail layout read-only: it hides the point markers, bottom bar, modify
     * button and checkbox area, stops the input fields from taking clicks, and clears their hints
     * so empty fields show blank rather than a prompt.
     */
    private void setNoClick() {
        tvPoint1.setVisibility(View.GONE);
        tvPoint2.setVisibility(View.GONE);
        tvPoint3.setVisibility(View.GONE);
        tvPoint4.setVisibility(View.GONE);
        tvPoint5.setVisibility(View.GONE);
        tvPoint6.setVisibility(View.GONE);
        tvPoint7.setVisibility(View.GONE);
        tvPoint8.setVisibility(View.GONE);
        tvSelBussMan.setClickable(false);
        tvStartTime.setClickable(false);
        tvEndTime.setClickable(false);
        tvCity.setClickable(false);
        tvPurpose.setClickable(false);
        // The purpose and reason fields are both disabled and made non-clickable, while the other
        // fields are only made non-clickable.
        tvPurpose.setEnabled(false);
        tvShiqin.setEnabled(false);
        tvShiqin.setClickable(false);
        tvSelBussMan.setHint("");
        tvStartTime.setHint("");
        tvEndTime.setHint("");
        tvCity.setHint("");
        tvPurpose.setHint("");
        tvShiqin.setHint("");
        linBottom.setVisibility(View.GONE);
        tvMod.setVisibility(View.GONE);
        linCb.setVisibility(View.GONE);
    }

    /**
     * Adds rows in a fixed order: flights, trains, hotels, then cars. Null or empty lists are
     * skipped. Each listener keeps its own final orderDetail, so every row opens that order's
     * number in the detail activity for its type.
     */
    private void addMod(BusinessOrder1 data){
        if(data != null) {
            List<OrderDetails> orderDetails = data.getFlights();
            //机票
            if (ListUtil.isNotEmpty(orderDetails)) {
                for (final OrderDetails orderDetail : orderDetails) {
                    addTrip(R.string.air_order, orderDetail.getOrderNo(), orderDetail.getStatus(), orderDetail.getStatusCH())
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ctx, CAirOrderDetailsActivity.class);
                                    intent.putExtra("orderNo", orderDetail.getOrderNo());
                                    startActivity(intent);
                                }
                            });
                }
            }
            // The same local variable is reused for each product list, so every block must
            // reassign it before checking it.
            orderDetails = data.getTrains();
            if (ListUtil.isNotEmpty(orderDetails)) {
                for (final OrderDetails orderDetail : orderDetails) {
                    {
                        addTrip(R.string.train_order, orderDetail.getOrderNo(), orderDetail.getStatus(), orderDetail.getStatusCH())
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ctx, CTrainOrderDetailsActivity.class);
                                        intent.putExtra("orderNo", orderDetail.getOrderNo());
                                        startActivity(intent);
                                    }
                                });
                    }
                }
            }
            orderDetails = data.getHotels();
            if (ListUtil.isNotEmpty(orderDetails)) {
                for (final OrderDetails orderDetail : orderDetails) {
                    addTrip(R.string.hotel_order, orderDetail.getOrderNo(), orderDetail.getStatus(), orderDetail.getStatusCH())
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ctx, CHotelOrderDetailsActivity.class);
                                    intent.putExtra("orderNo", orderDetail.getOrderNo());
                                    startActivity(intent);
                                }
                            });
                }
            }
            orderDetails = data.getCars();
            if (ListUtil.isNotEmpty(orderDetails)) {
                for (final OrderDetails orderDetail : orderDetails) {
                    addTrip(R.string.car_order, orderDetail.getOrderNo(), orderDetail.getStatus(), orderDetail.getStatusCH()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, CCarOrderDetailsActivity.class);
                            intent.putExtra("orderNo", orderDetail.getOrderNo());
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Inflates one order row, fills in its label, order number and status text, appends it to
     * linTrip, and returns it so the caller can attach a click listener. Every call also forces
     * the trip section visible and the advance label hidden.
     */
    private View addTrip(int resId, String orderNo, String status, String statusCh) {
        tvAdvance.setVisibility(View.GONE);
        linTrip.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_bussiness_order_trip, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
        tvName.setText(resId);
        tvNo.setText(orderNo);
        // Status colouring only happens when a status is present; otherwise the colour from the
        // row layout stays. Both codes are parsed with Integer.valueOf, so non-numeric text throws
        // NumberFormatException.
        if (Validator.isNotEmpty(status)) {
            // Highlight orders in the pending state, compared by the last digit of the status code
            if(Integer.valueOf(OrderStateEnum.PendingCode.getCode())%10 == Integer.valueOf(status)%10){
                tvStatus.setTextColor(getResources().getColor(R.color.zql_light_green));
            }else{
                tvStatus.setTextColor(getResources().getColor(R.color.zql_tit_text));
            }
        }
        tvStatus.setText(statusCh);
        linTrip.addView(view);
        return view;
    }
}
