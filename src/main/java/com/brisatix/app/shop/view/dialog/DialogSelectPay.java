/*
 * Shows a payment picker dialog for an order, lets the user choose WeChat Pay or Alipay, and
 * starts the chosen payment. On confirm, the order number goes to the backend through
 * ApiPayService to fetch provider order info. WeChat info is XML that is parsed into a PayReq and
 * sent through the WeChat SDK. Alipay info is passed to PayTask on a worker thread, and its result
 * comes back through mHandler on the thread that built the dialog. Each Alipay outcome, and a
 * dismissal without paying, ends in PPayResultActivity. The isKip flag is shared by the dismiss
 * listener and the confirm handler and decides whether dismissal counts as "not paid".
 */
package com.brisatix.app.shop.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.PayMode;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiPayService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.PayResult;
import com.brisatix.app.shop.view.persion.order.PPayResultActivity;
import com.brisatix.app.shop.view.persion.order.PayWaitingActivity;
import com.brisatix.app.shop.wxapi.WXPayEntryActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogSelectPay extends BaseDialog {

    @ViewInject(R.id.rv_pay)
    RecyclerView rvPay;
    @ViewInject(R.id.btn_confirm_pay)
    Button btnConfirmPay;
    private BaseRecycleViewAdapter<PayMode> adapter;
    List<PayMode> payModeList;
    private String orderNo;
    private Activity activity;
    /**
     * Chooses the branch in the confirm handler. It stays true, meaning WeChat, until a row other
     * than position 0 is tapped.
     */
    private boolean isWeiXin = true;
    private Class clazz;
    private String orderFlag;
    /**
     * While true, closing the dialog sends the user to the result page as unpaid. The confirm
     * handler clears it before dismissing so a started payment does not also trigger that
     * redirect.
     */
    private boolean isKip = true;

    public void setKip(boolean kip) {
        isKip = kip;
    }

    public DialogSelectPay(Activity activity) {
        super(activity);
        this.activity = activity;
        // Injection must run before init, because init uses rvPay and the click handlers are bound
        // here too.
        x.view().inject(this, getView());
        init();
    }

    /**
     * Builds the two-entry list (WeChat at index 0, Alipay at index 1) and its single-choice
     * adapter, then installs the dismiss listener that reads isKip.
     */
    private void init() {
        payModeList = new ArrayList<>();
        PayMode payMode = new PayMode(R.mipmap.ic_order_wechatpay, activity.getString(R.string.common_paytype_weixin));
        payModeList.add(payMode);
        PayMode payMode1 = new PayMode(R.mipmap.ic_order_alipay, activity.getString(R.string.common_paytype_alipay));
        payModeList.add(payMode1);
        rvPay.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseRecycleViewAdapter<PayMode>(payModeList, R.layout.item_select_pay) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setImageResource(R.id.iv_pay, mdatas.get(position).getResId());
                holder.setText(R.id.tv_pay_name, mdatas.get(position).getContent());
                final CheckBox cbPay = holder.getView(R.id.cb_pay);
                // selPosition belongs to the adapter, so each rebind checks exactly the row whose
                // index equals it and unchecks the rest.
                if (selPosition == position) {
                    cbPay.setChecked(true);
                } else {
                    cbPay.setChecked(false);
                }
                // The "recommended" badge is chosen by comparing the row label with the WeChat
                // string, not by position.
                if (mdatas.get(position).getContent().equals(activity.getString(R.string.common_paytype_weixin))) {
                    holder.setVisable(R.id.iv_recomend_use, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.iv_recomend_use, View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap always checks the box, so the following branch always runs. Index
                        // 0 selects WeChat, and any other index is stored as 1 and selects Alipay.
                        cbPay.setChecked(true);
                        if (cbPay.isChecked()) {
                            selPosition = position;
                            if (selPosition == 0) {
                                isWeiXin = true;
                            } else {
                                selPosition = 1;
                                isWeiXin = false;
                            }
                        }
                        // Rebinding every row clears the checkbox of the row selected before.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rvPay.setAdapter(adapter);

        // Runs on every dismissal, including the one the confirm handler triggers itself. That is
        // why isKip must be set first.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 如果还没选支付方式或者支付方式没有结果跳转到PPayResultActivity
                if (isKip) {
                    IntentUtil.get().skipAnotherActivity(activity,
                            PPayResultActivity.class, HashMapUtil.createMap("result", "true",
                                    "status", "noPay", "tips", activity
                                            .getString(R.string.reorder_success_tips)));
                }
            }
        });
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private String price;

    /**
     * A non-empty price is parsed as a double and reformatted, so a non-numeric string throws
     * NumberFormatException here. The currency unit and the price are appended to the button's
     * current text, and the stored price is later passed on to the result and WeChat screens.
     */
    public void setPrice(String price) {
        if (Validator.isNotEmpty(price)) {
            price = NumUtil.formatStr(Double.valueOf(price));
        }
        this.price = price;
        btnConfirmPay.setText(btnConfirmPay.getText() + activity.getString(R.string.money_unit) + price);
    }

    /**
     * *************************************************************************
     * <DT><DD>描述:更多支付方式</DD>
     */
    @Event(R.id.tv_more)
    private void morePay(View view) {
        // Adds the Alipay entry only if no entry with the same label exists yet. The "more" link
        // is hidden in both cases.
        PayMode payMode1 = new PayMode(R.mipmap.ic_order_alipay, activity.getString(R.string.common_paytype_alipay));
        for (PayMode mode : payModeList) {
            if (mode.getContent().equals(payMode1.getContent())) {
                view.setVisibility(View.GONE);
                return;
            }
        }
        payModeList.add(payMode1);
        adapter.notifyDataSetChanged();
        view.setVisibility(View.GONE);
    }

    /**
     * *************************************************************************
     * <DT><DD>描述:确认支付</DD>
     */
    @Event(R.id.btn_confirm_pay)
    private void pay(View view) {
        //点击支付则不用跳转到PPayResultActivity
        isKip = false;
        // Dismissing with isKip already false closes the picker without the unpaid redirect.
        dismiss();
        // The hosting activity must be a TbiAppActivity, or this cast throws ClassCastException.
        // Its Subscribe call delivers the API result to the callback.
        TbiAppActivity tbiActivity = (TbiAppActivity) activity;
        if (isWeiXin) {
            // Fetches WeChat pay parameters for orderNo. On a success code the returned XML string
            // goes to weixinPay, and otherwise the server message is shown.
            tbiActivity.Subscribe(tbiActivity.getBaseApplication().getApiExtService(ApiPayService.class)
                    .fetchWeixinPayOrderInfo(orderNo), new IApiReturn<String>() {
                @Override
                public void run(ApiResult<String> result) {
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        weixinPay(result.getContent());
                    } else {
                        DialogUtil.showAlert(activity, result.getMessage(), null);
                    }
                }
            });
        } else {
            // Fetches the signed Alipay order string and hands it to the two-argument pay
            // overload, which is picked by parameter types rather than this click handler.
            // PayWaitingActivity is started right after subscribing, without waiting for the
            // response.
            tbiActivity.Subscribe(tbiActivity.getBaseApplication().getApiExtService(ApiPayService.class)
                    .fetchAlipayOrderInfo(orderNo), new IApiReturn<String>() {
                @Override
                public void run(ApiResult<String> result) {
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        pay(result.getContent(), activity);
                    } else {
                        DialogUtil.showAlert(activity, result.getMessage(), null);
                    }
                }
            });
            //支付宝再下单后返回
            activity.startActivity(new Intent(activity, PayWaitingActivity.class));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_pay;
    }

    /**
     * The WeChat client must be installed, or an alert is shown and nothing is sent. The app is
     * registered before the request is built.
     */
    private void weixinPay(String info) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            DialogUtil.showAlert(activity, activity.getString(R.string.weixin_pay_no_installed), null);
            return;
        }
        //注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        try {
            try {
                // getBytes uses the platform default charset, so the XML is parsed from those
                // bytes.
                ByteArrayInputStream is = new ByteArrayInputStream(info.getBytes());
                DocumentBuilderFactory factory = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(is);
                // Only the first weixin element is read. If it is missing, the "no XML returned"
                // alert is shown and no request is sent.
                NodeList nodeList = doc.getElementsByTagName("weixin");
                String appid = "";
                String partnerid = "";
                String prepayid = "";
                String packageName = "";
                String noncestr = "";
                String timestamp = "";
                String sign = "";
                if (nodeList != null && nodeList.getLength() != 0) {
                    Node node = nodeList.item(0);
                    if (node != null) {
                        NodeList list = node.getChildNodes();
                        // Each direct child is matched by tag name, and unknown tags are ignored.
                        // A missing field stays as an empty string in the PayReq instead of
                        // aborting.
                        for (int i = 0; i < list.getLength(); i++) {
                            Node childAt = list.item(i);
                            if ("appid".equals(childAt.getNodeName())) {
                                appid = childAt.getTextContent();
                            } else if ("partnerid".equals(childAt.getNodeName())) {
                                partnerid = childAt.getTextContent();
                            } else if ("prepayid".equals(childAt.getNodeName())) {
                                prepayid = childAt.getTextContent();
                            } else if ("package".equals(childAt.getNodeName())) {
                                packageName = childAt.getTextContent();
                            } else if ("noncestr".equals(childAt.getNodeName())) {
                                noncestr = childAt.getTextContent();
                            } else if ("timestamp".equals(childAt.getNodeName())) {
                                timestamp = childAt.getTextContent();
                            } else if ("sign".equals(childAt.getNodeName())) {
                                sign = childAt.getTextContent();
                            }
                        }
                    } else {
                        DialogUtil.showAlert(activity, activity.getString(R.string.weixin_pay_no_return_xml), null);
                        return;
                    }
                } else {
                    DialogUtil.showAlert(activity, activity.getString(R.string.weixin_pay_no_return_xml), null);
                    return;
                }
                PayReq payReq = new PayReq();
                payReq.appId = appid;
                payReq.partnerId = partnerid;
                payReq.prepayId = prepayid;
                payReq.packageValue = packageName;
                payReq.nonceStr = noncestr;
                payReq.timeStamp = timestamp;
                payReq.sign = sign;
                // sendReq only reports whether the request reached the WeChat app, not whether
                // payment succeeded. On true, the order number and price are stored statically on
                // WXPayEntryActivity for its later callback.
                boolean res = api.sendReq(payReq);
                if (res) {
                    WXPayEntryActivity.setOrderNo(this.orderNo);
                    WXPayEntryActivity.setPrice(this.price);
                } else {
                    LogMe.d("微信支付接口调用失败");
                }
                LogMe.d("已经发送微信支付请求");
            } catch (IOException e) {
                LogMe.d("调用微信支付时出错" + e.toString());
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                DialogUtil.showAlert(activity, activity.getString(R.string.weixin_pay_no_return_xml), null);
            } catch (SAXException e) {
                e.printStackTrace();
                DialogUtil.showAlert(activity, activity.getString(R.string.weixin_pay_no_return_xml), null);
            }
        } finally {

        }
    }

    /**
     * Values of Message.what, used to route messages in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result
     * map is posted to mHandler, which switches back to the dialog's thread for UI work.
     */
    public void pay(final String alipayOrderInfo, final Activity ctx) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ctx);
                Map<String, String> result = alipay.payV2(alipayOrderInfo, true);
                LogMe.d("调用支付宝支付接口后返回的支付结果 Result: " + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    // 支付结果返回的状态码
                    String resultStatus = payResult.getResultStatus();
                    LogMe.d("支付宝返回支付结果状态码：" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付宝支付成功
                        LogMe.d("支付宝支付成功");
                        handleDialogPayResult(R.string.alipay_result_success);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准
                        if (TextUtils.equals(resultStatus, "8000")) {
                            LogMe.d("支付宝支付结果确认中");
                            handleDialogPayResult(R.string.alipay_result_makesure);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // "6001"用户中途取消支付操作
                            LogMe.d("支付宝用户中途取消支付");
                            handleDialogPayResult(R.string.pay_result_cancel);
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            // "4000"系统异常
                            LogMe.d("支付宝支付失败");
                            handleDialogPayResult(R.string.pay_result_fail);
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            //"5000"重复请求
                            LogMe.d("支付宝支付重复请求");
                            handleDialogPayResult(R.string.alipay_result_repeat);
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            //"6002"网络连接出错
                            LogMe.d("支付宝支付网络连接错误");
                            handleDialogPayResult(R.string.alipay_connect_fail);
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            // "6004"支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                            LogMe.d("支付宝支付结果未知");
                            handleDialogPayResult(R.string.alipay_result_unknown);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            LogMe.d("其他支付失败情况");
                            handleDialogPayResult(R.string.alipay_result_failure);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Only closes the shared progress dialog.
                    DialogUtil.dismissProgress();
                    break;
                }
                default:
                    break;
            }
        }

        // Only the success string leads to a "paySuccess" result. Every other code becomes
        // "payFail" with orderNo and price, so "6001" maps to pay_result_cancel and takes the
        // failure branch.
        private void handleDialogPayResult(int flag) {
            if (flag == R.string.alipay_result_success) {
                IntentUtil.get().skipAnotherActivity(activity,
                        PPayResultActivity.class, HashMapUtil.createMap("result", "true",
                                "status", "paySuccess", "tips",
                                activity.getString(R.string.pay_success_visa)));
            } else {
                IntentUtil.get().skipAnotherActivity(activity,
                        PPayResultActivity.class, HashMapUtil.createMap("result", "false",
                                "status", "payFail", "id", orderNo, "price", price));
            }
        }
    };
}
