/*
 * Shows the passengers of a train order as a checkable list and submits a refund for the checked
 * ones. initData parses the passenger list from the intent extra "trainRebook", starts a 12306
 * binding check, relabels the shared rebook layout for refunds and binds the list. onClickCheck
 * keeps a selection from mixing passengers that have a rebooking record with ones that do not.
 * toSelTrain fetches a refund price for each checked passenger one after another, then opens a
 * confirm dialog. Confirming sends one refund request and moves to the result screen.
 */
package com.brisatix.app.shop.view.company.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.entity.order.RefundTrainParam;
import com.brisatix.app.shop.entity.order.RefundTrainResponse;
import com.brisatix.app.shop.entity.order.TrainReBookBean;
import com.brisatix.app.shop.entity.order.TrainReorder;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiTrainService;
import com.brisatix.app.shop.service.view.service.TrainCheckOrderService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.dialog.DialogConfirmRefund;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TrainRefundActivity extends MyActivity<TrainCheckOrderService> {

    @BindView(R.id.title)
    CommonTitleView titleView;
    @BindView(R.id.tv_gaiqian_tips)
    TextView tvgaiqianTips;
    @BindView(R.id.tv_sel_people_tips)
    TextView tvSelPeopleTips;
    @BindView(R.id.rv_train_people)
    RecyclerView rvTrainPeople;
    @BindView(R.id.tv_no_rebook)
    TextView tvNoRebook;
    @BindView(R.id.tv_sel_train)
    TextView tvRefund;

    /**
     * Filled from the intent JSON in initData. Each bean's check flag is the selection state that
     * the adapter, onClickCheck and toSelTrain all read and write.
     */
    List<TrainReBookBean> trainReBookBeanList;

    /**
     * Kept as a field so onStop can dismiss it. It is replaced with a new instance on each refund
     * attempt.
     */
    private DialogConfirmRefund dialogConfirmRefund;

    @Override
    public int getLayout() {
        // The refund screen reuses the rebook layout, so initData swaps its title, tips and button
        // texts to refund wording.
        return R.layout.activity_train_rebook;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        super.initData();
        // Gson returns null for a null extra. The ListUtil checks further down then treat that as
        // an empty list.
        String trainRebook = getIntent().getStringExtra("trainRebook");
        trainReBookBeanList = new Gson().fromJson(trainRebook,new  TypeToken<List<TrainReBookBean>>() {
        } .getType());


        // The binding info is fetched without waiting. When content is present, the order number
        // is attached and the object is passed to checkBind12306Tongzhi; a null content does
        // nothing.
        getTbiService().get12306BindInfo(new CommonCallback<ApiResult<Bind12306TrainRequest>>() {
            @Override
            public void onCallBack(ApiResult<Bind12306TrainRequest> apiResult) {
                Bind12306TrainRequest bind12306TrainRequest = apiResult.getContent();

                if (bind12306TrainRequest != null) {
                    if (ListUtil.isNotEmpty(trainReBookBeanList)) {
                        // Only the first entry's order number is sent, even when the list has
                        // several passengers.
                        bind12306TrainRequest.setOrderNo(trainReBookBeanList.get(0).getOrderNo());
                    }
                    getTbiService().checkBind12306Tongzhi(apiResult.getContent());
                }

            }
        });



        titleView.setTitle(getString(R.string.train_tui_title));
        // The rebook tip is hidden because it has no meaning on the refund screen.
        tvgaiqianTips.setVisibility(View.GONE);
        tvSelPeopleTips.setText(R.string.train_tui_sel_people_tips);
        tvNoRebook.setText(R.string.train_no_tui);
        tvRefund.setText(R.string.tuipiao);

        rvTrainPeople.setLayoutManager(new LinearLayoutManager(ctx));
        rvTrainPeople.setAdapter(new BaseRecycleViewAdapter<TrainReBookBean>(trainReBookBeanList,R.layout.item_train_rebook){
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                // The bean read here is the one later passed to onClickCheck, which is the only
                // place its check flag changes.
                TrainReBookBean trainReBookBean = mdatas.get(position);
                OrderAirPassenger passenger = trainReBookBean.getPassenger();
                // Passengers are numbered from 1, so position 0 shows the label text followed by
                // "1".
                holder.setText(R.id.tv_chengji_sub_title,getString(R.string.c_train_edit_passage)+(position+1));
                holder.setText(R.id.tv_name,passenger.getPsgName());
                holder.setText(R.id.tv_cert_sub_title,passenger.getCertTypeCh());
                holder.setText(R.id.tv_cert_no,passenger.getCertNo());
                holder.setVisable(R.id.lin_title,View.VISIBLE);
                holder.setText(R.id.item_tv_title,context.getString(R.string.train_info_title));
                holder.setVisable(R.id.common_flight_detail_iv_left_airplane_company_logo,View.GONE);

                final CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);
                // The checkbox and border are reset from the bean's flag on every bind, because a
                // recycled row would otherwise keep the state of the row it last showed.
                if (trainReBookBean.isCheck()){
                    cbCheck.setChecked(true);
                    holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_orange_bg_boder_4dp_radious);
                }else{
                    cbCheck.setChecked(false);
                    holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_gray_bg_4dp_radious);
                }

                //点击框
                holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row click toggles the box first, so onClickCheck sees the new state.
                        // This matches a direct checkbox click, where the CheckBox toggles itself
                        // before its listener runs.
                        if (cbCheck.isChecked()){
                            cbCheck.setChecked(false);
                        }else{
                            cbCheck.setChecked(true);
                        }
                        onClickCheck(cbCheck,trainReBookBean,holder);
                    }
                });
                //点击选择框
                cbCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickCheck(cbCheck,trainReBookBean,holder);
                    }
                });

                OrderTrain trainTmc = trainReBookBean.getTrain();

                // Start time is parsed with the pattern "yyyy-MM-dd HH:mm" and shown as month and
                // day. The two time fields below reuse the same parse and show only "HH:mm", for
                // example "08:05".
                holder.setText(R.id.common_flight_detail_tv_left_flight_date, DateUtil.date2Str(DateUtil.str2Date(trainTmc.getStartTime(), "yyyy-MM-dd HH:mm"),"MM月dd日"));
                holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, trainTmc.getStartStationName());
                // The place texts are filled but hidden; station names appear in the airport
                // fields set further down.
                holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place,View.GONE);
                holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, trainTmc.getEndStationName());
                holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place,View.GONE);
                holder.setText(R.id.common_flight_detail_tv_left_flight_start_time, DateUtil.date2Str(DateUtil.str2Date(trainTmc.getStartTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
                holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time, DateUtil.date2Str(DateUtil.str2Date(trainTmc.getArriveTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
                holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport, trainTmc.getStartStationName());
                holder.setTextColor(R.id.common_flight_detail_tv_left_flight_start_airport,context.getResources().getColor(R.color.base_main_txt));
                holder.setTextColor(R.id.common_flight_detail_tv_right_flight_arrive_airport,context.getResources().getColor(R.color.base_main_txt));
                holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport, trainTmc.getEndStationName());
                holder.setVisable(R.id.lin_bottom,View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom,View.GONE);
                // A "+N day" label is set only when the arrival falls on a later day. Otherwise
                // the label is cleared.
                if (trainTmc.getTrainDay() > 0) {
                    holder.setText(R.id.tv_time_add_oneday, "+" + trainTmc.getTrainDay() + context.getString(R.string.day));
                } else {
                    holder.setText(R.id.tv_time_add_oneday, "");
                }

                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, trainTmc.getTrainCode());

                // The run time is converted to an int and passed to DateUtil.getTimeHM for the
                // centre label.
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, DateUtil.getTimeHM(trainTmc.getRunTime().intValue()));


            }
        });

    }

    /**
     * Compares the clicked bean with every bean already checked. A mismatch in whether they hold a
     * TrainReorder shows an alert, unchecks the box and leaves the flag untouched. Example: A is
     * checked and has a reorder, and B without one is clicked, so please_ygaiqian is shown and B
     * stays unselected.
     */
    private void onClickCheck(final CheckBox cbCheck,final TrainReBookBean trainReBookBean,final ViewHolder holder){
        if (ListUtil.isEmpty(trainReBookBeanList)){
            return;
        }
        boolean isCheckTotal = true;
        // The clicked bean may be in this loop itself when it was already checked. Comparing it
        // with itself never mismatches, so unchecking it always goes through.
        for (TrainReBookBean trainReBookBean1 : trainReBookBeanList){
            if (!trainReBookBean1.isCheck()){
                continue;
            }
            TrainReorder reorder = trainReBookBean1.getPassenger().getTmcTrainReorderResponse();
            TrainReorder reorder2 = trainReBookBean.getPassenger().getTmcTrainReorderResponse();
            if (reorder != null && reorder2 == null){
                DialogUtil.showAlert(ctx, getString(R.string.please_ygaiqian), null);
                cbCheck.setChecked(false);
                isCheckTotal = false;
                break;
            }else if(reorder == null && reorder2 != null){
                cbCheck.setChecked(false);
                DialogUtil.showAlert(ctx,getString(R.string.please_weigaiqian), null);
                isCheckTotal = false;
                break;
            }
        }

        // The flag and border change only when no conflict was found, so a rejected click keeps
        // the gray background.
        if (isCheckTotal){

            if (cbCheck.isChecked()){
                trainReBookBean.setCheck(true);
                holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_orange_bg_boder_4dp_radious);
            }else{
                trainReBookBean.setCheck(false);
                holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_gray_bg_4dp_radious);
            }
        }
    }

    @OnClick(R.id.tv_no_rebook)
    public void noReBook(View view){
        // The tv_no_rebook button just leaves the screen without changing any selection.
        onBackPressed();
    }

    @OnClick(R.id.tv_sel_train)
    public void toSelTrain(View view){
        // Collects the checked beans and their passenger ids in list order. The order number comes
        // from the first checked bean only.
        final List<TrainReBookBean> refundBeanSelList = new ArrayList<>();
        String orderNo = null;
        List<String> passIdList = new ArrayList<>();
        if (ListUtil.isNotEmpty(trainReBookBeanList)){
            for (TrainReBookBean trainReBookBean : trainReBookBeanList){
                if (trainReBookBean.isCheck()){
                    if (Validator.isEmpty(orderNo)){
                        orderNo = trainReBookBean.getOrderNo();
                    }
                    refundBeanSelList.add(trainReBookBean);
                    passIdList.add(trainReBookBean.getPassenger().getPsgParId());
                }
            }
        }

        // With nothing checked, an alert repeats the selection tip and no request is sent.
        if (ListUtil.isEmpty(refundBeanSelList)){
            DialogUtil.showAlert(ctx,getString(R.string.train_tui_sel_people_tips),null);
            return;
        }

        // Created before the price requests so that both the price callback and the confirm
        // listener below use this same instance.
        dialogConfirmRefund = new DialogConfirmRefund(this.ctx);
        DialogUtil.showProgress(this.ctx,false);

        List<Observable<ApiResult<String>>> observables = new ArrayList<>();

        // One trainRefundPrice request is built per selected passenger, all using the same order
        // number.
        for (String passengerId : passIdList) {
            observables.add(TbiApplication.getInstance().getApiExtService(ApiTrainService.Com.class)
                    .trainRefundPrice(orderNo ,passengerId));
        }
        // concat subscribes to the requests one at a time and emits their results in sequence.
        // With three passengers the callback therefore runs for index 0, 1 and 2 in that order.
        Observable observable = Observable.concat(Observable.from(observables));
        // One-element arrays act as mutable counters that the anonymous callback can change,
        // because captured locals must be effectively final. index[0] is the slot in
        // refundBeanSelList that the next price response fills. Responses arrive in request
        // order, so arrival order matches the passenger order.
        final int[] index = {0};
        final boolean[] isShowTips = {false};
        getTbiService().trainRefundPrice(observable, new CommonCallback<String>() {
            @Override
            public void onCallBack(String price) {
                // An empty price leaves any refund price the bean already had.
                if (Validator.isNotEmpty(price)){
                    refundBeanSelList.get(index[0]).setRefundPrice(price);
                }

                // Each selected passenger's price is compared with "999" as it arrives. Once the
                // not_tui_train alert has been shown, isShowTips stays true, so every later price
                // callback returns here and the confirm dialog is never opened.
                if (("999").equals(refundBeanSelList.get(index[0]).getRefundPrice()) && !isShowTips[0]) {
                    DialogUtil.showAlert(ctx ,getString(R.string.not_tui_train),null);
                    isShowTips[0] = true;
                }

                if (isShowTips[0]){
                    return;
                }

                // After the last passenger's price arrives, the dialog gets the full selection.
                // Example: with size 3, indexes 0 and 1 only advance the counter, and index 2
                // opens the dialog.
                if (index[0] == refundBeanSelList.size() - 1) {
                    dialogConfirmRefund.setData(refundBeanSelList);
                    dialogConfirmRefund.show();
                } else {
                    ++index[0];
                }
            }
        });

        dialogConfirmRefund.setComfirmListener(new DialogConfirmRefund.ComfirmListener() {
            @Override
            public void confirm() {
                // On confirm, one parameter object is built covering every selected passenger.
                RefundTrainParam refundTrainParam = new RefundTrainParam();
                final List<String> parIdList = new ArrayList<>();
                //拼接ticket
                final List<String> trianTicket = new ArrayList<>();
                for (TrainReBookBean trainReBookBean : refundBeanSelList){
                    OrderAirPassenger airPassenger = trainReBookBean.getPassenger();
                    parIdList.add(airPassenger.getPsgParId());
                    // Reorder status "1" sends the rebooked ticket number from the TrainReorder;
                    // any other status sends the passenger's own ticket. A status of "1" with no
                    // reorder adds no ticket, so tickets can be shorter than parIdList.
                    if ("1".equals(airPassenger.getReorderStatus())){
                        TrainReorder reorder = airPassenger.getTmcTrainReorderResponse();
                        if (reorder != null){
                            trianTicket.add(reorder.getTicketNo());
                        }
                    }else{
                        trianTicket.add(airPassenger.getTicketNo());
                    }
                }

                // Order id, order number and outer order id are all taken from the first selected
                // bean.
                refundTrainParam.setOrderId(refundBeanSelList.get(0).getOrderId());
                refundTrainParam.setOrderNo(refundBeanSelList.get(0).getOrderNo());
                refundTrainParam.setOutOrderId(refundBeanSelList.get(0).getOutOrderId());
                refundTrainParam.setParIdList(parIdList);
                refundTrainParam.setTickets(trianTicket);

                DialogUtil.showProgress(ctx,false);
                // A null response does nothing here. Otherwise activities are cleared through
                // clearActivityByMain before the result screen opens with the order number and
                // train order type.
                getTbiService().refund(refundTrainParam, new CommonCallback<RefundTrainResponse>() {
                    @Override
                    public void onCallBack(RefundTrainResponse response) {
                        if (response != null){
                            getTbiApplication().clearActivityByMain();
                            OrderSubmitResult result = new OrderSubmitResult();
                            result.setType("1");
                            result.setOrderNo(refundBeanSelList.get(0).getOrderNo());
                            result.setOrderType(OrderTypeEnum.TRAIN.getCode());
                            // Only status "-1" counts as failure; any other value, including null,
                            // is treated as success.
                            result.setSuccess(!"-1".equals(response.getStatus()));//-1表示失败
                            if (result.isSuccess()) {
                                result.setTips(getString(R.string.tuipiao_success_tips));
                            } else {
                                result.setFailReason(response.getMsg());
                                result.setTips(getString(R.string.tuipiao_fail_tips));
                            }
                            IntentUtil.get().goActivity(ctx, CmmonOrderSubmitResultActivity.class, result);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog exists only after a refund attempt has started, hence the null check before
        // dismissing it when the screen stops.
        if (dialogConfirmRefund != null){
            dialogConfirmRefund.dismiss();
        }
    }
}
