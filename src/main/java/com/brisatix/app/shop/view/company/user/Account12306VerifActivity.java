/*
 * Verifies a 12306 account binding by SMS. The user sends a fixed text to 12306, enters a
 * verification code, and the activity then polls the bind status until it settles. initData loads
 * the Bind12306TrainRequest from the intent and renders the HTML tip. Submitting sends the code
 * through smsVerify12306Account, and only a "100" reply starts countDownTimer. Each tick calls
 * checkBindReult, which either keeps polling or cancels the timer and reports the outcome, storing
 * code for the timer's onFinish to read. Leaving the screen, by onStop or the back button, cancels
 * the timer.
 */
package com.brisatix.app.shop.view.company.user;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.entity.user.Login12306Response;
import com.brisatix.app.shop.entity.user.SmsVerify12306Account;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.CommonTitleView;

public class Account12306VerifActivity extends MyActivity<UserServiceImpl>{
	@Override
    public UserType getUserType(){
        return UserType.COM;
    }
	
	@BindView(R.id.title)
	CommonTitleView title;
	@BindView(R.id.etCode)
	EditText etCode;
	@BindView(R.id.tv_tips)
	TextView tvTips;
	Bind12306TrainRequest request;
	String code;
	
	/**
	 * Runs for 60*60*1000 = 3,600,000 ms (one hour) with an 8*1000 = 8,000 ms interval, so it can
	 * poll about 450 times; start() is called only from the "100" reply in onViewClicked.
	 */
	private CountDownTimer countDownTimer=new CountDownTimer(60*60*1000, 8*1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        	// Each tick issues one checkBindReult request; ticking continues until that method
        	// cancels the timer or the hour runs out.
        	checkBindReult();
        }

        @Override
        public void onFinish() {
        	// Reached only if no tick's result cancelled the timer; it reports from whatever code
        	// checkBindReult stored last, and any value other than "1", including null, shows the
        	// failure alert.
        	if("1".equals(code)) {
        		getTbiService().passengerQueryRequest();
        		DialogUtil.showAlert(ctx, getString(R.string.zhanghaoheyanchenggong), b->finish());
        	}else {
        		DialogUtil.showAlert(ctx, getString(R.string.zhanghaoheyanshibai), null);
        	}
        }
    };
	
	
	@Override
	public void initData(){
		super.initData();
		request=(Bind12306TrainRequest) IntentUtil.get().getSerializableExtra(ctx);
		// The {code} placeholder becomes the literal "666" inside an orange font tag and {br}
		// becomes a line break, so Html.fromHtml renders both in the tip text.
		String str=getString(R.string.account12306heyantishi).replace("{code}", "<font color=#FF5307>\"666\"</font>").replace("{br}", "<br/>");
		tvTips.setText(Html.fromHtml(str));
	}
	
	@OnClick(R.id.sendCode)
	public void sendCode(View v) {
		try{
			// Opens the SMS composer addressed to 12306 with "666" prefilled, the same text shown
			// in the tip; if no app handles ACTION_SENDTO, startActivity throws and the exception
			// message is shown in an alert.
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:12306"));
			intent.putExtra("sms_body", "666");
			startActivity(intent);
		}catch(Exception ex) {
			ex.printStackTrace();
			DialogUtil.showAlert(ctx, ex.getMessage(), null);
		}
		
	}
	
	@OnClick(R.id.btnSubmit)
	public void onViewClicked() {
		// An empty code is rejected with the field's hint text as the alert message, before any
		// progress dialog appears.
		if(Validator.isEmpty(etCode.getText().toString())) {
			DialogUtil.showAlert(ctx, etCode.getHint().toString(), null);
			return;
		}
		
		if(!DialogUtil.progressIsShow()){
			DialogUtil.showProgress(ctx, false);
		}
		// Reloaded from the intent, so checkBindReult polls with the same request that initData
		// read.
		request=(Bind12306TrainRequest) IntentUtil.get().getSerializableExtra(ctx);
		SmsVerify12306Account obj=new SmsVerify12306Account();
		obj.setVerificationCode(etCode.getText().toString());
		Account12306VerifActivity activity = this;
		getTbiService().smsVerify12306Account(obj, b->{
			// Only the string "100" starts polling; any other reply leaves the timer idle.
			if("100".equals(b)) {
				if(!DialogUtil.progressIsShow()){
					DialogUtil.showProgress(activity.ctx, false);
				}
				activity.countDownTimer.start();
			}
		});
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling stops further ticks, so no status request or alert fires once the screen is
		// no longer visible.
		if(countDownTimer!=null) {
			countDownTimer.cancel();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(countDownTimer!=null) {
			countDownTimer.cancel();
		}
	}


	@Override
	public int getLayout(){
		return R.layout.activity_account12306_verif;
	}
	
	
	final void checkBindReult() {
		Account12306VerifActivity activity = this;
		Subscribe(activity.ctx.getBaseApplication().getApiExtService(ApiUserService.class)
				.checkBind12306(request),false, new IApiReturn<Login12306Response>() {
					@Override
					public void run(ApiResult<Login12306Response> result)
					{
						// A missing result or missing content ends polling; the server message is
						// shown when a result exists, otherwise the fallback string.
						if (result == null||result.getContent()==null){
							DialogUtil.showAlert(activity.ctx,result!=null?result.getMessage():activity.getString(R.string.zhanghaoheyanshibai), null);
							if(activity.countDownTimer!=null) {
								activity.countDownTimer.cancel();
							}
							return;
						}
						Login12306Response content = result.getContent();
						// these codes leave the timer running so the next tick polls again
						if(content==null||"3".equals(content.getCode())||"99".equals(content.getCode())||
								"2".equals(content.getCode())||"98".equals(content.getCode())){return;}
						DialogUtil.dismissProgress();
						// Stored for onFinish, which reads it if the timer ever runs out.
						activity.code = content.getCode();
						// On "1" the passenger list is requested and the activity closes once the
						// alert is dismissed; every other code stops polling and shows the
						// server's msg, or the fallback when msg is empty.
						if("1".equals(content.getCode())) {
							activity.getTbiService().passengerQueryRequest();
							if(activity.countDownTimer!=null) {
								activity.countDownTimer.cancel();
							}
							DialogUtil.showAlert(activity.ctx, activity.getString(R.string.zhanghaoheyanchenggong), b->activity.finish());
						}else {
							if(activity.countDownTimer!=null) {
								activity.countDownTimer.cancel();
							}
							DialogUtil.showAlert(activity.ctx, Validator.isNotEmpty(content.getMsg())?content.getMsg():activity.getString(R.string.zhanghaoheyanshibai), null);
						}
					}
				});
	}

}
