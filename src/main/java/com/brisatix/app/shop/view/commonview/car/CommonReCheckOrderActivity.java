/*
 * Shows a car order for a final check before booking, collects the contact, expense owner, travel
 * details and an over-policy reason, and submits the order. initData reads the chosen car from the
 * intent and fills the list header. It then builds the passengers and contacts from the booker or
 * the trip's travellers, and requests the car policy, which decides whether the order fits
 * (fitPolicy) and how the book button looks. Picker activities return through onActivityResult and
 * change shared fields such as policyId, expensePeople and the passenger list. On submit, the
 * visible fields are validated in a fixed order and copied into one SubmitCarOrderVo for the
 * service. Two RxBus subscriptions resize the travel-info view and fill the reason field, and both
 * are released in onDestroy.
 */
package com.brisatix.app.shop.view.commonview.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.adapter.company.CarReCheckOrderAdapter;
import com.brisatix.app.shop.constant.CarOrderTypeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.CarOrderVo;
import com.brisatix.app.shop.entity.car.CarPolicy;
import com.brisatix.app.shop.entity.car.SubmitCarOrderVo;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CNewTraveller;
import com.brisatix.app.shop.entity.company.CTravelConfig;
import com.brisatix.app.shop.entity.company.CTravelInfo;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.company.CarVo;
import com.brisatix.app.shop.service.view.service.CarCheckOrderService;
import com.brisatix.app.shop.util.MapUtils;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.BOldTravelInfo;
import com.brisatix.app.shop.view.company.car.CRiderActivity;
import com.brisatix.app.shop.view.company.car.CSearchExpenseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Subclasses pick the service type S, and every server call here (policy, contact dialog, reason
 * dialog, submit) goes through getTbiService(). The activity is its own click listener for the
 * footer rows.
 */
public abstract class CommonReCheckOrderActivity<S extends CarCheckOrderService> extends MyActivity<S> implements View.OnClickListener {
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    private TextView etDispolicy;
    private CardView lin_dispolicy;
    /**
     * Request codes for the expense-owner picker and the rider picker. onActivityResult compares
     * requestCode against them.
     */
    private static final int SELEXPENSEPEOPLE = 4096;
    private static final int SELECTUSECARPEOPLE = 4097;
    private TrainBean trainBean;
    private CarVo carVo;
    private TextView mTvTime;
    private TextView mTvUseCarType;
    private TextView mTvDistanceAndTime;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvRiderNum;
    private CTravelConfig travelConfig;
    private BOldTravelInfo viewTravelInfo;
    private TextView mTvContactPeople;
    private EditText mEtContactPhone;
    private EditText mEtContactMail;
    private TextView mTvExpensePeople;
    /**
     * Booker built from userBaseInfo in initPassage. It is the default rider and contact, and a
     * remove event for it keeps it in the contact list.
     */
    private CarContact carContact;
    private CarReCheckOrderAdapter adapter;
    private List<CarContact> carPassengerList;
    /**
     * Adapter position of the rider whose phone is being picked. The SELECTUSECARPEOPLE result
     * writes the phone back to this index.
     */
    private int clickItemIndex;
    private String apvRuleId;
    private String travelPolicyId;
    /**
     * Policy used for the policy request. It starts as the user's own policy and is replaced by
     * the expense owner's policy after one is picked.
     */
    private String policyId;
    private String travelPolicyKey;
    private String corpCode;
    /**
     * Contact that is submitted. The contact dialog edits it, and submitOrder overwrites its phone
     * and email from the edit fields.
     */
    private CarContact selContact;
    /**
     * Candidates for the contact dialog: every rider plus the booker when not already among them.
     */
    private List<CarContact> selContactList;
    private EditText et_bz;
    @BindView(R.id.btn_addvance)
    Button btn_addvance;
    //差标
    private List<String> carPolicyList;
    private CTraveller expensePeople;//用户选择的费用归属人员
    private CNewTraveller defaultExpensePeople;//取本人作为默认费用归属人员
    //是否符合差标 1 符合 2 不符合
    private int fitPolicy;
    private String startDateStr;
    private String travelNo;
    private String endDateStr;
    //当前人的账号
    private String accountId;
    private Subscription textViewSubscription;
    private Subscription dispolicySubscription;

