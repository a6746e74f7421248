/*
 * Lets a traveller send one or more orders for approval and choose an approver at each required
 * level. onCreate reads the order ids, third ids, order type, approve type, tip text and remaining
 * seconds from the intent. It queries the approvers for those orders, and handleApprover builds
 * one selector row per level, preselecting the first person. Choices collect in submitApproverMap,
 * keyed by level. Submit refuses until every level has a choice, then sends the first approval
 * group with its order entries and opens the result screen. For approve types "1" to "5", a
 * countdown runs, and when time runs out the screen switches to an expired state offering to book
 * again.
 */
package com.brisatix.app.shop.view.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.NumberLevelEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.entity.company.CApprove;
import com.brisatix.app.shop.entity.order.ApproveGroupInfo;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo.ApproveParInfo;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleRequest;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.brisatix.app.shop.entity.order.SubmitApproveRequest;
import com.brisatix.app.shop.entity.order.SubmitApproveVO;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiApproveService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.util.view.CustomViewUtils;
import com.brisatix.app.shop.view.PeterTimeCount2TextView;
import com.brisatix.app.shop.view.commonview.CommonApprovalSuccessActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.car.CCarActivity;
import com.brisatix.app.shop.view.company.hotel.CHotelQueryActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;
import com.brisatix.app.shop.view.dialog.DialogApprove;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @类描述:自动审批
 */
@ContentView(R.layout.activity_c_approval_employee)
public class CApplyActivity extends TbiComActivity {
    @ViewInject(R.id.title)
    CommonTitleView titleView;
    @ViewInject(R.id.c_approval_employee_tv_reason)
    private TextView businessTripReason;
    @ViewInject(R.id.c_approval_employee_ll_reason)
    private LinearLayout reasonLinearLayout;
    @ViewInject(R.id.c_approval_employee_et_description)
    private EditText introduceTrip;
    @ViewInject(R.id.c_approval_employee_ll_description)
    private LinearLayout descriptionLinearLayout;
    @ViewInject(R.id.c_all_approver_list_ll)
    private LinearLayout allAppproverListLinearLayout;
    @ViewInject(R.id.lin_title)
    LinearLayout linTitle;
    @ViewInject(R.id.iv_title_icn)
    private ImageView iv_title_icn;
    @ViewInject(R.id.tv_approve_tips_name)
    private TextView tv_approve_tips_name;
    @ViewInject(R.id.tv_tips)
    TextView tvTips;
    @ViewInject(R.id.lin_order_status)
    LinearLayout linOrderStatus;
    @ViewInject(R.id.p_register_btn_submit)
    private TextView p_register_btn_submit;
    @ViewInject(R.id.ll_countdown)
    private LinearLayout llCountdown;
    @ViewInject(R.id.tv_countdown_min)
    private TextView tvCountdownMin;
    @ViewInject(R.id.tv_countdown_sec)
    private TextView tvCountdownSec;
    @ViewInject(R.id.p_rebook_btn_submit)
    private TextView p_rebook_btn_submit;

    /**
     * Order ids from the "C_ORDER_ID" extra; each one becomes a separate ApproveOrderInfo in the
     * approver query.
     */
    private ArrayList<String> orderNo;//订单号
    //需要选择审批人的级别数
    private int sizeShouldHave = 0;
    /**
     * handleApprover adds the first approval group here, and submission reads and edits only index
     * 0.
     */
    private List<SubmitApproveVO> submitApproveInfos;
    /**
     * Holds the chosen approver per level: defaults are put under the level key, and selection
     * callbacks put entries under the keys they supply, replacing any earlier entry with the same
     * key.
     */
    private Map<String, CApprove> submitApproverMap = new HashMap<>();
    /**
     * Third ids from the "third_list" extra; when it is non-empty, submission sends one order
     * entry per non-empty id instead of the server's order list.
     */
    private ArrayList<String> thirdList;
    private String orderType, approveType;

