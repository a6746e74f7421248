/*
 * Corporate flight-ticket rebooking screen, built on AirReBookAndRefundBaseActivity, which
 * supplies the passenger list (airReBookBeanList), its adapter and the tvSelAir button. The user
 * picks a voluntary or involuntary reason, picks a travel date through DatePickerActivity (the
 * result returns through onActivityResult under request code 1003), and ticks passengers. toSelAir
 * then takes one of two paths. If the first checked booking has more than one segment,
 * transferGaiqian sends a change request with the reason text and closes the screen. Otherwise it
 * builds traveller data, clears saved query state and opens CAirplaneQueryListActivity for a
 * one-way search on the chosen date.
 */
package com.brisatix.app.shop.view.company.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.air.AirQueryBean;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.order.AirReBookBean;
import com.brisatix.app.shop.entity.order.ApplyRecord;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderAirSegment;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.brisatix.app.shop.view.dialog.DialogCenterView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 机票改签
 */
public class AirReBookActivity extends AirReBookAndRefundBaseActivity<AirServiceImpl> {
    /**
     * The voluntary and involuntary options; toSelAir refuses to continue while neither is
     * checked.
     */
    @BindView(R.id.cb_ziyuan)
    CheckBox cbZiyuan;
    @BindView(R.id.cb_no_ziyuan)
    CheckBox cbNoZiyuan;
    /**
     * The three involuntary reason boxes; selectNoZiyuan keeps at most one of them checked and
     * copies its label into fzyReason.
     */
    @BindView(R.id.cb_hangbanquxiao)
    CheckBox cbHangbanquxiao;
    @BindView(R.id.cb_biandong)
    CheckBox cbBiandong;
    @BindView(R.id.cb_other)
    CheckBox cbOther;
    @BindView(R.id.iv_ziyuan)
    ImageView ivZiyuan;
    @BindView(R.id.iv_no_ziyuan)
    ImageView ivNoZiyuan;
    /**
     * Holds the three reason boxes; it is shown only after the involuntary option is chosen.
     */
    @BindView(R.id.lin_no_ziyuan_content)
    LinearLayout linNoZiyuanContent;
    @BindView(R.id.rl_refund_select)
    RelativeLayout rlRefundSelect;
    /**
     * Its text must be non-empty before a single-segment rebooking can go on to the flight search.
     */
    @BindView(R.id.tv_sel_date)
    TextView tvSelDate;
    /**
     * Date string returned by the picker under "selectdateEndDate". It is sent back to the picker
     * to preselect a day, and toSelAir parses it as yyyy-MM-dd after appending " 00:00".
     */
    private String selectedMonthDayStr;
    /**
     * Reason sent as the request detail in transferGaiqian; resetZiyuan sets it to "", so the
     * voluntary option sends an empty detail.
     */
    private String fzyReason="";

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        // Set before super.initData runs, so any read of it during the base setup already sees the
        // rebooking mode.
        isGq=true;
        super.initData();
        tvSelDate.setVisibility(View.VISIBLE);
        // The adapter may not exist, so the listener is attached only when it does. Tapping a
        // checked booking with more than one segment relabels the button as an application,
        // matching the request path in toSelAir.
        if (baseRecycleViewAdapter!=null){
            baseRecycleViewAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    List<AirReBookBean> lisd=baseRecycleViewAdapter.mdatas;
                    if (ListUtil.isNotEmpty(lisd)){
                        AirReBookBean mbean=lisd.get(position);
                        if(mbean.isCheck()){
                            if (ListUtil.isNotEmpty(mbean.getAirSegmentLis())&&mbean.getAirSegmentLis().size()>1){
                                tvSelAir.setText(R.string.shenqinggaiqian);
                            }else{
                                tvSelAir.setText(R.string.air_sel_re_book);
                            }
                        }
                    }

                }
            });
        }

        // Hides the refund selector and preselects the voluntary option, using the same steps as
        // the lin_ziyuan branch of onViewClicked.
        rlRefundSelect.setVisibility(View.GONE);
        resetZiyuan();
        cbZiyuan.setChecked(true);
        cbZiyuan.setTextColor(getResources().getColor(R.color.zql_light_green));
        ivZiyuan.setVisibility(View.VISIBLE);
    }

    /**
     * Clears both top-level options, their highlight colour and icons, and the reason, and hides
     * the reason list. It does not touch the three reason boxes.
     */
    private void resetZiyuan() {
        fzyReason="";
        cbZiyuan.setTextColor(getResources().getColor(R.color.zql_tit_text));
        cbZiyuan.setChecked(false);
        ivZiyuan.setVisibility(View.INVISIBLE);
        cbNoZiyuan.setTextColor(getResources().getColor(R.color.zql_tit_text));
        ivNoZiyuan.setVisibility(View.INVISIBLE);
        cbNoZiyuan.setChecked(false);
        linNoZiyuanContent.setVisibility(View.GONE);
    }

    /**
     * Unchecks all three reasons so the caller can then check exactly one, which makes them behave
     * like radio buttons.
     */
    private void resetNoZiyuan() {
        cbBiandong.setChecked(false);
        cbHangbanquxiao.setChecked(false);
        cbOther.setChecked(false);
    }

    /**
     * Clicks on lin_no_ziyuan_content land in the default branch and change nothing.
     */
    @OnClick({R.id.lin_ziyuan,  R.id.lin_no_ziyuan, R.id.lin_no_ziyuan_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_ziyuan:
                resetZiyuan();
                cbZiyuan.setTextColor(getResources().getColor(R.color.zql_light_green));
                cbZiyuan.setChecked(true);
                ivZiyuan.setVisibility(View.VISIBLE);
                break;

            case R.id.lin_no_ziyuan:
                resetZiyuan();
                // Choosing the involuntary option defaults the reason to the cbBiandong label,
                // even though no reason box is checked here.
                fzyReason=cbBiandong.getText().toString();
                cbNoZiyuan.setTextColor(getResources().getColor(R.color.zql_light_green));
                cbNoZiyuan.setChecked(true);
                linNoZiyuanContent.setVisibility(View.VISIBLE);
                ivNoZiyuan.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.cb_hangbanquxiao, R.id.cb_biandong, R.id.cb_other})
    public void selectNoZiyuan(View view) {
        switch (view.getId()) {
            // Each branch clears all three boxes first, so the clicked box must be checked again
            // afterwards.
            case R.id.cb_biandong:
                resetNoZiyuan();
                fzyReason=cbBiandong.getText().toString();
                cbBiandong.setChecked(true);
                break;
            case R.id.cb_hangbanquxiao:
                resetNoZiyuan();
                fzyReason=cbHangbanquxiao.getText().toString();
                cbHangbanquxiao.setChecked(true);
                break;
            case R.id.cb_other:
                resetNoZiyuan();
                fzyReason=cbOther.getText().toString();
                cbOther.setChecked(true);
                break;
            default:
                break;
        }
    }



    /**
     * 日期返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY:
                // Extras are read only on RESULT_OK, so a cancelled picker keeps the previous date
                // and text.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    selectedMonthDayStr = bundle.getString("selectdateEndDate");

                    // Formats the picked date for display; the common_trip_info_trip_data string
                    // is passed along as the second argument.
                    tvSelDate.setText(DateUtil.getMMDDSpecial(selectedMonthDayStr, getString(R.string.common_trip_info_trip_data)));
                }
                break;
        }

    }


    /**
     * Links selDate's startActivityForResult call to the matching branch in onActivityResult.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;

    //选择出发日期
    @OnClick(R.id.tv_sel_date)
    public void selDate(View view) {
        Intent selIntent = new Intent(ctx, DatePickerActivity.class);
        Bundle dateBundle = new Bundle();
        //设置进入的时候是开始结束日期设置，还是单个日期设置
        dateBundle.putBoolean("isEndDateInput", true);
        dateBundle.putString("selectdateEndDate", selectedMonthDayStr);
        dateBundle.putString("isSingleDateWidget", "1");
        // A maximum-day limit is sent only when the saved preference is positive. It is passed as
        // a string, for example 30 becomes "30".
        if(PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY")>0) {
            dateBundle.putString("maxday",PrefManager.getInt(ctx,"HOME_AIR_CALANDER_DAY")+"");
        }
        dateBundle.putString("typeMark", "air1");
        selIntent.putExtras(dateBundle);
        startActivityForResult(selIntent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY);
    }



    //选择改签航班
    @OnClick(R.id.tv_sel_air)
    public void toSelAir(View view) {
        // Only the first checked booking supplies the order numbers and segments, while every
        // checked booking becomes a traveller below.
        AirReBookBean selBeanAll = null;
        if(ListUtil.isNotEmpty(airReBookBeanList)){
            for(AirReBookBean selBean : airReBookBeanList){
                if (selBean.isCheck()) {
                    selBeanAll = selBean;
                    break;
                }
            }
        }

        if (selBeanAll != null) {
            if (!cbZiyuan.isChecked()&&!cbNoZiyuan.isChecked()){
                DialogUtil.showAlert(ctx, getString(R.string.please_select_is_ziyuan_gaiqian), null);
                return;
            }
            List<OrderAirSegment> mdatas=selBeanAll.getAirSegmentLis();
            // A booking with more than one segment goes straight to the change request, skipping
            // the date check and the flight search.
            if (ListUtil.isNotEmpty(mdatas)&&mdatas.size()>1){
                transferGaiqian(selBeanAll);
                return;
            }
            if (Validator.isEmpty(tvSelDate.getText().toString())) {
                // The date field's hint text doubles as the alert message.
                DialogUtil.showAlert(ctx, tvSelDate.getHint().toString(), null);
                return;
            }

            // A picked day becomes that day at midnight, and this Date is the departure date of
            // the search.
            Date dateStart = CommonTimeConvertUtils.StrToDate(selectedMonthDayStr+" 00:00", "yyyy-MM-dd HH:mm");
            Calendar daCal = Calendar.getInstance();
            daCal.setTime(dateStart);

            int mHomeAirCalandar= PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY");
            Calendar cEnd = Calendar.getInstance();
            cEnd.add(Calendar.DAY_OF_MONTH, mHomeAirCalandar-1);

            CSelectedEmployeeListBean cSelectedEmployeeListBean=new CSelectedEmployeeListBean();

            List<CTraveller> cTravellerList=new ArrayList<CTraveller>();
            // Builds one CTraveller per checked booking, each with exactly one certificate, one
            // mobile number and one email taken from its passenger.
            for (AirReBookBean selBean: airReBookBeanList) {
                if (selBean.isCheck()){
                    OrderAirPassenger passenger=selBean.getPassenger();
                    List<CNewCertificate> cNewCertificateList = new ArrayList<>();
                    CNewCertificate certificate = new CNewCertificate();
                    certificate.setParId(passenger.getPsgParId());
                    certificate.setCertName(passenger.getCertTypeCh());
                    certificate.setCertNo(passenger.getCertNo());
                    // The certificate type must be a numeric string, otherwise Integer.valueOf
                    // throws NumberFormatException and the click fails.
                    certificate.setCertType(Integer.valueOf(passenger.getCertType()));
                    cNewCertificateList.add(certificate);

                    CTraveller traveller = new CTraveller();

                    traveller.setIsSpecial(passenger.getIsSpecialStr());
                    traveller.setCertInfos(cNewCertificateList);
                    traveller.setCostInfoId(passenger.getCorpId()+"");
                    traveller.setCostInfoName(passenger.getCostCenter());
                    ArrayList<String> mlista=new ArrayList<>();
                    mlista.add(passenger.getPsgPhone());
                    traveller.setMobiles(mlista);
                    traveller.setName(passenger.getPsgName());
                    traveller.setPassagerId(passenger.getPsgParId());
                    traveller.setBirthday(passenger.getBirthday());

                    traveller.setPrice(passenger.getMoney());
                    traveller.setOriPrice(passenger.getPriceDouble());
                    traveller.setServicePrice(passenger.getServicePrice());
                    traveller.setPolicyId(selBean.getPolicyId());
                    traveller.setAirPolicyShow(selBean.getAirPolicyShow());
                    traveller.setTicketNo(passenger.getTicketNo());

                    ArrayList<String> mlista2=new ArrayList<>();
                    mlista2.add(passenger.getEmail());
                    traveller.setEmails(mlista2);
                    cTravellerList.add(traveller);

                    selBean.setContact(selBean.getContact());
                    selBean.setOrderNo(selBean.getOrderNo());
                    selBean.setOrderId(selBean.getOrderId());

                }

            }
            // A single one-way query using the chosen date; the two empty strings and the null are
            // passed as they stand.
            ArrayList<AirQueryBean> airQueryBeanList = new ArrayList<>();
            AirQueryBean airQueryBean = new AirQueryBean(AirBussinessTypeEnum.ONE.getCode(), "", "", dateStart, null);
            airQueryBeanList.add(airQueryBean);

            Intent intent = new Intent(ctx, CAirplaneQueryListActivity.class);
            intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
            // Both order values carry an "order-" prefix in the extras.
            intent.putExtra("orderNo","order-"+selBeanAll.getOrderNo());
            intent.putExtra("orderId","order-"+selBeanAll.getOrderId());
            if(ListUtil.isNotEmpty(selBeanAll.getAirSegmentLis())){
                OrderAirSegment segment =selBeanAll.getAirSegmentLis().get(0);
                // Shared flights are identified by the carrier airline and flight number, and all
                // others by the marketing ones. The "AirReBook" extra is added only when segments
                // exist.
                if(segment.isShare()){
                    intent.putExtra("flightNO",segment.getCarrierAirline()+segment.getCarrierFlightNo());
                }else{
                    intent.putExtra("flightNO",segment.getMarketAirline()+segment.getMarketFlightNo());
                }
                intent.putExtra("AirReBook",selBeanAll);
            }

            // Removes values saved under these keys before the query screen opens, so that search
            // starts only from the data put into this intent.
            getTbiService().setHomeLimitTime();
            PrefManager.remove(ctx, "REBOOK_HOME_AIR_ONE_REQUEST");
            PrefManager.remove(ctx, "HOME_AIR_ONE_REQUEST");
            CommonSaveBeanData.clearKeyData(this, "selAir");
            CommonSaveBeanData.clearKeyData(this, "selAirInfoBean");

            cSelectedEmployeeListBean.setcNewTravellerList(cTravellerList);
            LogMe.e("他人乘车人信息"+cSelectedEmployeeListBean.toString());

            // The traveller bean is kept in two places: in saved data under
            // "selectedEmployeeListBean" and in the intent extra of the same name.
            CommonSaveBeanData.saveBeanData(this, "selectedEmployeeListBean", cSelectedEmployeeListBean);
            intent.putExtra("isChoiceTicketForOther", true);
            intent.putExtra("selectedEmployeeListBean",cSelectedEmployeeListBean);


            startActivity(intent);
        }else {
            // Reached when no passenger is checked.
            DialogUtil.showAlert(ctx, getString(R.string.air_re_book_sel_people_tips), null);
        }
    }
    /**
     * 机票改签变单
     * @param mSelectedResignedOrder
     */
    private void transferGaiqian(AirReBookBean mSelectedResignedOrder) {
        // The progress dialog is closed at the start of the callback, whatever the result.
        DialogUtil.showProgress(ctx,true);

        ApplyRecord apply=new ApplyRecord();
        // The order id must parse as an integer, otherwise Integer.valueOf throws before any
        // request is sent.
        apply.setOrderId(Integer.valueOf(mSelectedResignedOrder.getOrderId()));
        apply.setStatus(mSelectedResignedOrder.getStatus());
        apply.setOrderType(OrderTypeEnum.AIR.getCode());
        apply.setDetail(fzyReason);
        apply.setType("2");

        Subscribe(ctx.getBaseApplication().getApiExtService(ApiOrderService.Company.class).handleRequire(apply), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> rstvo) {
                DialogUtil.dismissProgress();
                // A message containing "未处理" is shown as is and the screen closes when that alert
                // is dismissed. Any other result, including a null one, shows the order-contact
                // dialog with a 40dp value converted to pixels, and closes the screen from its
                // callback.
                if (rstvo != null && rstvo.getMessage() != null && rstvo.getMessage().contains("未处理")) {
                    DialogUtil.showAlert(ctx, rstvo.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean aBoolean) {
                            finish();
                        }
                    });
                } else {
                    DialogCenterView.showDialogOrderContact(ctx, DisplayUtil.dipToPx(ctx, 40f), new CommonCallback() {
                        @Override
                        public void onCallBack(Object o) {
                            finish();
                        }
                    });

                }
            }
        });
    }


    @Override
    public int getLayout() {
        // Layout inflated for this screen, containing every view bound above.
        return R.layout.activity_air_re_book;
    }


}
