/*
 * Runs a timed 12306 passenger check for a train booking while showing the trip and a progress bar
 * that advances in random steps. setData fills the outbound leg and the optional return leg,
 * builds a Check12306Request from each traveller's default certificate and first mobile, and
 * starts a 60-second CountDownTimer that calls check12306Reult about every 4 seconds. Each service
 * reply advances the bar and, by progress band, either sends codes 5001 to 5003 to prompts for
 * binding or verifying a 12306 account, or ends the check. Past 50%, code "100" calls
 * OnNextListener.next and any other code closes the dialog with the server message. setUserAndPwd
 * must be called first so that a 5003 prompt has credentials to pass on.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.train.Check12306Request;
import com.brisatix.app.shop.entity.train.CheckPassengerInfo;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.view.service.TrainCheckOrderService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.ZqlDialogUtil;
import com.brisatix.app.shop.view.company.user.Account12306Activity;
import com.brisatix.app.shop.view.company.user.Account12306VerifActivity;

import java.util.ArrayList;
import java.util.List;

public class  DialogTrainConfirmProgress extends BaseDialog {
	@BindView(R.id.tv_person)
	TextView tvPerson;//乘客姓名,去程
	@BindView(R.id.tv_train)
	TextView tvTrain;//车次相关信息,去程
	@BindView(R.id.tv_date)
	TextView tvDate;//出发日期,去程
	@BindView(R.id.tv_back_date)
	TextView tvbackDate;//出发日期,返程
	@BindView(R.id.tv_back_train)
	TextView tvbackTrain;//车次相关信息,返程
	@BindView(R.id.tv_num_progress)
	TextView tvNumProgress;
	@BindView(R.id.tv_text_progress)
	TextView tvTextProgress;

	@BindView(R.id.iv_go)
	ImageView ivGo;
	@BindView(R.id.progress)
	ProgressBar progressBar;
	@BindView(R.id.lin_back)
	LinearLayout linback;
	/**
	 * Host activity; the constructor casts the passed Activity, so any Activity that is not a
	 * TbiAppActivity throws ClassCastException.
	 */
	TbiAppActivity tbiAppActivity;
	/**
	 * Built in setData and sent on every timer tick; it stays null if the booking has no
	 * travellers, and then the timer is never started.
	 */
	Check12306Request request;
	/**
	 * Credentials stored by setUserAndPwd and forwarded only when the user accepts the 5003
	 * prompt.
	 */
	String pwd;
	String userName;

	@Override
	protected int getLayout() {
		return R.layout.dialog_train_confirm_progress;
	}

	public void setOnNextListener(OnNextListener onNextListener) {
		this.onNextListener = onNextListener;
	}

	private OnNextListener onNextListener;

	public DialogTrainConfirmProgress(Activity mActivity) {
		super(mActivity);
		setWidthPercentage(80);
		tbiAppActivity = (TbiAppActivity) mActivity;
		// Binds the @BindView fields to the dialog's view; this must run before any setter touches
		// them.
		ButterKnife.bind(this,view);
	}

	public void setUserAndPwd(String name,String pwd){
		this.userName=name;
		this.pwd=pwd;
	}

	public void setProgress(int progress){
		// Skips the update when the bar was not bound; the percent label gets the same integer as
		// the bar.
		if(progressBar!=null){
			progressBar.setProgress(progress);
			tvNumProgress.setText(progress+"%");
		}
	}

	public void setTvTextProgress(String s){
		tvTextProgress.setText(s);
	}

	public void setTvNumProgress(String s){
		tvNumProgress.setText(s);
	}

	public void setData(TrainBean trainBean){
		setCancel(false);
		// The outbound leg must be non-null because its fields are read below without a check; the
		// return leg is optional.
		TrainAvailInfosBean trainAvailInfosBeanGo = trainBean.getSingleTrainAvailInfosBean();
		TrainAvailInfosBean trainAvailInfosBeanReturn = trainBean.getGoBackTrainAvailInfosBean();
		// Only round trips reveal ivGo and the return row; for one-way bookings they keep their
		// layout visibility.
		if(trainAvailInfosBeanReturn!=null){
			ivGo.setVisibility(View.VISIBLE);
			linback.setVisibility(View.VISIBLE);
			tvbackDate.setText(trainAvailInfosBeanReturn.getTrainCode() + "  " +
					DateUtil.date2Str(trainBean.getEndTimeDate(), tbiAppActivity.getString(R.string.common_trip_info_hotel_format))
					+ "  " + DateUtil.getWeek(trainBean.getEndTimeDate(), tbiAppActivity.getResources().getStringArray(R.array.week))
					+ tbiAppActivity.getString(R.string.common_start_off));
			tvbackTrain.setText(trainAvailInfosBeanReturn.getStartTime() + " " + trainAvailInfosBeanReturn.getFromStationName() + "-" +
					trainAvailInfosBeanReturn.getArriveTime() + " " + trainAvailInfosBeanReturn.getToStationName());
		}

		// Date text is the train code, the start date in the common trip format, the weekday name
		// from R.array.week, and then the departure suffix.
		String trainInfo = trainAvailInfosBeanGo.getTrainCode() + "  " +DateUtil.date2Str(trainBean.getStartTimeDate(), tbiAppActivity.getString(R.string.common_trip_info_hotel_format))
				+ "  " + DateUtil.getWeek(trainBean.getStartTimeDate(), tbiAppActivity.getResources().getStringArray(R.array.week))
				+tbiAppActivity.getString(R.string.common_start_off);
		tvDate.setText(trainInfo);
		tvTrain.setText(trainAvailInfosBeanGo.getStartTime() + " " + trainAvailInfosBeanGo.getFromStationName() + " - "
				+ trainAvailInfosBeanGo.getArriveTime() + " " + trainAvailInfosBeanGo.getToStationName());

		List<CTraveller> cTravellerList = trainBean.getTravellers();
		tvPerson.setText("");
		if (ListUtil.isNotEmpty(cTravellerList)) {

			//请求12306
			request=new Check12306Request();
			List<CheckPassengerInfo> checkPassengerInfoList=new ArrayList<>();
			String names="";

			for(CTraveller traveller:cTravellerList){
				CheckPassengerInfo checkPassengerInfo=new CheckPassengerInfo();
				String CertNo = "";
				String CertType="";
				String CertOnName="";
				List<CNewCertificate> iCardDataList = traveller.getCertInfos();
				if (ListUtil.isNotEmpty(iCardDataList)) {
					// If several certificates are marked default, the last one wins; with none,
					// the number, type and name are sent as empty strings.
					for (CNewCertificate certificate : iCardDataList) {
						if (certificate.isDefaultCheck()) {
							CertNo = certificate.getCertNo();
							CertType=certificate.getCertType()+"";
							CertOnName=certificate.getNameOnCert();
						}
					}
				}
				checkPassengerInfo.setCertNo(CertNo);
				checkPassengerInfo.setCertOnName(CertOnName);
				checkPassengerInfo.setCertType(CertType);
				// Only the traveller's first mobile number is sent.
				if(ListUtil.isNotEmpty(traveller.getMobiles())) {
					checkPassengerInfo.setMobileNo(traveller.getMobiles().get(0));
				}

				checkPassengerInfoList.add(checkPassengerInfo);
				// Set again on each pass with the same list object, so the request ends up holding
				// all travellers; the user id is likewise set to the same value on each pass.
				request.setCheckPassengerInfos(checkPassengerInfoList);

				if(tbiAppActivity.getUserBaseInfo()!=null){
					request.setUserId(tbiAppActivity.getUserBaseInfo().getUserId());
				}


                names+=traveller.getName()+"、";
			}

            // Drops the trailing "、" added after each name, so travellers A and B build "A、B、" and
            // show "A、B"; the list is non-empty here, so names always has a character to drop.
            tvPerson.setText(names.substring(0,names.length()-1));

			// The timer starts only when there is at least one traveller to check.
			countDownTimer.start();
		}
	}

	/**
	 * 60000 ms in total with a 4000 ms interval gives roughly 15 ticks, each sending one status
	 * request; the timer is cancelled once progress passes 50 or the dialog is dismissed.
	 */
	private CountDownTimer countDownTimer =new CountDownTimer(60000,4000) {
		@Override
		public void onTick(long l) {
			check12306Reult();
		}

		@Override
		public void onFinish() {

		}
	};

    private void  check12306Reult(){
        ((TrainCheckOrderService) tbiAppActivity.getTbiService()).check12306Status(request, new CommonCallback<ApiResult>() {
            @Override
            public void onCallBack(ApiResult result) {
                // Math.random()*10+5 lies in [5,15), so the cast gives a step of 5 to 14; from 12,
                // a step of 9 reaches 21.
                int step=(int) (Math.random()*10+5);
                int progress=progressBar.getProgress()+step;
                tvNumProgress.setText(progress+"%");
                progressBar.setProgress(progress);
                // Below 15 the text shows the 12306 check; from 15 to 50 it switches to the
                // passenger check; above 50 the text is left as it was.
                if(progress<15){
                    tvTextProgress.setText(tbiAppActivity.getString(R.string.heyan12306));
                }else if(progress>=15&&progress<=50){
                    tvTextProgress.setText(tbiAppActivity.getString(R.string.heyanpassager));
                }
                // Account codes are acted on only once progress exceeds 15, so a reply at a lower
                // value is ignored; for example, a 5002 reply that moves the bar from 0 to 9 opens
                // no prompt.
                if(progress>15){
                    // The code is compared as a string, so it matches whether getCode returns a
                    // number or text.
                    if("5003".equals(result.getCode()+"")){
                        dismiss();
                        ZqlDialogUtil.showAlertCusTitlel(tbiAppActivity, tbiAppActivity.getResources().getString(R.string.special_car_kindly_remind), result.getMessage(),
                                tbiAppActivity.getResources().getString(R.string.go_heyan), tbiAppActivity.getResources().getString(R.string.soft_update_cancel), new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean result) {
                                        if (result) {
                                            heyan12306(userName,pwd);
                                        }
                                    }
                                });
                        // Returning skips the >50 branch, so no second dialog opens after this
                        // prompt; dismiss has already cancelled the timer.
                        return;
                    }
                    if("5002".equals(result.getCode()+"")) {//去绑定
                        dismiss();
                        ZqlDialogUtil.showAlertCusTitlel(tbiAppActivity, tbiAppActivity.getResources().getString(R.string.special_car_kindly_remind), result.getMessage(),
                                tbiAppActivity.getResources().getString(R.string.go_bind), tbiAppActivity.getResources().getString(R.string.soft_update_cancel), new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean result) {
                                        if (result) {
                                            to12306();
                                        }
                                    }
                                });
                        return;
                    }

                    // 5001 uses the same bind button text and action as 5002.
                    if("5001".equals(result.getCode()+"")) {//不可购票
                        dismiss();
                        ZqlDialogUtil.showAlertCusTitlel(tbiAppActivity, tbiAppActivity.getResources().getString(R.string.special_car_kindly_remind), result.getMessage(),
                                tbiAppActivity.getResources().getString(R.string.go_bind), tbiAppActivity.getResources().getString(R.string.soft_update_cancel), new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean result) {
                                        if (result) {
                                            to12306();
                                        }
                                    }
                                });
                        return;
                    }
                }
                // Past 50 the outcome is final: "100" hands over to the listener without closing
                // this dialog, and any other code closes it and shows the server message.
                if(progress>50){
                    if("100".equals(result.getCode()+"")){
                        if(onNextListener!=null){
                            onNextListener.next();
                        }
                    }else{
                        dismiss();
                        DialogUtil.showAlert(tbiAppActivity,  result.getMessage(),null);
                    }
                }
                // Stops further polling once the final band is reached, whatever the code.
                if(progress>50&&countDownTimer!=null){
                    countDownTimer.cancel();
                }
            }
        });
    }


    public void to12306(){
        IntentUtil.get().goActivity(tbiAppActivity,Account12306Activity.class);
    }

    /**
     * Packs the stored user name and password into a Bind12306TrainRequest and opens the
     * verification screen with it.
     */
    public void heyan12306(String user,String pwd){
        Bind12306TrainRequest bind12306TrainRequest=new Bind12306TrainRequest();
        bind12306TrainRequest.setLoginName(user);
        bind12306TrainRequest.setLogigPwd(pwd);
        IntentUtil.get().goActivity(tbiAppActivity,Account12306VerifActivity.class,bind12306TrainRequest);
    }

	/**
	 * Cancelling the timer first stops ticks from sending requests or touching views after the
	 * dialog closes.
	 */
	@Override
	public void dismiss() {
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		getDialog().dismiss();
	}


	public boolean isShowing() {
		return getDialog().isShowing();
	}

	public interface OnNextListener{
		void next();
	}
}