    /**
     * Created only when the remaining time is positive; cancelled in onDestroy.
     */
    private PeterTimeCount2TextView timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitApproveInfos = new ArrayList<>();
        orderNo = (ArrayList<String>) getIntent().getSerializableExtra("C_ORDER_ID");
        thirdList = (ArrayList<String>) getIntent().getSerializableExtra("third_list");
        orderType = getIntent().getStringExtra("orderType");
        approveType = getIntent().getStringExtra("approveType");
        String tips = getIntent().getStringExtra("tips");
        long remainingTime  = getIntent().getLongExtra("remainingTime", 0L);
        // Tip precedence: an explicit "tips" extra wins; otherwise approveType "3" gets the refund
        // text, "2" or "5" the change text, and anything else, including null, the booking text.
        if(Validator.isNotEmpty(tips)){
            tvTips.setText(tips);
        }else if("3".equals(approveType)){
            tvTips.setText("您的退票申请需要审批");

        }else if("2".equals(approveType) || "5".equals(approveType)){
            tvTips.setText("您的改签申请需要审批");

        }else{
            tvTips.setText("您的预订申请需要审批");
        }
        //自动审批的出差原因不显示
        reasonLinearLayout.setVisibility(View.GONE);
        descriptionLinearLayout.setVisibility(View.GONE);
        // Every order id shares the same approveType and orderType in the query.
        QueryApprovePeopleRequest queryApprovePeopleRequest = new QueryApprovePeopleRequest();
        List<ApproveOrderInfo> approveOrderInfos = new ArrayList<>();

        if (ListUtil.isNotEmpty(orderNo)) {
            for (String orderNo1 : orderNo) {
                ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
                approveOrderInfo.setOrderId(orderNo1);
                approveOrderInfo.setApproveType(approveType);
                approveOrderInfo.setOrderType(orderType);
                approveOrderInfos.add(approveOrderInfo);
            }
        }
        queryApprovePeopleRequest.setApproveOrderInfos(approveOrderInfos);

