/*
 * Runs the check-order step of a train booking: it validates the chosen seats, travellers and
 * contact person, builds one passenger record per traveller for each trip, and submits the order.
 * After submission, startCTrainService binds to CTrainService with the outer order ids. Each
 * seat-status update comes back through the service callback into a main-looper Handler. That
 * Handler routes to a success dialog, a partial-success page, a 12306 verification screen or a
 * failure alert, reading the fields startCTrainService stored, so startCTrainService must run
 * before any status arrives. The same service also reorders (changes) a ticket, refunds, fetches a
 * refund price, checks the 12306 account status and asks whether booked orders need approval.
 */
package com.brisatix.app.shop.service.view.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.constant.SexEnum;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.common.TrainSubmit;
import com.brisatix.app.shop.entity.common.TrainSubmitResponse;
import com.brisatix.app.shop.entity.common.TrainTripBean;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTrainPassage;
import com.brisatix.app.shop.entity.company.CTrainPassengersBean;
import com.brisatix.app.shop.entity.company.CTrainTripStatus;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.order.ApproveGroupInfo;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo.ApproveParInfo;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleRequest;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.brisatix.app.shop.entity.order.RefundTrainParam;
import com.brisatix.app.shop.entity.order.RefundTrainResponse;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.entity.train.Check12306Request;
import com.brisatix.app.shop.entity.train.PartTrain;
import com.brisatix.app.shop.entity.train.TrainPartOrder;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.entity.user.VerifyCodeQueryResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiApproveService;
import com.brisatix.app.shop.service.ApiTrainService;
import com.brisatix.app.shop.service.impl.CTrainService;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.view.ZqlDialogUtil;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.company.train.TrainOrderPartSuccessActivity;
import com.brisatix.app.shop.view.company.user.Account12306VerifActivity;
import com.brisatix.app.shop.view.dialog.DialogTrainConfirmProgress;
import com.brisatix.app.shop.view.dialog.DialogTrainSaveSeatIng;
import com.brisatix.app.shop.view.dialog.DialogTrainSaveSeatSuccess;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Members such as getTrainBean, getActivtiy, Subscribe, getApiExService and getString are
 * inherited, because they are called without a qualifier and are not declared in this class.
 */
public class TrainCheckOrderService extends TrainQueryListService {

    /**
     * Set by startCTrainService and read only by the handler when it builds the partial-success
     * page; the building and validation methods read getTrainBean() instead.
     */
    TrainBean trainBean;

    //提交订单进度提示框
    DialogTrainConfirmProgress trainConfirmProgress;
    //列车队列开始
    DialogTrainSaveSeatIng trainSaveSeatIngDialog;

    /**
     * Submit button captured by startCTrainService; failure paths re-enable it so the user can try
     * again.
     */
    TextView c_train_check_order_ticket_btn;
    /**
     * Response of the last submission; the handler compares its getOrderIds() with the ids the
     * status reports as booked to work out which trip succeeded.
     */
    TrainSubmitResponse submitResponse;
    /**
     * The 12306 credentials kept from startCTrainService, handed to heyan12306 when a SECT_FAIL
     * status offers verification.
     */
    String pwd;
    String userName;

