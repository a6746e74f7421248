/*
 * Drives the hotel booking form: it reads a Hotel from the launching intent, shows the stay dates,
 * nights, nightly price breakdown, guarantee rules and, when cohabitants exist, the cost-share
 * options. Guarantee rules set checkFlag and isNextStep, and choosing an arrival time rechecks
 * them. On submit, contact fields are validated and the subclass's nextStepClk can veto by
 * clearing isSubmit. saveHotelOrder then builds hotelOrderSubmit, and isNextStep picks between
 * createBHotelOrder and the subclass's goToGuaranteeActivity. Subclasses also supply defaultRooms
 * and room-count handling.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.StringUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.GenderEnum;
import com.brisatix.app.shop.constant.GuaranteeCheckTypeEnum;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.HotelDetail;
import com.brisatix.app.shop.entity.common.HotelProductParameters;
import com.brisatix.app.shop.entity.common.OrderHotelInfo;
import com.brisatix.app.shop.entity.common.OrderHotelRoom;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.common.SpecialDto;
import com.brisatix.app.shop.entity.company.CNewTraveOrder;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelOrderSubmit;
import com.brisatix.app.shop.entity.hotel.HotelSparepartsVo;
import com.brisatix.app.shop.entity.hotel.HotelSubmitCustomerDetail;
import com.brisatix.app.shop.entity.hotel.HotelSubmitElongData;
import com.brisatix.app.shop.entity.hotel.HotelSubmitOwnData;
import com.brisatix.app.shop.entity.hotel.RoomNightPrice;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.view.dialog.DialogApprove;
import com.brisatix.app.shop.view.dialog.DialogBottomDesc;
import com.brisatix.app.shop.view.dialog.DialogOrderDetails;
import com.brisatix.app.shop.view.dialog.DialogPriceDetailsRed;
import com.brisatix.app.shop.view.dialog.DialogWheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预定详单
 * 
 * - 若该酒店需要担保，则使用通用担保全屏页<br>
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class CommonHotelReserveActivity<S extends HotelService> extends MyActivity<S> {

	/**
	 * Built lazily on the first price-detail tap and reused after that, so listeners and data are
	 * replaced on each later tap.
	 */
	private DialogPriceDetailsRed dialogOrderDetails;
	/**
	 * Cost-share options, built only when the hotel has cohabitant customers; empty or null makes
	 * the share picker do nothing.
	 */
	private ArrayList<CustomData> customDataList;
	/**
	 * Null until cohabitants exist. Its extra is the traveller's amount and its extra1 the
	 * cohabitant's amount, both read by saveHotelOrder.
	 */
	private CustomData roomPriceShare;//入住人分摊方式
	
	/**
	 * Room-count labels; null unless a subclass assigns them, in which case calculatePriceDetails
	 * parses rooms[curRoom] for the price multiplier.
	 */
	protected String[]	rooms;											// 房间
    /**
     * Arrival-time labels "14:00" to "24:00", indexed by curTime.
     */
    protected String[]  times;
	@BindView(R.id.c_hotel_reserve) LinearLayout rl;
	@BindView(R.id.iv_sel_contact) public ImageView ivSelContact; //出行人vo
	@BindView(R.id.c_hotel_reserve_contact_et_email)public EditText c_hotel_reserve_contact_et_email;
	@BindView(R.id.common_hotel_reserve_contact_et_name)public TextView common_hotel_reserve_contact_et_name;
	@BindView(R.id.common_hotel_reserve_contact_et_tel) public EditText common_hotel_reserve_contact_et_tel;
    @BindView(R.id.common_hotel_reserve_header) CommonTitleView common_hotel_reserve_header;//标题
    @BindView(R.id.common_hotel_reserve_img_top) public ImageView common_hotel_reserve_img_top; //图片
    @BindView(R.id.common_hotel_reserve_tv_start) public TextView hotelStartDate;  //入住日期
    @BindView(R.id.common_hotel_reserve_tv_end) public TextView hotelEndDate;    //离开日期
    @BindView(R.id.common_hotel_reserve_tv_night) public TextView common_hotel_reserve_tv_night;  //住几晚
    @BindView(R.id.common_hotel_reserve_tv_name) public TextView hotelRoomNameView;//房间名
    @BindView(R.id.common_hotel_reserve_tv_bed) public TextView bedTypeView;//床型
    @BindView(R.id.common_hotel_reserve_tv_morning) public TextView includeBreakfastView;//是否包早
    @BindView(R.id.common_hotel_reserve_sel_tv_latest) public TextView common_hotel_reserve_sel_tv_latest;//最晚到店时间
    @BindView(R.id.common_hotel_reserve_sel_tv_room_num) public TextView roomsNumber; //入住人 - 房间号
    @BindView(R.id.common_hotel_reserve_tv_price) public TextView averagePriceView;   //平均房价
    @BindView(R.id.common_hotel_reserve_tv_total_prices) public TextView common_hotel_reserve_tv_total_prices; //共计总额
    @BindView(R.id.iv_price_details) public ImageView ivPriceDetails; //还需支付...详情
    @BindView(R.id.common_hotel_reserve_guarantee) public LinearLayout guaranteeLinear; //担保条线性布局
    @BindView(R.id.common_hotel_reserve_tv_guarantee) public TextView guaranteeView;    //担保条
    @BindView(R.id.tv_company_agreement) public TextView tvCompanyAgreement;//企业协议
    @BindView(R.id.tv_guarantee) public TextView tvGuarantee;//担保
    @BindView(R.id.common_hotel_reserve_sel_tv_special)public TextView common_hotel_reserve_sel_tv_special;       //特殊要求
    @BindView(R.id.common_hotel_reserve_btn_next)public TextView nextStepButton;//下一步
    @BindView(R.id.iv_company_logo)public ImageView ivCompanyLogo;//企业logo
    @BindView(R.id.et_bz)public EditText etBz;//备注
    @BindView(R.id.common_hotel_reserve_rl_total) LinearLayout  showPriceView;//入住人等选择完，一起显示和隐藏
    @BindView(R.id.tv_cancel_zhengce)TextView tvCancelZhengce;//退订政策
    @BindView(R.id.tv_share_way)TextView tvShareWay;//分摊方式
    @BindView(R.id.tv_tbi_agreement)public TextView tvTbiAgreement;//tbi协议
    
	/**
	 * Index into times; the wheel dialog replaces it, and saveOrderHotelRoomBySpecial reads
	 * times[curTime].
	 */
	protected Integer				curTime;										// 当前到达时间
	protected Integer				curRoom			= 0;							// 当前房间数 0＝1间 -> 直接映射到rooms数组下标
	/**
	 * Filled from the arrival and departure dates in initHotelRoomInfo and multiplied into the
	 * per-person limits and the supplier total.
	 */
	protected int night; //房间预定天数  非长短租
	/**
	 * One row per night rate; null or empty makes the price-detail tap return early.
	 */
	public ArrayList<CustomData> priceDetailsList;//价格详情 list
	//**********************************传参数据结构 START**********************************
	protected Hotel				hotel;											// 传入参数 - 酒店
	protected CarContact		selContact;										// 传入参数 - 出行人
	protected List<CarContact>	contactList;									// 传入参数 - 出行人
	/**
	 * Needs its room list set by defaultRooms in onCreate and its travel info set before submit,
	 * since saveHotelOrder reads both.
	 */
	protected OrderHotelInfo	orderHotelInfo		= new OrderHotelInfo();		// 预定全局数据 --传给下一个页面
	protected HotelOrderSubmit	hotelOrderSubmit	= new HotelOrderSubmit();	// 预定数据
	/**
	 * Null until the special-requests screen returns a result; saveOrderHotelRoomBySpecial skips
	 * note building while it is null.
	 */
	protected SpecialDto specialDto; // 特殊要求 : 大床、双床、高楼层、无烟、安静、相邻、靠窗、一些楼层
	
	//自相义标志位
	boolean isNextStep=true;// 下一步按钮  默认为true
	/**
	 * Lets a later arrival-time change in the two-choose-one case recheck the time even though
	 * isNextStep is false.
	 */
	private boolean timeBlocked=false;// isNextStep was last set false by the arrival time check
	/**
	 * Reset to true on each submit tap; nextStepClk can clear it to stop the submit quietly.
	 */
	protected boolean isSubmit=true;
	//担保类型（后台对应）
    public 	String checkFlag = GuaranteeCheckTypeEnum.NO_NEED_GUARANTEE.getCode();

    //价格详单总金额
    private  Double totalPrice = 0.00;
    //一间房总共的
    private Double oneRoomtotalPrice = 0.00;

	/**
	 * Order matters: initHotelRoomInfo runs calculatePriceDetails, which fills oneRoomtotalPrice,
	 * and initRoomPriceShare needs that total to split costs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//接收传过来的参数
	    getIntent().getExtras();
		// The hotel must be present; nearly every later step dereferences it without a null check.
		hotel = (Hotel) IntentUtil.get().getSerializableExtra(ctx);
		// Rooms come from the subclass so saveHotelOrder can build one submit detail per room.
		orderHotelInfo.setOrderHotelRoomList(defaultRooms());
		
		initHotelRoomInfo();
		// 初始化到达时间
        times = new String[11];
        for (int i = 0; i < times.length; i++) {
            // Slot i holds hour 14+i, so times[0] is "14:00" and times[10] is "24:00".
            times[i] = i + 14+":00";
        }
        // Index 4 is "18:00", matching the label set on the next line and the default passed to
        // timeGuarantee.
        curTime = 4;
        common_hotel_reserve_sel_tv_latest.setText("18:00");//默认18:00
        averagePriceView.setText(getString(R.string.money_unit)+hotel.getAverageRateStr());
		initGuaranteeView();//初始化担保
		//判断是否有入住人，有的话要计算价格分摊方式
		if(ListUtil.isNotEmpty(hotel.getCohabitantCustomers())){
			initRoomPriceShare();//初始化
		}
	}
	/**
	 * 初始化担保
	 */
    private void initGuaranteeView() {
    	//先按全额担保吧
    	nextStepButton.setText(R.string.common_hotel_next_submit_order);
    	// isGuarantee 0 hides the bar and leaves checkFlag at NO_NEED_GUARANTEE with isNextStep
    	// true, so the order is submitted directly.
    	if(hotel.getIsGuarantee()==0) {
			guaranteeLinear.setVisibility(View.GONE);
			return;
		}else if(hotel.getIsGuarantee()==1) {
			tvGuarantee.setVisibility(View.VISIBLE);
		}
    	List<HotelDetail.OHotelGuaranteeRuleList> guaranteeRules=hotel.getoHotelGuaranteeRuleList();
		// With no rules the bar is hidden and isNextStep stays true, so the order is submitted
		// without the guarantee page.
		if(guaranteeRules==null||guaranteeRules.isEmpty()){
			//默认按tbi 全额担保
			nextStepButton.setBackgroundResource(R.drawable.shape_orange_4dp_radio_bg);
			guaranteeLinear.setVisibility(View.GONE);
		}else{
			//显示担保条 ，同时设置担保标记
			HotelDetail.OHotelGuaranteeRuleList mainGuaranteeRule=guaranteeRules.get(0);
			// A first rule without a description skips the policy check entirely, leaving
			// checkFlag at its default.
			if(mainGuaranteeRule!=null && Validator.isNotEmpty(mainGuaranteeRule.getDescription())){
				guaranteeView.setText(mainGuaranteeRule.getDescription());
				judgeGuaranteePolicy(mainGuaranteeRule);
				// Time-based rules are checked at once against the default 18:00. In the
				// two-choose-one case isNextStep is still true here, since judgeGuaranteePolicy
				// only clears it for the must-guarantee case.
				if(GuaranteeCheckTypeEnum.LASTARRIAVALTIME_GUARANTEE.getCode().equals(checkFlag)){
					timeGuarantee("18:00");//默认18:00
				}else if(GuaranteeCheckTypeEnum.TWOCHOOSEONE_GUARANTEE.getCode().equals(checkFlag)){
					if(isNextStep){
						timeGuarantee("18:00");
					}
				}
			}
		}
    }

    /**
     * Maps the rule's two flags to checkFlag. Null flags count as false. Neither flag set means a
     * guarantee is always required, so isNextStep is cleared at once. Amount only gives ROOM, time
     * only gives LASTARRIAVALTIME, and both give TWOCHOOSEONE.
     */
    private void judgeGuaranteePolicy(HotelDetail.OHotelGuaranteeRuleList guaranteeRule) {
    	boolean timeGuarantee=false;
    	boolean roomGuarantee=false;
    	if(guaranteeRule.getTimeGuarantee()!=null){
    		timeGuarantee= guaranteeRule.getTimeGuarantee();	
    	}
        if(guaranteeRule.getAmountGuarantee()!=null){
        	roomGuarantee=guaranteeRule.getAmountGuarantee();
        }
    	if(!timeGuarantee && !roomGuarantee){
        	isNextStep=false;
			nextStepButton.setText(R.string.common_hotel_next);
			nextStepButton.setBackgroundResource(R.drawable.shape_blue_bg_4dp_radious);
			getUserType();
			this.checkFlag = GuaranteeCheckTypeEnum.MUST_GUARANTEE.getCode();
        }else if(roomGuarantee && !timeGuarantee){
        	checkFlag=GuaranteeCheckTypeEnum.ROOM_GUARANTEE.getCode();
		}else if(timeGuarantee && !roomGuarantee){
			checkFlag=GuaranteeCheckTypeEnum.LASTARRIAVALTIME_GUARANTEE.getCode();
		}else if(timeGuarantee && roomGuarantee){
			checkFlag=GuaranteeCheckTypeEnum.TWOCHOOSEONE_GUARANTEE.getCode();
		}
    }

    /**
     * 初始化房型信息  酒店信息
     */
	private void initHotelRoomInfo(){
	    
		// 初始化住店日期
        Date indate = DateUtil.str2Date(hotel.getArrivalDate(), "yyyy-MM-dd");
        // Dates arrive as "yyyy-MM-dd" and are shown as "MM-dd", so "2024-05-01" would show as
        // "05-01".
        hotelStartDate.setText(DateUtil.date2Str(indate, "MM-dd"));
        Date outdate = DateUtil.str2Date(hotel.getDepartureDate(), "yyyy-MM-dd");
        hotelEndDate.setText(DateUtil.date2Str(outdate, "MM-dd"));
        // The night count drives the nights label and both cost-share limits.
        night = DateUtil.daysBetween(indate, outdate);
        common_hotel_reserve_tv_night.setText(night+getString(R.string.p_hotel_query_night));
        hotelRoomNameView.setText(hotel.getRoomName());
        // A non-empty own-hotel id marks an agreement hotel; the same test sets agreementHotel to
        // 1 or 2 on submit.
        if(Validator.isNotEmpty(hotel.getHotelOwnId())){
        	tvCompanyAgreement.setVisibility(View.VISIBLE);
        }else{
        	ivCompanyLogo.setVisibility(View.GONE);
        	tvCompanyAgreement.setVisibility(View.GONE);
        }
        if(hotel != null &&(hotel.getIsGuarantee()==1)){
			 tvGuarantee.setVisibility(View.VISIBLE);
		}else{
			 tvGuarantee.setVisibility(View.GONE);
		}
        includeBreakfastView.setText(hotel.getRatePlanName());
        // Shown as bed type and value-added service joined by " | ".
        bedTypeView.setText(hotel.getBedType()+" | "+hotel.getValueAdd());		
		// Must run before initRoomPriceShare, which depends on the oneRoomtotalPrice computed
		// here.
		calculatePriceDetails();
		//设置酒店名
        common_hotel_reserve_header.setTitle(hotel.getHotelName());
        //图片显示
        if(Validator.isNotEmpty(hotel.getRoomUrl())) {
        	LogMe.e("图片大小"+hotel.getRoomUrl());		
			ImageLoader.getInstance().displayImage(ctx, hotel.getRoomUrl(), common_hotel_reserve_img_top
					,R.mipmap.banner_placeholder);
        }
	}

	/**
	 * 房间数担保
	 * @return
	 */
	public boolean roomGuarantee(){
		// The room count is the first character of the rooms label, so that label must start with
		// a digit or Integer.valueOf throws. With amount 2 and a label starting with "3", 2 <= 3
		// holds and a guarantee is required.
		int amount=hotel.getoHotelGuaranteeRuleList().get(0).getAmount();
		String roomNum=roomsNumber.getText().toString();
		if(Validator.isNotEmpty(roomNum)){
			if(amount<=Integer.valueOf(roomNum.substring(0,1))){
				isNextStep=false;
				nextStepButton.setText(R.string.common_hotel_next);
				getUserType();
			}else{
				isNextStep=true;
				nextStepButton.setText(R.string.common_hotel_next_submit_order);
				getUserType();
			}
		}
		// Also leaves the result in isNextStep, which the submit tap reads.
		return isNextStep;
	}

    /**
     * 公共类请重写此方法
     * 去担保页面
     */
	protected abstract  void goToGuaranteeActivity();
	/**
	 * 退订政策
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_cancel_zhengce)// 政策
	public void cancelZhengce(View view) {
		// Shows the hotel's refund description in a bottom sheet.
		DialogBottomDesc dialog=new DialogBottomDesc(ctx);
		dialog.setData(getString(R.string.cancel_zhengce), hotel.getRefundDesc());
		dialog.show();
	}
	/**
	 * 选择房间
	 */
	@OnClick(R.id.common_hotel_reserve_sel_tv_room_num)
	public void roomsNumberClk(View view) {
	}

	/**
	 * 到达时间最晚
	 * 
	 * @param view
	 */
	@OnClick(R.id.common_hotel_reserve_sel_tv_latest)
	public void reserveBox_LatestClk(View view) {
        // The wheel starts at the current curTime and reports the chosen index.
        DialogWheelView.showDialog(this, times, curTime, new CommonCallback<Integer>() {

            @Override
            public void onCallBack(Integer t) {
                curTime=t;
                // The label must change before the check, since saveOrderHotelRoomBySpecial later
                // reads times[curTime] as well.
                common_hotel_reserve_sel_tv_latest.setText(times[curTime]);
                // The time is rechecked only when the current rule depends on arrival time. For
                // TWOCHOOSEONE it runs if isNextStep is true or was made false by the time check.
                if(GuaranteeCheckTypeEnum.LASTARRIAVALTIME_GUARANTEE.getCode().equals(checkFlag)){
        			timeGuarantee(times[curTime]);
        		}else if(GuaranteeCheckTypeEnum.TWOCHOOSEONE_GUARANTEE.getCode().equals(checkFlag)){
        			if(isNextStep || timeBlocked){
        				timeGuarantee(times[curTime]);
        			}
        		}
            }
        });
	}

    /**
     * 时间担保
     * @param time
     * @return
     */
	public boolean timeGuarantee(String time){
		// Reads the first rule's window; if either end is empty, isNextStep and timeBlocked keep
		// their previous values.
		String startTime=hotel.getoHotelGuaranteeRuleList().get(0).getStartTime();
		String endTime=hotel.getoHotelGuaranteeRuleList().get(0).getEndTime();
		 try {
			 if(Validator.isNotEmpty(startTime)&&Validator.isNotEmpty(endTime)){
				 // The result of DateUtil.compareCalendarTimePeriod for the chosen time between
				 // the window ends is stored directly as isNextStep.
				 isNextStep=DateUtil.compareCalendarTimePeriod(startTime, time, endTime);
				 // Records that the time check itself cleared isNextStep, which lets the
				 // two-choose-one case in the wheel callback recheck later.
				 timeBlocked=!isNextStep;
			 }
		} catch (ParseException e) {
			// On a parse failure only a toast is shown, and the button state follows the previous
			// isNextStep.
			DialogUtil.showToastCust(getString(R.string.error_parse_time));
		}
		 // A failed check also makes the guarantee bar visible, even if initGuaranteeView had
		 // hidden it.
		 if(!isNextStep){
			nextStepButton.setText(R.string.common_hotel_next); 
			guaranteeLinear.setVisibility(View.VISIBLE);
			getUserType();
		} else {
			nextStepButton.setText(R.string.common_hotel_next_submit_order);
			getUserType();
		}
		return isNextStep;
	}
	

	/**
	 * 初始化入住人费用分摊方式
	 */
	private void initRoomPriceShare() {
		// Built once. Each of the three options holds two amounts: extra for the traveller and
		// extra1 for the cohabitant.
		if(ListUtil.isEmpty(customDataList)){
			customDataList=new ArrayList<>();
			//有入住人的  才计算分摊方式
			double	oneRoomPrice	= hotel.getRzlimitPrice();		// 个人消费的
			double	partnerPrice	= hotel.getCohabitantlimitPrice();	// 合住人消费的
				// Per-night limits times nights give the most each person may be charged for the
				// stay.
				double oneRoomPrice2=oneRoomPrice*night;
				double partnerPrice2=partnerPrice*night;
				double personPayCompany=0.00;
					// Each limit is capped at the one-room total, and the part of the total above
					// a limit is charged to the other person. With limit 300, 2 nights and a total
					// of 800: traveller 600, cohabitant 200.
					if(oneRoomPrice2>oneRoomtotalPrice) {
						oneRoomPrice2=oneRoomtotalPrice;
					}
					if(oneRoomtotalPrice-oneRoomPrice2>0) {
				    	personPayCompany=oneRoomtotalPrice-oneRoomPrice2;		
					}
					// Same split from the cohabitant's side. With limit 200, 2 nights and a total
					// of 800: cohabitant 400, traveller 400.
					double partnerPayCompany=0.00;
					if(partnerPrice2>oneRoomtotalPrice) {
						partnerPrice2=oneRoomtotalPrice;
					}
					if(oneRoomtotalPrice-partnerPrice2>0) {
						partnerPayCompany=oneRoomtotalPrice-partnerPrice2;			
					}
				CustomData personPriceShare=new CustomData(getString(R.string.common_hotel_reserve_sel_person)+" " +getString(R.string.money_unit)+NumUtil.formatStr(oneRoomPrice2)
						,getString(R.string.cohabitant)+" " +getString(R.string.money_unit)+NumUtil.formatStr(personPayCompany),true);
				personPriceShare.setExtra(NumUtil.formatStr(oneRoomPrice2));
				personPriceShare.setExtra1(NumUtil.formatStr(personPayCompany));					
				// The first option is preselected, matching the true flag passed to its
				// constructor.
				this.roomPriceShare = personPriceShare;
				// The label is the key, plus the second text when it is not null; the even-split
				// option has none.
				tvShareWay.setText(roomPriceShare.getKey()+(roomPriceShare.getO()!=null ? " " + roomPriceShare.getO() : ""));
				customDataList.add(personPriceShare);
				
				CustomData partnerPriceShare=new CustomData(getString(R.string.common_hotel_reserve_sel_person)+" " +getString(R.string.money_unit)+NumUtil.formatStr(partnerPayCompany)
						,getString(R.string.cohabitant)+" " +getString(R.string.money_unit)+NumUtil.formatStr(partnerPrice2));
				partnerPriceShare.setExtra(NumUtil.formatStr(partnerPayCompany));
				partnerPriceShare.setExtra1(NumUtil.formatStr(partnerPrice2));
				customDataList.add(partnerPriceShare);
				CustomData averagePriceShare=new CustomData(getString(R.string.room_price_share_way1),null,false);
				// Even split, formatted with two decimals: a total of 800 gives 400.00 each.
				double halfShareMoney=1.00*oneRoomtotalPrice/2;
				averagePriceShare.setExtra(String.format("%.2f", halfShareMoney));
				averagePriceShare.setExtra1(String.format("%.2f", halfShareMoney));
				customDataList.add(averagePriceShare);		
			
		}
		
	}

	/**
	 * 选择入住人费用分摊方式
	 * @param view
	 */
	@OnClick({R.id.tv_share_way,R.id.ll_share_way})
	public void roomPriceShareWay(View view){
		// With no cohabitants there is nothing to choose.
		if(ListUtil.isEmpty(customDataList)){
			return;
		}
		
		new DialogApprove().showDialogRoomPriceShare(this,getString(R.string.please_sel_room_price_share_way),customDataList,new CommonCallback<CustomData>() {
			@Override
			public void onCallBack(CustomData t) {
				if(t!=null){
				for (CustomData customData : customDataList) {
					// Options are matched by toString, so exactly one item's flag ends up true
					// when the strings are unique, and roomPriceShare points to that item.
					if(customData.toString().equals(t.toString())){
						customData.setFlag(true);
						roomPriceShare=customData;
						tvShareWay.setText(roomPriceShare.getKey()+(roomPriceShare.getO()!=null ? " " + roomPriceShare.getO() : ""));	
					}else{
						customData.setFlag(false);
					}
				}
			}
			}
		});
	}
	
	/**
	 * 预定保存处理
	 * 
	 * 0 子类必须重写nextStepClk
	 * 
	 * @param view
	 */
	@OnClick(R.id.common_hotel_reserve_btn_next)
	public void hotelReserveNextStepClk(View view) {
		// Validation failures are thrown as exceptions carrying a message, and the catch shows
		// that message in an alert, so only the first failing check is reported.
		isSubmit=true; // 重置标志位
		try {
			if (curTime == null) {
				throw new Exception(getString(R.string.common_hotel_reserve_warn_last));
			} else if (TextUtils.isEmpty(common_hotel_reserve_contact_et_name.getText())) {
				 throw new Exception(getString(R.string.common_hotel_reserve_wanr_name));
			} else if (TextUtils.isEmpty(common_hotel_reserve_contact_et_tel.getText())) {
				throw new Exception(getString(R.string.common_hotel_reserve_wanr_tel));
			}else if (TextUtils.isEmpty(c_hotel_reserve_contact_et_email.getText())) {
				throw new Exception(getString(R.string.c_old_hotel_reserve_contact_email_hint));
			}else if (!Validator.isMobile(common_hotel_reserve_contact_et_tel.getText().toString())) {
				throw new Exception(getString(R.string.common_member_opinion_warn_phone));
			}else if (!Validator.isEmail(c_hotel_reserve_contact_et_email.getText().toString())) {
				throw new Exception(getString(R.string.p_travel_tailor_warn_emial));
			} else {
				// Exceptions from the subclass or from saveHotelOrder also end up in the same
				// alert.
				nextStepClk(view);
				// A subclass that clears isSubmit stops the flow here before any order data is
				// built.
				if (!isSubmit)
					return;
				// The payload is built before either branch, so the guarantee page also receives a
				// filled hotelOrderSubmit.
				saveHotelOrder();
				winMainReload();
				// isNextStep was last set by initGuaranteeView, judgeGuaranteePolicy,
				// timeGuarantee or roomGuarantee.
				if(isNextStep){//非担保情况
					DialogUtil.showProgressByApi(this, false);
					submitHotelOrderNoGuarantee();
				}else{//担保情况
					goToGuaranteeActivity();
				}
			}
		} catch (Exception e) {
			DialogUtil.showAlert(this, e.getMessage(), null);
			return;
		}
	}

	protected abstract void nextStepClk(View view) throws Exception;
	
   /**
    * 保存订单
    */
	private void saveHotelOrder() {
		// Fills orderHotelInfo and hotelOrderSubmit from the hotel, the form fields and the chosen
		// cost share. selContact and the travel info must already be set; a null there throws, and
		// the caller shows it as an alert.
		HotelProductParameters productParameters = new HotelProductParameters();
		productParameters.setArrivalDate(hotel.getArrivalDate());
		productParameters.setDepartureDate(hotel.getDepartureDate());
		productParameters.setHotelId(hotel.getHotelId());
		productParameters.setCityId(hotel.getCityId());
		productParameters.setCountry(hotel.getCountryCode());
		// The rate plan id is sent here as an Integer, so a non-numeric id throws
		// NumberFormatException, which the caller shows.
		productParameters.setRatePlanId(hotel.getRatePlanId()!=null? Integer.valueOf(hotel.getRatePlanId()) : null);
		productParameters.setRoomTypeId(hotel.getRoomTypeId());
		orderHotelInfo.setHotelProductParameters(productParameters);
		hotelOrderSubmit.setBusinessTripId(hotel.getOrderNo());
		hotelOrderSubmit.setOrderSource(3);
		hotelOrderSubmit.setCityId(hotel.getCityId());
		hotelOrderSubmit.setCityName(hotel.getCityName());
		
		List<HotelSubmitCustomerDetail> submitDetailVOList = new ArrayList<HotelSubmitCustomerDetail>();
		for (OrderHotelRoom orderHotelRoom : orderHotelInfo.getOrderHotelRoomList()) {
			HotelSubmitCustomerDetail submitCustomerDetail = new HotelSubmitCustomerDetail();
			submitCustomerDetail.setExtraPrice(0);
			submitCustomerDetail.setMeal(hotel.getValueAdd());
			submitCustomerDetail.setMealCount(hotel.getMealCount());
			submitCustomerDetail.setNightNum(night);
			submitCustomerDetail.setPayType("2");
			// With a share chosen, each room is billed the traveller's amount; without cohabitants
			// it is billed the whole one-room total.
			if(roomPriceShare!=null){
				submitCustomerDetail.setMoney(roomPriceShare.getExtra()+"");
			}else{
				submitCustomerDetail.setMoney(oneRoomtotalPrice+"");
			}	
			submitCustomerDetail.setPerPrice(hotel.getAverageRate());
			// The nightly rates are sent as a Gson JSON array.
			submitCustomerDetail.setPriceDetail(new Gson().toJson(hotel.getNightRateList()));
			submitCustomerDetail.setRoomType(hotel.getRoomTypeId());
			submitCustomerDetail.setRoomType(hotel.getRoomName());
			
			String specialText="";
			// Bed notes come first and the other notes are appended after a comma; with no bed
			// note only the other notes are sent.
			if(Validator.isNotEmpty(orderHotelRoom.getNoteToHotelBed())){
				specialText=orderHotelRoom.getNoteToHotelBed()+
						(orderHotelRoom.getNoteToHotels()!=null ?","+ orderHotelRoom.getNoteToHotels():"");
			}else{
				specialText = orderHotelRoom.getNoteToHotels()!=null?orderHotelRoom.getNoteToHotels():"";
			}
			submitCustomerDetail.setSpecial(specialText);
			String names="";
			String parIds="";
			// Names and ids are joined with commas, and the last comma is cut by substring. Each
			// room needs at least one customer, because an empty list makes lastIndexOf return -1
			// and substring throw.
			for (OrderHotelRoomCustomer roomCustomer : orderHotelRoom.getOrderHotelRoomCustomersList()) {
				names+=roomCustomer.getName()+",";
				parIds+=roomCustomer.getCustomerId()+",";
			}
			submitCustomerDetail.setPassengerName(names.substring(0,names.lastIndexOf(",")));
			submitCustomerDetail.setPassengerParid(parIds.substring(0,parIds.lastIndexOf(",")));
			submitDetailVOList.add(submitCustomerDetail);
		}
		hotelOrderSubmit.setSubmitDetailVOList(submitDetailVOList);
		
		
		HotelSubmitElongData submitElongData = new HotelSubmitElongData();
		submitElongData.setGuranteeRemark(hotel.getGuaranteeTypeStr());
		submitElongData.setCreditCard(orderHotelInfo.getCreditCard());//刷公司份
		// Supplier total is the average rate times nights, sent as a string.
		submitElongData.setTotalPrice(hotel.getAverageRate()*night+"");
		hotelOrderSubmit.setSubmitElongData(submitElongData);
		
		HotelSubmitOwnData submitOwnData = new HotelSubmitOwnData();
		submitOwnData.setAccordPolicy(hotel.isTravelPolicy()?"1":"0");
		submitOwnData.setBedType(hotel.getBedType());
		submitOwnData.setNeedShowCard(hotel.getNeedShowCard());
		submitOwnData.setAgreementHotel(Validator.isNotEmpty(hotel.getHotelOwnId())?1:2);
		// The edited phone and email are written back into selContact before being copied to the
		// payload.
		selContact.setPhone(common_hotel_reserve_contact_et_tel.getText().toString());
		selContact.setEmail(c_hotel_reserve_contact_et_email.getText().toString());
		submitOwnData.setContactPhone(selContact.getPhone());
		submitOwnData.setContactParid(selContact.getParId());
		submitOwnData.setContactName(selContact.getName());
		submitOwnData.setContactEmail(selContact.getEmail());
		
		submitOwnData.setDisPolicyReason(orderHotelInfo.getViolationDescription());
		submitOwnData.setHasTravelApply("1");
		submitOwnData.setHotelAddress(hotel.getAddress());
		submitOwnData.setHotelCity(hotel.getCityId());
		submitOwnData.setHotelDesc(hotel.getHotelDesc());
		submitOwnData.setHotelElongId(hotel.getHotelId());
		submitOwnData.setHotelFax(hotel.getPhone());
		if(Validator.isNotEmpty(hotel.getLat())&&Validator.isNotEmpty(hotel.getLon())){
			// Both coordinates are cut to at most 7 characters, so "31.230416" becomes "31.2304".
			submitOwnData.setHotelLat(hotel.getLat().substring(0, hotel.getLat().length()>=7?7:hotel.getLat().length()));
			submitOwnData.setHotelLong(hotel.getLon().substring(0, hotel.getLon().length()<7?hotel.getLon().length():7));
		}	
		submitOwnData.setHotelName(hotel.getHotelName());
		submitOwnData.setHotelOwnId(hotel.getHotelOwnId());
		if (ListUtil.isNotEmpty(orderHotelInfo.getOrderHotelRoomList())
				&& ListUtil.isNotEmpty(orderHotelInfo.getOrderHotelRoomList())) {
		        // Arrival times come from the first room only.
		        OrderHotelRoom orderHotelRoom = orderHotelInfo.getOrderHotelRoomList().get(0);
		        if(Validator.isNotEmpty(orderHotelRoom.getLatestArrivalTime())){
		        	// The last arrival slot is "24:00", which is stored as "23:59" before being
		        	// joined with the arrival date and turned into a millisecond timestamp.
		        	if(orderHotelRoom.getLatestArrivalTime().contains("24:00")) {
		        		orderHotelRoom.setLatestArrivalTime("23:59");
		        	}
		        	submitOwnData.setLatestArrivalTime(DateUtil.getDate(hotel.getArrivalDate()	+ " " + orderHotelRoom.getLatestArrivalTime(), "yyyy-MM-dd HH:mm").getTime()+ "");
		        }
		        if(Validator.isNotEmpty(orderHotelRoom.getEarliestArrivalTime())) {
				 submitOwnData.setEarliestArrivalTime(DateUtil.getDate(hotel.getArrivalDate() + " "+ orderHotelRoom.getEarliestArrivalTime(), "yyyy-MM-dd HH:mm").getTime()+ "");
		        }
		}
		submitOwnData.setNumberOfCustorm(orderHotelInfo.getCustomerNum());
		submitOwnData.setOrderSource(3);
		submitOwnData.setRatePlanId(hotel.getRatePlanId());
		submitOwnData.setRatePlanName(hotel.getRatePlanName());
	    submitOwnData.setRemark(etBz.getText().toString());
		submitOwnData.setRoomTypeId(hotel.getRoomTypeId());
		submitOwnData.setTravelApplyId(null);
		CNewTraveOrder travelInfo = orderHotelInfo.getOrderHotelTravelInfo();
		// The destinations' toString has its square brackets removed, so a value printing as "[A,
		// B]" is sent as "A, B".
		submitOwnData.setTravelDest(travelInfo.getDestinations() != null ? travelInfo.getDestinations().toString().replace("[", "").replace("]","") : null);
		submitOwnData.setProjectNo(travelInfo.getProjectNo());
		submitOwnData.setTravelPurpose(travelInfo.getPurpose());
		submitOwnData.setTravelReason(travelInfo.getReason());
		if (travelInfo.getReturnDate() != null)
			submitOwnData.setTravelRetTime(DateUtil.date2Str(new Date(travelInfo.getReturnDate()), "yyyy-MM-dd"));
		if (travelInfo.getDepartureDate() != null)
			submitOwnData.setTravelTime(DateUtil.date2Str(new Date(travelInfo.getDepartureDate()), "yyyy-MM-dd"));
		// Trip start and end are sent as millisecond timestamps of the stay dates read back from
		// productParameters.
		submitOwnData.setTripEnd(DateUtil.str2Date(orderHotelInfo.getHotelProductParameters().getDepartureDate(),"yyyy-MM-dd").getTime() + "");
		submitOwnData.setTripStart(DateUtil.str2Date(orderHotelInfo.getHotelProductParameters().getArrivalDate(),"yyyy-MM-dd").getTime() + "");
		submitOwnData.setGuaranteeTypeStr(hotel.getGuaranteeTypeStr());
		hotelOrderSubmit.setSubmitOwnData(submitOwnData);
		// 合住人费用分摊
		List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getCohabitantCustomers();
		if(ListUtil.isNotEmpty(orderHotelRoomCustomers)){
			List<HotelSparepartsVo> costShareList=new ArrayList<>();
			// One cost-share row per cohabitant, each carrying the cohabitant's amount from the
			// chosen share; with no share chosen the money is left unset.
			for (OrderHotelRoomCustomer orderHotelRoomCustomer : orderHotelRoomCustomers) {
				HotelSparepartsVo hotelSparepartsVo=new HotelSparepartsVo();
				hotelSparepartsVo.setDepartmentId("");
				hotelSparepartsVo.setDepartmentName("");
				if(roomPriceShare!=null){
				hotelSparepartsVo.setMoney(roomPriceShare.getExtra1()+"");
				}
				hotelSparepartsVo.setPassengerName(orderHotelRoomCustomer.getName());
				hotelSparepartsVo.setPassengerParid(orderHotelRoomCustomer.getCustomerId());
				costShareList.add(hotelSparepartsVo);
			}
			hotelOrderSubmit.setHotelSparepartsVos(costShareList);
		}
	}
	
	
	
    /**
     * 	非担保提交时的服务请求
     */
    protected void submitHotelOrderNoGuarantee() {
    	// Sends the built hotelOrderSubmit through the service's createBHotelOrder.
    	DialogUtil.showProgressByApi(this, false);		      
		getTbiService().createBHotelOrder(hotelOrderSubmit);
    }
	
	/**
	 * 根据到店时间、特殊要求保存修改 当前间订单数据
	 * 
	 * @param orderHotelRoom
	 */
	protected void saveOrderHotelRoomBySpecial(OrderHotelRoom orderHotelRoom) {
		// Uses the arrival slot chosen in the wheel dialog, so curTime must be a valid index into
		// times.
		orderHotelRoom.setLatestArrivalTime(times[curTime]);
		// 性别
		// 加入特殊要求
		// 入住顾客
		List<OrderHotelRoomCustomer> orderHotelRoomCustomers = orderHotelRoom.getOrderHotelRoomCustomersList();
		if(orderHotelRoomCustomers!=null){
		for (OrderHotelRoomCustomer orderHotelRoomCustomer : orderHotelRoomCustomers) {
			// Gender values are converted through GenderEnum.getValue; empty genders are left as
			// they are.
			if(Validator.isNotEmpty(orderHotelRoomCustomer.getGender())){
				orderHotelRoomCustomer.setGender(GenderEnum.getValue(orderHotelRoomCustomer.getGender()));			
			}
		}
		}
		if (specialDto != null) {
		// Bed choices go into noteToHotelBed and all other requests into noteToHotels;
		// saveHotelOrder later joins the two with a comma.
		String noteToHotelBed="";
		String noteToHotels="";
		noteToHotelBed = StringUtil.addDivision(noteToHotelBed, specialDto.getSpecialBigBed());
		noteToHotelBed = StringUtil.addDivision(noteToHotelBed, specialDto.getSpecialDoubleBed());
		noteToHotels =StringUtil.addDivision(noteToHotels, specialDto.getSpecialHighFloor());
		noteToHotels =StringUtil.addDivision(noteToHotels, specialDto.getSpecialNeighbor());
		noteToHotels =StringUtil.addDivision(noteToHotels, specialDto.getSpecialWindow());
		noteToHotels =StringUtil.addDivision(noteToHotels, specialDto.getSpecialSomeFloor());
		noteToHotels =StringUtil.addDivision(noteToHotels, specialDto.getSpecialQuiet());
		noteToHotels =StringUtil.addDivision(noteToHotels, specialDto.getSpecialNoSmoke());
		orderHotelRoom.setNoteToHotelBed(noteToHotelBed);
		orderHotelRoom.setNoteToHotels(noteToHotels);
		}
	}

	/**
	 * 处理房间选择逻辑
	 * 
	 * @param newRoom
	 */
	protected abstract void loadContentByRoomsChoose(Integer newRoom);

	/**
	 * 特殊要求
	 * 
	 * @param view
	 */
	@OnClick(R.id.common_hotel_reserve_sel_tv_special)
	public void reserveBoxSpecialClk(View view) {
	// The current choices are passed in under "specialHotleObject", and the same key is read back
	// in onActivityResult.
	Intent intent = new Intent(this, CommonHotelSpecialActivity.class);
	Bundle bundle = new Bundle();
	if(specialDto!=null){
	bundle.putSerializable("specialHotleObject",specialDto);
	}
	intent.putExtras(bundle);
	startActivityForResult(intent,1);
}
	/**
	 * 显示价格详情
	 */
	@OnClick(R.id.iv_price_details)
	public void priceDetials(View view) {
		// Nothing to show until calculatePriceDetails has produced nightly rows.
		if(priceDetailsList==null||ListUtil.isEmpty(priceDetailsList)){
			return;
		}
		if(dialogOrderDetails == null)
			dialogOrderDetails=new DialogPriceDetailsRed(ctx);
		dialogOrderDetails.setData(priceDetailsList);
		dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
			
			@Override
			public void show(boolean isShow) {
				// The arrow icon follows the dialog's visibility: down while it is shown, up while
				// it is hidden.
				if(isShow) {
					ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
				}else
					ivPriceDetails.setImageResource(R.mipmap.ic_dropuparrow);
			}
		});
		// The dialog is anchored to the root layout and the total bar.
		dialogOrderDetails.show1(rl,showPriceView);
	}
	  /**
     * 回调函数 
     */
     @Override  
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
         // Only OK results that carry the special-request object update the label, whatever the
         // request code.
         if(resultCode == RESULT_OK && data.hasExtra("specialHotleObject")){  
             specialDto = (SpecialDto) data.getSerializableExtra("specialHotleObject");
             if(specialDto != null){
             String addDivision="";
             addDivision = StringUtil.addDivision(addDivision, specialDto.getSpecialBigBed());
             addDivision = StringUtil.addDivision(addDivision, specialDto.getSpecialDoubleBed());
             addDivision = StringUtil.addDivision(addDivision, specialDto.getSpecialHighFloor());
             addDivision = StringUtil.addDivision(addDivision, specialDto.getSpecialNeighbor());
             addDivision = StringUtil.addDivision(addDivision, specialDto.getSpecialWindow());
             addDivision = StringUtil.addDivision(addDivision, specialDto.getSpecialSomeFloor());
             addDivision = StringUtil.addDivision(addDivision, specialDto.getSpecialQuiet());
             addDivision = StringUtil.addDivision(addDivision, specialDto.getSpecialNoSmoke());
             // With no request selected, the label falls back to the default prompt text.
             if(addDivision.equals("")){
            	 addDivision=getString(R.string.common_hotel_reserve_sel_tv_special);
             }
             common_hotel_reserve_sel_tv_special.setText(addDivision);
             }else{
            	 String specialPrompt=getString(R.string.common_hotel_reserve_sel_tv_special);
            	 common_hotel_reserve_sel_tv_special.setText(specialPrompt);
             }
          }
     }
	 /**
	 * 房间默认选择的
	 * @return
	 */
	protected abstract List<OrderHotelRoom> defaultRooms();
	/**
	 * 
	 * 一开始显示的总价
	 */
	private void calculatePriceDetails(){
		// The multiplier is the parsed room count when rooms is set, otherwise the number of the
		// hotel's order customers.
		int calcu=1;//默认1间1间房
		if(rooms!=null){
			// The room-name suffix is removed before parsing, so the label must be a number
			// followed only by that suffix.
			calcu=Integer.valueOf(rooms[curRoom].replace(getString(R.string.common_hotel_reserve_room_name), ""));
		}else{
			//入住人数
			calcu=hotel.getOrderHotelRoomCustomers().size();
		}
		// An empty rate list leaves the totals and the detail list as they were, which is 0.00 and
		// null on the first call.
		if(hotel!=null&&ListUtil.isNotEmpty(hotel.getNightRateList())){
			totalPrice=0.00;
			oneRoomtotalPrice=0.00;
			priceDetailsList=new ArrayList<>();
			for (RoomNightPrice nightPrice : hotel.getNightRateList()) {
				totalPrice+=nightPrice.getMemberRate();
				// oneRoomtotalPrice sums the nightly member rates for one room; totalPrice is the
				// same sum until it is multiplied below.
				oneRoomtotalPrice+=nightPrice.getMemberRate();
				// Each row pairs the night's "MM-dd" date with its rate, an "x" and the
				// multiplier.
				CustomData date=new	CustomData(DateUtil.date2Str(new Date(nightPrice.getDate()),"MM-dd"),getString(R.string.money_unit)+NumUtil.formatStr(nightPrice.getMemberRate())+"x"+calcu+getString(R.string.jian));
				priceDetailsList.add(date);
			}
			// With nightly rates of 300 and 350 and 2 rooms, oneRoomtotalPrice is 650 and
			// totalPrice is 1300.
			totalPrice = totalPrice*calcu;
			
			common_hotel_reserve_tv_total_prices.setText(NumUtil.formatStr(totalPrice));
		}		
	}
}
