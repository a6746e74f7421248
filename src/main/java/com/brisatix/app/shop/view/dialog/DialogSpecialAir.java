/*
 * Shows a flight the user picked, which may break travel policy, next to the first airfare and
 * cabin of a recommended flight taken from a FitPolicyFlightResponse, then reports which pair the
 * user books. Each constructor injects the views, runs initView to read the passenger count and
 * tie the two check boxes together, and runs initData to store the picked pair and fill the top
 * card. It then fills the recommendation card with the same setData helper, using the views with
 * "Re" and "2" in their names, and shows the price gap times the passenger count. The submit
 * button and the two advance buttons hand the chosen pair to the OnClickListener and close the
 * dialog.
 */
package com.brisatix.app.shop.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.lib.view.BaseAppActivity;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.CFlightTicketSearchResult;
import com.brisatix.app.shop.entity.air.FitPolicyFlightResponse;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogSpecialAir extends BaseDialog {
	@ViewInject(R.id.tv_flight_cabin_name)
	TextView tvAirCabinName;
	@ViewInject(R.id.tv_flight_cabin_price)
	TextView tvAirCabinPrice;
	@ViewInject(R.id.tv_flight_cabin_ticket_num)
	TextView tvCabinTiketNum;
	@ViewInject(R.id.tv_flight_cabin_ticket_discount)
	TextView tvCabinDiscount;
	@ViewInject(R.id.iv_left_airplane_company_logo)
	ImageView ivAirCompanyLogo;
	@ViewInject(R.id.iv_real_airplane_company_logo)
	ImageView ivRealAirCompanyLogo;
	@ViewInject(R.id.tv_real_company_name)
	TextView tvRealAirCompanyName;
	@ViewInject(R.id.tv_flight_center_accross_stop_word)
	TextView tvAirStopWord;
	@ViewInject(R.id.tv_tax_fee)
	TextView tvTaxFee;
	@ViewInject(R.id.tv_lost_price)
	TextView tvLostPrice;
	@ViewInject(R.id.lin_lost_price)
	LinearLayout linLostPrice;
	@ViewInject(R.id.tv_left_flight_start_airport)
	TextView tvLeftStartAirport;
	@ViewInject(R.id.tv_flight_center_accross_stop_city)
	TextView tvCenterStopCity;
	@ViewInject(R.id.tv_right_flight_arrive_airport)
	TextView tvRightArriveAirport;
	@ViewInject(R.id.tv_left_flight_start_time)
	TextView tvLeftStartTime;
	@ViewInject(R.id.tv_time_add_oneday)
	TextView tvTimeAddOneDay;
	@ViewInject(R.id.tv_right_flight_arrive_time)
	TextView tvRightArriveTime;
	@ViewInject(R.id.tv_left_airplane_company_name)
	TextView tvAirCompanyName;
	@ViewInject(R.id.tv_left_flight_date)
	TextView tvFlightDate;

	@ViewInject(R.id.iv_left_re_airplane_company_logo)
	ImageView ivAirReCompanyLogo;
	@ViewInject(R.id.iv_real_airplane_company_logo2)
	ImageView ivRealAirCompanyLogo2;
	@ViewInject(R.id.tv_left_re_airplane_company_name)
	TextView tvAirReCompanyName;
	@ViewInject(R.id.tv_real_company_name2)
	TextView tvRealAirCompanyName2;
	@ViewInject(R.id.tv_flight_re_center_accross_stop_word)
	TextView tvAirReStopWord;
	@ViewInject(R.id.tv_re_tax_fee)
	TextView tvReTaxFee;
	@ViewInject(R.id.tv_left_re_flight_start_airport)
	TextView tvLeftReStartAirport;
	@ViewInject(R.id.tv_flight_re_center_accross_stop_city)
	TextView tvReCenterStopCity;
	@ViewInject(R.id.tv_right_re_flight_arrive_airport)
	TextView tvRightReArriveAirport;
	@ViewInject(R.id.tv_left_re_flight_start_time)
	TextView tvLeftReStartTime;
	@ViewInject(R.id.tv_re_time_add_oneday)
	TextView tvReTimeAddOneDay;
	@ViewInject(R.id.tv_right_re_flight_arrive_time)
	TextView tvRightReArriveTime;
	@ViewInject(R.id.tv_left_re_flight_date)
	TextView tvReFlightDate;
	@ViewInject(R.id.tv_top_policy_flag)
	TextView tvTopPolicyFlag;
	@ViewInject(R.id.tv_re_flight_cabin_name)
	TextView tvReAirCabinName;
	@ViewInject(R.id.tv_re_flight_cabin_price)
	TextView tvReAirCabinPrice;
	@ViewInject(R.id.tv_re_flight_cabin_ticket_num)
	TextView tvReCabinTiketNum;
	@ViewInject(R.id.tv_re_flight_cabin_ticket_discount)
	TextView tvReCabinDiscount;
	@ViewInject(R.id.btn_submit)
	Button btnSubmit;
	@ViewInject(R.id.lin_real_air)
	LinearLayout linRealAir;
	@ViewInject(R.id.lin_real_air2)
	LinearLayout linRealAir2;
	@ViewInject(R.id.tv_no_fit_advance)
	TextView tvNofitAdvance;
	@ViewInject(R.id.rl_recomend)
	RelativeLayout rlRecommend;
	@ViewInject(R.id.cb_1)
	CheckBox cb1;
	@ViewInject(R.id.cb_2)
	CheckBox cb2;
	@ViewInject(R.id.tv_top_policy_flag2)
	TextView tvTopPolicyFlag2;

	/**
	 * Receives the chosen fare and cabin. noFitAdvance and fitAdvance call it without a null
	 * check, so set it before the user can tap those views.
	 */
	private OnClickListener onClickListener;

	private CAirfare selectedCAirfare;// 违反政策飞机票信息
	private CCabin cCabin;// 违反政策飞机仓位信息

	private CAirfare selectedCAirfare2;// 推荐飞机票信息
	private CCabin cCabin2;// 推荐飞机仓位信息

	/**
	 * Only the second constructor sets this. When true, the price shows the fare alone and taxes
	 * go on a separate line; otherwise the price includes taxes.
	 */
	private boolean showNoTaxPrice = false;// true：单独显示税费 false：价格含税费
	/**
	 * Stays 1 unless initView finds a non-empty saved traveller list. It multiplies the per-seat
	 * price gap.
	 */
	private int passagerNum = 1;// 乘机人数

	/**
	 *
	 * 显示推荐机票
	 * 
	 * @param activity
	 * @param fitPolicyFlightResponse
	 * @param selectedCAirfare
	 *            违规的机票
	 * @param selectedCCabin
	 *            违规的仓位
	 */
	public DialogSpecialAir(BaseAppActivity activity, FitPolicyFlightResponse fitPolicyFlightResponse, CAirfare selectedCAirfare, CCabin selectedCCabin) {
		super(activity);
		// The annotated view fields are null until this injection runs, so initView and initData
		// must come after it.
		x.view().inject(this, getView());
		initView();
		if (fitPolicyFlightResponse != null) {
			// The boolean becomes the text "true" or "false", which initData both parses and
			// compares as a string.
			initData(fitPolicyFlightResponse.isContraryPolicy() + "", selectedCAirfare, selectedCCabin);
		}
		// Any missing level (result, airfares, first airfare, cabins, first cabin) returns early.
		// Then rlRecommend is never made visible here and selectedCAirfare2 and cCabin2 stay null.
		if (fitPolicyFlightResponse != null) {
			CFlightTicketSearchResult result = fitPolicyFlightResponse.getResult();
			if (result == null) {
				return;
			}
			List<CAirfare> airfares = result.getAirfares();
			if (airfares == null || airfares.isEmpty() || airfares.get(0) == null) {
				return;
			}
			List<CCabin> cabins = airfares.get(0).getCabins();
			if (cabins == null || cabins.isEmpty() || cabins.get(0) == null) {
				return;
			}
			rlRecommend.setVisibility(View.VISIBLE);
			selectedCAirfare2 = airfares.get(0);
			// The recommended fare takes the cache id of the picked fare, but its search cache id
			// comes from the recommendation result.
			selectedCAirfare2.setCacheId(selectedCAirfare.getCacheId());
			selectedCAirfare2.setSearchCacheId(result.getCacheId());
			cCabin2 = cabins.get(0);
			tvTopPolicyFlag2.setText(getActivity().getString(R.string.fhcbtjhb));

			setData(selectedCAirfare2, cCabin2, tvAirReCompanyName, tvReFlightDate, ivAirReCompanyLogo, linRealAir2, ivRealAirCompanyLogo2, tvRealAirCompanyName2, tvLeftReStartAirport, tvRightReArriveAirport, tvLeftReStartTime, tvRightReArriveTime, tvReTimeAddOneDay, tvAirReStopWord, tvReCenterStopCity, tvReAirCabinPrice, tvReCabinTiketNum, tvReAirCabinName,
					tvReCabinDiscount);
			// This gap uses the bare fares only, and the row appears only when it is positive. For
			// example, 1200 against 900 with 2 passengers shows 300 × 2 = 600; a gap of 0 or less
			// keeps the row as the layout sets it.
			Double bucha = Double.valueOf(selectedCCabin.getPrice()) - Double.valueOf(cCabin2.getPrice());
			if (bucha > 0) {
				linLostPrice.setVisibility(View.VISIBLE);
				tvLostPrice.setText(NumUtil.formatStr(bucha * passagerNum));
			}
			return;
		}
	}

	/**
	 * 显示推荐机票（含税费）
	 * 
	 * @param activity
	 * @param fitPolicyFlightResponse
	 * @param selectedCAirfare
	 *            违规的机票
	 * @param selectedCCabin
	 *            违规的仓位
	 * @param showNoTaxPrice
	 *            是否显示不含税的价格
	 */
	public DialogSpecialAir(BaseAppActivity activity, FitPolicyFlightResponse fitPolicyFlightResponse, CAirfare selectedCAirfare, CCabin selectedCCabin, boolean showNoTaxPrice) {
		super(activity);
		// Stored before anything else so the branches below can read the flag.
		this.showNoTaxPrice = showNoTaxPrice;
		x.view().inject(this, getView());
		initView();
		if (fitPolicyFlightResponse != null) {
			initData(fitPolicyFlightResponse.isContraryPolicy() + "", selectedCAirfare, selectedCCabin);
			if (showNoTaxPrice) {
				tvTaxFee.setVisibility(View.VISIBLE);
				// Tax line is tax plus fuel tax. For example, 50 + 50 shows the tax label, the
				// money unit and 100, while the price view keeps the bare fare that setData wrote.
				tvTaxFee.setText(getActivity().getString(R.string.tax_fee1) + getActivity().getString(R.string.money_unit) + NumUtil.formatStr(selectedCCabin.getTax() + (selectedCCabin.getFuelTax()).doubleValue()));
			} else {
				// Overwrites the bare fare that setData put in the price view with fare + tax +
				// fuel tax.
				tvAirCabinPrice.setText(NumUtil.formatStr(selectedCCabin.getPrice() + selectedCCabin.getTax() + (selectedCCabin.getFuelTax()).doubleValue()));
				tvTaxFee.setVisibility(View.GONE);
				tvTaxFee.setText("");
			}
		}

		if (fitPolicyFlightResponse != null) {
			CFlightTicketSearchResult result = fitPolicyFlightResponse.getResult();
			if (result == null) {
				return;
			}
			List<CAirfare> airfares = result.getAirfares();
			if (airfares == null || airfares.isEmpty() || airfares.get(0) == null) {
				return;
			}
			List<CCabin> cabins = airfares.get(0).getCabins();
			if (cabins == null || cabins.isEmpty() || cabins.get(0) == null) {
				return;
			}
			rlRecommend.setVisibility(View.VISIBLE);
			selectedCAirfare2 = airfares.get(0);
			selectedCAirfare2.setCacheId(selectedCAirfare.getCacheId());
			selectedCAirfare2.setSearchCacheId(result.getCacheId());
			cCabin2 = cabins.get(0);
			tvTopPolicyFlag2.setText(getActivity().getString(R.string.fhcbtjhb));

			// setData writes the bare fare into tvReAirCabinPrice, and the branch below may
			// replace it with the tax-inclusive total.
			setData(airfares.get(0), cabins.get(0), tvAirReCompanyName, tvReFlightDate, ivAirReCompanyLogo, linRealAir2, ivRealAirCompanyLogo2, tvRealAirCompanyName2, tvLeftReStartAirport, tvRightReArriveAirport, tvLeftReStartTime, tvRightReArriveTime, tvReTimeAddOneDay, tvAirReStopWord, tvReCenterStopCity, tvReAirCabinPrice, tvReCabinTiketNum, tvReAirCabinName, tvReCabinDiscount);
			if (showNoTaxPrice) {
				tvReTaxFee.setVisibility(View.VISIBLE);
				tvReTaxFee.setText(getActivity().getString(R.string.tax_fee1) + getActivity().getString(R.string.money_unit) + NumUtil.formatStr((cCabin2.getTax() + (cCabin2.getFuelTax()).doubleValue())));
			} else {
				tvReAirCabinPrice.setText(NumUtil.formatStr((cCabin2.getPrice() + cCabin2.getTax() + (cCabin2.getFuelTax()).doubleValue())));
				tvReTaxFee.setVisibility(View.GONE);
				tvReTaxFee.setText("");
			}

			// Unlike the first constructor, this gap includes taxes and the row is shown even when
			// the gap is zero or negative. For example, (1000+50+50) − (800+50+50) = 200, and with
			// 3 passengers 600 is shown.
			Double	bucha =Double.valueOf(selectedCCabin.getPrice()+selectedCCabin.getFuelTax()+selectedCCabin.getTax())-Double.valueOf(cCabin2.getPrice()+cCabin2.getFuelTax()+cCabin2.getTax());
			linLostPrice.setVisibility(View.VISIBLE);
			tvLostPrice.setText(NumUtil.formatStr(bucha * passagerNum));
		}
	}

	/**
	 * Any value other than "1" locks the user onto the recommended option. enable_order must be
	 * non-null. cb2.setChecked(true) fires cb2's listener, which sets the button text, and the
	 * next line then replaces that text because it runs afterwards.
	 */
	public void setEnable_order(String enable_order) {
		if (!enable_order.equals("1")) {
			cb1.setClickable(false);
			cb1.setChecked(false);
			cb2.setChecked(true);
			btnSubmit.setText(getActivity().getString(R.string.common_flight_reserve_cabin_book));
			tvNofitAdvance.setEnabled(false);
			btnSubmit.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_circle_radious);
			tvNofitAdvance.setEnabled(false);
			tvNofitAdvance.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
		}
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Called with whichever fare and cabin pair the user confirmed.
	 */
	public interface OnClickListener {
		void setOnClickListener(CAirfare selectedCAirfare, CCabin cCabin);
	}

	private void initView() {
		// The passenger count comes from the bean saved under "selectedEmployeeListBean". A
		// missing bean or an empty list keeps the default of 1.
		CSelectedEmployeeListBean cSelectedEmployeeListBean = CommonSaveBeanData.getBeanData(getActivity(), "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
		if (cSelectedEmployeeListBean != null) {
			List<CTraveller> travellerlist = cSelectedEmployeeListBean.getcNewTravellerList();
			if (ListUtil.isNotEmpty(travellerlist)) {
				passagerNum = travellerlist.size();
			}
		}
		// Each listener acts only when its box becomes checked. Unchecking the other box fires
		// that box's listener with false, which does nothing, so the two never loop and at most
		// one stays checked.
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb2.setChecked(false);
					btnSubmit.setText(getActivity().getString(R.string.air_no_fit_cabin_book));
					btnSubmit.setBackgroundResource(R.drawable.shape_c_deepred_bg_circle_radious);
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					btnSubmit.setText(getActivity().getString(R.string.c_train_choose_sit_book));
					btnSubmit.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_circle_radious);
				}
			}
		});
	}

	/**
	 * 
	 * @param contraryPolicy
	 * @param selectedCAirfare
	 *            违规机票信息
	 * @param cCabin
	 *            违规仓位信息
	 */
	private void initData(String contraryPolicy, CAirfare selectedCAirfare, CCabin cCabin) {
		this.selectedCAirfare = selectedCAirfare;
		this.cCabin = cCabin;
		// This fires cb1's listener, registered in initView, which unchecks cb2 and sets the red
		// button. The branch below then sets the final text and background by policy.
		cb1.setChecked(true);
		// parseBoolean ignores case and equals does not, but both get the exact text "true" or
		// "false" from the constructor, so they agree.
		cCabin.setContraryPolicy(Boolean.parseBoolean(contraryPolicy));
		if (contraryPolicy.equals("true")) {// 违反差旅政策
			tvTopPolicyFlag.setText(getActivity().getString(R.string.dqhbwbcb));
			btnSubmit.setText(getActivity().getString(R.string.air_no_fit_cabin_book));
			btnSubmit.setBackgroundResource(R.drawable.shape_c_deepred_bg_circle_radious);
		} else {
			tvTopPolicyFlag.setText(getActivity().getString(R.string.fhcbtjhb));
			btnSubmit.setText(getActivity().getString(R.string.c_train_choose_sit_book));
			btnSubmit.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_circle_radious);
			tvNofitAdvance.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_circle_radious);
		}
		setData(selectedCAirfare, cCabin, tvAirCompanyName, tvFlightDate, ivAirCompanyLogo, linRealAir, ivRealAirCompanyLogo, tvRealAirCompanyName, tvLeftStartAirport, tvRightArriveAirport, tvLeftStartTime, tvRightArriveTime, tvTimeAddOneDay, tvAirStopWord, tvCenterStopCity, tvAirCabinPrice, tvCabinTiketNum, tvAirCabinName, tvCabinDiscount);
	}

	private void setData(CAirfare airfare, CCabin cabin, TextView tvFlightMainCompany, TextView tvDate, ImageView ivMainCompanyLogo, LinearLayout linRealAir, ImageView ivRealAir, TextView tvRealAir, TextView tvLeftStartAirPort, TextView tvRightArriveAirPort, TextView tvLeftStartTime, TextView tvRightArriveTime, TextView tvAddOneday, TextView tvDirectOrStop, TextView tvCenterStopCity, TextView tvCabinPrice, TextView tvCabinNum, TextView tvCabinName, TextView tvCabinDiscount) {
		// Departure data comes from the first leg and arrival data from the last, so
		// getFlightInfos must hold at least one leg. With 2 legs, index num − 1 = 1 gives the
		// arrival airport and time.
		CFlight cFlight = airfare.getFlightInfos().get(0);
		int num = airfare.getFlightInfos().size();
		tvFlightMainCompany.setText(cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo());
		// For a shared flight this shows the operating carrier's logo and name. linRealAir is
		// never hidden here, so otherwise it keeps its layout visibility.
		if (cFlight.isShare()) {// 共享实际承运人
			linRealAir.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(getActivity(), cFlight.getCarriageLogo(), ivRealAir, R.mipmap.ic_small_no_img);
			tvRealAir.setText(cFlight.getCarriageName() + cFlight.getCarriageCode() + cFlight.getCarriageNo());
		}
		tvDate.setText(CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), "MM月dd日"));
		ImageLoader.getInstance().displayImage(getActivity(), cFlight.getAirlineLogo(), ivMainCompanyLogo, R.mipmap.ic_small_no_img);
		tvLeftStartAirPort.setText(cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal());
		tvRightArriveAirPort.setText(airfare.getFlightInfos().get(num - 1).getArriveAirportName() + airfare.getFlightInfos().get(num - 1).getArriveTerminal());
		tvLeftStartTime.setText(CommonTimeConvertUtils.StampToStrHourMinute(new Long(cFlight.getTakeOffDate())));
		tvRightArriveTime.setText(CommonTimeConvertUtils.StampToStrHourMinute(new Long(airfare.getFlightInfos().get(num - 1).getArriveDate())));
		// A flyDays of 1 or more shows "+N" plus the day text. For example, 1 shows "+1" and the
		// day string, and 0 hides the view.
		if (cFlight.getFlyDays() < 1) {
			tvAddOneday.setVisibility(View.GONE);
		} else {
			tvAddOneday.setVisibility(View.VISIBLE);
			tvAddOneday.setText("+" + cFlight.getFlyDays() + getActivity().getString(R.string.day));
		}
		getAirDirectOrStop(tvDirectOrStop, tvCenterStopCity, airfare);
		tvCabinPrice.setText(NumUtil.formatStr(cabin.getPrice()));
		int cabinNum = cabin.getAmount();

		// An amount of -1 hides the count, 0 to 8 shows it through the format string (for example
		// 3), and 9 or more hides it. Other negative values fall into the shown branch.
		if (cabinNum == -1) {
			tvCabinNum.setVisibility(View.GONE);
		} else if (cabinNum < 9) {
			tvCabinNum.setVisibility(View.VISIBLE);
			tvCabinNum.setText(String.format(getActivity().getString(R.string.common_flight_have_tikect), cabinNum + ""));
		} else {
			tvCabinNum.setVisibility(View.GONE);
		}
		tvCabinName.setText(cabin.getShipping());
		// The discount text is set first, then replaced by air_all_discount when it is 10 or more,
		// or 0 or less. For example, 8.5 keeps its suffix, while 10 is replaced.
		tvCabinDiscount.setText(cabin.getDiscount() + getActivity().getString(R.string.air_discount));
		if (cabin.getDiscount() >= 10 || cabin.getDiscount() <= 0) {
			tvCabinDiscount.setText(getActivity().getString(R.string.air_all_discount));
		}
	}

	/**
	 * A fare that is not direct shows the transfer text and the first leg's arrival city as the
	 * stop. A direct fare shows the city of the first leg marked as a stopover, or, when no leg
	 * is, the direct-flight text with an empty city.
	 */
	private void getAirDirectOrStop(TextView tvDirectOrStop, TextView tvCenterStopCity, CAirfare airfare) {
		if (!airfare.isDirect()) {// 不是直飞
			tvDirectOrStop.setText(getActivity().getString(R.string.common_across));
			tvDirectOrStop.setVisibility(View.VISIBLE);
			if (airfare.getFlightInfos() != null && airfare.getFlightInfos().size() > 0) {
				tvCenterStopCity.setText(airfare.getFlightInfos().get(0).getArriveCity());
				tvCenterStopCity.setVisibility(View.VISIBLE);
			}
		} else if (airfare != null && airfare.getFlightInfos() != null) {
			boolean isStateStop = false;
			if (airfare != null && airfare.getFlightInfos() != null) {
				for (CFlight cFlight : airfare.getFlightInfos()) {
					// This value is overwritten on every leg, but the break keeps it true once a
					// stopover is found. It ends false only when no leg is a stopover.
					isStateStop = cFlight.isStopOver();
					LogMe.e("经停" + isStateStop);
					if (isStateStop) {// 经停
						tvDirectOrStop.setVisibility(View.VISIBLE);
						tvCenterStopCity.setVisibility(View.VISIBLE);
						tvDirectOrStop.setText(getActivity().getString(R.string.common_across_stop));
						tvCenterStopCity.setText(cFlight.getStopOverCity());
						break;
					}
				}
			}
			if (isStateStop == false) {
				tvDirectOrStop.setVisibility(View.VISIBLE);
				tvCenterStopCity.setVisibility(View.VISIBLE);
				tvDirectOrStop.setText(getActivity().getString(R.string.zhifei));
				tvCenterStopCity.setText("");
			}
		}
	}

	/**
	 * 提交所选机票
	 * 
	 * @param view
	 */
	@Event(value = R.id.btn_submit)
	private void submit(View view) {
		// cb2 wins when checked. If neither box is checked or no listener is set, nothing happens
		// and the dialog stays open.
		if (onClickListener != null) {
			if (cb2.isChecked()) {
				onClickListener.setOnClickListener(selectedCAirfare2, cCabin2);
				this.dismiss();
			} else if (cb1.isChecked()) {
				onClickListener.setOnClickListener(selectedCAirfare, cCabin);
				this.dismiss();
			}
		}
	}

	/**
	 * 坚持预订当前机票
	 * 
	 * @param view
	 */
	@Event(value = R.id.tv_no_fit_advance)
	private void noFitAdvance(View view) {
		onClickListener.setOnClickListener(selectedCAirfare, cCabin);
		this.dismiss();
	}

	/**
	 * 预订推荐机票
	 * 
	 * @param view
	 */
	@Event(value = R.id.tv_fit_advance)
	private void fitAdvance(View view) {
		// selectedCAirfare2 and cCabin2 are null when the constructor found no recommendation.
		onClickListener.setOnClickListener(selectedCAirfare2, cCabin2);
		this.dismiss();
	}

	@Override
	protected int getLayout() {
		return R.layout.dialog_special_air;
	}

}
