/*
 * Shows a company flight order and starts rebook, refund, status-history and related-order flows
 * from it. requestData fetches the details with this activity as the callback. onCallBack stores
 * mData, fills the views through the base setData, and decides which buttons and status labels
 * apply. The rebook and refund handlers turn mData's passengers into AirReBookBean lists, which
 * are passed as JSON to their screens. relationOrderTips either checks for related orders or falls
 * back to reloading.
 */
package com.brisatix.app.shop.view.company.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.SubOrderStateEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.order.AirReBookBean;
import com.brisatix.app.shop.entity.order.CustomLog;
import com.brisatix.app.shop.entity.order.OrderAirAlter;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderAirSegment;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.QueryRelationOrderRequest;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.commonview.order.CommonOrderDetailsActivity;
import com.brisatix.app.shop.view.dialog.DialogOrderDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_order_details)
public class CAirOrderDetailsActivity extends CommonOrderDetailsActivity<OrderServiceImpl> implements CommonCallback<OrderDetails> {
    @ViewInject(R.id.tv_part_order_status)
    TextView tvPartOrderStatus;
    /**
     * Skips the first onResume so that only later returns to this screen refetch the order.
     */
    boolean isFirst = true;
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
    @Override
    protected void requestData() {
        // Nothing is requested without an order number. clear() resets the shown data before the
        // new response fills it.
        if (Validator.isNotEmpty(orderNo)) {
            clear();
            getTbiService().getAirDetails(orderNo, this);
        }
    }

   @Override
    protected void onResume() {
        super.onResume();
       if (!isFirst){
           requestData();
       }
       isFirst =false;

    }
    @Override
    protected String getOrderType() {
        return OrderTypeEnum.AIR.getCode();
    }

    @Override
    protected void initCenterContent() {
        // The service builds the price breakdown into the inherited list and priceDetails from
        // mData.
        getTbiService().airPriceDetailsV5(list, priceDetails, mData, orderNo);
    }