    /**
     * Order matters. initView must run first because the setTextVal calls use header views it
     * binds. initPassage must run before the rider and expense setup, which read carContact, and
     * before requestPolicy, which needs policyId.
     */
    @Override
    public void initData() {
        initView();
        // carVo is dereferenced at once, so the intent must carry it. Its start time must be a
        // numeric string, because it is parsed with Long.parseLong and used as epoch milliseconds
        // by new Date(long).
        carVo = (CarVo) getIntent().getSerializableExtra("carVo");
        // Defaults to 1, fitting, when the extra is absent. setCarPolicy replaces it once the
        // policy list arrives and is non-empty.
        fitPolicy = getIntent().getIntExtra("fitPolicy", 1);
        travelPolicyKey = getIntent().getStringExtra("travelPolicyKey");
        trainBean = (TrainBean) getIntent().getSerializableExtra("trainBean");
        ValidatorUtil.setTextVal(mTvTime, DateUtil.date2Str(new Date(Long.parseLong(carVo.getStartTime())), getString(R.string.format_date_1)));
        ValidatorUtil.setTextVal(mTvUseCarType, getString(CarOrderTypeEnum.getEnum(carVo.getCarType()).getName()));
        ValidatorUtil.setTextVal(mTvStart, carVo.getStartAddress());
        ValidatorUtil.setTextVal(mTvEnd, carVo.getEndAddress());
        startDateStr = DateUtil.date2Str(new Date(Long.parseLong(carVo.getStartTime())), getString(R.string.format_date_2));
        viewTravelInfo.setTravelStartDateStr(startDateStr);
        viewTravelInfo.setAddress(carVo.getEndCityName());
        viewTravelInfo.setOrderTypeEnum(OrderTypeEnum.CAR);
        initPassage();
        initRidePeople();
        initExpensePeople();
        initDistanceAndTime();
        requestPolicy();


    }

