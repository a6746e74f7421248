/*
 * Shows a business-trip order that is waiting for approval, read-only, and lets the approver pass
 * or refuse it. initData locks the inherited form and sets up the bottom bar. findBussOrderInfo, a
 * hook of the base activity, runs findApproveBussOrderInfo, whose callback hands the first order
 * to setDataInfo. setDataInfo fills the labels and calls addMod, which uses addTrip to add one
 * clickable row per linked flight, train, hotel or car order to linTrip. Both buttons open
 * ApproveOpinionActivity with the current id.
 */
package com.brisatix.app.shop.view.company.order;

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
import com.brisatix.app.shop.entity.order.AgreeApproveVO;
import com.brisatix.app.shop.entity.order.ApproveDetailResponse;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.company.bussinessorder.BaseBussOrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited views and the id field of BaseBussOrderDetailsActivity, and service calls
 * through getTbiService().
 */
public class BussOrderApproveDetailsActivity extends BaseBussOrderDetailsActivity<OrderServiceImpl> {

    @BindView(R.id.lin_trip)
    LinearLayout linTrip;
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
    /**
     * Read from the launching intent. When it is false, the pass and refuse bar stays hidden.
     */
    private boolean isVisableBottomBtn;
    /**
     * Holds the last order given to setDataInfo. It stays null until the approval detail request
     * returns a non-empty list.
     */
    private BusinessOrder1 businessOrder;

    @Override
    public int getLayout() {
        return R.layout.activity_approve_buss_order_details;
    }

