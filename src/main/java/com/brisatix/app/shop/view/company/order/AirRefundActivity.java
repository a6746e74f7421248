/*
 * Runs the flight-ticket refund screen on the rebook layout and base class, with the date and
 * refund-select rows hidden. The user checks passengers and picks a voluntary or involuntary
 * refund, and the submit click collects the checked beans and branches on that choice. An
 * involuntary refund sends one apply record carrying the chosen reason text, then closes the
 * screen. A voluntary refund first fetches amounts and shows a confirmation dialog, then submits
 * the refund and opens either a result page or the approval screen. The click handlers write the
 * reason into fzyReason, which the involuntary submit reads.
 */
package com.brisatix.app.shop.view.company.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.entity.order.AirReBookBean;
import com.brisatix.app.shop.entity.order.AirRefundParamVO;
import com.brisatix.app.shop.entity.order.ApplyRecord;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo.ApproveParInfo;
import com.brisatix.app.shop.entity.order.OrderAirAlter;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleRequest;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.brisatix.app.shop.entity.order.RefundPriceCpResultVO;
import com.brisatix.app.shop.entity.order.TicketRefundV0;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiApproveService;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.dialog.DialogCenterView;
import com.brisatix.app.shop.view.dialog.DialogConfirmRefund;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The view fields below stay null until ButterKnife.bind runs in onCreate.
 */
public class AirRefundActivity extends AirReBookAndRefundBaseActivity<AirServiceImpl> {

