/*
 * Middle step of the password reset: shows the phone number, asks the service to send a
 * verification code when the screen opens, and checks the code the user types. A successful send
 * starts a 60-second countdown on tvTime, which the runnable drives through a static Handler and
 * which keeps tvTime disabled until the count reaches zero. Tapping tvTime again requests a new
 * code. A verified code stops the countdown and opens FindPwdActivity with the phone number.
 */
package com.brisatix.app.shop.view.company.user;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;

public class InputCodeActivity extends MyActivity<UserServiceImpl> {


    /**
     * Static, so one Handler is shared by all instances; sendCode creates it on first need, and
     * yzCode sets it back to null after a code is verified.
     */
    private static Handler handler;
    /**
     * Seconds left in the resend countdown; the runnable lowers it once per tick and resets it to
     * 60 when it reaches zero.
     */
    private int curTimer = 60;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private String phone;

    @Override
    public int getLayout() {
        return R.layout.activity_input_code;
    }

    @Override
    public UserType getUserType() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");

        tvPhone.setText(phone);
        sendCode(phone);
    }


    @OnClick({R.id.tv_set_pwd,R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_set_pwd:
                String code = etCode.getText().toString();
                if (Validator.isNotEmpty(code)) {
                    yzCode(phone, code);
                } else {
                    DialogUtil.showAlert(ctx,etCode.getHint().toString(),null);
                }
                break;
            case R.id.tv_time:
                sendCode(phone);
                break;
        }

    }

    private void sendCode(String phone) {
        getTbiService().sendCode(phone,new CommonCallback<String>(){
            @Override
            public void onCallBack(String result) {
                // Here a non-null result marks a successful send, the opposite of yzCode, where
                // null means success. Only then is tvTime disabled and the first tick scheduled
                // one second later.
                if (result!=null) {
                    tvTime.setEnabled(false);
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(runnable, 1000);
                }
            }
        });


    }

    private void yzCode(final String phone, String code) {
        getTbiService().yzCode(phone,code,new CommonCallback<String>(){
            @Override
            public void onCallBack(String result) {
                // Null means the code was accepted; pending ticks are removed before moving on so
                // the countdown stops.
                if (result==null) {
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                    }
                    IntentUtil.get().goActivity(InputCodeActivity.this,FindPwdActivity.class,phone );
                }else {
                    DialogUtil.showAlert(ctx,result,null);
                }
            }
        });



    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable does not touch this activity's views after
        // destruction; the static handler itself is kept.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first tick shows 60s, each later tick shows one less down to 1s, and the
            // next tick, with curTimer at 0, restores the p_code text and re-enables tvTime, about
            // 61 seconds after the send.
            if (curTimer <= 0) {
                curTimer = 60;
                tvTime.setText(R.string.p_code);
                tvTime.setEnabled(true);
                handler.removeCallbacks(this);
            } else {
                tvTime.setText(curTimer + "s" + getString(R.string.code_re_send));
                tvTime.setEnabled(false);
                curTimer--;
                handler.postDelayed(this, 1000);
            }
        }
    };
}
