/*
 * Shows the verification code for a passenger and tracks whether the 12306 check has passed.
 * initData needs a "trainPassage" extra. It highlights the passenger's phone in the tip text,
 * builds a query from the default-checked certificate and phone, and queries once. Each query
 * shows the code, starts an expiry countdown the first time an expiry time arrives, and starts a
 * 60-second refresh timer that queries again while the status is not "1". Status "1" stops both
 * timers. Buttons copy the code, refresh by hand, dial the passenger or open an SMS to 12306 with
 * the code.
 */
package com.brisatix.app.shop.view.company.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTrainPassage;
import com.brisatix.app.shop.entity.user.QueryVerifyCodeResultRequest;
import com.brisatix.app.shop.entity.user.VerifyCodeQueryResponse;
import com.brisatix.app.shop.service.impl.UserServiceImpl;

import java.util.List;

public class Account12306PassagerVerifActivity extends MyActivity<UserServiceImpl> {

    @BindView(R.id.tv_msg_tips)
    TextView tvMsgTips;
    @BindView(R.id.tv_auto_refresh)
    TextView tv_auto_refresh;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_phone_yanzheng)
    TextView tvPhoneYanzheng;
    /**
     * Read from the intent in initData and used there without a null check, so the extra must be
     * present.
     */
    private CTrainPassage cTrainPassage;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    /**
     * Latest status from the query; the expiry countdown reads it to decide whether to show
     * failure.
     */
    String status;//验证码状态  1:  成功
    private QueryVerifyCodeResultRequest request;
    /**
     * Expiry as epoch milliseconds in text, parsed with Long.valueOf; clearing it lets the next
     * result supply a new one.
     */
    private String expireDate;//时间
    /**
     * Remaining milliseconds when the expiry countdown was built; a value of 0 or less allows a
     * new countdown.
     */
    private long totalexpireDateLong;
    @BindView(R.id.tv_dao_time)
    TextView tvDaoTime;
    @BindView(R.id.tv_heyan_status)
    TextView tvHeyanStatus;


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        super.initData();
        cTrainPassage = (CTrainPassage) getIntent().getSerializableExtra("trainPassage");
        // The phone number is wrapped in a font tag so Html.fromHtml renders it in colour, while
        // the passenger name is inserted as plain text.
        String temp = getString(R.string.phone_heyan_tips)
                .replace("{phone}", "<font color=#FF5307>" + cTrainPassage.getTel() + "</font>")
                .replace("{passager}", cTrainPassage.getName());

        tvMsgTips.setText(Html.fromHtml(temp));

        request = new QueryVerifyCodeResultRequest();

        List<CNewCertificate> cNewCertificateList = cTrainPassage.getCertInfos();
        String certNo = "";
        String certType = "";
        String certOnName = "";
        if (ListUtil.isNotEmpty(cNewCertificateList)) {
            // The last certificate marked default-checked wins; with none, empty strings are sent.
            // If the second and third are both checked, the third is used.
            for (CNewCertificate certificate : cNewCertificateList) {
                if (certificate.isDefaultCheck()) {
                    certNo = certificate.getCertNo();
                    certType = certificate.getCertType() + "";
                    certOnName = certificate.getNameOnCert();
                }
            }
        }
        request.setCertNo(certNo);
        request.setCertOnName(certOnName);
        request.setCertType(certType);
        request.setMobileNo(cTrainPassage.getTel());
        if (getUserBaseInfo() != null) {
            request.setUserId(userBaseInfo.getUserId());
        }
        checkBindReult();


    }


    /**
     * The refresh timer below reads this value when the field is initialised, so 1 gives 60,000
     * ms, and changing it later has no effect on that timer.
     */
    private int cishu = 1;

    private CountDownTimer countDownTimer = new CountDownTimer(cishu * 60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated, so 59,400 ms left shows as 59s.
            String str = "<font color=#5FAEFF>" + String.valueOf((int) (millisUntilFinished / 1000)) + "s" + "</font>";
            tv_auto_refresh.setText(Html.fromHtml(str + getString(R.string.auto_refresh_tips)));
        }

        @Override
        public void onFinish() {
            // Re-querying restarts this timer while verification is still pending, which makes a
            // one-minute refresh loop.
            checkBindReult();
        }
    };

    /**
     * Expiry countdown, rebuilt each time a new expiry time is taken from a result.
     */
    private CountDownTimer countDownTimerBig;

    @OnClick({R.id.tv_copy, R.id.tv_refresh, R.id.tv_friend, R.id.tv_phone_yanzheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                copy(tvCode.getText().toString());
                break;
            case R.id.tv_refresh:
                // Clearing the expiry state makes the next result restart the expiry countdown
                // from a fresh expiry time.
                expireDate = "";
                totalexpireDateLong = 0;
                DialogUtil.showProgress(ctx, false);
                checkBindReult();
                break;
            case R.id.tv_friend:
                if (cTrainPassage != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + cTrainPassage.getTel()));
                    startActivity(intent);
                }
                break;
            case R.id.tv_phone_yanzheng:
                // startActivity throws when no app handles the SMS intent, and the exception
                // message is then shown as an alert.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:12306"));
                    intent.putExtra("sms_body", tvCode.getText().toString());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showAlert(ctx, e.getMessage(), null);
                }
                break;
        }
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        DialogUtil.showToastCust(ctx.getString(R.string.copy_success));
    }


    private void checkBindReult() {
        getTbiService().queryVerifyCodeResult(request, new CommonCallback<VerifyCodeQueryResponse>() {
            @Override
            public void onCallBack(VerifyCodeQueryResponse result) {
                if (result != null) {
                    String verifyCode = result.getVerifyCode();
                    if (Validator.isNotEmpty(verifyCode)) {

                        tvCode.setText(verifyCode);

                        /**
                         * 根据验证码过期时间获取倒计时
                         */
                        if (Validator.isEmpty(expireDate)) {
                            expireDate = result.getExpireDate();
                        }
                        if (Validator.isNotEmpty(expireDate) && totalexpireDateLong <= 0) {//第一次进入并进行一次倒计时，
                            // If the expiry is 300,000 ms after now, this stores 300,000 and the
                            // countdown runs for five minutes.
                            totalexpireDateLong = Long.valueOf(expireDate) - System.currentTimeMillis();
                            setCountDownTimer();
                        }
                    }
                    //验证码查询状态 1 验证成功
                    status = result.getStatus();
                    // Any status other than "1", including null, counts as pending and restarts
                    // the one-minute refresh.
                    if (!"1".equals(status)) {//不为成功则刷新
                        countDownTimer.start();
                        tvHeyanStatus.setText(R.string.daiheyan);
                        tvHeyanStatus.setTextColor(getResources().getColor(R.color.p_main_price));
                    } else {
                        // Verified: the label turns green and both timers stop, ending the refresh
                        // loop.
                        tvHeyanStatus.setText(R.string.heyanchengong);
                        tvHeyanStatus.setTextColor(getResources().getColor(R.color.zql_light_green));
                        if (countDownTimerBig != null) {
                            countDownTimerBig.cancel();
                        }
                        countDownTimer.cancel();

                    }
                }
            }
        });
    }

    private void setCountDownTimer() {
        // The old countdown is cancelled first so two timers never write the same label.
        if (countDownTimerBig != null) {
            countDownTimerBig.cancel();
        }
        countDownTimerBig = new CountDownTimer(totalexpireDateLong, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String timeCain = DateUtil.getTimeIntervalStrHm(ctx, millisUntilFinished);
                // The formatted interval's "m" and "s" units are replaced with localised strings.
                String timeStr = timeCain.replace("m", getString(R.string.fenzhong)).replace("s", getString(R.string.miao_time));
                tvDaoTime.setText(getString(R.string.youxiaodaojishi) + " " + timeStr);
            }

            @Override
            public void onFinish() {
                // On expiry the refresh loop stops and the expiry state is cleared, so a manual
                // refresh can start a new countdown. The check is marked failed unless it has
                // already passed.
                countDownTimer.cancel();
                tv_auto_refresh.setText("");
                tvDaoTime.setText("0" + getString(R.string.miao_time));
                expireDate = "";
                totalexpireDateLong = 0;
                if (!"1".equals(status)) {
                    tvHeyanStatus.setText(R.string.heyanshibai);
                    tvHeyanStatus.setTextColor(getResources().getColor(R.color.p_main_price));
                }
            }

        };
        countDownTimerBig.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so neither updates views or queries the server after the
        // screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerBig != null) {
            countDownTimerBig.cancel();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_account12306_passager_verif;
    }
}