    @Override
    public void initData() {
        // The base setup runs first so that the inherited views exist before they are changed
        // here.
        super.initData();

        linCreateTime.setVisibility(View.VISIBLE);
        linTrip.setVisibility(View.VISIBLE);
        // setNoClick makes linBottom visible, so the intent check below must come after it to be
        // able to hide the bar again.
        setNoClick();
        title.setTitle(getString(R.string.approve_order_details));
        // The default is true, so a caller that sends no extra gets the approve and refuse
        // buttons.
        isVisableBottomBtn = getIntent().getBooleanExtra("isVisableBottomBtn", true);
        if (!isVisableBottomBtn) {
            linBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void findBussOrderInfo(String approveNo, String approveType) {
        findApproveBussOrderInfo(approveNo, approveType);
    }

    @OnClick(R.id.tv_approve)
    public void onViewClicked(View view) {
        AgreeApproveVO approve = new AgreeApproveVO();
        // id is the inherited approve number. When it is empty, an alert is shown and nothing is
        // started.
        if (Validator.isNotEmpty(id)) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(id);
            approve.setApproveNos(strings);
            Intent intent = new Intent(ctx, ApproveOpinionActivity.class);
            // The opinion screen receives a one-element list under "approve" and the flag "pass".
            intent.putStringArrayListExtra("approve", strings);
            intent.putExtra("flag", "pass");
            startActivity(intent);
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.no_sel_approve_order), null);
        }
    }

    @OnClick(R.id.tv_refuse)
    public void refuse(View view) {

        // Same check as the pass button, but no "flag" extra is put on the intent, so the opinion
        // screen gets only the list.
        if (Validator.isNotEmpty(id)) {

            ArrayList<String> strings = new ArrayList<>();
            strings.add(id);

            Intent intent = new Intent(ctx, ApproveOpinionActivity.class);
            intent.putStringArrayListExtra("approve", strings);

            startActivity(intent);
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.no_sel_approve_order), null);
        }

    }

    private void findApproveBussOrderInfo(String approveNo, String approveType) {
        getTbiService().approveDetail(approveNo, approveType, new CommonCallback<ApproveDetailResponse>() {
            @Override
            public void onCallBack(ApproveDetailResponse mData) {
                List<BusinessOrder1> businessTripApproveDetails = mData.getBusinessTripApproveDetails();
                // Only the first entry of the list is shown. An empty or missing list leaves every
                // view as it was.
                if (ListUtil.isNotEmpty(businessTripApproveDetails)) {
                    BusinessOrder1 businessOrder = businessTripApproveDetails.get(0);
                    setDataInfo(businessOrder);
                }
            }
        });
    }


    private void setDataInfo(BusinessOrder1 businessOrder) {

        // Guards the direct call. Every field read below assumes a non-null order.
        if (businessOrder == null) {
            return;
        }
        this.businessOrder = businessOrder;
        // 出差单id 标题
        tvBussId.setText(getString(R.string.listitem_order_top_details_number) + businessOrder.getBusinessTripId());

        // 出差状态
        ZqlBussOrdderApvEnum condition = businessOrder.getStatusCh();
        // The status enum supplies both the label and a colour resource, which is resolved through
        // getResources.
        tvStatus.setText(condition.getValue());
        tvStatus.setTextColor(getResources().getColor(condition.getColor()));

        List<HotelSparepartsVo> passengers = businessOrder.getPassengers();
        // Names are joined with a trailing separator, which is then cut off. For example, names A
        // and B give "A、B、" and then "A、B". The empty-list check means substring never runs on an
        // empty string.
        if (ListUtil.isNotEmpty(passengers)) {
            String temp = "";
            for (HotelSparepartsVo hotelSparepartsVo : passengers) {
                temp = temp + hotelSparepartsVo.getPassengerName() + "、";
            }
            temp = temp.substring(0, temp.length() - 1);
            tvSelBussMan.setText(temp);
        }
        tvStartTime.setText(businessOrder.getTripStartTime());
        tvEndTime.setText(businessOrder.getTripEndTime());
        tvCity.setText(businessOrder.getCities());
        tvPurpose.setText(businessOrder.getPurpose());
        tvShiqin.setText(businessOrder.getTripReason());
        tvCreateTime.setText(businessOrder.getGmtCreate());

        List<BusinessTripRelTrip> trips = businessOrder.getTrips();
        // The trips list is passed separately to the base initTrips together with the order.
        initTrips(businessOrder, trips);

        // tvCar becomes visible only when the need-book text contains the marker string. It is
        // never hidden again here.
        if (businessOrder.getNeedBook().contains("专车")) {
            tvCar.setVisibility(View.VISIBLE);
        }
        tvPurpose.setText(businessOrder.getPurpose());
        tvShiqin.setText(businessOrder.getTripReason());

        // Adds the linked sub-order rows after the main fields are set.
        addMod(businessOrder);

    }

    /**
     * Turns the shared edit form into a display. It hides the eight point markers and the advance
     * and modify views, disables the input rows, and clears their hints so empty fields show no
     * prompt text.
     */
    private void setNoClick() {
        tvAdvance.setVisibility(View.GONE);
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
        tvPurpose.setEnabled(false);
        tvShiqin.setEnabled(false);
        tvShiqin.setClickable(false);
        tvSelBussMan.setHint("");
        tvStartTime.setHint("");
        tvEndTime.setHint("");
        tvCity.setHint("");
        tvPurpose.setHint("");
        tvShiqin.setHint("");
        linBottom.setVisibility(View.VISIBLE);
        tvMod.setVisibility(View.GONE);
        linCb.setVisibility(View.GONE);
    }

    /**
     * Adds rows in a fixed order: flights, trains, hotels, then cars. Each row opens the matching
     * detail activity with that row's order number. Null or empty lists add nothing.
     */
    private void addMod(BusinessOrder1 businessOrder1) {
        if (businessOrder1 != null) {
            List<OrderDetails> flights = businessOrder1.getFlights();
            if (ListUtil.isNotEmpty(flights)) {
                for (OrderDetails orderDetails : flights) {
                    // The listener captures this loop's orderDetails, so each row opens its own
                    // order.
                    View view = addTrip(R.string.air_order, orderDetails.getOrderNo(), orderDetails.getStatus(), orderDetails.getStatusCH());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, CAirOrderDetailsActivity.class);
                            intent.putExtra("orderNo", orderDetails.getOrderNo());
                            startActivity(intent);
                        }
                    });
                }
            }

            List<OrderDetails> trains = businessOrder1.getTrains();
            if (ListUtil.isNotEmpty(trains)) {
                for (OrderDetails orderDetails : trains) {
                    View view = addTrip(R.string.train_order, orderDetails.getOrderNo(), orderDetails.getStatus(), orderDetails.getStatusCH());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, CTrainOrderDetailsActivity.class);
                            intent.putExtra("orderNo", orderDetails.getOrderNo());
                            startActivity(intent);
                        }
                    });
                }
            }

            List<OrderDetails> hotels = businessOrder1.getHotels();
            if (ListUtil.isNotEmpty(hotels)) {
                for (OrderDetails orderDetails : hotels) {
                    View view = addTrip(R.string.hotel_order, orderDetails.getOrderNo(), orderDetails.getStatus(), orderDetails.getStatusCH());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, CHotelOrderDetailsActivity.class);
                            intent.putExtra("orderNo", orderDetails.getOrderNo());
                            startActivity(intent);
                        }
                    });
                }
            }

            List<OrderDetails> cars = businessOrder1.getCars();
            if (ListUtil.isNotEmpty(cars)) {
                for (OrderDetails orderDetails : cars) {
                    View view = addTrip(R.string.car_order, orderDetails.getOrderNo(), orderDetails.getStatus(), orderDetails.getStatusCH());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, CCarOrderDetailsActivity.class);
                            intent.putExtra("orderNo", orderDetails.getOrderNo());
                            startActivity(intent);
                        }
                    });
                }
            }
        }


    }

    /**
     * Inflates one trip row, fills its name, number and status, appends it to linTrip and returns
     * it so that the caller can attach a click listener. It also hides tvAdvance and shows
     * linTrip, so any trip row replaces the advance prompt.
     */
    private View addTrip(int resId, String orderNo, String status, String statusCh) {
        tvAdvance.setVisibility(View.GONE);
        linTrip.setVisibility(View.VISIBLE);

        View inflate = LayoutInflater.from(ctx).inflate(R.layout.layout_bussiness_order_trip, null);
        TextView name = (TextView) inflate.findViewById(R.id.tv_name);
        TextView no = (TextView) inflate.findViewById(R.id.tv_no);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_status);
        name.setText(resId);
        no.setText(orderNo);
        // The status is coloured only when it is non-empty. Otherwise the text keeps the layout's
        // colour.
        if (Validator.isNotEmpty(status)) {
            Integer pendingCode = Integer.valueOf(OrderStateEnum.PendingCode.getCode());
            // Only the last decimal digit is compared. For example, a status of 23 and a pending
            // code of 13 both end in 3 and show green, while a status of 24 shows the title-text
            // colour. The status string must be numeric, because Integer.valueOf throws on other
            // input.
            int pendingDigit = pendingCode.intValue() % 10;
            Integer statusCode = Integer.valueOf(status);
            int statusDigit = statusCode.intValue() % 10;
            if (pendingDigit == statusDigit) {
                textView.setTextColor(getResources().getColor(R.color.zql_light_green));
            } else {
                textView.setTextColor(getResources().getColor(R.color.zql_tit_text));
            }
        }

        textView.setText(statusCh);
        // Rows are appended and never removed, so each call to setDataInfo adds another set of
        // rows.
        linTrip.addView(inflate);
        return inflate;
    }

}
