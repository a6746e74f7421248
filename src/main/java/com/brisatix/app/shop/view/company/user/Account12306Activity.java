/*
 * Binds and unbinds the user's 12306 account, then polls the server until a new binding settles.
 * onStart reads the current binding. A login name with a status other than "2" shows the locked,
 * bound layout, and anything else shows an empty bind form. Tapping bind validates both fields,
 * sends the credentials and, once the server accepts them, starts a one-hour timer that calls
 * checkBindReult every five seconds. The response code then keeps the poll waiting, offers the
 * verification screen, marks the account bound or shows a failure. The shared request field
 * carries the credentials through binding, polling and the verification screen.
 */
package com.brisatix.app.shop.view.company.user;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.entity.user.Login12306Response;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.ZqlDialogUtil;

public class Account12306Activity extends MyActivity<UserServiceImpl> {

    @BindView(R.id.et_12306_account)
    EditText et12306Account;
    @BindView(R.id.et_12306_pwd)
    EditText et12306Pwd;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_bind_account)
    TextView tvBindAccount;
    @BindView(R.id.tv_unbind_account)
    TextView tvUnbindAccount;
    @BindView(R.id.view_divider)
    View viewdivider;
    @BindView(R.id.tv_pwd_title)
    TextView tvPwdTitle;

    /**
     * Holds either the binding read from the server or the credentials just entered; polling does
     * nothing while it is null, and it is passed on to the verification screen.
     */
    Bind12306TrainRequest request;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reading the binding on every start also refreshes the layout after returning from the
        // verification screen.
        get12306AccountInfo();
        tvTips.setSelected(true);
    }

    private void get12306AccountInfo() {
        DialogUtil.showProgress(ctx, false);
        getTbiService().get12306BindInfo(new CommonCallback<ApiResult<Bind12306TrainRequest>>() {
            @Override
            public void onCallBack(ApiResult<Bind12306TrainRequest> result) {
                if (result != null && result.getContent() != null) {
                    String loginName = result.getContent().getLoginName();
                    Bind12306TrainRequest request = result.getContent();
                    // The status is concatenated with "" so a numeric or null status compares as
                    // text: 2 becomes "2" and falls to the form, while null becomes "null" and
                    // counts as bound.
                    if (Validator.isNotEmpty(loginName) && !"2".equals("" + request.getStatus())) {
                        // Only the bound case overwrites the field; otherwise the previous request
                        // is kept.
                        Account12306Activity.this.request = result.getContent();
                        setBtnNoClick();
                        et12306Account.setText(loginName);
                    } else {
                        resetBtn();
                    }
                } else {
                    resetBtn();
                }
            }
        });
    }

    /**
     * Bound layout: the account is read-only and the password row is hidden. Bind becomes
     * INVISIBLE, so it keeps its space, and unbind is shown.
     */
    private void setBtnNoClick() {
        et12306Account.setEnabled(false);
        et12306Account.setClickable(false);
        tvPwdTitle.setVisibility(View.GONE);
        viewdivider.setVisibility(View.GONE);
        et12306Pwd.setVisibility(View.GONE);
        tvBindAccount.setVisibility(View.INVISIBLE);
        tvUnbindAccount.setVisibility(View.VISIBLE);

    }

    /**
     * Unbound layout: both inputs are cleared and bind is re-enabled so a fresh attempt can start.
     */
    private void resetBtn() {
        et12306Account.setEnabled(true);
        et12306Account.setClickable(true);
        et12306Account.setText("");
        et12306Pwd.setText("");
        tvPwdTitle.setVisibility(View.VISIBLE);
        viewdivider.setVisibility(View.VISIBLE);
        et12306Pwd.setVisibility(View.VISIBLE);
        tvUnbindAccount.setVisibility(View.GONE);
        tvBindAccount.setVisibility(View.VISIBLE);
        tvBindAccount.setEnabled(true);

    }

    @OnClick({R.id.tv_bind_account, R.id.tv_unbind_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_account:
                // Each field's hint doubles as its alert text, and the password is only checked
                // once the account is filled in.
                if (Validator.isEmpty(et12306Account.getText().toString())) {
                    DialogUtil.showAlert(ctx, et12306Account.getHint().toString(), null);
                    return;
                }
                if (Validator.isEmpty(et12306Pwd.getText().toString())) {
                    DialogUtil.showAlert(ctx, et12306Pwd.getHint().toString(), null);
                    return;
                }
                // Disabling bind blocks duplicate submits until a failure, a final poll result or
                // the end of the timer re-enables it.
                tvBindAccount.setEnabled(false);
                // A new request replaces any server copy, so polling and the verification screen
                // use the credentials just typed.
                request = new Bind12306TrainRequest();
                request.setLoginName(et12306Account.getText().toString());
                request.setLogigPwd(et12306Pwd.getText().toString());
                if (userBaseInfo != null) {
                    request.setUserId(userBaseInfo.getUserId());
                }
                getTbiService().bindTrain(request, new CommonCallback<ApiResult<String>>() {
                    @Override
                    public void onCallBack(ApiResult<String> result) {
                        // A success code only means the server accepted the request; the binding
                        // outcome arrives through the polling timer.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            DialogUtil.showProgress(ctx, true);
                            countDownTimer.start();
                        } else {
                            tvBindAccount.setEnabled(true);
                            DialogUtil.showAlert(ctx, result.getMessage(), null);
                        }
                    }
                });

                break;
            case R.id.tv_unbind_account:
                unBind();
                break;
        }
    }

    private void unBind() {
        // After a successful unbind the binding is re-read, which normally returns the screen to
        // the form; the server message is shown on either outcome.
        getTbiService().cancleBind12306(new CommonCallback<ApiResult<String>>() {
            @Override
            public void onCallBack(ApiResult<String> result) {
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    get12306AccountInfo();
                }
                DialogUtil.showAlert(ctx, result.getMessage(), null);
            }
        });
    }


    /**
     * 60 * 60 * 1000 = 3,600,000 ms with a tick every 5,000 ms, which gives at most 720 polls.
     * Android fires the first onTick right after start, so polling begins at once.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 60 * 1000, 5000) {

        @Override
        public void onTick(long millisUntilFinished) {
            checkBindReult();
        }

        @Override
        public void onFinish() {
            // After an hour with no final answer, the progress dialog closes and bind can be tried
            // again.
            DialogUtil.dismissProgress();
            tvBindAccount.setEnabled(true);
        }
    };

    private void checkBindReult() {

        if (request == null) {
            return;
        }
        Subscribe(ctx.getBaseApplication().getApiExtService(ApiUserService.class).checkBind12306(request), false, new IApiReturn<Login12306Response>() {
            @Override
            public void run(ApiResult<Login12306Response> result) {
                if (result != null && result.getContent() != null) {
                    Login12306Response response = result.getContent();
                    // Code "99" returns without touching the dialog or the timer, so the next tick
                    // polls again.
                    if (response == null || response != null && "99".equals(response.getCode())) {
                        return;
                    } else if ("3".equals(response.getCode()) || "39".equals(response.getCode())) {
                        // Codes "3" and "39" stop polling and ask whether to open
                        // Account12306VerifActivity. Only a true answer launches it, passing the
                        // current request.
                        DialogUtil.dismissProgress();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        tvBindAccount.setEnabled(true);
                        ZqlDialogUtil.showAlertCusTitlel(ctx, getString(R.string.special_car_kindly_remind), getString(R.string.zhanghaoheyantishi), getString(R.string.go_heyan), getString(R.string.soft_update_cancel), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean obj) {
                                if (obj) {
                                    IntentUtil.get().goActivity(Account12306Activity.this, Account12306VerifActivity.class, request);
                                }
                            }
                        });

                    } else if ("1".equals(response.getCode()) || "19".equals(response.getCode())) {
                        // Codes "1" and "19" count as bound: passengers are queried again and the
                        // bound layout is shown. Bind stays disabled but is hidden by
                        // setBtnNoClick.
                        DialogUtil.dismissProgress();
                        getTbiService().passengerQueryRequest();
                        DialogUtil.showAlert(ctx, getString(R.string.bind_12306_account_success), null);
                        setBtnNoClick();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    } else if ("2".equals(response.getCode()) || "29".equals(response.getCode())) {
                        // Codes "2" and "29" and any other code stop polling, re-enable bind and
                        // show the server's message.
                        DialogUtil.dismissProgress();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        tvBindAccount.setEnabled(true);
                        DialogUtil.showAlert(ctx, response.getMsg(), null);
                    } else {
                        DialogUtil.dismissProgress();
                        tvBindAccount.setEnabled(true);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        DialogUtil.showAlert(ctx, response.getMsg(), null);
                    }
                } else {
                    // A result with no content also ends polling; an alert is shown only when
                    // there is a result object to read a message from.
                    DialogUtil.dismissProgress();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    tvBindAccount.setEnabled(true);
                    if (result != null) {
                        DialogUtil.showAlert(ctx, result.getMessage(), null);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from polling the server after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_account12306;
    }


}