    /**
     * Header and footer are inflated without a parent and handed to the adapter, so riders render
     * between them. The header and footer fields are bound here, before any data is set.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(false);
        rvOrder.setHasFixedSize(false);
        rvOrder.setLayoutManager(linearLayoutManager);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_car_recheck_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_car_recheck_footer, null);
        initHeaderView(headerView);
        initFooterView(footerView);
        carPassengerList = new ArrayList<>();
        adapter = new CarReCheckOrderAdapter(carPassengerList);
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        rvOrder.setAdapter(adapter);
        //收到TextView事件时 按其文字调整viewTravelInfo的高度
        textViewSubscription = RxBus.getDefault().toObservable(TextView.class).subscribe(new Action1<TextView>() {
            @Override
            public void call(TextView textView) {
                LogMe.e("我居然收到了");
                if (textView.getText().toString().contains("因项目")) {
                    ViewGroup.LayoutParams layoutParams = viewTravelInfo.getLayoutParams();
                    layoutParams.height = DisplayUtil.dipToPx(ctx, 300);
                    viewTravelInfo.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = viewTravelInfo.getLayoutParams();
                    layoutParams.height = DisplayUtil.dipToPx(ctx, 250);
                    viewTravelInfo.setLayoutParams(layoutParams);
                }
            }
        });
        // A tap opens the rider picker only for a rider with no phone. The position is saved so
        // the returned phone lands on the same entry.
        adapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object o) {
                if (carPassengerList != null && TextUtils.isEmpty(carPassengerList.get(position).getPhone())) {
                    clickItemIndex = position;

                    CarContact carContact = carPassengerList.get(position);
                    Intent intent = new Intent(ctx, CRiderActivity.class);
                    intent.putExtra("pTravelSelectPersion", carContact);
                    startActivityForResult(intent, SELECTUSECARPEOPLE);
                }
            }
        });
        // Removes the rider from the passenger list. Any rider other than the booker is also
        // dropped from the contact candidates. If the dropped rider shares its parId with the
        // selected contact, initPassage resets the selection to the booker.
        adapter.setOnRemoveListener(new CarReCheckOrderAdapter.OnRemoveListener() {
            @Override
            public void remove(CarContact carContact) {
                carPassengerList.remove(carContact);
                //不是预订人时 同时从联系人列表中去掉
                if (!carContact.equals(CommonReCheckOrderActivity.this.carContact)) {
                    selContactList.remove(carContact);
                    if(selContact.getParId().equals(carContact.getParId()))
                    {
                        //选择的是如果删除的人 重新初始化选择联系人
                        initPassage();
                    }
                }
                // The rider count is rebuilt as HTML with the number wrapped in a colored font
                // tag, so the header reflects the new list size.
                String s = getString(R.string.re_check_order_rider).
                        replace("%s", "<font color='#FF5307'>" + carPassengerList.size() + "</font>");
                mTvRiderNum.setText(Html.fromHtml(s));

            }
        });
    }


    /**
     * Asks the service for the car policy of policyId and shows a progress dialog first. A null
     * reply keeps the previous list, and a null list becomes empty. setCarPolicy then updates the
     * button and fitPolicy, and only after that does initPolicy show or hide the reason row. It
     * runs from initData and again after each expense-owner pick.
     */
    private void requestPolicy() {
        DialogUtil.showProgress(ctx, true);
        getTbiService().getCarPolicy(policyId, new CommonCallback<CarPolicy>() {
            @Override
            public void onCallBack(CarPolicy carPolicy) {
                if (carPolicy != null) {
                    carPolicyList = carPolicy.getCarLevel();
                    travelPolicyKey = carPolicy.getKey();
                }
                if (carPolicyList == null) {
                    carPolicyList = new ArrayList<>();
                }
                setCarPolicy(carVo.getCarTypeId());
                initPolicy();

            }
        });
    }

    /**
     * 设置差标按钮
     *
     * @param carTypeId
     */
    private void setCarPolicy(String carTypeId) {
        // An empty or null policy list changes nothing, so fitPolicy keeps its intent or earlier
        // value. Example: with the list ["A","B"], car type "C" sets fitPolicy to 2, and "A" sets
        // it to 1 with the orange book button.
        if (ListUtil.isNotEmpty(carPolicyList)) {
            // carTypeId counts as within policy only when it equals an entry of the list.
            if (!carPolicyList.contains(carTypeId)) {
                //如果不符合差标
                fitPolicy = 2;
                //判断超标时是否可以预订
                if (userBaseInfo != null) {
                    // "1" lets an over-policy order be booked with a red clickable button. Any
                    // other value leaves a gray button that cannot be clicked. With a null
                    // userBaseInfo, only fitPolicy changes.
                    if ("1".equals(userBaseInfo.getCanOrder())) {
                        btn_addvance.setBackgroundResource(R.drawable.shape_c_deepred_bg_circle_radious);
                        btn_addvance.setText(R.string.air_no_fit_cabin_book);
                        btn_addvance.setClickable(true);
                    } else {
                        btn_addvance.setClickable(false);
                        btn_addvance.setBackgroundResource(R.drawable.shape_common_radio_10gray);
                        btn_addvance.setText(R.string.air_no_fit_cabin_book);
                    }
                }
            } else {
                //如果符合差标
                fitPolicy = 1;
                btn_addvance.setClickable(true);
                btn_addvance.setText(R.string.re_check_order_advance);
                btn_addvance.setBackgroundResource(R.drawable.shape_orange_circle_bg);

            }
        }
    }