    @BindView(R.id.cb_ziyuan)
    CheckBox cbZiyuan;
    @BindView(R.id.cb_no_ziyuan)
    CheckBox cbNoZiyuan;
    @BindView(R.id.cb_biandong)
    CheckBox cbBiandong;
    @BindView(R.id.cb_hangbanquxiao)
    CheckBox cbHangbanquxiao;
    @BindView(R.id.cb_other)
    CheckBox cbOther;
    @BindView(R.id.iv_ziyuan)
    ImageView ivZiyuan;
    @BindView(R.id.iv_no_ziyuan)
    ImageView ivNoZiyuan;
    @BindView(R.id.lin_no_ziyuan_content)
    LinearLayout linNoZiyuanContent;
    @BindView(R.id.rl_refund_select)
    RelativeLayout rlRefundSelect;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_sub_title0)
    TextView tvSubTitle0;

    @Override
    public int getLayout() {
        // The refund screen shares its layout with rebooking, so initData relabels and hides parts
        // of it instead of using a layout of its own.
        return R.layout.activity_air_re_book;
    }

    /**
     * A new dialog is created and stored here after each amount query that returns a list.
     */
    private DialogConfirmRefund dialogConfirmRefund;



    /**
     * Reason text sent as the apply-record detail for an involuntary refund. resetZiyuan clears
     * it, and choosing the involuntary option sets it to the first reason's label.
     */
    private String fzyReason="";

    @Override
    public void initData() {
        // Base initialization runs first, and the lines below then override the shared layout's
        // title, button texts and row visibility for refunds.
        super.initData();
        titleView.setTitle(getString(R.string.tuipiao));
        tvSubTitle0.setText(R.string.air_tui_sel_people_tips);
        tvNoRebook.setText(R.string.btn_cancel);
        tvSelAir.setText(R.string.tuipiao);
        rlDate.setVisibility(View.GONE);
        rlRefundSelect.setVisibility(View.GONE);
        // Voluntary refund is preselected, so the choice check passes unless both options are
        // later unchecked.
        resetZiyuan();
        cbZiyuan.setChecked(true);
        cbZiyuan.setTextColor(getResources().getColor(R.color.zql_light_green));
        ivZiyuan.setVisibility(View.VISIBLE);

    }

    /**
     * Clears both the voluntary and involuntary option states, hides the reason panel and empties
     * the reason. Callers then mark one option. Calling this alone leaves both unchecked, and the
     * choice check in toSelAir then rejects submission.
     */
    private void resetZiyuan(){
        fzyReason="";
        cbZiyuan.setTextColor(getResources().getColor(R.color.zql_tit_text));
        cbZiyuan.setChecked(false);
        ivZiyuan.setVisibility(View.INVISIBLE);
        cbNoZiyuan.setTextColor(getResources().getColor(R.color.zql_tit_text));
        ivNoZiyuan.setVisibility(View.INVISIBLE);
        cbNoZiyuan.setChecked(false);
        linNoZiyuanContent.setVisibility(View.GONE);
    }

    /**
     * Unchecks all three reason boxes so the caller can check just one, which makes them act like
     * a radio group. It leaves fzyReason unchanged.
     */
    private void resetNoZiyuan(){
        cbBiandong.setChecked(false);
        cbHangbanquxiao.setChecked(false);
        cbOther.setChecked(false);
    }

    /**
     * Submit handler. It requires at least one checked passenger and a refund choice, builds the
     * ticket-number list, and then runs the involuntary or the voluntary path.
     */
    @OnClick(R.id.tv_rebook)
    public void toSelAir(View view) {
        // Keeps only checked beans. For example, three passengers with only the second checked
        // gives a one-element list.
        final List<AirReBookBean> refundBeanSelList = new ArrayList<>();
        List<AirReBookBean> airReBookBeanList = this.airReBookBeanList;
        if (ListUtil.isNotEmpty(airReBookBeanList)) {
            for (AirReBookBean airReBookBean : airReBookBeanList) {
                if (airReBookBean.isCheck()) {
                    refundBeanSelList.add(airReBookBean);
                }
            }
        }
        if(ListUtil.isEmpty(refundBeanSelList)){
            DialogUtil.showAlert(ctx,getString(R.string.air_tui_sel_people_tips),null);
            return;
        }
        if(!cbZiyuan.isChecked()&&!cbNoZiyuan.isChecked()) {
            DialogUtil.showAlert(ctx, getString(R.string.please_select_is_ziyuan_tui),null);
            return;
        }

        final  AirRefundParamVO vo=new AirRefundParamVO();
        List<String> list1=new ArrayList<>();
        for(AirReBookBean bean:refundBeanSelList){
            OrderAirPassenger passenger=bean.getPassenger();
            // Comparing the type as a string works whether getType returns a number or a string,
            // and a null type becomes "null" and takes the else branch. For types 2 and 3, the
            // ticket number and PNR come from the first alter record and the PNR is written back
            // onto the passenger. With no alters, that passenger adds no ticket number.
            if("2".equals(""+passenger.getType())||"3".equals(""+passenger.getType())){
                List<OrderAirAlter> alters=passenger.getAlters();
                if(ListUtil.isNotEmpty(alters)) {
                    list1.add(alters.get(0).getTicketNo());
                    passenger.setPnr(alters.get(0).getPnr());
                }
            }else{
                list1.add(passenger.getTicketNo());
            }
        }
        vo.setTicketNo(list1);

        // The involuntary path passes only the first selected bean, so only its order id is sent.
        if(cbNoZiyuan.isChecked()){
            feiZiyuanTui(refundBeanSelList.get(0));
            return;
        }

        DialogUtil.showProgress(ctx,false);
        getTbiService().getRefundAmount(vo, new CommonCallback<List<RefundPriceCpResultVO>>() {
            @Override
            public void onCallBack(List<RefundPriceCpResultVO> refundPriceCpResultVOS) {

                // A null result ends the flow here. An empty list still opens the dialog, just
                // with no amounts set on the beans.
                if(refundPriceCpResultVOS!=null){

                    if(ListUtil.isNotEmpty(refundBeanSelList)){
                        // The inner loop breaks after its first pass, so every selected bean gets
                        // the first result's deduction and airline refund. With two passengers and
                        // results [A, B], both beans get A's values.
                        for(AirReBookBean bean:refundBeanSelList){
                            if(ListUtil.isNotEmpty(refundPriceCpResultVOS)){
                                for(RefundPriceCpResultVO vo1:refundPriceCpResultVOS){
                                    bean.setDeduction(vo1.getDeduction());
                                    bean.setAirlineRefund(vo1.getAirlineRefund());
                                    break;
                                }
                            }
                        }
                    }
                    dialogConfirmRefund = new DialogConfirmRefund(ctx);
                    dialogConfirmRefund.setDataReAir(refundBeanSelList);
                    dialogConfirmRefund.show();
                    // The listener is attached after show(), so confirm only builds and sends the
                    // refund request once the user confirms in the dialog.
                    dialogConfirmRefund.setComfirmListener(new DialogConfirmRefund.ComfirmListener() {
                        @Override
                        public void confirm() {

                            // Order id, PNR and alter id are single fields overwritten on each
                            // pass, so the last selected bean's values are the ones sent.
                            // Passenger ids and ticket numbers accumulate instead. Two beans with
                            // PNRs P1 and P2 send P2 and both ids.
                            AirRefundParamVO vo1=new AirRefundParamVO();
                            vo1.setIsRefund("1");
                            List<String> strings=new ArrayList<>();
                            List<String> listId=new ArrayList<>();
                            List<String> alterList=new ArrayList<>();
                            OrderAirPassenger passenger;
                            for(AirReBookBean bean:refundBeanSelList){
                                vo1.setOrderId(bean.getOrderId());
                                passenger=bean.getPassenger();
                                listId.add(bean.getPassenger().getId()+"");
                                if(ListUtil.isNotEmpty(passenger.getSurances())) {
                                    alterList.add(passenger.getSurances().get(0).getId() + "");
                                }
                                if("2".equals(""+passenger.getType())||"3".equals(""+passenger.getType())){
                                    List<OrderAirAlter> alters=passenger.getAlters();
                                    if(ListUtil.isNotEmpty(alters)) {
                                        strings.add(alters.get(0).getTicketNo());
                                        vo1.setPnr(alters.get(0).getPnr());
                                        vo1.setAlterId(alters.get(0).getId()+"");
                                    }
                                }else{
                                    vo1.setPnr(passenger.getPnr());
                                    strings.add(passenger.getTicketNo());
                                }
                            }
                            DialogUtil.showProgress(ctx,false);
                            vo1.setPassengerId(listId);
                            vo1.setTicketNo(strings);
                            getTbiService().checkRefund(vo1, new CommonCallback<ApiResult<TicketRefundV0>>() {
                                @Override
                                public void onCallBack(ApiResult<TicketRefundV0> data) {
                                    // This result object serves both outcomes. Success means the
                                    // response code is "100", and the string comparison accepts a
                                    // numeric or a string code. The order number shown is the
                                    // first bean's, prefixed with "order-".
                                    final OrderSubmitResult orderSubmitResult = new OrderSubmitResult();
                                    orderSubmitResult.setType("1");
                                    orderSubmitResult.setOrderNo("order-" + refundBeanSelList.get(0).getOrderNo());
                                    orderSubmitResult.setOrderType(OrderTypeEnum.AIR.getCode());
                                    orderSubmitResult.setSuccess("100".equals("" + data.getCode()));
                                    if (orderSubmitResult.isSuccess()) {
                                        orderSubmitResult.setTips(getString(R.string.tuipiao_success));
                                        // Asks for approvers for approval type 3, using the first
                                        // refund id as thirdId. That line needs the refund id list
                                        // to be non-empty.
                                        QueryApprovePeopleRequest request = new QueryApprovePeopleRequest();
                                        List<ApproveOrderInfo> orderInfos = new ArrayList<>();
                                        ApproveOrderInfo info = new ApproveOrderInfo();
                                        info.setOrderId(refundBeanSelList.get(0).getOrderId());
                                        info.setOrderNo(refundBeanSelList.get(0).getOrderNo());
                                        info.setApproveType("3");
                                        info.setOrderType(OrderTypeEnum.AIR.getCode());
                                        info.setThirdId(data.getContent().getRefundIdList().get(0));
                                        orderInfos.add(info);
                                        final List<String> orderList = new ArrayList<>();
                                        orderList.add(refundBeanSelList.get(0).getOrderId());
                                        request.setApproveOrderInfos(orderInfos);
                                        Subscribe(getBaseApplication().getApiExtService(ApiApproveService.class).getApver(request), new IApiReturn<QueryApprovePeopleResponseVO>() {
                                            @Override
                                            public void run(ApiResult<QueryApprovePeopleResponseVO> result) {
                                                // With no content or no approval groups, no approval
                                                // is needed and the success page opens directly.
                                                if (result.getContent() == null || result.getContent().getApproveGroupInfos() == null || !ListUtil.isNotEmpty(result.getContent().getApproveGroupInfos())) {
                                                    //穿到成功页面
                                                    IntentUtil.get().goActivity(ctx, CmmonOrderSubmitResultActivity.class, orderSubmitResult);
                                                    return;
                                                }
                                                // Only the first approval group's participant map is
                                                // checked. If it is null or empty, the success page
                                                // opens instead of the approval screen.
                                                Map<String, List<ApproveParInfo>> par = result.getContent().getApproveGroupInfos().get(0).getApproveParInfo();
                                                if (par == null || par.size() <= 0) {
                                                    //穿到成功页面
                                                    IntentUtil.get().goActivity(ctx, CmmonOrderSubmitResultActivity.class, orderSubmitResult);
                                                    return;
                                                }
                                                // When approvers exist, the approval screen gets the
                                                // order id, all refund ids, the order type and the
                                                // remaining time from the refund response.
                                                Intent intent = new Intent(AirRefundActivity.this, CApplyActivity.class);
                                                intent.putStringArrayListExtra("C_ORDER_ID", (ArrayList<String>) orderList);
                                                // The refund id list must be an ArrayList at runtime
                                                // or this cast throws. The list is built as an
                                                // ArrayList.
                                                intent.putStringArrayListExtra("third_list", (ArrayList<String>) data.getContent().getRefundIdList());
                                                intent.putExtra("orderType", OrderTypeEnum.AIR.getCode());
                                                // This approval type must match the one sent in the
                                                // approver query above.
                                                intent.putExtra("approveType", "3");
                                                intent.putExtra("remainingTime", data.getContent().getRemainTime());
                                                startActivity(intent);
                                                getTbiApplication().clearActivityByMain();
                                            }
                                        });
                                    } else {
                                        // On failure, the server message is shown as the reason on
                                        // the result page, with no approval query made.
                                        orderSubmitResult.setFailReason(data.getMessage());
                                        orderSubmitResult.setTips(getString(R.string.tuipiao_fail));
                                        IntentUtil.get().goActivity(ctx, CmmonOrderSubmitResultActivity.class, orderSubmitResult);
                                    }
                                }
                            });
                        }

                    });
                }
            }
        });
    }

    /**
     * Sends an apply record of type 1 for the bean's order, with fzyReason as its detail.
     * Integer.valueOf throws NumberFormatException if the order id is not numeric.
     */
    private void feiZiyuanTui(AirReBookBean airReBookBean){

        DialogUtil.showProgress(ctx,true);
        ApplyRecord ap=new ApplyRecord();
        ap.setOrderId(Integer.valueOf(airReBookBean.getOrderId()));
        ap.setOrderType(OrderTypeEnum.AIR.getCode());
        ap.setType("1");
        ap.setDetail(fzyReason);

        Subscribe(ctx.getBaseApplication().getApiExtService(ApiOrderService.Company.class).handleRequire(ap), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                DialogUtil.dismissProgress();
                // Success means a non-null result whose message is null or lacks the marker text.
                // Either branch closes the screen once its dialog callback fires.
                if(result!=null&&(result.getMessage()==null||!result.getMessage().contains("未处理"))){
                    DialogCenterView.showDialogOrderContact(ctx, 315, new CommonCallback() {
                        @Override
                        public void onCallBack(Object obj) {
                            finish();
                        }
                    });
                }else{
                    // With a null result, the alert shows an empty message.
                    DialogUtil.showAlert(ctx, result==null?"":result.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean obj) {
                            finish();
                        }
                    });
                }

            }
        });

    }

    /**
     * Handles the two option rows. The reason panel id matches no case, so clicks on it change
     * nothing here.
     */
    @OnClick({R.id.lin_no_ziyuan,R.id.lin_ziyuan,R.id.lin_no_ziyuan_content})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.lin_no_ziyuan:
                // resetZiyuan clears fzyReason, so the reason is set after it. The first reason
                // box is then preselected, so submission always carries a reason.
                resetZiyuan();
                fzyReason=cbBiandong.getText().toString();
                resetNoZiyuan();
                cbBiandong.setChecked(true);
                cbNoZiyuan.setTextColor(getResources().getColor(R.color.zql_light_green));
                cbNoZiyuan.setChecked(true);
                linNoZiyuanContent.setVisibility(View.VISIBLE);
                ivNoZiyuan.setVisibility(View.VISIBLE);
                break;

            case R.id.lin_ziyuan:
                // Selecting voluntary also clears any involuntary reason and hides its panel.
                resetZiyuan();
                cbZiyuan.setTextColor(getResources().getColor(R.color.zql_light_green));
                cbZiyuan.setChecked(true);
                ivZiyuan.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * A CheckBox toggles itself before this handler runs. Resetting all three and then checking
     * the clicked one keeps exactly one checked, even when the user taps the box that was already
     * checked. fzyReason then holds that box's label.
     */
    @OnClick({R.id.cb_biandong,R.id.cb_hangbanquxiao,R.id.cb_other})
    public void selectNoZiyuan(View view){
        switch (view.getId()) {
            case R.id.cb_biandong:
                resetNoZiyuan();
                fzyReason=cbBiandong.getText().toString();
                cbBiandong.setChecked(true);
                break;

            case R.id.cb_hangbanquxiao:
                resetNoZiyuan();
                fzyReason=cbHangbanquxiao.getText().toString();
                cbHangbanquxiao.setChecked(true);
                break;

            case R.id.cb_other:
                resetNoZiyuan();
                fzyReason=cbOther.getText().toString();
                cbOther.setChecked(true);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the views up in the activity's content, so this bind finds them only
        // once the content view has been set.
        ButterKnife.bind(this);
    }

}
