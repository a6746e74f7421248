/*
 * Runs a company login screen with two modes, chosen by a radio group: account login with user
 * name, password and company code, and phone login with a texted verification code. The checked
 * button sets loginWay, which submitClk reads to pick loginWay1 or loginWay2. Each mode sends its
 * request through the host activity's Subscribe and, on success, saves the returned session
 * through the LoginActivity's service and opens MainActivity. A Handler countdown started in
 * sendCode keeps the send-code button disabled between requests; curTimer and handler are shared
 * with onDestroyView, which cancels pending ticks and resets the count. The code casts its host to
 * LoginActivity throughout.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.lib.view.BaseAppActivity;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.MyBaseFragment;
import com.brisatix.app.shop.entity.company.CLoginBean;
import com.brisatix.app.shop.entity.company.MobileLoginResponse;
import com.brisatix.app.shop.entity.persion.response.PersonLoginResponse;
import com.brisatix.app.shop.entity.persion.user.PersonInfo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.view.LoadHtmlActivity;
import com.brisatix.app.shop.view.LoginActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.CBindPActivity;
import com.brisatix.app.shop.view.company.user.CBindCompanyActivity;
import com.brisatix.app.shop.view.company.user.ForgetPwdPhoneActivity;

public class CLoginFragment extends MyBaseFragment {
	@BindView(R.id.c_login_et_username)
	EditText c_login_et_username;
	@BindView(R.id.c_login_et_password)
	EditText c_login_et_password;
	@BindView(R.id.c_login_et_code)
	EditText c_login_et_code;

	@BindView(R.id.c_login_btn_submit)
	Button c_login_btn_submit;

	@BindView(R.id.iv_show_password)
	CheckBox cbShowPwd;

	@BindView(R.id.tv_yingsi)
	TextView tvYingsi;
	@BindView(R.id.cb_yingsi)
	CheckBox cbYingsi;
	@BindView(R.id.tv_version)
	TextView tvVersion;

	@BindView(R.id.btn_to_p)
	Button btnToP;

	@BindView(R.id.rg)
	RadioGroup rg;
	@BindView(R.id.lin_way1)
	LinearLayout linLoginWay1;
	@BindView(R.id.lin_way2)
	LinearLayout linLoginWay2;

	@BindView(R.id.c_login_et_phone)
	EditText etPhone;
	@BindView(R.id.c_login_et_v_code)
	EditText etCode;
	@BindView(R.id.btn_send_code)
	Button btnSendCode;

	/**
	 * 1 selects the account form and 2 the phone form; it starts at 1 to match initView, which
	 * shows lin_way1 first.
	 */
	private int loginWay = 1;

	@Override
	public int getLayout() {
		return R.layout.fragment_c_login;
	}

	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		// The text is built as HTML so the policy title, in book-title brackets, is drawn in the
		// given orange after the agreement prompt.
		String msg = getString(R.string.yuedubingtongyi) + "<font color='#FF9D03'>《"
				+ getString(R.string.common_member_about_privacy_policy) + "》</font>";
		tvYingsi.setText(Html.fromHtml(msg));
		linLoginWay1.setVisibility(View.VISIBLE);
		linLoginWay2.setVisibility(View.GONE);

		tvVersion.setText(getString(R.string.version) + Utils.packageCode(ctx));

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				if (checkedId == R.id.rb_account) {// 账号登录
					linLoginWay1.setVisibility(View.VISIBLE);
					linLoginWay2.setVisibility(View.GONE);
					loginWay = 1;
				} else {
					linLoginWay2.setVisibility(View.VISIBLE);
					linLoginWay1.setVisibility(View.GONE);
					loginWay = 2;
				}
			}
		});

	}

	/**
	 * Seconds left in the resend countdown; it counts down from 60 and is put back to 60 when it
	 * reaches 0, so the next click starts fresh.
	 */
	private int curTimer = 60;

	private Handler handler;

	@OnClick(value = { R.id.btn_send_code})
	public void sendCode(View v) {
		final String phoneNumber = etPhone.getText().toString();
		// The empty check runs before the format check; a bad number only shows an alert, so no
		// request is sent and the button stays enabled.
		if (TextUtils.isEmpty(phoneNumber) || !Validator.isMobile(phoneNumber)) {
			DialogUtil.showAlert(ctx, getString(R.string.phone_number_err), null);
			return;
		}
		btnSendCode.setEnabled(false);
		sendVerifyCodeApiService(phoneNumber);
		handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// After the tick that leaves 0, the next tick restores the label and the button
				// and resets the count instead of rescheduling.
				if (curTimer <= 0) {
					curTimer = 60;
					btnSendCode.setText(R.string.ververify_code);
					btnSendCode.setEnabled(true);
					handler.removeCallbacks(this);
					return;
				}
				// Each tick shows the remaining seconds and keeps the button disabled. The button is
				// disabled on the click itself, and the first tick runs one second later.
				btnSendCode.setText(curTimer + "s");
				btnSendCode.setEnabled(false);
				curTimer--;
				handler.postDelayed(this, 1000);
			}
		};
		// The first tick runs after 1 s. Trace: tick 1 shows "60s" and leaves 59, and tick 60
		// shows "1s" and leaves 0. Tick 61 re-enables the button, about 61 s after the click.
		handler.postDelayed(runnable, 1000);
	}

	private void sendVerifyCodeApiService(String phoneNumber) {
		// The parameter only gates the call; the request sends the current etPhone text. Whatever
		// content comes back is shown as an alert.
		if (Validator.isNotEmpty(phoneNumber)) {
			getTbiAppActivity().Subscribe(this.getApplication().getApiExtService(ApiUserService.class)
					.sendCode(etPhone.getText().toString()), new IApiReturn() {
						@Override
						public void run(ApiResult apiResult) {
							DialogUtil.showAlert(ctx, apiResult.getContent().toString(), null);
						}
					});
		}
	}

	@OnClick(value = { R.id.iv_show_password })
	public void showPwd(View v) {
		// Checked shows the password as plain text with the open-eye icon; unchecked masks it
		// again.
		boolean checked = cbShowPwd.isChecked();
		if (checked) {// 显示
			cbShowPwd.setButtonDrawable(R.mipmap.ic_login_password);
			c_login_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {// 隐藏
			cbShowPwd.setButtonDrawable(R.mipmap.ic_login_unpassword);
			c_login_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	@OnClick(value = { R.id.c_login_btn_submit })
	public void submitClk(View v) {
		if (loginWay == 1) {
			loginWay1();
		} else {
			// Phone mode needs both the phone and code fields filled before it sends anything;
			// account mode runs its own check inside loginWay1.
			if (ValidatorUtil.RequiredByEditText(ctx, etPhone, etCode)) {
				loginWay2();
			}
		}
	}

	@OnClick(value = { R.id.btn_to_p })
	public void toP(View v) {
		((LoginActivity) ctx).getViewPager().setCurrentItem(1);
	}

	@OnClick(value = { R.id.c_login_tv_phone_message })
	public void yzmLogin(View v) {
		((LoginActivity) ctx).getViewPager().setCurrentItem(1);
	}

	@OnClick(value = { R.id.forget_password })
	public void forgetPassword(View v) {
		IntentUtil.get().goActivity(ctx, ForgetPwdPhoneActivity.class);
	}

	/**
	 * Only the Japanese locale adds a "_ja" suffix to the page name; every other language loads
	 * the base page.
	 */
	@OnClick(value = { R.id.cb_yingsi })
	public void setCbYingsi(View v) {
		String language = LanguageSeting.getCurLanguage(ctx);
		if ("ja".equals(language)) {
			language = "_" + language;
		} else {
			language = "";
		}
		IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE",
				getString(R.string.common_member_about_privacy_policy), "URL",
				"https://portal.example//static/h5/info/aboutUs/private_policy" + language + ".html"));
	}

	private void loginWay1() {

		// The privacy box must be ticked before any request. Otherwise an alert names the policy,
		// and no progress dialog is shown.
		if (!cbYingsi.isChecked()) {// 未选中隐私协议条款
			DialogUtil.showAlert(ctx, getString(R.string.please_yuedubingtongyi) + "《"
					+ getString(R.string.common_member_about_privacy_policy) + "》", null);
			return;
		}

		// On success the dialog is not dismissed before leaving for MainActivity; the two failure
		// branches dismiss it.
		DialogUtil.showProgressByApi((BaseAppActivity) getActivity(), true);

		CLoginBean cLoginBean = new CLoginBean();
		cLoginBean.setUserName(c_login_et_username.getText().toString().trim());
		cLoginBean.setPassword(c_login_et_password.getText().toString().trim());
		cLoginBean.setCorpCode(c_login_et_code.getText().toString().trim());
		cLoginBean.setFromApp("1");
		getTbiAppActivity().<PersonLoginResponse> Subscribe(
				getApplication().getApiExtService(ApiUserService.class).loginNoTCV2(cLoginBean), false,
				new IApiReturn<PersonLoginResponse>() {
					@Override
					public void run(ApiResult<PersonLoginResponse> apiResult) {
						PersonLoginResponse result = apiResult.getContent();
						// Success requires all four: the success code, non-null content, non-null
						// business info and an empty error message.
						if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode() && result != null
								&& result.getBusLoginInfo() != null
								&& Validator.isEmpty(result.getBusLoginInfo().getErrorMsg())) {

							CLoginBean loginBean = new CLoginBean();
							if (result.getBusLoginInfo() != null) {
								loginBean = result.getBusLoginInfo();// 保存公司信息
							}

							loginBean.setCurVersion("1");// 保存版本

							if (result.getCusLoginInfo() != null) {
								PersonInfo personInfo = result.getCusLoginInfo();
								// Personal fields are copied only when the user status is not "1";
								// otherwise the session is saved with company data alone.
								if (!"1".equals(personInfo.getUserStatus())) {// 未禁用的状态
									loginBean.setPuserName(personInfo.getUserName());
									loginBean.setPtoken(personInfo.getToken());
									loginBean.setpId(personInfo.getUserId());
									loginBean.setPhoneNo(personInfo.getPhoneNo());
								}
							}
							((LoginActivity) getTbiAppActivity()).getTbiService().saveBussUserInfo1(loginBean);

							IntentUtil.get().goActivity(ctx, MainActivity.class);
						} else if (result != null && result.getBusLoginInfo() != null) {
							DialogUtil.dismissProgress();
							DialogUtil.showAlert(ctx, result.getBusLoginInfo().getErrorMsg(), null);
						} else {
							DialogUtil.dismissProgress();
							DialogUtil.showAlert(ctx, apiResult.getMessage(), null);
						}
					}
				}

		);
	}

	private void loginWay2() {
		DialogUtil.showProgressByApi((BaseAppActivity) getActivity(), true);
		getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.class).mobieLogin(etPhone.getText()+"", etCode.getText().toString()), new IApiReturn<MobileLoginResponse>() {
			@Override
			public void run(ApiResult<MobileLoginResponse> apiResult) {
				if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
					MobileLoginResponse result = apiResult.getContent();
					// Status "1" passes the typed code and phone to the company-binding screen.
					// Status "-1" shows the server message and opens CBindPActivity.
					if (result != null && result.getStatus().equals("1")) { // 跳转到绑定企业
						IntentUtil.get().skipAnotherActivity(ctx, CBindCompanyActivity.class,
								HashMapUtil.createMapStr("code", etCode.getText().toString(), "phoneNo", etPhone.getText().toString()));
					} else if (result != null && result.getStatus().equals("-1")) { // 该手机号未关联过服务商
						DialogUtil.showAlert(ctx, apiResult.getMessage(), null);
						IntentUtil.get().goActivity(ctx, CBindPActivity.class);
					} else {
						// Any other status saves the session only when user base info is present.
						// Otherwise the progress dialog is closed and the message is shown.
						if (result != null && result.getLoginResponse() != null && result.getLoginResponse().getUserBaseInfo() != null) {
							((LoginActivity) getTbiAppActivity()).getTbiService()
									.saveBussUserInfo1(result.getLoginResponse());
							IntentUtil.get().goActivity(ctx, MainActivity.class);
						} else {
							DialogUtil.dismissProgress();
							DialogUtil.showAlert(ctx, apiResult.getMessage(), null);
						}
					}

				} else {
					// On a non-success code, the progress dialog is dismissed only through the
					// alert's callback.
					DialogUtil.showAlert(ctx, apiResult.getMessage(), new CommonCallback<Boolean>() {
						@Override
						public void onCallBack(Boolean p) {
							DialogUtil.dismissProgress();
						}
					});
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		// handler stays null until the first send-code click.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// Resetting here makes a recreated view start its countdown from 60.
		curTimer = 60;
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time this page becomes visible, it sets the host's title view to app_name2, if ctx
		// and that view exist.
		if (isVisibleToUser) {
			if (ctx != null) {
				if (((LoginActivity) ctx).getTvVName() != null) {
					((LoginActivity) ctx).getTvVName().setText(getString(R.string.app_name2));
				}
			}
		}
	}

}