    /**
     * Builds start and end points only when both latitudes are present. A coordinate that fails to
     * parse is caught and leaves the points null, and they are still passed to MapUtils.
     */
    private void initDistanceAndTime() {
        LatLonPoint startLatLon = null;
        LatLonPoint endLatLon = null;
        try {
            if (carVo.getStartLatitude() != null && carVo.getEndLatitude() != null) {
                startLatLon = new LatLonPoint(Double.valueOf(carVo.getStartLatitude()), Double.valueOf(carVo.getStratLongitude()));
                endLatLon = new LatLonPoint(Double.valueOf(carVo.getEndLatitude()), Double.valueOf(carVo.getEndLongitude()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        MapUtils.calculateDistanceAndTime(ctx, startLatLon, endLatLon, new CommonCallback<List<String>>() {
            @Override
            public void onCallBack(List<String> distanceAndTime) {
                // Entry 0 is shown as the distance, and entry 1 is read as whole minutes. Example:
                // 135 gives hour 2 and minutes 15, so timeStr is "2" plus the hour text plus "15".
                // Under 60 minutes, only the minutes are shown.
                if (distanceAndTime != null && distanceAndTime.size() > 0) {
                    Integer time = Integer.valueOf(distanceAndTime.get(1));
                    Integer hour = time / 60;
                    Integer minutes = time % 60;
                    String timeStr = (hour > 0 ? hour + getString(R.string.hour) : "") + minutes;
                    mTvDistanceAndTime.setText(String.format(getString(R.string.re_check_order_distance_time), timeStr, distanceAndTime.get(0)));
                }
            }
        });
    }

    /**
     * Fills the booker from userBaseInfo, reusing the same CarContact object so the rider list and
     * the contact list keep pointing at it. It also resets the approval and policy ids and a fresh
     * selected-contact copy, and shows them. With no user info, the booker stays empty.
     */
    private void initPassage() {
        if (carContact == null) {
            carContact = new CarContact();
        }
        if (userBaseInfo != null) {
            carContact.setName(userBaseInfo.getName());
            corpCode = userBaseInfo.getCorpCode();
            travelConfig = userBaseInfo.getTravelConfig();
            carContact.setParId(userBaseInfo.getUid());
            // Only the first mobile, email and certificate are used. Empty lists leave those
            // fields unset.
            if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
                carContact.setPhone(userBaseInfo.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                carContact.setEmail(userBaseInfo.getEmails().get(0));
            }
            List<CNewCertificate> cNewCertificates = userBaseInfo.getCertInfos();
            if (ListUtil.isNotEmpty(cNewCertificates)) {
                carContact.setCertNo(cNewCertificates.get(0).getCertNo());
                carContact.setCertType(cNewCertificates.get(0).getCertType());
            }
            apvRuleId = userBaseInfo.getAprvId();
            travelPolicyId = userBaseInfo.getPolicyId();
            policyId = travelPolicyId;
            selContact = new CarContact();
            selContact.setName(carContact.getName());
            selContact.setPhone(carContact.getPhone());
            selContact.setEmail(carContact.getEmail());
            selContact.setParId(carContact.getParId());
            ValidatorUtil.setTextVal(mTvContactPeople, carContact.getName());
            ValidatorUtil.setTextVal(mEtContactPhone, carContact.getPhone());
            ValidatorUtil.setTextVal(mEtContactMail, carContact.getEmail());
        }
    }

    /**
     * Expense fallback taken from the booker. submitOrder uses it when no expense owner has been
     * picked.
     */
    private void initExpensePeople() {
        defaultExpensePeople = new CNewTraveller();
        defaultExpensePeople.setName(carContact.getName());
        defaultExpensePeople.setUid(carContact.getParId());
        ValidatorUtil.setTextVal(mTvExpensePeople, carContact.getName());
    }

    /**
     * Rebuilds riders from scratch. With no trip or no travellers, the booker is the only rider.
     * Otherwise each traveller becomes a CarContact with its first certificate, email and mobile,
     * and the booker is not added.
     */
    private void initRidePeople() {
        if (carPassengerList != null) {
            carPassengerList.clear();
        }
        //如果没有出差人员 用车人为本人
        if (trainBean == null || trainBean.getTravellers() == null) {
            carPassengerList.add(carContact);
        } else {
            //如果trainBean不为空
            if (trainBean != null) {
                travelNo = trainBean.getTravelNo();
                List<CTraveller> carPassengers = trainBean.getTravellers();
                if (carPassengers != null) {
                    for (CTraveller submitCarPassengerVO : carPassengers) {
                        CarContact carContact = new CarContact();
                        List<CNewCertificate> cNewCertificates = submitCarPassengerVO.getCertInfos();
                        if (ListUtil.isNotEmpty(cNewCertificates)) {
                            carContact.setCertNo(cNewCertificates.get(0).getCertNo());
                            carContact.setCertType(cNewCertificates.get(0).getCertType());
                        }
                        carContact.setName(submitCarPassengerVO.getName());
                        //邮箱
                        if (ListUtil.isNotEmpty(submitCarPassengerVO.getEmails())) {
                            carContact.setEmail(submitCarPassengerVO.getEmails().get(0));
                        }
                        carContact.setPhone(ListUtil.isNotEmpty(submitCarPassengerVO.getMobiles()) ? submitCarPassengerVO.getMobiles().get(0) : null);
                        carContact.setParId(submitCarPassengerVO.getPassagerId());
                        carPassengerList.add(carContact);
                    }
                }
            }
        }
        // Shows the rider count with the number in a colored font tag, then refreshes the adapter
        // so the rows match the rebuilt list.
        String s = String.format(getString(R.string.re_check_order_rider), "<font color='#FF5307'>" + carPassengerList.size() + "</font>");
        mTvRiderNum.setText(Html.fromHtml(s));
        adapter.notifyDataSetChanged();

        // Contact candidates start as a copy of the riders. When the booker is the only candidate,
        // the drawable on the contact row is cleared.
        selContactList = new ArrayList<>();
        selContactList.addAll(carPassengerList);
        if (ListUtil.isNotEmpty(selContactList) && selContactList.size() <= 1 && selContactList.contains(carContact)) {
            mTvContactPeople.setCompoundDrawables(null, null, null, null);
        }
        // Returns before adding when the booker already equals a rider, so the booker appears once
        // among the candidates.
        if (ListUtil.isNotEmpty(carPassengerList)) {
            for (CarContact calContact : carPassengerList) {
                if (calContact.equals(carContact)) {
                    return;
                }
            }
        }
        selContactList.add(carContact);
    }

    /**
     * Binds the header views used by initData and the rider count.
     */
    private void initHeaderView(View v) {
        mTvTime = v.findViewById(R.id.tv_time);
        mTvUseCarType = v.findViewById(R.id.tv_use_car_type);
        mTvDistanceAndTime = v.findViewById(R.id.tv_distance_time);
        mTvStart = v.findViewById(R.id.tv_start);
        mTvEnd = v.findViewById(R.id.tv_end);
        mTvRiderNum = v.findViewById(R.id.tv_rider_num);
    }

    /**
     * Footer height starts at 256dp, loses 50dp for each travel field the config does not enable
     * ("1" means enabled), and gains 5dp. Example: travel time and return time disabled gives 256
     * - 50 - 50 + 5 = 161dp. The view is hidden without a travel config, or when it has no travel
     * enabled, but its height is still set.
     */
    private void initFooterView(View v) {
        viewTravelInfo = v.findViewById(R.id.view_travel_info);
        viewTravelInfo.setOrderTypeEnum(OrderTypeEnum.CAR);
        viewTravelInfo.setVisibleTitle(View.GONE);
        viewTravelInfo.setEndTitleAndTag(getString(R.string.re_check_order_return_time), getString(R.string.common_no_back_time));
        int dipToPx = DisplayUtil.dipToPx(ctx, 256);
        if (userBaseInfo == null || userBaseInfo.getTravelConfig() == null) {
            viewTravelInfo.setVisibility(View.GONE);
        } else {
            CTravelConfig cTravelConfig = userBaseInfo.getTravelConfig();
            if (cTravelConfig != null && cTravelConfig.getHasTravel().equals("1")) {
                if (cTravelConfig != null && cTravelConfig.getHasTravel().equals("1")) {
                    if (!"1".equals(cTravelConfig.getHasTravelTime())) {
                        //去程时间
                        dipToPx -= DisplayUtil.dipToPx(ctx, 50);
                    }
                    if (!"1".equals(cTravelConfig.getHasTravelRetTime())) {
                        //返程时间
                        dipToPx -= DisplayUtil.dipToPx(ctx, 50);
                    }
                    if (!"1".equals(cTravelConfig.getHasTravelDest())) {
                        //出差目的地
                        dipToPx -= DisplayUtil.dipToPx(ctx, 50);
                    }
                    if (!"1".equals(cTravelConfig.getHasTravelPurpose())) {
                        //出差事由
                        dipToPx -= DisplayUtil.dipToPx(ctx, 50);
                    }
                    if (!"1".equals(cTravelConfig.getHasTravelReason())) {
                        //出差理由
                        dipToPx -= DisplayUtil.dipToPx(ctx, 50);
                    }
                }
            } else {
                viewTravelInfo.setVisibility(View.GONE);
            }
        }
        ViewGroup.LayoutParams layoutParams = viewTravelInfo.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = dipToPx + DisplayUtil.dipToPx(ctx, 5);
        viewTravelInfo.setLayoutParams(layoutParams);
        // Contact, expense and reason rows route clicks to onClick. The contact edits are read
        // back in submitOrder.
        mTvContactPeople = v.findViewById(R.id.tv_contact_people);
        mEtContactPhone = v.findViewById(R.id.et_contact_phone);
        mEtContactMail = v.findViewById(R.id.et_contact_mail);
        mTvContactPeople.setOnClickListener(this);

        mTvExpensePeople = v.findViewById(R.id.tv_expense_people);
        mTvExpensePeople.setOnClickListener(this);
        lin_dispolicy = v.findViewById(R.id.lin_dispolicy);
        etDispolicy = v.findViewById(R.id.et_dispolicy);
        lin_dispolicy.setOnClickListener(this);
        et_bz = v.findViewById(R.id.et_bz);
    }

    /**
     * The reason row is shown only for fitPolicy 2. Because requestPolicy can run several times,
     * the row can appear or disappear after an expense-owner change.
     */
    private void initPolicy() {
        if (fitPolicy == 2) {
            lin_dispolicy.setVisibility(View.VISIBLE);
            // Each run with fitPolicy 2 replaces the previous subscription. A posted string fills the
            // reason field and tags it as manual input.
            if (dispolicySubscription != null) {
                dispolicySubscription.unsubscribe();
            }
            dispolicySubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (Validator.isNotEmpty(s) && etDispolicy != null) {
                        etDispolicy.setTag(getString(R.string.common_flight_manual_input));
                        etDispolicy.setText(s);
                    }
                }
            });
        } else {
            lin_dispolicy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored entirely, including a RESULT_OK date selection.
        if (data == null) {
            return;
        }
        // The expense and rider results are handled whatever the resultCode is. A new expense
        // owner changes policyId and re-runs the policy check, which can change fitPolicy and the
        // button.
        if (requestCode == SELEXPENSEPEOPLE) {
            expensePeople = (CTraveller) data.getSerializableExtra("ExpensePeople");
            if (expensePeople != null) {
                policyId = expensePeople.getPolicyId();
                requestPolicy();
                ValidatorUtil.setTextVal(mTvExpensePeople, expensePeople.getName());
            }
        }
        // Only the phone is copied from the picked rider, into the entry at clickItemIndex.
        if (requestCode == SELECTUSECARPEOPLE) {
            CarContact carContact = (CarContact) data.getSerializableExtra("pTravelSelectPersion");
            if (carContact != null) {
                carPassengerList.get(clickItemIndex).setPhone(carContact.getPhone());
                adapter.notifyDataSetChanged();
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //日历选择返回
                case 2001:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        startDateStr = bundle.getString("selectdateStartDate");
                        if (!Validator.isEmpty(startDateStr)) {
                            viewTravelInfo.setTravelStartDateStr(startDateStr);
                        }
                        endDateStr = bundle.getString("selectdateEndDate");
                        if (!Validator.isEmpty(endDateStr)) {
                            viewTravelInfo.setTravelEndDateStr((endDateStr));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picker gets the user's approval rule and own policy id from initPassage, not the
            // current policyId.
            case R.id.tv_expense_people:
                Intent intent = new Intent(ctx, CSearchExpenseActivity.class);
                intent.putExtra("apvRuleId", apvRuleId);
                intent.putExtra("travelPolicyId", travelPolicyId);
                startActivityForResult(intent, SELEXPENSEPEOPLE);
                break;
            case R.id.tv_contact_people:
                // The service dialog works on the candidate list and selContact, and writes into
                // the three contact views.
                getTbiService().selContacDialog(selContactList, selContact, mTvContactPeople, mEtContactPhone, mEtContactMail);
                break;
            case R.id.lin_dispolicy:
                getTbiService().getDispolicyReason(etDispolicy, OrderTypeEnum.CAR);
                break;
        }
    }

    /**
     * Only a non-null result from checkTravelInfo reaches submitOrder.
     */
    @OnClick(R.id.btn_addvance)
    public void addvance(View view) {
        //校验出差信息的正确性
        CTravelInfo CTravelInfo = viewTravelInfo.checkTravelInfo();
        if (CTravelInfo != null) {
            submitOrder(CTravelInfo);
        }
    }

    /**
     * Builds the request, then validates. Any failed check shows an alert and returns before the
     * service call, so nothing is submitted.
     */
    private void submitOrder(CTravelInfo cTravelInfo) {
        //提交订单的参数
        final SubmitCarOrderVo submitCarOrderVo = new SubmitCarOrderVo();
        //设置出差单号
        if (trainBean != null) {
            submitCarOrderVo.setBusinessTripId(trainBean.getTravelNo());
        }

        // A picked expense owner supplies cost center and name. Otherwise only the booker's id and
        // name are sent.
        if (expensePeople != null) {
            submitCarOrderVo.setExpenseCostid(expensePeople.getCostInfoId());
            submitCarOrderVo.setExpenseName(expensePeople.getName());
            submitCarOrderVo.setExpenseCostname(expensePeople.getCostInfoName());
            submitCarOrderVo.setExpenseParid(expensePeople.getPassagerId());
        } else {
            //如果expensePeople选择的费用为空 ,需要取本人作为费用担当人
            submitCarOrderVo.setExpenseParid(defaultExpensePeople.getUid());
            submitCarOrderVo.setExpenseName(defaultExpensePeople.getName());
        }
        // carOrderVo is a holder that formats the travel start and return dates and carries the
        // travel fields copied into the request below.
        CarOrderVo carOrderVo = new CarOrderVo();
        carOrderVo.setStartDate(DateUtil.date2Str(new Date(Long.valueOf(carVo.getStartTime())), getString(R.string.format_date_3)));
        if (Validator.isNotEmpty(cTravelInfo.getTravelRetTime())) {
            // The return date gets " 00:00" appended. With no return date, endDate stays unset.
            carOrderVo.setEndDate(cTravelInfo.getTravelRetTime() + " 00:00");
        }
        carOrderVo.setTravelOrderNo(travelNo);
        carOrderVo.setTravelDestination(cTravelInfo.getTravelDest());//目的地
        carOrderVo.setTravelPurposen(cTravelInfo.getTravelPurpose()); //出差事由
        carOrderVo.setTravelReason(cTravelInfo.getTravelReason()); //出差理由

        submitCarOrderVo.setCarType(carVo.getCarTypeId());
        // The typed phone and email replace the selected contact's values, so edits in the footer
        // fields are what get validated and sent.
        selContact.setPhone(mEtContactPhone.getText().toString());
        selContact.setEmail(mEtContactMail.getText().toString());
        submitCarOrderVo.setContactEmail(selContact.getEmail());
        submitCarOrderVo.setContactName(selContact.getName());
        submitCarOrderVo.setContactParid(selContact.getParId());
        submitCarOrderVo.setContactPhone(selContact.getPhone());
        // Checks run in order: name, phone and email present, then phone format, then email
        // format. The first failure is the only one reported.
        if (TextUtils.isEmpty(selContact.getName())) {
            DialogUtil.showAlert(ctx, getString(R.string.common_hotel_reserve_wanr_name), null);
            return;
        }
        if (TextUtils.isEmpty(selContact.getPhone())) {
            DialogUtil.showAlert(ctx, getString(R.string.common_hotel_reserve_wanr_tel), null);
            return;
        }
        if (TextUtils.isEmpty(selContact.getEmail())) {
            DialogUtil.showAlert(ctx, getString(R.string.c_old_hotel_reserve_contact_email_hint), null);
            return;
        }
        //判断联系人的信息是否规范
        if (!Validator.isMobile(selContact.getPhone())) {
            DialogUtil.showAlert(ctx, getString(R.string.common_member_opinion_warn_phone), null);
            return;
        }
        if (!Validator.isEmail(selContact.getEmail())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_tailor_warn_emial), null);
            return;
        }
        // An over-policy order needs a non-empty reason and then also sends the policy key from
        // the last policy reply.
        if (fitPolicy == 2) {
            if (Validator.isEmpty(etDispolicy.getText().toString())) {
                DialogUtil.showAlert(ctx, getString(R.string.c_hotel_reserve_warn_guarantee_tv_reason), null);
                return;
            }
            submitCarOrderVo.setTravelPolicyKey(travelPolicyKey);
            submitCarOrderVo.setDisPolicyReason(etDispolicy.getText().toString());
        }
        submitCarOrderVo.setEndAddress(carVo.getEndAddress());
        submitCarOrderVo.setEndCity(carVo.getEndCityName());
        submitCarOrderVo.setEndLat(carVo.getEndLatitude());
        submitCarOrderVo.setEndLong(carVo.getEndLongitude());
        submitCarOrderVo.setEndTime(carVo.getEndTime());
        submitCarOrderVo.setStartAddress(carVo.getStartAddress());
        submitCarOrderVo.setStartCity(carVo.getStartCityName());
        submitCarOrderVo.setStartLat(carVo.getStartLatitude());
        submitCarOrderVo.setStartLong(carVo.getStratLongitude());
        submitCarOrderVo.setStartTime(carVo.getStartTime());
        submitCarOrderVo.setHasTravelApply(travelConfig != null ? travelConfig.getHasTravel() : null);
        submitCarOrderVo.setOrderSource("3");
        submitCarOrderVo.setRemark(et_bz.getText().toString());
        submitCarOrderVo.setOrderType(carVo.getCarType());

        // The live rider list is passed as it stands, including phones filled in from the rider
        // picker.
        submitCarOrderVo.setSubmitCarPassengerVOList(carPassengerList);

        //差旅信息
        submitCarOrderVo.setTravelDest(carOrderVo.getTravelDestination());
        submitCarOrderVo.setTravelPurpose(carOrderVo.getTravelPurposen());
        submitCarOrderVo.setProjectNo(cTravelInfo.getProjectNo());
        submitCarOrderVo.setTravelReason(carOrderVo.getTravelReason());
        submitCarOrderVo.setTravelRetTime(carOrderVo.getEndDate());
        submitCarOrderVo.setTravelTime(carOrderVo.getStartDate());
        getTbiService().submitOrder(submitCarOrderVo);
    }

    /**
     * Both RxBus subscriptions hold this activity in their callbacks. Unsubscribing stops later
     * events from reaching its views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (textViewSubscription != null) {
            textViewSubscription.unsubscribe();
        }
        if (dispolicySubscription != null) {
            dispolicySubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