    @Override
    protected void setReorderOprate() {
        super.setReorderOprate();
        List<AirReBookBean> list = new ArrayList<>();
        List<OrderAirPassenger> passengers = mData.getPassengers();
        if (ListUtil.isNotEmpty(passengers)) {
            for (OrderAirPassenger passenger : passengers) {
                AirReBookBean bean = new AirReBookBean();
                bean.setPassenger(passenger);
                bean.setOrderNo(orderNo);
                bean.setOrderId(mData.getId() + "");
                bean.setAirPolicyShow(mData.getAirPolicyShow());
                bean.setPolicyId(mData.getPolicyId());
                CarContact carContact = new CarContact();
                carContact.setName(mData.getContactName());
                carContact.setPhone(mData.getContactPhone());
                carContact.setEmail(mData.getContactEmail());
                bean.setContact(carContact);
                // Writes the order's PNR onto each passenger object of mData before it is
                // serialized.
                passenger.setPnr(mData.getPnr());
                if ("0".equals(passenger.getType() + "")) {
                    bean.setAirSegmentLis(mData.getSegments());
                    list.add(bean);
                }
                if ("2".equals(passenger.getType() + "")) {
                    if (ListUtil.isNotEmpty(passenger.getAlters())) {
                        bean.setAirSegmentLis(passenger.getAlters().get(0).getSegments());
                    }
                    list.add(bean);
                }
            }
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic list type so the JSON has the bean fields. It goes under
        // the "airRebook" key that AirReBookActivity reads.
        String data = gson.toJson(list, new TypeToken<List<AirReBookBean>>() {
        }.getType());
        Intent intent = new Intent(ctx, AirReBookActivity.class);
        intent.putExtra("airRebook", data);
        startActivity(intent);
    }

    @Override
    protected void setRefundOprate() {
        List<AirReBookBean> list = new ArrayList<>();
        List<OrderAirPassenger> passengers = mData.getPassengers();
        if (ListUtil.isNotEmpty(passengers)) {
            for (OrderAirPassenger passenger : passengers) {
                passenger.setPnr(mData.getPnr());
                AirReBookBean bean = new AirReBookBean();
                bean.setPassenger(passenger);
                bean.setOrderNo(orderNo);
                bean.setOrderId(orderId + "");
                bean.setStatus(mData.getStatus());
                if ("0".equals(passenger.getType() + "")) {
                    bean.setAirSegmentLis(mData.getSegments());
                    list.add(bean);
                }
                if ("2".equals(passenger.getType() + "")) {
                    if (ListUtil.isNotEmpty(passenger.getAlters())) {
                        bean.setAirSegmentLis(passenger.getAlters().get(0).getSegments());
                    }
                    list.add(bean);
                }
            }
        }
        Gson gson = new Gson();
        String data = gson.toJson(list, new TypeToken<List<AirReBookBean>>() {
        }.getType());
        Intent intent = new Intent(ctx, AirRefundActivity.class);
        // AirRefundActivity receives the list under the same "airRebook" key as the rebook screen.
        intent.putExtra("airRebook", data);
        startActivity(intent);
    }

    @Event({R.id.tv_part_order_status})
    private void partOrderStatus(View v) {
        List<CustomLog> customLog = mData.getCustomLog();
        if (ListUtil.isNotEmpty(customLog)) {
            DialogOrderDetails dialog = new DialogOrderDetails(ctx);
            List<CustomData> customDatas = new ArrayList<>();
            for (CustomLog log : customLog) {
                // A log whose content contains the failure marker gets an HTML small-text hint
                // appended, which asks the user to contact customer service.
                if (log.getContent().contains("失败")) {
                    customDatas.add(new CustomData(log.getContent()+ "  <small>" + getString(R.string.please_yiwen_contact_kf) + "</small>", DateUtil.date2Str(new Date(Long.valueOf(log.getCompleteTime())), getString(R.string.format_date_1)), "(" + log.getParNames() + ")", R.color.zql_tit_text));
                } else {
                    customDatas.add(new CustomData(log.getContent(), DateUtil.date2Str(new Date(Long.valueOf(log.getCompleteTime())), getString(R.string.format_date_1)), "(" + log.getParNames() + ")", R.color.zql_tit_text));
                }
                // For the rebook-success marker, two more rows are added from extraCustomLog when
                // it exists. The first uses its content and the second the apply-rebook label,
                // both at its time, in the tint colour.
                if (log.getContent().contains("改签成功")) {
                    CustomLog extraCustomLog = log.getExtraCustomLog();
                    if (extraCustomLog != null) {
                        customDatas.add(new CustomData(extraCustomLog.getContent(), DateUtil.date2Str(new Date(Long.valueOf(extraCustomLog.getCompleteTime())), getString(R.string.format_date_1)), "", R.color.zql_text_tint));
                        customDatas.add(new CustomData(getString(R.string.shenqinggaiqian), DateUtil.date2Str(new Date(Long.valueOf(extraCustomLog.getCompleteTime())), getString(R.string.format_date_1)), "", R.color.zql_text_tint));
                    }
                }
                // Content containing the in-progress marker adds only an apply-rebook row at the
                // log's own time.
                if (log.getContent().contains("改签中")) {
                    customDatas.add(new CustomData(getString(R.string.shenqinggaiqian), DateUtil.date2Str(new Date(Long.valueOf(log.getCompleteTime())), getString(R.string.format_date_1)), "", R.color.zql_text_tint));
                }
            }
            dialog.setOrderStatusChange(customDatas);
            dialog.showBottom(title, linPrice);
        }
    }

    @Override
    public void onCallBack(OrderDetails mData) {
        this.mData = mData;
        if (this.mData != null) {
            tvTotalPrice.setText(NumUtil.formatStr(Double.valueOf(mData.getMoney())));
            setData();
            List<OrderAirPassenger> passengers = this.mData.getPassengers();
            if (ListUtil.isNotEmpty(passengers)) {
                for (OrderAirPassenger passenger : passengers) {
                    // The retreat buttons are hidden as soon as one type 2 passenger has a first
                    // alter without a ticket number. The break stops any further checks.
                    if ("2".equals(passenger.getType() + "")) {
                        List<OrderAirAlter> alters = passenger.getAlters();
                        if (ListUtil.isNotEmpty(alters)) {
                            if (Validator.isEmpty(alters.get(0).getTicketNo())) {
                                tvRetreat.setVisibility(View.GONE);
                                tvRetreat0.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                }

                // The part-status label is shown only when reStatus equals one of the eleven
                // listed rebook or refund states. Otherwise it stays hidden. This check runs only
                // when the passenger list is non-empty.
                if (!SubOrderStateEnum.GAIQIANZHONG.getCode().equals(this.mData.getReStatus()) && !SubOrderStateEnum.BUFENGAIQIAN.getCode().equals(this.mData.getReStatus())&& !SubOrderStateEnum.BUFENTUIPIAO.getCode().equals(this.mData.getReStatus())
                        && !SubOrderStateEnum.GQDSS.getCode().equals(this.mData.getReStatus())&& !SubOrderStateEnum.GQDSP.getCode().equals(this.mData.getReStatus())
                        && !SubOrderStateEnum.TPDSS.getCode().equals(this.mData.getReStatus()) && !SubOrderStateEnum.TPSPZ.getCode().equals(this.mData.getReStatus())
                        && !SubOrderStateEnum.TPING.getCode().equals(this.mData.getReStatus()) && !SubOrderStateEnum.GQDBJ.getCode().equals(this.mData.getReStatus())
                        && !SubOrderStateEnum.GQD.getCode().equals(this.mData.getReStatus()) && !SubOrderStateEnum.TKZ.getCode().equals(this.mData.getReStatus())) {
                    tvPartOrderStatus.setVisibility(View.GONE);
                } else {
                    tvPartOrderStatus.setVisibility(View.VISIBLE);
                    tvPartOrderStatus.setText("订单" + this.mData.getReStatusCh());
                    // Drops the first entry of the inherited list while the label is shown. The
                    // list must hold at least one entry here, because remove(0) on an empty list
                    // throws.
                    list.remove(0);
                }
            }
            return;
        }
    }


    @Override
    protected void relationOrderTips(boolean refresh) {
        // The related-order check runs only for a TMCI user with loaded data. In every other case
        // the order is simply reloaded.
        if (userBaseInfo != null && userBaseInfo.isTMCI() && mData != null) {
            DialogUtil.showProgress(ctx, true);
            QueryRelationOrderRequest request = new QueryRelationOrderRequest();
            request.setOrderNo(orderNo);
            List<OrderAirPassenger> passengers = mData.getPassengers();
            if (ListUtil.isNotEmpty(passengers)) {
                // The passenger id is taken from the first passenger only.
                request.setPsgId(passengers.get(0).getPsgParId());
            }
            List<OrderAirSegment> segments = mData.getSegments();
            if (ListUtil.isNotEmpty(segments)) {
                // The route goes from the first segment's takeoff to the last segment's arrival.
                // For example, segments A to B and B to C give takeoff A and arrival C, and a
                // single segment supplies both ends.
                OrderAirSegment s = segments.get(0);
                request.setTakeoffAirport(s.getTakeoffAirport());
                request.setTakeoffCity(s.getTakeoffCity());
                request.setTakeoffTime(s.getTakeoffTime());
                request.setId(mData.getId());
                s = segments.get(segments.size() - 1);
                request.setArrivalAirport(s.getArriveAirport());
                request.setArrivalCity(s.getArriveCity());
                request.setArrivalTime(s.getArriveTime());
            }
            getTbiService().queryRelationOrders(request, response -> {
                // Related orders open the tips screen with the same request. When there are none,
                // refresh being true closes this screen, and false leaves it open.
                if (ListUtil.isNotEmpty(response)) {
                    IntentUtil.get().goActivity(ctx, BrelevanceOrderTipsActivity.class, request);
                } else if (refresh) {
                    finish();
                }
            });
        } else {
            requestData();
        }
    }


}
