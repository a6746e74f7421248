/*
 * Collects credit-card guarantee details for a hotel order passed in through the intent, checks
 * the card number with the server, and attaches the card to the order before handing the order to
 * the service layer for creation. onCreate loads the order, requests a guarantee price for company
 * users, wires focus listeners that start the card check and fill uppercase pinyin from the
 * Chinese name fields, and builds the year and month option lists. The card check is asynchronous,
 * so isSubmit, checkedCardNo and submitPending carry its outcome between
 * validateCVVByCreditCardNum and guaranteeBtnClk. A tap on the guarantee button first starts a
 * check and re-enters itself once that number passes. The check can also reveal the CVV row, which
 * then becomes mandatory at submit.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.common.CVVReturn;
import com.brisatix.app.shop.entity.common.CreditCard;
import com.brisatix.app.shop.entity.hotel.GuaranteeAmountRequest;
import com.brisatix.app.shop.entity.hotel.HotelOrderSubmit;
import com.brisatix.app.shop.entity.hotel.HotelSubmitCustomerDetail;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.view.ChineseToPinYinUtil;
import com.brisatix.app.shop.view.dialog.DialogWheelView;
import com.brisatix.app.shop.view.dialog.RangeDateDidlog;

import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 担保精简版
 * 
 */
@ContentView(R.layout.activity_common_hotel_guarantee)
public abstract class CommonHotelGuaranteeActivity<S extends HotelService> extends
        BaseCommonActivity<HotelService> {

    /**
     * Year labels for the wheel dialog; onCreate fills the array only while it is still null, so a
     * value assigned earlier is kept.
     */
    protected String[] years;
    protected String[] months;

    /**
     * Index into years of the last wheel choice, not a year value; it is passed back to the dialog
     * on the next opening.
     */
    protected Integer currentYear = 0;
    protected Integer currentMonth = 0;
    @ViewInject(R.id.common_hotel_guarantee_tv_price)
    private TextView guaranteePrice;
    
    /**
     * Order read from the intent in onCreate; setCalPrice reads it, and guaranteeBtnClk attaches
     * the card to it before submission.
     */
    private HotelOrderSubmit hotelOrderSubmit;

    // 持卡人
    @ViewInject(R.id.common_hotel_guarantee_et_credit_card)
    private EditText creditCardNum;
    private EditText creditCardPersonName;
    @ViewInject(R.id.common_hotel_guarantee_et_cvv)
    private EditText cvvCode;
    @ViewInject(R.id.cvv_code_linearLayout)
    private RelativeLayout cvvCodeLinearLayout;
    // 姓/名（拼音）
    @ViewInject(R.id.common_hotel_guarantee_tv_spell_name)
    private EditText tvSpellName;
    @ViewInject(R.id.common_hotel_guarantee_tv_spell_surname)
    private EditText tvSpellSurname;
    // 姓/名
    @ViewInject(R.id.common_hotel_guarantee_et_ch_surname)
    private EditText etChSurname;
    @ViewInject(R.id.common_hotel_guarantee_et_ch_name)
    private EditText etChName;

    @ViewInject(R.id.common_hotel_guarantee_et_month)
    private TextView expiredDateMonth;
    @ViewInject(R.id.common_hotel_guarantee_et_year)
    private TextView expiredDateYear;

    // 身份证号
    @ViewInject(R.id.common_hotel_guarantee_et_id)
    private EditText identifyNumber;

    // 是否提交(校验信用卡是否正确)
    private boolean isSubmit;
    // 最近一次校验通过的信用卡号
    private String checkedCardNo;
    // 校验通过后是否继续提交
    private boolean submitPending;
    // 是否需要填写CVV码
    private boolean isFillCvv = false;
    
    // 担保按钮
    @ViewInject(R.id.common_hotel_guarantee_btn)
    private Button guaranteebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setCalPrice, which reads the order; the intent has to carry the order as
        // a Serializable under this key.
        hotelOrderSubmit = (HotelOrderSubmit) getIntent().getExtras().getSerializable("hotelReserveInfo");
        
        setCalPrice();
        
        // 默认cvv码输入隐藏
        cvvCodeLinearLayout.setVisibility(View.GONE);

        // 信用卡验证
        creditCardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the card field always starts a check, but it clears submitPending first,
                // so this check alone never submits the order.
                if (!hasFocus) {
                    // 验证信用卡是否可用
                    submitPending = false;
                    validateCVVByCreditCardNum();
                } else {
                    // Focus back on the card number re-enables the Chinese surname field.
                    etChSurname.setEnabled(true);
                }
            }
        });

        etChSurname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only a non-empty surname is converted; the pinyin result is uppercased into the
                // spelled-surname field, or that field is cleared when conversion gives nothing.
                if (!hasFocus && (Validator.isNotEmpty(etChSurname.getText().toString()))) {
                    String spellSurname = ChineseToPinYinUtil.getPingYin(etChSurname
                            .getText().toString());
                    tvSpellSurname
                            .setText(Validator.isNotEmpty(spellSurname) ? ChineseToPinYinUtil
                                    .getPingYin(etChSurname.getText().toString())
                                    .toUpperCase() : "");
                }
            }
        });

        etChName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Same conversion as the surname listener, applied to the given name.
                if (!hasFocus && (Validator.isNotEmpty(etChName.getText().toString()))) {
                    String name = ChineseToPinYinUtil.getPingYin(etChName.getText().toString());
                    tvSpellName
                            .setText(Validator.isNotEmpty(name) ? ChineseToPinYinUtil.getPingYin(
                                    etChName.getText().toString()).toUpperCase() : "");
                }
            }
        });

        tvSpellSurname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hand-typed pinyin is uppercased on leaving the field, so it matches the form
                // produced from the Chinese fields.
                if (!hasFocus
                        && (!TextUtils.isEmpty(tvSpellSurname.getText()))) {
                    tvSpellSurname.setText(Validator.isNotEmpty(tvSpellSurname
                            .getText().toString()) ? tvSpellSurname.getText()
                            .toString().toUpperCase() : "");
                }
            }
        });

        tvSpellName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same uppercasing for the spelled given name.
                if (!hasFocus && (!TextUtils.isEmpty(tvSpellName.getText()))) {
                    tvSpellName.setText(Validator.isNotEmpty(tvSpellName
                            .getText().toString()) ? tvSpellName.getText()
                            .toString().toUpperCase() : "");
                }
            }
        });

        if (years == null) {
            // Twenty consecutive years from the current one: in year Y, index 0 is Y and index 19
            // is Y+19.
            years = new String[20];
            Integer year = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < years.length; i++) {
                years[i] = String.valueOf(year + i);
            }
        }

        if (months == null) {
            // Labels "1" to "12", without leading zeros.
            months = new String[12];
            for (int i = 0; i < months.length; i++) {
                months[i] = String.valueOf(i + 1);
            }
        }

    }
    
    private void setCalPrice() {
        // Only company users get a price request; for other users the price view keeps whatever
        // text it already has.
        if(getUserType() == UserType.COM) {//企业用户查询担保价格
            GuaranteeAmountRequest request = new GuaranteeAmountRequest();
            request.setGuaranteeType(hotelOrderSubmit.getSubmitOwnData().getGuaranteeTypeStr());
            
            // Night count and per-night price come from the first customer detail, and room count
            // is the number of details, so three details give a room count of 3; with no details,
            // only the guarantee type is sent.
            if(ListUtil.isNotEmpty(hotelOrderSubmit.getSubmitDetailVOList())) {
                HotelSubmitCustomerDetail  hotelSubmitCustomerDetail  = hotelOrderSubmit  .getSubmitDetailVOList().get(0);
                request .setNightCount(hotelSubmitCustomerDetail .getNightNum());
                request.setRate(hotelSubmitCustomerDetail .getPerPrice());
                request.setRoomCount(hotelOrderSubmit.getSubmitDetailVOList().size());
            }
            
            getTbiService().findGuaranteePrice(request, new CommonCallback<String>() { 
                @Override
                public void onCallBack(String t) {
                    // An empty reply leaves the price unchanged; otherwise it is parsed as a
                    // double, formatted by NumUtil and prefixed with the price label string.
                    if(Validator.isNotEmpty(t)) {
                        guaranteePrice.setText(getString(R.string.p_order_hotel_details_price)+NumUtil.formatStr(Double.valueOf(t)));
                    }
                }
            });
        }
    }


    /**
     * 信用卡年份
     */
    @Event(R.id.common_hotel_guarantee_et_year)
    private void creditCardYearClk(View v) {
        DialogWheelView.showDialog(this, years, currentYear,
                new CommonCallback<Integer>() {
                    @Override
                    public void onCallBack(Integer t) {
                        // The wheel returns an index into years, which is stored so the next
                        // opening is given the chosen position.
                        currentYear = t;
                        expiredDateYear.setText(years[currentYear]);
                    }
                });
    }

    /**
     * 信用卡有效期
     */
    @Event(R.id.common_hotel_guarantee_et_month)
    private void creditCardMonthClk(View v) {
	    // The date dialog is built from the current time, and its chosen value becomes the expiry
	    // text.
	    RangeDateDidlog RangeDateDidlog = new RangeDateDidlog(ctx,
               10, new Date().getTime(), false);
       RangeDateDidlog.showDateMenu(ctx.getString(R.string.common_hotel_guarantee_overdue),
               new CommonCallback<String>() {

                   @Override
                   public void onCallBack(String t) {
                       
                       // Only the first seven characters are kept; guaranteeBtnClk later splits
                       // this text on "-" into year then month, so a reply such as "2030-07-15"
                       // would be stored as "2030-07".
                       expiredDateMonth.setText(t.substring(0,7));
                       
                   }
               });
    }

    /**
     * 根据信用卡号验证cvv码
     */
    private void validateCVVByCreditCardNum() {
        // The number is captured as final so the callback can compare it with the field's text
        // once the reply arrives.
        final String cardNo = creditCardNum.getText().toString();
        // Numbers rejected locally never reach the server: the else branch clears the field,
        // resets isSubmit and shows an alert.
        if (Validator.isNotEmpty(cardNo) && Validator.isNumber(cardNo, 10, 20)) {
        	DialogUtil.showProgressByApi(this, true);
            Subscribe(getBaseApplication().
            		getApiExtService(ApiHotelService.Persion.class).validateCVVCode(cardNo),
            		new IApiReturn<CVVReturn>() {
						public void run(ApiResult<CVVReturn> apiResult) {
							// Any non-success code resets isSubmit, dismisses the progress dialog
							// and shows the server's message.
							if(apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
								CVVReturn cvvReturn  = apiResult.getContent();
								// A success reply with no content changes no state.
								if(cvvReturn !=null ) {
									// An invalid card clears the field and resets isSubmit, so the
									// next button tap starts a fresh check.
									if(!cvvReturn.isValid()) {
										// 验证不通过
										DialogUtil.showAlert(CommonHotelGuaranteeActivity.this,
												getString(R.string.common_credit_card_num_invalid),
												null);
										creditCardNum.setText("");
										isSubmit = false;
									} else {
										// Once shown, the CVV row stays visible and isFillCvv
										// stays true for the rest of this screen.
										if(cvvReturn.isNeedVerifyCode()) {
											cvvCodeLinearLayout.setVisibility(View.VISIBLE);
											isFillCvv = true;
										}
										isSubmit = true;
										// Recording the checked number lets guaranteeBtnClk detect
										// a later edit and require a recheck.
										checkedCardNo = cardNo;
										// Submission resumes only if the button started this check
										// and the field still holds the same number; otherwise the
										// pass is just recorded.
										if(submitPending && cardNo.equals(creditCardNum.getText().toString())) {
											submitPending = false;
											guaranteeBtnClk(guaranteebtn);
										}
									}
								}
							}else {
								isSubmit = false;
								DialogUtil.dismissProgress();
								DialogUtil.showAlert(CommonHotelGuaranteeActivity.this, apiResult.getMessage(), null);
							}
							
						}
					});
        }else {
            isSubmit = false;
            DialogUtil.dismissProgress();
            creditCardNum.setText("");
            DialogUtil.showAlert(this,
                    getString(R.string.common_hotel_credit_card_validate),
                    null);
        }
    }

    /**
     * 担保信息提交
     */
    @Event(R.id.common_hotel_guarantee_btn)
    private void guaranteeBtnClk(View v) {

    	// 验证信用卡是否可用
        // validateCVVByCreditCardNum() only starts an asynchronous server check, so when the current
        // number has not passed a check yet, one is started and submission resumes once it passes.
        if(!isSubmit || !creditCardNum.getText().toString().equals(checkedCardNo)) {
            validateCVVByCreditCardNum();
            submitPending = true;
        	return;
        }
        String ccNum = creditCardNum.getText().toString();
        String ccMonth = expiredDateMonth.getText().toString();
        String ccYear = expiredDateYear.getText().toString();
        String ccIdNum = identifyNumber.getText().toString();
        String cvv = cvvCode.getText().toString();

        // RequiredByEditText checks the card and ID fields first, and the remaining checks run
        // only when it passes.
        if (ValidatorUtil.RequiredByEditText(this, creditCardNum, identifyNumber)) {
            

            try {

                // Each check throws with a localized message, so only the first failing rule is
                // shown, in this order: Chinese surname, Chinese name, pinyin surname, pinyin
                // name, ID number, expiry, CVV.
                if (Validator.isEmpty(etChSurname.getText().toString()))  throw new Exception(getString(R.string.common_hotel_fill_ch_surname));
                if (Validator.isEmpty(etChName.getText().toString()))  throw new Exception(getString(R.string.common_hotel_fill_ch_name));
                if (Validator.isEmpty(tvSpellSurname.getText().toString()))  throw new Exception(getString(R.string.common_hotel_fill_spell_surname));
                if (Validator.isEmpty(tvSpellName.getText().toString()))  throw new Exception(getString(R.string.common_hotel_fill_spell_name));
                if (!Validator.isIdentifyCardNumber(ccIdNum))  throw new Exception(getString(R.string.common_hotel_fill_id_number_warn));

                if (TextUtils.isEmpty(ccMonth))  throw new Exception(getString(R.string.please_credit_card_period));
                if(isFillCvv && TextUtils.isEmpty(cvv)) {//显示了CVV就必须填写
                	throw new Exception(getString(R.string.common_hotel_fill_cvv_warn));
                }
                
                // The holder name joins surname and given name with no separator.
                String holderName = new StringBuilder(etChSurname.getText().toString()).append(etChName.getText().toString()).toString();//姓名
                CreditCard creditCard = new CreditCard();
                // Year and month come from the expiry text split on "-", so "2030-07" gives year
                // 2030 and month 7; text that does not parse throws here and is reported by the
                // catch like the checks above.
                creditCard.setExpirationYear(Integer.valueOf((ccMonth.split("-")[0])));
                creditCard.setExpirationMonth(Integer.valueOf((ccMonth.split("-")[1])));
                creditCard.setHolderName(holderName);
                creditCard.setNumber(ccNum);
                creditCard.setIdNo(ccIdNum);
                creditCard.setIdType("IdentityCard");
                if(Validator.isNotEmpty(cvv)) {
                	creditCard.setCvv(cvv);//值存在时才设置
                }
                
                // The card travels inside the order's submitElongData.
                hotelOrderSubmit.getSubmitElongData().setCreditCard(creditCard);
                // A progress dialog is shown before the order is handed to the service for
                // creation.
                DialogUtil.showProgressByApi(this, true);
                getTbiService().createBHotelOrder(hotelOrderSubmit);
                
            } catch (Exception e) {
                // Both the rule messages and any other exception raised in the block end up here
                // as an alert.
                DialogUtil.showAlert(this, e.getMessage(), null);
            }

        }
    }

}