        // The progress dialog is shown before the approver query; handleApprover receives the
        // result.
        DialogUtil.showProgressByApi(this, true);
        Subscribe(
                getTbiApplication()
                        .getApiExtService(ApiApproveService.class)
                        .getApver(queryApprovePeopleRequest),
                this::handleApprover  // 请求成功回调
        );
        //支持审批才显示过期时间标签
        if ("1".equals(approveType)
                || "2".equals(approveType)
                || "3".equals(approveType)
                || "4".equals(approveType)
                || "5".equals(approveType)){

            // remainingTime is in seconds and is converted to milliseconds with a 1000 ms tick;
            // for example, 90 becomes 90000 ms. A missing extra defaults to 0, so it goes straight
            // to the expired view.
            if (remainingTime > 0L) {
                llCountdown.setVisibility(View.VISIBLE);
                timer = new PeterTimeCount2TextView(remainingTime * 1000L,
                        1000L,
                        tvCountdownMin,
                        tvCountdownSec, () -> setExpiredView());
                timer.start();
            }else{
                // 订单过期状态
                setExpiredView();

            }

        }else{
            // Approve types outside "1" to "5" never show a countdown or expire on this screen.
            llCountdown.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the tip with the expired string, hides the countdown, approver list and submit
     * button, shows the rebook button, and swaps the icon to a failure mark. It is reached from
     * the timer callback or directly from onCreate.
     */
    public void setExpiredView(){
        tvTips.setText(getString(R.string.zql_order_approval_expired));
        llCountdown.setVisibility(View.GONE);
        tv_approve_tips_name.setVisibility(View.GONE);
        linTitle.setVisibility(View.GONE);
        allAppproverListLinearLayout.setVisibility(View.GONE);
        p_register_btn_submit.setVisibility(View.GONE);
        p_rebook_btn_submit.setVisibility(View.VISIBLE);
        iv_title_icn.setImageResource(R.mipmap.ic_failure);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no countdown was started.
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * The success path needs non-null content, a SUCCESS code and a non-empty group list, and only
     * the first group is used. Otherwise the content message is shown if present, and the
     * ApiResult message if not.
     */
    private void handleApprover(ApiResult<QueryApprovePeopleResponseVO> queryApprovePeopleResponseVOApiResult) {
        if (queryApprovePeopleResponseVOApiResult.getContent() != null && queryApprovePeopleResponseVOApiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()
                && ListUtil.isNotEmpty(queryApprovePeopleResponseVOApiResult.getContent().getApproveGroupInfos())) {
            //固定级别和审批人排序
            Map<String, List<CApprove>> applyInfoBeanMap = new TreeMap<>();
            ApproveGroupInfo approveGroupInfo = queryApprovePeopleResponseVOApiResult.getContent().getApproveGroupInfos().get(0);
            //封装数据成比较方便的map
            //设置submit信息
            SubmitApproveVO submitApproveVO = new SubmitApproveVO();
            submitApproveVO.setApproveId(approveGroupInfo.getAproveId());
            submitApproveVO.setApproveLevel(approveGroupInfo.getApproveLevel());
            if (ListUtil.isNotEmpty(approveGroupInfo.getApproveOrderInfos())) {
                submitApproveVO.setApproveOrderInfos(approveGroupInfo.getApproveOrderInfos());
            }
            submitApproveInfos.add(submitApproveVO);
            // Converts each level's participants into CApprove, copying the level, the name, and
            // parId as the uid.
            for (Map.Entry<String, List<ApproveParInfo>> stringListEntry : approveGroupInfo.getApproveParInfo().entrySet()) {
                String level = stringListEntry.getKey();
                List<ApproveParInfo> approves = stringListEntry.getValue();
                List<CApprove> cApproves = new ArrayList<>();
                for (ApproveParInfo approveParInfo : approves) {
                    CApprove cApprove = new CApprove();
                    cApprove.setApverLevel(approveParInfo.getApproveLevel());
                    cApprove.setApverName(approveParInfo.getParName());
                    cApprove.setApverUid(approveParInfo.getParId());
                    cApproves.add(cApprove);
                }
                applyInfoBeanMap.put(level, cApproves);
            }
            // The number of levels the user must cover; submit compares it with the size of
            // submitApproverMap.
            sizeShouldHave = applyInfoBeanMap.size();
            //增加view
            for (Map.Entry<String, List<CApprove>> stringListEntry : applyInfoBeanMap.entrySet()) {
                // Each row's label is the NumberLevelEnum string for the level key followed by the
                // grade_approver string.
                CustomViewUtils.addLinearoutForPopUp(allAppproverListLinearLayout,
                        getString(NumberLevelEnum.getNumberEnum(stringListEntry.getKey())) + " "
                                + getString(R.string.grade_approver), stringListEntry.getValue(), this, selectApproveres -> {
                            for (Map.Entry<String, CApprove> stringApproverBeanEntry : selectApproveres.entrySet()) {
                                submitApproverMap.put(stringApproverBeanEntry.getKey(), stringApproverBeanEntry.getValue());
                            }
                        });
                //保存默认第一个人
                if (ListUtil.isNotEmpty(stringListEntry.getValue())) {
                    submitApproverMap.put(stringListEntry.getKey(), stringListEntry.getValue().get(0));
                }
            }
        } else if (queryApprovePeopleResponseVOApiResult.getContent() != null && Validator.isNotEmpty(queryApprovePeopleResponseVOApiResult.getContent().getMsg())) {
            DialogUtil.showAlert(this, queryApprovePeopleResponseVOApiResult.getContent().getMsg(), null);
        }else {
            DialogUtil.showAlert(this, queryApprovePeopleResponseVOApiResult.getMessage(), null);
        }
    }

    //自动审批不显示出差原因
    @Event(R.id.c_approval_employee_ll_reason)
    private void applyReasonLinearClk(View view) {
        DialogApprove dialogApprove = new DialogApprove();
        dialogApprove.showDialogForTripReason(this, approve -> {
            businessTripReason.setText(approve.getTripReason());

        });
    }

    /**
     * Chooses the query screen by order type: AIR, HOTEL or TRAIN open their own query screens,
     * and any other value, including null, opens the car screen. The activity stack is cleared
     * after that launch.
     */
    @Event(value = R.id.p_rebook_btn_submit)
    private void reBook(View v){
        // 重新预订
        if (OrderTypeEnum.AIR.getCode().equals(orderType)){
            //机票
            IntentUtil.get().goActivity(ctx,CAirplaneQueryActivity.class);
        }else{
            if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
                //酒店
                IntentUtil.get().goActivity(ctx,CHotelQueryActivity.class);
            }else{
                if (OrderTypeEnum.TRAIN.getCode().equals(orderType)){
                    //火车
                    IntentUtil.get().goActivity(ctx,CTrainQueryActivity.class);
                } else{
                    // 专车
                    IntentUtil.get().goActivity(ctx, CCarActivity.class);
                }
            }
        }
        getTbiApplication().clearActivityByMain();

    }


    //提交审批
    @Event(value = R.id.p_register_btn_submit)
    private void applyToSubmitClk(View v) {
        // For example, with 3 levels and 2 chosen approvers, the sizes differ, so an alert is
        // shown and nothing is sent.
        int i = submitApproverMap.size();
        if (sizeShouldHave != i) {
            DialogUtil.showAlert(this, getString(R.string.c_approval_err_select_need), null);
            return;
        }
        //通过检测
        List<ApproveParInfo> approveParInfo = new ArrayList<>();
        List<ApproveOrderInfo> approveOrderInfos = new ArrayList<>();
        CApprove cApprove = new CApprove();//这里设置审批人
        // Each chosen approver becomes one ApproveParInfo, in HashMap iteration order rather than
        // level order.
        for (Map.Entry<String, CApprove> stringApproveEntry : submitApproverMap.entrySet()) {
            cApprove = stringApproveEntry.getValue();
            ApproveParInfo approveParInfo1 = new ApproveParInfo();
            approveParInfo1.setParId(cApprove.getApverUid());
            approveParInfo1.setApproveLevel(cApprove.getApverLevel());
            approveParInfo1.setParName(cApprove.getApverName());
            approveParInfo.add(approveParInfo1);
        }
        //设置审批信息
        if (ListUtil.isNotEmpty(submitApproveInfos)) {
            submitApproveInfos.get(0).setApproveParInfos(approveParInfo);
            //设置订单信息
            if (ListUtil.isNotEmpty(submitApproveInfos.get(0).getApproveOrderInfos())) {
                List<ApproveOrderInfo> approveOrderInfo = new ArrayList<>();
                // Each third-id entry copies the type and id of the first server order. For
                // example, ["a", "", "b"] yields two entries, for "a" and "b". Without third ids,
                // approveType is set on the first server order and all server orders are kept.
                if (ListUtil.isNotEmpty(thirdList)) {
                    for (String thiroid : thirdList) {
                        if (thiroid != null && thiroid.length() > 0) {
                            ApproveOrderInfo approveOrderInfo1 = new ApproveOrderInfo();
                            approveOrderInfo1.setOrderType(submitApproveInfos.get(0).getApproveOrderInfos().get(0).getOrderType());
                            approveOrderInfo1.setOrderId(submitApproveInfos.get(0).getApproveOrderInfos().get(0).getOrderId());
                            approveOrderInfo1.setApproveType(approveType);
                            approveOrderInfo1.setThirdId(thiroid);
                            approveOrderInfo.add(approveOrderInfo1);
                        }
                    }
                } else {
                    submitApproveInfos.get(0).getApproveOrderInfos().get(0).setApproveType(approveType);
                    approveOrderInfo.addAll(submitApproveInfos.get(0).getApproveOrderInfos());
                }
                submitApproveInfos.get(0).setApproveOrderInfos(approveOrderInfo);
            }
        }

        //向服务器提交选择好的审批人
        SubmitApproveRequest submitApproveRequest = new SubmitApproveRequest();
        submitApproveRequest.setSubmitApproveInfos(submitApproveInfos);
        DialogUtil.showProgressByApi(this, true);
        Subscribe(
                getTbiApplication()
                        .getApiExtService(ApiApproveService.newEdition.class)
                        .submitApprovePersonal(submitApproveRequest),
                queryApprovePeopleResponseVOApiResult -> {
                    Intent intent = new Intent(CApplyActivity.this, CommonApprovalSuccessActivity.class);
                    if (queryApprovePeopleResponseVOApiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        if(ListUtil.isEmpty(queryApprovePeopleResponseVOApiResult.getContent().getFailOrderInfos())){
                            intent.putExtra("order_type", orderType);
                            intent.putExtra("approve_status", 1);
                            intent.putExtra("msg", "");
                        }else{
                            intent.putExtra("approve_status", 0);
                            intent.putExtra("msg", queryApprovePeopleResponseVOApiResult.getContent().getMsg());
                        }
                    }else {
                        intent.putExtra("approve_status", 0);
                        intent.putExtra("msg", queryApprovePeopleResponseVOApiResult.getMessage());
                    }
                    // The stack is cleared before the result screen starts, so back does not
                    // return here.
                    getTbiApplication().clearActivityByMain();
                    startActivity(intent);

                }
        );
    }


    @Event(R.id.iv_back)
    private void back(View view) {
        this.getTbiApplication().clearActivityByMain();
    }
}