    /**
     * Bound to the main looper, so the dialog and activity work in handleMessage runs on the UI
     * thread whatever thread the service callback sends from.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // The key must match the one the service callback puts in the Bundle; a message
            // without it is ignored and changes no dialog.
            Serializable serializable = bundle.getSerializable("trainTripStatus");
            if (serializable == null) {
                return;
            }
            // The queue dialog is hidden before any outcome is shown, so it never stays on top of
            // the result.
            if (trainSaveSeatIngDialog != null) {
                trainSaveSeatIngDialog.hide();
            }
            final CTrainTripStatus trainTripStatus = (CTrainTripStatus) serializable;
            // Four outcomes: SUCCESS, SECT_SUCCESS (some trips booked), SECT_FAIL (12306
            // verification offered), and any other status code, which is treated as failure.
            if (TrainEnum.TripStatus.SUCCESS.getCode().equals(trainTripStatus.getStatus())) {
                // The progress dialog is driven to 100 and dismissed only when a queue dialog
                // exists, which is the case after startCTrainService and before onDestroy.
                if (trainSaveSeatIngDialog != null) {
                    trainConfirmProgress.setProgress(100);
                    trainConfirmProgress.dismiss();
                }
                showSeatSuccess(trainTripStatus);

            } else if (TrainEnum.TripStatus.SECT_SUCCESS.getCode().equals(trainTripStatus.getStatus())) {
                // An empty message from the status falls back to the generic save-seat failure
                // text.
                String tip = trainTripStatus.getMsg();
                if (Validator.isEmpty(tip)) {
                    tip = getString(R.string.dialog_train_save_seat_fail);
                }
                if (trainSaveSeatIngDialog != null) {
                    trainConfirmProgress.setProgress(100);
                    trainConfirmProgress.setTvTextProgress(tip);
                    trainConfirmProgress.dismiss();
                }
                // With an activity, a partial result always goes to the part-success page and
                // returns, so the alert below is skipped.
                if (getActivtiy() != null) {
                    TrainPartOrder trainPartOrder = new TrainPartOrder();
                    // Booked order numbers are copied only when the status lists some; otherwise
                    // the page gets no order ids.
                    if (ListUtil.isNotEmpty(trainTripStatus.getTravelOrderNo())) {
                        trainPartOrder.setOrderIds(trainTripStatus.getTravelOrderNo());
                    }
                    // index of the first submitted order that was booked
                    int failIndex = 0;
                    // Example: submitted ids [A, B] with booked [B] gives failIndex 1, because A
                    // is skipped and the loop stops at B; booked [A] gives 0; no match gives 2; an
                    // empty submitted list leaves 0.
                    if (ListUtil.isNotEmpty(submitResponse.getOrderIds())) {
                        for (String s : submitResponse.getOrderIds()) {
                            boolean contain = false;
                            ArrayList<String> orderNos = trainTripStatus.getTravelOrderNo();
                            if (ListUtil.isNotEmpty(orderNos)) {
                                for (String o : orderNos) {
                                    if (s.equals(o)) {
                                        contain = true;
                                        break;
                                    }
                                }
                            }
                            if (contain) {
                                break;
                            }
                            failIndex++;
                        }
                    }

                    // Builds exactly two entries, tripType 1 for the outbound trip and 2 for the
                    // return. Only failIndex 0 marks the outbound trip successful, and only 1
                    // marks the return successful, so a value of 2 marks both as failed.
                    List<PartTrain> trainlist = new ArrayList<>();
                    PartTrain singlepartTrain = new PartTrain();
                    singlepartTrain.setTripType(1);
                    if (failIndex == 0 ) {
                        singlepartTrain.setSuccess(true);
                    } else {
                        singlepartTrain.setSuccess(false);
                    }
                    // The outbound entry shows the single-trip train info, and the return entry
                    // shows the go-back train info taken from the stored trainBean.
                    singlepartTrain.setTrainAvailInfosBean(trainBean.getSingleTrainAvailInfosBean());

                    trainlist.add(singlepartTrain);
                    PartTrain returnpartTrain = new PartTrain();
                    returnpartTrain.setTripType(2);
                    if (failIndex == 1 ) {
                        returnpartTrain.setSuccess(true);
                    } else {
                        returnpartTrain.setSuccess(false);
                    }
                    returnpartTrain.setTrainAvailInfosBean(trainBean.getGoBackTrainAvailInfosBean());
                    trainlist.add(returnpartTrain);
                    trainPartOrder.setPartTrainList(trainlist);
                    // The page reads the result from the "trainPartOrder" extra.
                    Intent intent = new Intent(getActivtiy(), TrainOrderPartSuccessActivity.class);
                    intent.putExtra("trainPartOrder", trainPartOrder);
                    getActivtiy().startActivity(intent);
                    return;
                }

                // Reached only when getActivtiy() returned null: the button is re-enabled and the
                // tip is shown with the same approval check as goFailPage.
                if (c_train_check_order_ticket_btn != null) {
                    c_train_check_order_ticket_btn.setEnabled(true);
                }
                final String finalTip = tip;
                DialogUtil.showAlert(getActivtiy(), tip, b -> new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, finalTip, OrderTypeEnum.TRAIN.getCode()));
            } else if (TrainEnum.TripStatus.SECT_FAIL.getCode().equals(trainTripStatus.getStatus())) {
                // A confirm dialog: choosing to verify opens the 12306 verification screen with
                // the stored userName and pwd, and cancelling falls through to the normal failure
                // handling.
                ZqlDialogUtil.showAlertCusTitlel(getActivtiy(),
                        getActivtiy().getResources().getString(R.string.special_car_kindly_remind),
                        trainTripStatus.getMsg(),
                        getActivtiy().getResources().getString(R.string.go_heyan),
                        getActivtiy().getResources().getString(R.string.soft_update_cancel), b -> {
                            if (b) {
                                heyan12306(userName, pwd);
                            } else {
                                goFailPage(trainTripStatus);
                            }
                        }
                );

            } else {
                // Any status code other than the three above, including unknown ones, ends here.
                goFailPage(trainTripStatus);
            }
        }
    };

    /**
     * Shared failure ending: picks the tip (the status message or the generic failure text),
     * completes and dismisses the progress dialog, re-enables the submit button, then shows an
     * alert whose dismissal runs OrderServiceImpl.judgeIsApprove with no order list and the tip as
     * message.
     */
    final void goFailPage(final CTrainTripStatus trainTripStatus) {

        String tip = trainTripStatus.getMsg();
        if (Validator.isEmpty(tip)) {
            tip = getString(R.string.dialog_train_save_seat_fail);
        }
        if (trainSaveSeatIngDialog != null) {
            trainConfirmProgress.setProgress(100);
            trainConfirmProgress.setTvTextProgress(tip);
            trainConfirmProgress.dismiss();
        }
        if (c_train_check_order_ticket_btn != null) {
            c_train_check_order_ticket_btn.setEnabled(true);
        }
        final String finalTip = tip;
        DialogUtil.showAlert(getActivtiy(), tip, b -> new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, finalTip, OrderTypeEnum.TRAIN.getCode()));
    }

    /**
     * Packs the 12306 login name and password into a Bind12306TrainRequest and opens
     * Account12306VerifActivity with it through IntentUtil, so the user can verify the account.
     */
    public void heyan12306(String userName, String pwd) {
        final Bind12306TrainRequest request = new Bind12306TrainRequest();
        request.setLoginName(userName);
        request.setLogigPwd(pwd);
        IntentUtil.get().goActivity(getActivtiy(), Account12306VerifActivity.class, request);
    }

    /**
     * Holds at most two entries, goOuterOrderId and backOuterOrderId, and is passed to the binder
     * to say which orders to poll; startCTrainService rebuilds it on each call.
     */
    Map<String, String> orderMap = new HashMap<>();

    /**
     * Null until the first onServiceConnected. After that, startCTrainService reuses it through
     * restartTrainFind instead of binding again.
     */
    CTrainService.TrainBinder trainBinder;

    /**
     * True between onServiceConnected and onServiceDisconnected; onDestroy unbinds only while it
     * is true.
     */
    boolean isConnection = false;

    /**
     * Binds and starts the train status service for the submitted outer orders,
     * or restarts the lookup when already bound.
     */
    public void startCTrainService(TrainBean trainBean, TrainSubmitResponse trainSubmitResponse, TextView c_train_check_order_ticket_btn, String userName, String pwd, DialogTrainConfirmProgress trainConfirmProgress) {
        // All state is stored before any dialog or binding work, because the handler reads these
        // fields as soon as the first status arrives.
        this.trainConfirmProgress = trainConfirmProgress;
        this.userName = userName;
        this.pwd = pwd;
        this.trainBean = trainBean;
        this.submitResponse = trainSubmitResponse;
        this.c_train_check_order_ticket_btn = c_train_check_order_ticket_btn;
        // Cleared so ids from an earlier submission are not polled again. Empty ids are left out,
        // so a one-way booking polls only goOuterOrderId.
        orderMap.clear();
        if (Validator.isNotEmpty(trainSubmitResponse.getGoOuterOrderId())) {
            orderMap.put("goOuterOrderId", trainSubmitResponse.getGoOuterOrderId());
        }
        if (Validator.isNotEmpty(trainSubmitResponse.getBackOuterOrderId())) {
            orderMap.put("backOuterOrderId", trainSubmitResponse.getBackOuterOrderId());
        }
        // A new queue dialog is created on every call and tied to the submit button.
        trainSaveSeatIngDialog = new DialogTrainSaveSeatIng(getActivtiy(), c_train_check_order_ticket_btn);
        trainSaveSeatIngDialog.show();
        // First use: binding with BIND_AUTO_CREATE creates the service, and startService also
        // marks it started, so it outlives the binding until it is stopped. Polling begins in
        // onServiceConnected, because the binder arrives asynchronously.
        if (trainBinder == null) {
            Intent intent = new Intent(getActivtiy(), CTrainService.class);
            if(getActivtiy()!=null){
                getActivtiy().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                getActivtiy().startService(intent);
            }
        } else {
            // Already bound: the existing binder restarts polling with the new map and keeps the
            // callback set at connect time.
            trainBinder.restartTrainFind(orderMap);
        }
    }

    /**
     * Stops the started CTrainService. Under Android's rules, a service that is both started and
     * bound ends only once it is also unbound.
     */
    private void stopService() {
        Intent intent = new Intent(getActivtiy(), CTrainService.class);
        getActivtiy().stopService(intent);
    }

    public void showSeatSuccess(final CTrainTripStatus trainTripStatus) {
        // If a Chinese alert text is present, it is shown first; dismissing it shows a progress
        // indicator and runs the approval check. Without it, the approval check runs at once.
        // Either way, the success dialog opens with the booked order numbers, remaining time and
        // order number, and its show1 gets whether approval is needed.
        CFlightOrderVOResponse.AlertMsg alertMsgs = trainTripStatus.getAlertMsg();
        if (alertMsgs != null && Validator.isNotEmpty(alertMsgs.getAlertMsgCH())) {
            String msg = alertMsgs.getAlertMsgCH();
            String curLanguage = LanguageSeting.getCurLanguage(getActivtiy());

            // Only the Japanese locale switches to the Japanese text; every other language gets
            // the Chinese text.
            if ("ja".equalsIgnoreCase(curLanguage)) {
                msg = alertMsgs.getAlertMsgJP();
            }
            DialogUtil.showAlert(getActivtiy(), msg, new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean aBoolean) {
                    // The progress indicator covers the approval query that follows.
                    DialogUtil.showProgressByApi(getActivtiy(), true);
                    TrainCheckOrderService.this.judgeIsApprove(getActivtiy(), trainTripStatus.getTravelOrderNo(), null, OrderTypeEnum.TRAIN.getCode(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean aBoolean) {
                            DialogTrainSaveSeatSuccess trainSaveSeatSuccessDialog = new DialogTrainSaveSeatSuccess(getActivtiy(), trainTripStatus.getTravelOrderNo(), trainTripStatus.getRemainingTime(), trainTripStatus.getOrderNo());
                            trainSaveSeatSuccessDialog.show1(aBoolean);
                        }
                    });
                }
            });
            return;
        }
        // No alert text: go straight to the approval check and the success dialog.
        judgeIsApprove(getActivtiy(), trainTripStatus.getTravelOrderNo(), null, OrderTypeEnum.TRAIN.getCode(), new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                DialogTrainSaveSeatSuccess trainSaveSeatSuccessDialog = new DialogTrainSaveSeatSuccess(getActivtiy(), trainTripStatus.getTravelOrderNo(), trainTripStatus.getRemainingTime(), trainTripStatus.getOrderNo());
                trainSaveSeatSuccessDialog.show1(aBoolean);
            }
        });
    }


    /**
     * Connects the bound CTrainService to this class: it stores the binder, starts polling and
     * forwards each status to the handler.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder from CTrainService is its TrainBinder. Polling starts with the orderMap
            // that startCTrainService filled before binding.
            trainBinder = (CTrainService.TrainBinder) service;
            trainBinder.startTrainFind(orderMap);
            // Each status is wrapped in a Bundle under "trainTripStatus" and posted to the
            // main-looper handler, which does the UI work.
            trainBinder.setCallback(new CTrainService.Callback() {
                @Override
                public void onDataChanger(CTrainTripStatus trainTripStatus) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();// 存放数据
                    bundle.putSerializable("trainTripStatus", trainTripStatus);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
            // Set only after polling and the callback are in place, so onDestroy unbinds only a
            // fully connected service.
            isConnection = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called by Android only when the connection is lost unexpectedly; trainBinder keeps
            // its old value.
            isConnection = false;
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null && isConnection) {
            getActivtiy().unbindService(serviceConnection);
        }
        if (trainSaveSeatIngDialog != null) {
            trainSaveSeatIngDialog.dismiss();
            trainSaveSeatIngDialog = null;
        }
    }

    /**
     * Builds the passenger record for traveller index i on one trip. Example: index 0 gives
     * passengerId "1", and piaoType is always "1". On any validation failure it shows an alert and
     * returns null, which makes submitTrains abort.
     */
    public CTrainPassengersBean setCTrainPassengersBean(int i, CTraveller traveller, String boolTown) {
        CTrainPassengersBean cPassengersBean = new CTrainPassengersBean();
        cPassengersBean.setPassengerId((i + 1) + "");
        cPassengersBean.setPassengerName(traveller.getName());
        cPassengersBean.setPiaoType("1");

        // A traveller with no certificates fails at once with the incomplete-certificate alert.
        if (!ListUtil.isNotEmpty(traveller.getCertInfos())) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
            return null;
        } else {
            // Only the first certificate that is both default-checked and checkable is used. The
            // loop stops there even if that certificate's type is neither 1 nor 2, leaving the
            // passport number empty, which triggers the certificate hint alert below.
            for (CNewCertificate certificate : traveller.getCertInfos()) {
                if (certificate.isDefaultCheck() && certificate.isCanCheck()) {
                    // Type 1 sets the type and number; type 2 also copies the name on the
                    // certificate as the English name.
                    if (1 == certificate.getCertType()) {
                        cPassengersBean.setPassportTypeseId(certificate.getCertType() + "");
                        cPassengersBean.setPassportNo(certificate.getCertNo());
                    }
                    if ("2".equals(certificate.getCertType() + "")) {
                        cPassengersBean.setPassportTypeseId(certificate.getCertType() + "");
                        cPassengersBean.setPassportNo(certificate.getCertNo());
                        cPassengersBean.setPersonEnName(certificate.getNameOnCert());
                    }
                    break;
                }
            }
        }
        // boolTown "1" takes price and seat code from the single-trip seat; any other value, such
        // as the "2" used for the return trip, takes them from the go-back seat.
        if (boolTown.equals("1")) {
            cPassengersBean.setPrice(getTrainBean().getSingleTrainSit().getPrice());
            cPassengersBean.setZwcode(getTrainBean().getSingleTrainSit().getCode());
        } else {
            cPassengersBean.setPrice(getTrainBean().getGoBackTrainSit().getPrice());
            cPassengersBean.setZwcode(getTrainBean().getGoBackTrainSit().getCode());
        }

        // An empty seat code becomes "O" when the outbound train type is G or D, and "1"
        // otherwise; the outbound type is checked even for return-trip passengers.
        if (Validator.isEmpty(cPassengersBean.getZwcode())) {
            if ("G".equals(getTrainBean().getSingleTrainAvailInfosBean().getTrainType()) || "D".equals(getTrainBean().getSingleTrainAvailInfosBean().getTrainType())) {
                cPassengersBean.setZwcode("O");
            } else {
                cPassengersBean.setZwcode("1");
            }
        }
        // Only the first mobile number is used.
        if (ListUtil.isNotEmpty(traveller.getMobiles())) {
            cPassengersBean.setPhone(traveller.getMobiles() != null ? traveller.getMobiles().get(0) : null);
        }
        cPassengersBean.setBirthday(traveller.getBirthday());
        // The traveller's sex goes through SexEnum.getValue and is stored as its string form.
        cPassengersBean.setSex(SexEnum.getValue(traveller.getSex()).toString());
        cPassengersBean.setParId(traveller.getPassagerId());
        // Checks run in order: the certificate number first, then the name rule for the
        // certificate type. Type 1 needs a passenger name, and type 2 needs an English name.
        if (Validator.isEmpty(cPassengersBean.getPassportNo())) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.common_flight_psg_cert_hint), null);
            return null;
        }
        if ("1".equals(cPassengersBean.getPassportTypeseId())) {
            if (Validator.isEmpty(cPassengersBean.getPassengerName())) {
                DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
                return null;
            }
        } else if ("2".equals(cPassengersBean.getPassportTypeseId())) {
            if (Validator.isEmpty(cPassengersBean.getPersonEnName())) {
                DialogUtil.showAlert(getActivtiy(), getString(R.string.please_perfect_en_name), null);
                return null;
            }

        }
        return cPassengersBean;
    }

    /**
     * Same construction as setCTrainPassengersBean, except that validation checks the passenger
     * name only for type 1 certificates; a type 2 certificate without an English name is still
     * accepted.
     */
    public CTrainPassengersBean setCTrainPassengersBeanGQ(int i, CTraveller traveller, String boolTown) {
        CTrainPassengersBean cPassengersBean = new CTrainPassengersBean();
        cPassengersBean.setPassengerId((i + 1) + "");
        cPassengersBean.setPassengerName(traveller.getName());
        cPassengersBean.setPiaoType("1");

        if (!ListUtil.isNotEmpty(traveller.getCertInfos())) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
            return null;
        } else {
            for (CNewCertificate certificate : traveller.getCertInfos()) {
                if (certificate.isDefaultCheck() && certificate.isCanCheck()) {
                    if (1 == certificate.getCertType()) {
                        cPassengersBean.setPassportTypeseId(certificate.getCertType() + "");
                        cPassengersBean.setPassportNo(certificate.getCertNo());
                    }
                    if ("2".equals(certificate.getCertType() + "")) {
                        cPassengersBean.setPassportTypeseId(certificate.getCertType() + "");
                        cPassengersBean.setPassportNo(certificate.getCertNo());
                        cPassengersBean.setPersonEnName(certificate.getNameOnCert());
                    }
                    break;
                }
            }
        }
        if (boolTown.equals("1")) {
            cPassengersBean.setPrice(getTrainBean().getSingleTrainSit().getPrice());
            cPassengersBean.setZwcode(getTrainBean().getSingleTrainSit().getCode());
        } else {
            cPassengersBean.setPrice(getTrainBean().getGoBackTrainSit().getPrice());
            cPassengersBean.setZwcode(getTrainBean().getGoBackTrainSit().getCode());
        }

        if (Validator.isEmpty(cPassengersBean.getZwcode())) {
            if ("G".equals(getTrainBean().getSingleTrainAvailInfosBean().getTrainType()) || "D".equals(getTrainBean().getSingleTrainAvailInfosBean().getTrainType())) {
                cPassengersBean.setZwcode("O");
            } else {
                cPassengersBean.setZwcode("1");
            }
        }
        if (ListUtil.isNotEmpty(traveller.getMobiles())) {
            cPassengersBean.setPhone(traveller.getMobiles() != null ? traveller.getMobiles().get(0) : null);
        }
        cPassengersBean.setBirthday(traveller.getBirthday());
        cPassengersBean.setSex(SexEnum.getValue(traveller.getSex()).toString());
        cPassengersBean.setParId(traveller.getPassagerId());
        if (Validator.isEmpty(cPassengersBean.getPassportNo())) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.common_flight_psg_cert_hint), null);
            return null;
        }
        if ("1".equals(cPassengersBean.getPassportTypeseId())) {
            if (Validator.isEmpty(cPassengersBean.getPassengerName())) {
                DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
                return null;
            }
        }
        return cPassengersBean;
    }

    /**
     * Returns without calling the callback when there is no train bean. It fills the outbound trip
     * when present and the return trip only for GoBack searches, then posts the submission. The
     * callback receives the response on success, or null after an error message.
     */
    public void submitTrains(final TrainSubmit submitBean, final CommonCallback<TrainSubmitResponse> callback) {
        if (getTrainBean() == null) {
            return;
        }

        submitBean.setTravelNo(getTrainBean().getTravelNo());
        TrainEnum.TrainQueryTypeEnum trainQueryTypeEnum = TrainEnum.TrainQueryTypeEnum.getEnum(getTrainBean().getTrainType());
        TrainTripBean trainTripBean_f = submitBean.getGoTrip();
        if (trainTripBean_f != null) {
            // Policy flag is inverted: isFitPolicy "1" becomes accordPolicy "0", and any other
            // value becomes "1".
            trainTripBean_f.setAccordPolicy(getTrainBean().getSingleTrainSit().getIsFitPolicy().equals("1") ? "0" : "1");
            TrainAvailInfosBean trainAvailInfosBean_f = getTrainBean().getSingleTrainAvailInfosBean();
            trainAvailInfosBean_f.setTrainStartDate(getTrainBean().getStartTime() + "");
            trainTripBean_f.setArriveDay(trainAvailInfosBean_f.getArriveDay());
            trainTripBean_f.setArriveTime(trainAvailInfosBean_f.getArriveTime());
            trainTripBean_f.setEndStationName(trainAvailInfosBean_f.getEndStationName());
            trainTripBean_f.setFromStation(trainAvailInfosBean_f.getFromStationCode());
            trainTripBean_f.setFromStationName(trainAvailInfosBean_f.getFromStationName());

            // A fresh list each call, so submitting again does not duplicate passengers.
            trainTripBean_f.setPassengers(new ArrayList<>());

            if (ListUtil.isNotEmpty(getTrainBean().getTravellers())) {
                for (int i = 0; i < getTrainBean().getTravellers().size(); i++) {
                    CTrainPassengersBean cPassengersBean = setCTrainPassengersBean(i, getTrainBean().getTravellers().get(i), "1");
                    // One invalid traveller aborts the whole submission without calling the
                    // callback; the builder has already shown the alert.
                    if (cPassengersBean == null) {
                        return;
                    }
                    trainTripBean_f.getPassengers().add(cPassengersBean);
                }

            }
            trainTripBean_f.setRunTime(trainAvailInfosBean_f.getRunTime());
            trainTripBean_f.setStartStationName(trainAvailInfosBean_f.getStartStationName());
            trainTripBean_f.setStartTime(trainAvailInfosBean_f.getStartTime());
            trainTripBean_f.setToStation(trainAvailInfosBean_f.getToStationCode());
            trainTripBean_f.setToStationName(trainAvailInfosBean_f.getToStationName());
            trainTripBean_f.setTrainCode(trainAvailInfosBean_f.getTrainCode());
            // Train date is the outbound start date formatted as yyyy-MM-dd.
            trainTripBean_f.setTrainDate(DateUtil.date2Str(getTrainBean().getStartTimeDate(), "yyyy-MM-dd"));
            trainTripBean_f.setTrainNo(trainAvailInfosBean_f.getTrainNo());
            trainTripBean_f.setTrainStartDate(trainAvailInfosBean_f.getTrainStartDate());
            trainTripBean_f.setTrainType(trainAvailInfosBean_f.getTrainType());
        }

        TrainTripBean trainTripBean_r = submitBean.getBackTrip();
        // For a Single search the return trip, if any, is posted as the caller built it, without
        // seat, policy or passenger data added here.
        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.GoBack && trainTripBean_r != null) {
            trainTripBean_r.setAccordPolicy(getTrainBean().getGoBackTrainSit().getIsFitPolicy().equals("1") ? "0" : "1");
            TrainAvailInfosBean trainAvailInfosBean_r = getTrainBean().getGoBackTrainAvailInfosBean();
            trainAvailInfosBean_r.setTrainStartDate(getTrainBean().getEndTime() + "");
            trainTripBean_r.setArriveDay(trainAvailInfosBean_r.getArriveDay());
            trainTripBean_r.setArriveTime(trainAvailInfosBean_r.getArriveTime());
            trainTripBean_r.setEndStationName(trainAvailInfosBean_r.getEndStationName());
            trainTripBean_r.setFromStation(trainAvailInfosBean_r.getFromStationCode());
            trainTripBean_r.setFromStationName(trainAvailInfosBean_r.getFromStationName());

            trainTripBean_r.setPassengers(new ArrayList<>());
            if (ListUtil.isNotEmpty(getTrainBean().getTravellers())) {
                for (int i = 0; i < getTrainBean().getTravellers().size(); i++) {
                    CTrainPassengersBean cPassengersBean = setCTrainPassengersBean(i, getTrainBean().getTravellers().get(i), "2");
                    if (cPassengersBean == null) {
                        return;
                    }
                    trainTripBean_r.getPassengers().add(cPassengersBean);
                }
            }

            trainTripBean_r.setRunTime(trainAvailInfosBean_r.getRunTime());
            trainTripBean_r.setStartStationName(trainAvailInfosBean_r.getStartStationName());
            trainTripBean_r.setStartTime(trainAvailInfosBean_r.getStartTime());
            trainTripBean_r.setToStation(trainAvailInfosBean_r.getToStationCode());
            trainTripBean_r.setToStationName(trainAvailInfosBean_r.getToStationName());
            trainTripBean_r.setTrainCode(trainAvailInfosBean_r.getTrainCode());
            trainTripBean_r.setTrainDate(DateUtil.date2Str(getTrainBean().getEndTimeDate(), "yyyy-MM-dd"));
            trainTripBean_r.setTrainNo(trainAvailInfosBean_r.getTrainNo());
            trainTripBean_r.setTrainStartDate(trainAvailInfosBean_r.getTrainStartDate());
            trainTripBean_r.setTrainType(trainAvailInfosBean_r.getTrainType());
        }

        Subscribe(getApiExService(ApiTrainService.Com.class).submitTrains(submitBean), new IApiReturn<TrainSubmitResponse>() {
            @Override
            public void run(ApiResult<TrainSubmitResponse> result) {
                // Success needs all three: the API SUCCESS code, non-null content and content
                // status "0".
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null && "0".equals(result.getContent().getStatus())) {
                    callback.onCallBack(result.getContent());
                } else {
                    // The server message is preferred over the generic order-failed text. Either
                    // message goes through OrderServiceImpl.judgeIsApprove, and the callback then
                    // gets null so the caller can reset its UI.
                    if (Validator.isNotEmpty(result.getMessage())) {
                        new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, result.getMessage(), OrderTypeEnum.TRAIN.getCode());
                    } else {
                        new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, getString(R.string.order_fail), OrderTypeEnum.TRAIN.getCode());
                    }
                    callback.onCallBack(null);
                }
            }
        });
    }

    /**
     * Submits a ticket change. For any non-null result it clears activities down to the main one,
     * then routes: a returned reOrderNo opens the pay counter for the change order; status "0"
     * without one opens a success result page; anything else opens a failure result page.
     */
    public void reorderTrains(final TrainSubmit trainSubmit) {
        DialogUtil.showProgressByApi(getActivtiy(), false);
        Subscribe(getApiExService(ApiTrainService.Com.class).reorderTrains(trainSubmit), new IApiReturn<TrainSubmitResponse>() {
            @Override
            public void run(ApiResult<TrainSubmitResponse> result) {
                if (result != null) {
                    OrderSubmitResult orderSubmitResult = new OrderSubmitResult();
                    orderSubmitResult.setType("1");
                    TrainSubmitResponse submitResponse = result.getContent();
                    // Runs before routing in every non-null case, success or failure.
                    getTbiApplication().clearActivityByMain();
                    if (submitResponse != null && "0".equals(submitResponse.getStatus())) {
                        if (!Validator.isBlank(submitResponse.getReOrderNo())) {
                            CheckoutCounterRequest request = new CheckoutCounterRequest();
                            // The corp code falls back to an empty string when the user has none.
                            request.setCorp(getActivtiy().getUserBaseInfo().getCorpCode() != null ? getActivtiy().getUserBaseInfo().getCorpCode() : "");
                            // The train order-type code is parsed to an int to look up the
                            // matching pay order enum, and the pay type is marked as a change.
                            request.setOrder(PayEnum.OrderEnum.getTypeEnum(Integer.parseInt(OrderTypeEnum.TRAIN.getCode())));
                            request.setOrderType(PayEnum.OrderTypeEnum.CHANGE.getValue());
                            request.setOrderNos(Collections.singletonList(result.getContent().getReOrderNo()));
                            Intent intent = new Intent();
                            intent.setClass(getActivtiy(), PayCommonActivity.class);
                            intent.putExtra("CHECKOUT_COUNTER_REQUEST", request);
                            getActivtiy().startActivity(intent);
                            return;
                        }

                        // The "order-" prefix is removed for display; for example, "order-123"
                        // becomes "123".
                        orderSubmitResult.setOrderNo(trainSubmit.getOrderNo().replace("order-", ""));
                        orderSubmitResult.setOrderType(OrderTypeEnum.TRAIN.getCode());
                        orderSubmitResult.setTips(getString(R.string.gaiqian_success_tips));
                        orderSubmitResult.setSuccess(true);
                    } else {
                        orderSubmitResult.setTips(getString(R.string.gaiqian_fail_tips));
                        orderSubmitResult.setOrderNo(trainSubmit.getOrderNo().replace("order-", ""));
                        orderSubmitResult.setOrderType(OrderTypeEnum.TRAIN.getCode());
                        // The failure reason prefers the response's own message and falls back to
                        // the API message when there is no response or its message is empty.
                        orderSubmitResult.setFailReason(submitResponse == null || Validator.isEmpty(submitResponse.getMsg()) ? result.getMessage() : submitResponse.getMsg());
                        orderSubmitResult.setSuccess(false);
                    }
                    IntentUtil.get().goActivity(getActivtiy(), CmmonOrderSubmitResultActivity.class, orderSubmitResult);
                }
            }
        });
    }

    /**
     * Returns true at once when there is no train bean or trip type, skipping every check. Missing
     * seat, train info or price for the needed trips returns false without an alert. The later
     * checks each show an alert before returning false.
     */
    public boolean checkTrains(CTrainPassage cPassenger) {
        if (getTrainBean() == null || getTrainBean().getTrainType() == null) {
            return true;
        }
        TrainEnum.TrainQueryTypeEnum trainQueryTypeEnum = TrainEnum.TrainQueryTypeEnum.getEnum(getTrainBean().getTrainType());
        if (trainQueryTypeEnum != null) {

            // A Single search needs only the outbound seat; GoBack needs both trips. A type
            // getEnum does not recognise skips these checks.
            if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
                if (getTrainBean().getSingleTrainSit() == null || getTrainBean().getSingleTrainAvailInfosBean() == null || getTrainBean().getSingleTrainSit().getPriceDouble() == null) {
                    return false;
                }
            } else if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.GoBack) {

                if (getTrainBean().getSingleTrainSit() == null || getTrainBean().getSingleTrainAvailInfosBean() == null || getTrainBean().getSingleTrainSit().getPriceDouble() == null) {
                    return false;
                }
                if (getTrainBean().getGoBackTrainSit() == null || getTrainBean().getGoBackTrainAvailInfosBean() == null || getTrainBean().getGoBackTrainSit().getPriceDouble() == null) {
                    return false;
                }
            }
        }

        List<CTraveller> travellers = getTrainBean().getTravellers();

        if (ListUtil.isEmpty(travellers)) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_train_check_order_ticket_warn_passage), null);
            return false;
        }
        // Every traveller needs at least one mobile number, because the passenger builders take
        // the first one.
        for (CTraveller traveller : travellers) {
            if (ListUtil.isEmpty(traveller.getMobiles())) {
                DialogUtil.showAlert(getActivtiy(), getString(R.string.please_complete_phone), null);
                return false;
            }
        }
        // The contact person must exist and have a name, phone and email.
        if (cPassenger == null) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_train_check_order_ticket_warn_c_passage), null);
            return false;
        } else if (Validator.isEmpty(cPassenger.getName()) || Validator.isEmpty(cPassenger.getTel()) || Validator.isEmpty(cPassenger.getEmail())) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_train_check_order_ticket_warn_c_passage), null);
            return false;
        }
        // Fails only when both times are missing; for example, a bean with only endTime set
        // passes.
        if (getTrainBean().getStartTime() == null && getTrainBean().getEndTime() == null) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_train_check_order_ticket_warn_c_time), null);
            return false;
        }
        return true;
    }

    /**
     * Answers through approveCallback whether the given orders need approval. An empty order list,
     * or a non-empty list for an OA company, answers false without a request. Otherwise it sends
     * one ApproveOrderInfo per order id with the given type and answers true only when the first
     * approval group has a non-empty participant map.
     */
    public void judgeIsApprove(final TbiAppActivity tbiAppActivity, ArrayList<String> plnNoList, String msg, String type, final CommonCallback<Boolean> approveCallback) {
        if (tbiAppActivity.getTbiLoginConfig().getUserBaseInfo().isOaCrop() && ListUtil.isNotEmpty(plnNoList)) {
            approveCallback.onCallBack(false);
            return;
        } else if (ListUtil.isEmpty(plnNoList)) {
            approveCallback.onCallBack(false);
            return;
        }

        // The activity is stored before the request is sent through it.
        setTbiAppActivity(tbiAppActivity);
        QueryApprovePeopleRequest queryApprovePeopleRequest = new QueryApprovePeopleRequest();
        List<ApproveOrderInfo> orderInfos = new ArrayList<>();
        if (ListUtil.isNotEmpty(plnNoList)) {
            for (String str : plnNoList) {
                ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
                approveOrderInfo.setOrderId(str);
                approveOrderInfo.setOrderType(type);
                orderInfos.add(approveOrderInfo);
            }
        }

        queryApprovePeopleRequest.setApproveOrderInfos(orderInfos);
        tbiAppActivity.Subscribe(tbiAppActivity.getBaseApplication().getApiExtService(ApiApproveService.class).getApver(queryApprovePeopleRequest), new IApiReturn<QueryApprovePeopleResponseVO>() {
            @Override
            public void run(ApiResult<QueryApprovePeopleResponseVO> result) {
                // A missing response, group list or empty group list counts as no approval needed.
                if (result.getContent() == null || result.getContent().getApproveGroupInfos() == null || !ListUtil.isNotEmpty(result.getContent().getApproveGroupInfos())) {
                    approveCallback.onCallBack(false);
                } else {
                    // Only the first approval group decides the answer; other groups are ignored.
                    ApproveGroupInfo approveGroupInfo = result.getContent().getApproveGroupInfos().get(0);
                    Map<String, List<ApproveParInfo>> map = approveGroupInfo.getApproveParInfo();
                    if (map != null && map.size() > 0) {
                        approveCallback.onCallBack(true);
                    } else {

                        approveCallback.onCallBack(false);
                    }

                }

            }
        });
    }

    /**
     * Posts the refund and passes the response content to the callback as is, so the callback gets
     * null when the response carries none.
     */
    public void refund(RefundTrainParam refundTrainParam, final CommonCallback<RefundTrainResponse> callback) {
        Subscribe(getApiExService(ApiTrainService.Com.class).trainRefund(refundTrainParam), new IApiReturn<RefundTrainResponse>() {
            @Override
            public void run(ApiResult<RefundTrainResponse> result) {
                callback.onCallBack(result.getContent());
            }
        });
    }

    /**
     * The caller supplies the refund-price request itself; this method only subscribes and
     * forwards the string content, which can be null.
     */
    public void trainRefundPrice(Observable<ApiResult<String>> apiResultObservable, final CommonCallback<String> callback) {
        Subscribe(apiResultObservable, new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                callback.onCallBack(result.getContent());
            }
        });
    }

    /**
     * Forwards the whole ApiResult instead of its content, so the caller can read the code and
     * message of the 12306 status check.
     */
    public void check12306Status(Check12306Request check12306Request, CommonCallback<ApiResult> callBack) {
        Subscribe(getApiExService(ApiTrainService.Com.class).check12306Status(check12306Request), new IApiReturn<VerifyCodeQueryResponse>() {
            @Override
            public void run(ApiResult<VerifyCodeQueryResponse> result) {
                callBack.onCallBack(result);
            }
        });
    }
}
