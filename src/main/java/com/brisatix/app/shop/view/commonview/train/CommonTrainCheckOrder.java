/*
 * Drives the train order confirmation screen, with subclasses supplying their own
 * TrainCheckOrderService. initData takes a TrainBean from the service, and init then renders the
 * trip cards, passenger rows, seat grids, contact section, travel-info form and policy-reason card
 * before it requests the contract service price; the reply to that request feeds loadPrice and the
 * price breakdown. Most methods branch on one test: an order number containing "order-" marks a
 * ticket change (the 改签 branch). A ticket change locks contact and travel-info input and submits
 * through reorderTrains, while any other order goes through 12306 checks, checkConfig and
 * submitTrains behind a progress dialog. Seat picks live in the singleSeat and backSeat buffers,
 * which the checkbox listeners edit, and traverNum, kept in step with the traveller list, caps how
 * many seats each buffer may hold.
 */
package com.brisatix.app.shop.view.commonview.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.BeanUtil;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.ServicePriceTypeEnum;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.common.TrainSubmit;
import com.brisatix.app.shop.entity.common.TrainTripBean;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTrainPassage;
import com.brisatix.app.shop.entity.company.CTrainPassengersBean;
import com.brisatix.app.shop.entity.company.CTravelInfo;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.persion.request.ContractServicePriceRequest;
import com.brisatix.app.shop.entity.persion.response.ContractServicePriceResponse;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.service.view.service.TrainCheckOrderService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.BOldTravelInfo;
import com.brisatix.app.shop.util.view.CustomViewUtils;
import com.brisatix.app.shop.util.view.ZqlDialogUtil;
import com.brisatix.app.shop.view.company.user.Account12306Activity;
import com.brisatix.app.shop.view.dialog.DialogCTrainCheckOrderDetail;
import com.brisatix.app.shop.view.dialog.DialogOrderDetails;
import com.brisatix.app.shop.view.dialog.DialogTrainConfirmProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The activity itself is handed to CustomViewUtils.addTrainPassenger as the CTraveller callback,
 * and onCallBack treats any traveller it receives as one to drop from the order.
 */
public abstract class CommonTrainCheckOrder<S extends TrainCheckOrderService> extends MyActivity<S> implements CommonCallback<CTraveller> {
    /**
     * Travel-info form; checkConfig validates it through checkTravelInfo and treats a null result
     * as failure.
     */
    @BindView(R.id.view_travel_info)
    BOldTravelInfo viewTravelInfo;
    /**
     * 12306 binding card. A non-empty tv12306 label is one of the conditions that lets submitClk
     * go past the binding prompt.
     */
    @BindView(R.id.card_12306)
    public CardView card12306;
    @BindView(R.id.tv_12306)
    public TextView tv12306;
    @BindView(R.id.c_train_check_order_ll_ticket)
    public LinearLayout c_train_check_order_ll_ticket;
    @BindView(R.id.c_train_check_order_ticket_ll)
    public LinearLayout c_train_check_order_ticket_ll;
    @BindView(R.id.c_train_check_order_ll)
    public LinearLayout c_train_check_order_ll;
    @BindView(R.id.c_train_check_order_ticket_ll_passenger_box)
    public LinearLayout c_train_check_order_ticket_ll_passenger_box;
    @BindView(R.id.c_train_check_order_ticket_img_up)
    public ImageView c_train_check_order_ticket_img_up;
    @BindView(R.id.c_train_check_order_ticket_tv_total_prices)
    public TextView c_train_check_order_ticket_tv_total_prices;
    @BindView(R.id.view_bottom_line)
    View viewBottomLine;

    @BindView(R.id.c_train_check_order_ticket_tv_contact)
    public TextView c_train_check_order_ticket_tv_contact;
    @BindView(R.id.c_train_check_order_ticket_tv_passenger_num)
    public TextView c_train_check_order_ticket_tv_passenger_num;
    @BindView(R.id.c_train_check_order_ticket_btn)
    public TextView c_train_check_order_ticket_btn;
    /**
     * Outbound and return seat grids. Each grid has two rows of five checkboxes, and the tags of
     * those checkboxes feed the seat buffers.
     */
    @BindView(R.id.c_train_check_order_seat)
    LinearLayout cTrainSeatLinBox;
    @BindView(R.id.c_back_train_check_order_seat)
    LinearLayout cBackTrainSeatLinBox;

    @BindView(R.id.lin1_seat)
    LinearLayout lin1Seat;
    @BindView(R.id.lin2_seat)
    LinearLayout lin2Seat;
    @BindView(R.id.lin1_back_seat)
    LinearLayout lin1BackSeat;
    @BindView(R.id.lin2_back_seat)
    LinearLayout lin2BackSeat;

    @BindView(R.id.view_line1)
    View viewline1;

    @BindView(R.id.cb1_seat_a)
    CheckBox cb1SeatA;
    @BindView(R.id.cb1_seat_b)
    CheckBox cb1SeatB;
    @BindView(R.id.cb1_seat_c)
    CheckBox cb1SeatC;
    @BindView(R.id.cb1_seat_d)
    CheckBox cb1SeatD;
    @BindView(R.id.cb1_seat_f)
    CheckBox cb1SeatF;
    @BindView(R.id.cb2_seat_a)
    CheckBox cb2SeatA;
    @BindView(R.id.cb2_seat_b)
    CheckBox cb2SeatB;
    @BindView(R.id.cb2_seat_c)
    CheckBox cb2SeatC;
    @BindView(R.id.cb2_seat_d)
    CheckBox cb2SeatD;
    @BindView(R.id.cb2_seat_f)
    CheckBox cb2SeatF;

    @BindView(R.id.cb1_back_seat_a)
    CheckBox cb1BackSeatA;
    @BindView(R.id.cb1_back_seat_b)
    CheckBox cb1BackSeatB;
    @BindView(R.id.cb1_back_seat_c)
    CheckBox cb1BackSeatC;
    @BindView(R.id.cb1_back_seat_d)
    CheckBox cb1BackSeatD;
    @BindView(R.id.cb1_back_seat_f)
    CheckBox cb1BackSeatF;
    @BindView(R.id.cb2_back_seat_a)
    CheckBox cb2BackSeatA;
    @BindView(R.id.cb2_back_seat_b)
    CheckBox cb2BackSeatB;
    @BindView(R.id.cb2_back_seat_c)
    CheckBox cb2BackSeatC;
    @BindView(R.id.cb2_back_seat_d)
    CheckBox cb2BackSeatD;
    @BindView(R.id.cb2_back_seat_f)
    CheckBox cb2BackSeatF;

    @BindView(R.id.tv_selected_seat)
    TextView tvSelectedSeat;

    @BindView(R.id.tv_back_selected_seat)
    TextView tvBackSelSeat;

    @BindView(R.id.lin_bz)
    LinearLayout linBz;
    @BindView(R.id.et_bz)
    EditText etBz;

    @BindView(R.id.c_train_check_order_ticket_ll_contact)
    LinearLayout linContact;

    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.et_contact_mail)
    EditText etContactMail;

    @BindView(R.id.iv_sel_contact)
    ImageView ivSelContact;

    @BindView(R.id.layout_seat_box)
    LinearLayout layoutSeatBox;

    @BindView(R.id.lin_dispolicy)
    CardView linDispolicy;
    @BindView(R.id.et_dispolicy)
    TextView etDispolicy;

    @BindView(R.id.iv_order_type)
    ImageView ivOrderType;

    /**
     * Selected outbound seat tags, concatenated. Each tag is treated as exactly two characters, so
     * length / 2 is the seat count and removal deletes two characters at the tag's index. For
     * example, two appended tags give a four-character buffer and a count of 2.
     */
    public StringBuffer singleSeat = new StringBuffer();
    /**
     * Same layout as singleSeat for the return leg. On submit it is written into the back trip's
     * seat selection.
     */
    public StringBuffer backSeat = new StringBuffer();

    protected TrainBean trainBean;

    /**
     * Contact details checked by checkTrains on submit. initPassage fills them from the user,
     * request 1006 replaces them, and the contact fields overwrite them just before the check.
     */
    public CTrainPassage cTrainPassage;
    private DialogTrainConfirmProgress trainConfirmProgress;

    /**
     * Dismissed in onDestroy if it is still held.
     */
    public DialogCTrainCheckOrderDetail dialogCTrainCheckOrderDetail;

    /**
     * selContact is the contact that gets submitted, and delContact is the default contact placed
     * first in contactList. In change mode both refer to the order's stored contact; otherwise
     * they start as separate objects filled with the same user values.
     */
    public CarContact selContact;
    public CarContact delContact;

    /**
     * Travel dates as yyyy-MM-dd strings. They are set from the TrainBean in init or from request
     * 2001, and checkConfig copies them into the travel time fields when they are non-empty.
     */
    public String endDateStr;
    public String startDateStr;
    /**
     * Passenger count used as the seat cap. It stays 1 until initTraveler or onCallBack sees a
     * non-empty list, and a value below 2 makes each seat grid behave as a single choice.
     */
    public int traverNum = 1;

    /**
     * Set by the seat-type checks when a leg's seat class allows picking a position. initSeat
     * hides the whole seat box when neither leg sets it.
     */
    public boolean isSelSeat = false;


    /**
     * Rows for the price-breakdown dialog; loadPrice clears and rebuilds them on each
     * service-price reply.
     */
    protected List<CustomData> priceDetails =new ArrayList<>();

    /**
     * 12306 login passed to the trip credentials and the progress dialog. When it is null, those
     * fields are skipped.
     */
    protected Bind12306TrainRequest bind12306;

    /**
     * RxBus subscription that feeds the policy-reason text; it is released in onDestroy.
     */
    private Subscription dispolicySubscription;

    /**
     * Opens Account12306Activity. noBind12306 also calls it with a null view once the user accepts
     * the prompt.
     */
    @OnClick({R.id.card_12306})
    public void to12306(View v) {
        IntentUtil.get().goActivity(ctx,
                Account12306Activity.class);
    }

    /**
     * Asks the user to bind a 12306 account, and only a true answer from the dialog callback leads
     * on to the binding screen. submitClk reaches this when neither the order-number test nor the
     * 12306 label lets submission proceed.
     */
    protected void noBind12306() {
        ZqlDialogUtil.showAlertCusTitlel(ctx, getResources().getString(R.string.special_car_kindly_remind), getResources().getString(R.string.nobind_account12306_tips), getResources().getString(R.string.go_bind), getResources().getString(R.string.soft_update_cancel), new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                if (aBoolean) {
                    to12306(null);
                }
            }
        });
    }

    /**
     * Candidates for the contact picker, built by initPassage and pruned by onCallBack. The list
     * is null until initPassage runs, and init only calls that for a user with a name.
     */
    public List<CarContact> contactList;
    /**
     * Hands the picker the current list and selection plus the three contact views, so the service
     * can write the chosen contact's name, phone and mail into them.
     */
    @OnClick({R.id.c_train_check_order_ticket_ll_contact})
    public void goPassageClk(View v) {
        getTbiService().selContacDialog(contactList, selContact, c_train_check_order_ticket_tv_contact, etContactPhone, etContactMail);
    }


    /**
     * The service must prepare its TrainBean before it is read here. init and initDispolicy then
     * work from this cached reference, so later edits to the traveller list inside it, as in
     * onCallBack, are seen by both.
     */
    @Override
    public void initData() {

        getTbiService().initTrainBean();
        this.trainBean = getTbiService().getTrainBean();
        init();
        initDispolicy();
    }

    /**
     * Builds the screen from trainBean in one pass. Change mode hides the 12306 card, the
     * travel-info form and the remark box and freezes the contact inputs. Otherwise the
     * travel-info view is set up for a train order with return-time labels.
     */
    public void init() {

        if (Validator.isNotEmpty(trainBean.getOrderNo()) && trainBean.getOrderNo().contains("order-")) {
            card12306.setVisibility(View.GONE);
            viewTravelInfo.setVisibility(View.GONE);
            linBz.setVisibility(View.GONE);
            ivSelContact.setVisibility(View.INVISIBLE);
            linContact.setClickable(false);
            etContactPhone.setEnabled(false);
            etContactMail.setEnabled(false);

        } else {
            viewTravelInfo.setOrderTypeEnum(OrderTypeEnum.TRAIN);
            viewTravelInfo.setVisibleTitle(View.GONE);
            viewTravelInfo.setEndTitleAndTag(getString(R.string.re_check_order_return_time),getString(R.string.common_no_back_time));

        }

        if (trainBean != null) {
            if (trainBean.getTrainType()!= null) {
                // A one-way query gets a single card with the flag true. Any other type gets an
                // outbound card and a return card, both with the flag false.
                if (trainBean.getTrainType() == TrainEnum.TrainQueryTypeEnum.Single.getCode()) {

                  CustomViewUtils.addTrainSit(c_train_check_order_ll_ticket,true, trainBean.getStartTime(), TrainEnum.TrainQueryTypeEnum.Single, trainBean.getSingleTrainAvailInfosBean(), trainBean.getSingleTrainSit());
                } else {
                    CustomViewUtils.addTrainSit(c_train_check_order_ll_ticket, false, trainBean.getStartTime(), TrainEnum.TrainQueryTypeEnum.Single, trainBean.getSingleTrainAvailInfosBean(), trainBean.getSingleTrainSit());
                    CustomViewUtils.addTrainSit(c_train_check_order_ll_ticket,false, trainBean.getEndTime(), TrainEnum.TrainQueryTypeEnum.GoBack, trainBean.getGoBackTrainAvailInfosBean(), trainBean.getGoBackTrainSit());
                }

            }

            // Order matters here. initTraveler sets traverNum before initSeat uses it for the
            // counters, and this first initSeat runs before the checkbox listeners below are
            // attached, so its reset does not touch the seat buffers.
            initTraveler();
            initSeat();
            // Contacts are prepared only for a user with a name. Otherwise contactList stays null,
            // and submitClk creates any missing selContact or cTrainPassage when it needs one.
            if (userBaseInfo != null && Validator.isNotEmpty(userBaseInfo.getName())) {
                initPassage();
            }

            // Dates and destination are copied into the travel-info form only outside change mode,
            // where that form is visible. Both dates use the yyyy-MM-dd pattern that checkConfig
            // later sends.
            if (Validator.isEmpty(trainBean.getOrderNo()) || !trainBean.getOrderNo().contains("order-")) {

                if (trainBean.getStartTimeDate() != null) {
                    String dateSteat = DateUtil.date2Str(trainBean.getStartTimeDate(), "yyyy-MM-dd");
                    viewTravelInfo.setTravelStartDateStr(dateSteat);
                    startDateStr = dateSteat;

                }
                if (trainBean.getEndTimeDate() != null) {
                    String dateEnd = DateUtil.date2Str(trainBean.getEndTimeDate(), "yyyy-MM-dd");
                    viewTravelInfo.setTravelEndDateStr(dateEnd);
                    endDateStr = dateEnd;
                }
                // The destination is filled only when the end city has a non-empty name.
                if (trainBean.getEndCity() != null && Validator.isNotEmpty(trainBean.getEndCity().getName())) {
                    viewTravelInfo.setAddress(trainBean.getEndCity().getCity());
                }
            }

            // Fetches the contract service price. The reply calls loadPrice, so the price rows and
            // total appear only after that request returns.
            getService();
        }

        // All outbound checkboxes share one listener and all return checkboxes share another. From
        // here on, every setChecked call, including those in resetSingSeat and resetBackSeat,
        // edits the seat buffers.
        cb1SeatA.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb1SeatB.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb1SeatC.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb1SeatD.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb1SeatF.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb2SeatA.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb2SeatB.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb2SeatC.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb2SeatD.setOnCheckedChangeListener(checkSingleBoxChangeListener);
        cb2SeatF.setOnCheckedChangeListener(checkSingleBoxChangeListener);

        cb1BackSeatA.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb1BackSeatB.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb1BackSeatC.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb1BackSeatD.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb1BackSeatF.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb2BackSeatA.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb2BackSeatB.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb2BackSeatC.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb2BackSeatD.setOnCheckedChangeListener(checkBackBoxChangeListener);
        cb2BackSeatF.setOnCheckedChangeListener(checkBackBoxChangeListener);
    }

    /**
     * Rebuilds the passenger rows and sets traverNum from the traveller count, numbering rows from
     * 1. An empty or null list leaves the rows, count text and traverNum untouched. In change mode
     * each row has its icon hidden and its content made non-clickable; otherwise the flag passed
     * is true only when exactly one traveller remains.
     */
    public void initTraveler() {
        List<CTraveller> travellerList = trainBean.getTravellers();

        if (ListUtil.isNotEmpty(travellerList)) {
            int i = 0;
            c_train_check_order_ticket_ll_passenger_box.removeAllViews();
            c_train_check_order_ticket_tv_passenger_num.setText(travellerList.size() + "");
            traverNum = travellerList.size();
            for (CTraveller traveller : travellerList) {
                i++;
                if (Validator.isNotEmpty(trainBean.getOrderNo()) && trainBean.getOrderNo().contains("order-")) {
                    View view = CustomViewUtils.addTrainPassenger(this, i, c_train_check_order_ticket_ll_passenger_box, traveller, true, this);
                    view.findViewById(R.id.c_train_check_order_passenger_img).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.rl_content).setClickable(false);
                } else {
                    CustomViewUtils.addTrainPassenger(this, i, c_train_check_order_ticket_ll_passenger_box, traveller, travellerList.size() == 1, this);
                }
            }
        }
    }

    /**
     * Recomputes the seat grids from scratch: it clears isSelSeat and every box, then lets the
     * seat-type checks decide visibility and isSelSeat. onCallBack reruns it after a traveller is
     * removed, so the counters reflect the new traverNum.
     */
    public void initSeat() {
        isSelSeat = false;
        resetSeat();
        if (this.trainBean != null && trainBean.getTrainType() == TrainEnum.TrainQueryTypeEnum.Single.getCode()) {//单程
            if (this.trainBean.getSingleTrainAvailInfosBean() != null) {
                initSeatRow(trainBean.getSingleTrainAvailInfosBean().getTrainType());
            }
            initSeaeBySeatType();

        } else {//往返
            // Round trips start with every row and both grids visible, so the later checks hide
            // only what each leg's seat type rules out.
            ivOrderType.setVisibility(View.VISIBLE);
            this.cTrainSeatLinBox.setVisibility(View.VISIBLE);
            this.lin1Seat.setVisibility(View.VISIBLE);
            this.lin2Seat.setVisibility(View.VISIBLE);
            this.viewline1.setVisibility(View.VISIBLE);
            this.cBackTrainSeatLinBox.setVisibility(View.VISIBLE);
            this.lin1BackSeat.setVisibility(View.VISIBLE);
            this.lin2BackSeat.setVisibility(View.VISIBLE);
            // Both legs call initSeatRow, which hides the second row of both grids at once. Either
            // leg's train type can therefore collapse those rows for a lone traveller.
            if (trainBean.getSingleTrainAvailInfosBean() != null) {
                initSeatRow(trainBean.getSingleTrainAvailInfosBean().getTrainType());
                initSeaeBySeatType();
            }

            if (trainBean.getGoBackTrainAvailInfosBean() != null) {
                initSeatRow(trainBean.getGoBackTrainAvailInfosBean().getTrainType());
                initSeatBackBySeatType();
            }
        }
        // Counters are the buffer length / 2 over traverNum. With both buffers empty and three
        // travellers, both labels read 0/3.
        if (!isSelSeat) {
            layoutSeatBox.setVisibility(View.GONE);
        } else {
            tvSelectedSeat.setText(getString(R.string.have_sel_seat) + singleSeat.length() / 2 + "/" + traverNum);
            tvBackSelSeat.setText(getString(R.string.have_sel_seat) + backSeat.length() / 2 + "/" + traverNum);
        }

    }

    /**
     * Unchecks every box on both grids without re-checking any. Once listeners are attached, each
     * uncheck removes that box's tag from its buffer.
     */
    public void resetSeat() {
        resetSingSeat(null);
        resetBackSeat(null);

    }

    /**
     * Hides the second seat row of both grids when there is at most one traveller and trainType is
     * a substring of "GDC", so any of the single letters G, D or C qualifies. Nothing is hidden
     * unless the traveller list passes ListUtil.isNotEmpty.
     */
    public void initSeatRow(String trainType) {
        if ("GDC".contains(trainType)) {
            if (ListUtil.isNotEmpty(trainBean.getTravellers()) && trainBean.getTravellers().size() <= 1) {
                this.lin2Seat.setVisibility(View.GONE);
                this.lin2BackSeat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Matches the outbound seat type against three string resources. The first allows every
     * position, the second hides column B in both rows, and the third hides columns B and D; each
     * of the three sets isSelSeat. Any other type hides the outbound grid, its rows and the
     * separator line, and a null seat changes nothing.
     */
    public void initSeaeBySeatType() {
        if (trainBean != null && trainBean.getSingleTrainSit() != null) {
            String seatType = trainBean.getSingleTrainSit().getType();
            if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_edz))) {
                isSelSeat = true;

            } else if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_ydz))) {
                cb1SeatB.setVisibility(View.GONE);
                cb2SeatB.setVisibility(View.GONE);
                isSelSeat = true;
            } else if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_swz))) {
                cb1SeatB.setVisibility(View.GONE);
                cb2SeatB.setVisibility(View.GONE);
                cb1SeatD.setVisibility(View.GONE);
                cb2SeatD.setVisibility(View.GONE);
                isSelSeat = true;
            } else {
                cTrainSeatLinBox.setVisibility(View.GONE);
                this.lin1Seat.setVisibility(View.GONE);
                this.lin2Seat.setVisibility(View.GONE);
                this.viewline1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of initSeaeBySeatType for the return seat. Its fallback also hides the shared
     * separator line viewline1, so a return seat without position choice removes that line even
     * when the outbound grid stays.
     */
    public void initSeatBackBySeatType() {
        if (trainBean != null && trainBean.getGoBackTrainSit() != null) {
            String seatType = trainBean.getGoBackTrainSit().getType();
            if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_edz))) {
                isSelSeat = true;
            } else if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_ydz))) {
                cb1BackSeatB.setVisibility(View.GONE);
                cb2BackSeatB.setVisibility(View.GONE);
                isSelSeat = true;
            } else if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_swz))) {
                cb1BackSeatB.setVisibility(View.GONE);
                cb2BackSeatB.setVisibility(View.GONE);
                cb1BackSeatD.setVisibility(View.GONE);
                cb2BackSeatD.setVisibility(View.GONE);
                isSelSeat = true;
            } else {
                this.viewline1.setVisibility(View.GONE);
                cBackTrainSeatLinBox.setVisibility(View.GONE);
                lin1BackSeat.setVisibility(View.GONE);
                lin2BackSeat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the policy-reason card when either leg's seat has isDisPolicy set. Only the outbound
     * flag opens the RxBus subscription, so posted reasons reach etDispolicy only in that case;
     * the return flag just reveals the card.
     */
    public void initDispolicy() {
        if (trainBean == null) {
            return;
        }
        LogMe.e("-----" + trainBean.getSingleTrainSit().getIsFitPolicy());
        if (trainBean.getSingleTrainSit() != null && trainBean.getSingleTrainSit().isDisPolicy()) {
            linDispolicy.setVisibility(View.VISIBLE);
            // Any non-empty String posted on the default RxBus is taken as the reason. The tag set
            // alongside it marks the text as manual input, and the etDispolicy check skips the
            // update if the view is null when an event arrives.
            dispolicySubscription = RxBus.getDefault().toObservable(String.class)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (Validator.isNotEmpty(s)) {
                                if (etDispolicy != null) {
                                    etDispolicy.setTag(getString(R.string.common_flight_manual_input));
                                    etDispolicy.setText(s);
                                }
                            }


                        }
                    });

        }

        if (trainBean.getGoBackTrainSit() != null && trainBean.getGoBackTrainSit().isDisPolicy()) {
            linDispolicy.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Rebuilds the contact state from scratch on each call, discarding any earlier picker choice.
     * Change mode takes the order's stored contact as the only entry and fills the fields from it.
     * Otherwise the current user becomes the default contact, using the first mobile and first
     * email when present, and each traveller is converted to a CarContact and added unless it
     * equals that default.
     */
    public void initPassage() {
        selContact = new CarContact();
        delContact = new CarContact();
        contactList = new ArrayList<>();
        cTrainPassage = new CTrainPassage();
        if (Validator.isNotEmpty(trainBean.getOrderNo()) && trainBean.getOrderNo().contains("order-")) {

            CarContact passage = trainBean.getContact();
            if (passage != null) {
                delContact = passage;
                selContact = passage;
                c_train_check_order_ticket_tv_contact.setTag(delContact.getParId());
                c_train_check_order_ticket_tv_contact.setText(delContact.getName());
                etContactMail.setText(delContact.getEmail());
                etContactPhone.setText(delContact.getPhone());
                contactList.add(passage);
            }
        } else {
            if (userBaseInfo != null) {
                c_train_check_order_ticket_tv_contact.setTag(userBaseInfo.getUid());
                c_train_check_order_ticket_tv_contact.setText(userBaseInfo.getName());
                cTrainPassage.setName(userBaseInfo.getName());

                selContact.setParId(userBaseInfo.getUid());
                selContact.setName(userBaseInfo.getName());
                // The same first mobile goes to selContact, delContact and cTrainPassage, or each
                // gets null when the user has none.
                selContact.setPhone(!ListUtil.isEmpty(userBaseInfo.getMobiles()) ? userBaseInfo.getMobiles().get(0) : null);

                delContact.setParId(userBaseInfo.getUid());
                delContact.setName(userBaseInfo.getName());
                delContact.setPhone(!ListUtil.isEmpty(userBaseInfo.getMobiles()) ? userBaseInfo.getMobiles().get(0) : null);
                etContactPhone.setText(delContact.getPhone());
                cTrainPassage.setTel(!ListUtil.isEmpty(userBaseInfo.getMobiles()) ? userBaseInfo.getMobiles().get(0) : null);


                if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                    cTrainPassage.setEmail(userBaseInfo.getEmails().get(0));
                    selContact.setEmail(userBaseInfo.getEmails().get(0));
                    delContact.setEmail(userBaseInfo.getEmails().get(0));
                    etContactMail.setText(delContact.getEmail());

                }
            }
            // The default entry is added even when userBaseInfo is null, leaving an entry with no
            // fields set. The traveller list is iterated directly below, so it must be non-null
            // here.
            contactList.add(delContact);
            List<CTraveller> travellers = trainBean.getTravellers();
            for (CTraveller traveller : travellers) {
                CarContact carContact = new CarContact();
                carContact.setParId(traveller.getPassagerId());
                carContact.setName(traveller.getName());
                if (ListUtil.isNotEmpty(traveller.getMobiles())) {
                    carContact.setPhone(traveller.getMobiles().get(0));
                }
                if (ListUtil.isNotEmpty(traveller.getEmails())) {
                    carContact.setEmail(traveller.getEmails().get(0));
                }
                // Skipping relies on CarContact.equals, so a traveller is left out only if that
                // method finds it equal to the default. With one traveller who matches the user
                // this way, the list keeps a single entry.
                if (carContact.equals(delContact)) {
                    continue;
                }
                contactList.add(carContact);
            }
        }
        // With one entry there is nothing to choose, so the selector arrow is hidden.
        if (ListUtil.isNotEmpty(contactList) && contactList.size() <= 1) {
            ivSelContact.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Lets the service collect a policy reason for a train order and write it into etDispolicy.
     */
    @OnClick({R.id.et_dispolicy})
    public void setEtDispolicy(View view) {
        getTbiService().getDispolicyReason(etDispolicy, OrderTypeEnum.TRAIN);

    }


    /**
     * Keeps singleSeat in step with the outbound checkboxes. A check is accepted while the count
     * is below traverNum, or whenever traverNum is under 2. With traverNum 3 and two seats held, a
     * third check appends and shows 3/3; a fourth fails the test and is undone by
     * setChecked(false), which re-enters this listener as an uncheck and only refreshes the label,
     * since that tag was never appended.
     */
    CompoundButton.OnCheckedChangeListener checkSingleBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            CheckBox cb = (CheckBox) compoundButton;

            if (b) {
                if (singleSeat.length() / 2 < traverNum || traverNum < 2) {
                    if (traverNum < 2 && singleSeat.length() >= 2) {
                        // re-checking cb inside the reset already records the seat and refreshes the text
                        resetSingSeat(cb);
                        return;
                    }
                    singleSeat.append(cb.getTag().toString());
                    // The count is wrapped in a font tag so Html.fromHtml colours it; the uncheck
                    // path uses the same label format.
                    String mTvFourText = getString(R.string.have_sel_seat) + "<font color='#FF5307'>" + singleSeat.length() / 2 + "</font>/" + traverNum;
                    tvSelectedSeat.setText(Html.fromHtml(mTvFourText));
                } else {
                    cb.setChecked(false);
                }
            }

            if (!b) {
                // Removes the first occurrence of this box's two-character tag. Unchecking a box
                // that was never recorded only refreshes the label.
                int index = singleSeat.indexOf(cb.getTag().toString());
                if (index > -1) {
                    singleSeat.delete(index, index + 2);
                }
                String mTvFourText = getString(R.string.have_sel_seat) + "<font color='#FF5307'>" + singleSeat.length() / 2 + "</font>/" + traverNum;
                tvSelectedSeat.setText(Html.fromHtml(mTvFourText));
            }


        }
    };

    /**
     * Return-leg twin of checkSingleBoxChangeListener, editing backSeat and tvBackSelSeat. Its cap
     * test length < traverNum * 2 is the same rule as count < traverNum, because each tag is two
     * characters.
     */
    CompoundButton.OnCheckedChangeListener checkBackBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            CheckBox cb = (CheckBox) compoundButton;

            if (b) {
                if (backSeat.length() < traverNum * 2 || traverNum < 2) {
                    if (traverNum < 2 && backSeat.length() >= 2) {
                        // re-checking cb inside the reset already records the seat and refreshes the text
                        resetBackSeat(cb);
                        return;
                    }
                    backSeat.append(cb.getTag().toString());
                    String mTvFourText = getString(R.string.have_sel_seat) + "<font color='#FF5307'>" + backSeat.length() / 2 + "</font>/" + traverNum;
                    tvBackSelSeat.setText(Html.fromHtml(mTvFourText));
                } else {
                    cb.setChecked(false);
                }
            }

            if (!b) {
                int index = backSeat.indexOf(cb.getTag().toString());
                if (index > -1) {
                    backSeat.delete(index, index + 2);
                }
                String mTvFourText = getString(R.string.have_sel_seat) + "<font color='#FF5307'>" + backSeat.length() / 2 + "</font>/" + traverNum;
                tvBackSelSeat.setText(Html.fromHtml(mTvFourText));
            }
        }
    };


    /**
     * 服务费
     */
    private ContractServicePriceResponse servicePriceResponse;

    /**
     * 合同服务费 策略
     */
    protected void getService() {
        // Requests the contract service price for the user's corporate code and the train service
        // type. The reply's content is cached and passed to loadPrice, which tolerates a null
        // value. init and onCallBack both call this, so every traveller change re-prices.
        ContractServicePriceRequest request = new ContractServicePriceRequest();
        request.setComCode(getUserBaseInfo().getCorpCode());
        request.setServiceType(ServicePriceTypeEnum.TRAIN.getCode());
        getTbiService().getServicePrice(request,response -> {
            servicePriceResponse  = response.getContent();
            loadPrice(response.getContent());
        });
    }

    /**
     * Rebuilds the breakdown rows and the footer total from trainBean and the service-price reply.
     * Rows show the unit price times the passenger count, while the total multiplies by the
     * traveller count directly.
     */
    public void loadPrice(ContractServicePriceResponse response) {
        priceDetails.clear();

        if (this.trainBean != null) {
            int passengerCount = 0;

            if (trainBean.getTravellers() != null) {
                passengerCount = trainBean.getTravellers().size();
            }

            // Round trips list an outbound row and a return row, each skipped when its seat or
            // price is null. One-way and any other type take the single-leg row.
            if (trainBean.getTrainType() != null && trainBean.getTrainType() == TrainEnum.TrainQueryTypeEnum.GoBack.getCode()) {
                if (trainBean.getSingleTrainSit() != null && trainBean.getSingleTrainSit().getPriceDouble() != null) {

                    CustomData customData = new CustomData(getString(R.string.dialog_c_train_check_order_detail_go), getString(R.string.money_unit) + NumUtil.formatStr(trainBean.getSingleTrainSit().getPriceDouble()) + "x" + passengerCount);
                    priceDetails.add(customData);
                }
                if (trainBean.getGoBackTrainSit() != null && trainBean.getGoBackTrainSit().getPriceDouble() != null) {
                    CustomData customData = new CustomData(getString(R.string.c_train_choose_list_title_back), getString(R.string.money_unit) + NumUtil.formatStr(trainBean.getGoBackTrainSit().getPriceDouble()) + "x" + passengerCount);
                    priceDetails.add(customData);
                }
            } else {
                CustomData customData = new CustomData(getString(R.string.dialog_c_train_check_order_detail), getString(R.string.money_unit) + NumUtil.formatStr(trainBean.getSingleTrainSit().getPriceDouble()) + "x" + passengerCount);
                priceDetails.add(customData);
                // In change mode the first traveller's original price is compared with the new
                // seat price, and the gap is listed per passenger as a supplement or a refund. For
                // example, new 150 against original 120 gives a 30 supplement row, and new 100
                // against original 120 gives -20, flipped to a 20 refund row. Equal prices add
                // nothing, and an original price of 0 or less skips the comparison.
                if (Validator.isNotEmpty(trainBean.getOrderNo()) && trainBean.getOrderNo().contains("order-")) {
                    List<CTraveller> travellers = trainBean.getTravellers();
                    if (ListUtil.isNotEmpty(travellers)) {
                        Double oriPrice = travellers.get(0).getOriPrice();
                        if(oriPrice>0d){
                            Double buchajia = trainBean.getSingleTrainSit().getPriceDouble() - oriPrice;
                            if( buchajia>0d ){
                                CustomData customData2 = new CustomData(getString(R.string.yuji_buchajia), getString(R.string.money_unit)+NumUtil.formatStr(buchajia)+"x"+passengerCount);
                                priceDetails.add(customData2);
                            }else if(buchajia<0d){
                                buchajia = buchajia*-1d;
                                CustomData customData2 = new CustomData(getString(R.string.yuji_tuichajia), getString(R.string.money_unit)+NumUtil.formatStr(buchajia)+"x"+passengerCount);
                                priceDetails.add(customData2);
                            }
                        }

                    }
                }
            }

            if (Validator.isBlank(trainBean.getOrderNo())) {
                if (response!=null) {
                    //是否显示服务费
                    if ("1".equals(response.getFrontShow())) {
                        // The service-fee row is listed only for a new order with a blank order
                        // number and only when the front-show flag is "1". Its amount is the raw
                        // service price, not passed through NumUtil.
                        CustomData customData3 = new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + response.getServicePrice() + "x" + passengerCount);
                        priceDetails.add(customData3);
                    }
                }
            }

        }

        // 主页面总额

        Double totalPrice = 0d;
        // The total is left unset when there are no travellers. For example, outbound 100 and
        // return 80 for 2 travellers give 200 + 160 = 360. For a new order whose month-settlement
        // flag is 0, a service price of 10 adds 20 more, giving 380; any other settlement value
        // leaves the fee out of the total, though the fee row may still show.
        if (ListUtil.isNotEmpty(trainBean.getTravellers())) {

            if (trainBean.getSingleTrainSit() != null && trainBean.getSingleTrainSit().getPriceDouble() != null) {

                totalPrice = trainBean.getSingleTrainSit().getPriceDouble() * trainBean.getTravellers().size();

            }
            if (trainBean.getGoBackTrainSit() != null && trainBean.getGoBackTrainSit().getPriceDouble() != null) {

                totalPrice += trainBean.getGoBackTrainSit().getPriceDouble() * trainBean.getTravellers().size();
            }

            if (Validator.isBlank(trainBean.getOrderNo())) {
                if (response!=null) {
                    //是否包月
                    if(response.getIsMonthSettlement()==0){
                        totalPrice += response.getServicePrice() * trainBean.getTravellers().size();
                    }
                 }
            }

            c_train_check_order_ticket_tv_total_prices.setText(Validator.format(totalPrice, ""));

        }

    }


    /**
     * Releases the RxBus subscription so later posts no longer reach this activity, and dismisses
     * either dialog that is still held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dispolicySubscription != null && !dispolicySubscription.isUnsubscribed()) {
            dispolicySubscription.unsubscribe();
        }
        if (dialogCTrainCheckOrderDetail != null) {
            dialogCTrainCheckOrderDetail.dismiss();
        }
        if (trainConfirmProgress != null) {
            trainConfirmProgress.dismiss();
        }
    }

    /**
     * Opens the breakdown over c_train_check_order_ll with the current priceDetails, so the rows
     * reflect the last loadPrice. The arrow turns down while the dialog shows and back up when it
     * reports hidden.
     */
    @OnClick({R.id.c_train_check_order_ticket_ll})
    public void onOpenPriceClk(View view) {
        DialogOrderDetails dialogOrderDetails =new DialogOrderDetails(ctx);
        dialogOrderDetails.setData(priceDetails);
        dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
            @Override
            public void show(boolean isshow) {
                if(isshow){
                    c_train_check_order_ticket_img_up.setImageResource(R.mipmap.ic_dropdownarrow);
                }else{
                    c_train_check_order_ticket_img_up.setImageResource(R.mipmap.ic_dropuparrow);
                }
            }
        });
        dialogOrderDetails.show(c_train_check_order_ll,viewBottomLine);


    }


    /**
     * Three paths. Change mode builds a TrainSubmit by hand and calls reorderTrains. A non-change
     * order number or a non-empty 12306 label runs passenger checks, checkConfig, contact
     * validation and the progress dialog before submitTrains. Anything else prompts 12306 binding.
     */
    @OnClick({R.id.c_train_check_order_ticket_btn})
    public void submitClk(View view) {
        if (Validator.isNotEmpty(trainBean.getOrderNo()) && trainBean.getOrderNo().contains("order-")) {//改签
            TrainSubmit trainSubmit = new TrainSubmit();
            String orderId = trainBean.getOrderNo();
            // Only a number that starts with "order-" is trimmed, keeping the part after the first
            // dash, so "order-5501" becomes "5501". A number containing the marker elsewhere is
            // sent unchanged.
            orderId = orderId.startsWith("order-")?orderId.split("-")[1]:orderId;
            trainSubmit.setOrderNo(orderId);

            // nowTrip describes the tickets being changed and is built from each traveller's
            // current ticket number and price.
            TrainTripBean currentTrip = new TrainTripBean();
            currentTrip.setRouteId(trainBean.getRoutId());

            List<CTrainPassengersBean> passengers = new ArrayList<>();
            List<CTraveller> gtravellers = null;
            Double currTripPrice = 0d;
            if (ListUtil.isNotEmpty(trainBean.getTravellers())) {
                gtravellers = trainBean.getTravellers();
                for (int i = 0; i < gtravellers.size(); i++) {
                    CTraveller gt = gtravellers.get(i);
                    // A null passenger from the service aborts the whole submit before anything is
                    // sent.
                    CTrainPassengersBean passenger = getTbiService().setCTrainPassengersBeanGQ(i, gt, "1");
                    if (passenger == null) {
                        return;
                    }
                    passenger.setTicketNo(gt.getTicketNo());
                    // The per-passenger price is the ticket price minus its service fee, so
                    // "120.5" with a fee of 5 becomes 115.5, while currTripPrice sums the full
                    // prices. A price string that is not a number makes Double.parseDouble throw
                    // NumberFormatException.
                    Double ticketPrice = Double.parseDouble(gt.getPrice())-gt.getServicePrice();
                    passenger.setPrice(String.valueOf(ticketPrice));// 每位乘客的车票单价(不含服务费)

                    currTripPrice += Double.parseDouble(gt.getPrice());
                    passengers.add(passenger);
                }
            }


            currentTrip.setPassengers(passengers);
            currentTrip.setTicketPrice(NumUtil.formatStr(currTripPrice));
            trainSubmit.setNowTrip(currentTrip);


            // goTrip describes the replacement train and is filled from the outbound availability
            // info and seat.
            TrainTripBean goTrip = new TrainTripBean();
            // accordPolicy 是否符合差标0 超标1
            String issuePlices = "1";
            // The value defaults to "1" and becomes "0" only when the seat's fit flag equals "1".
            if(trainBean.getSingleTrainSit().getIsFitPolicy().equals("1")){
                issuePlices = "0";
            }
            goTrip.setAccordPolicy(issuePlices);

            TrainAvailInfosBean trianInfoBean = trainBean.getSingleTrainAvailInfosBean();
            // The start time is written into the availability bean first so that setTrainStartDate
            // below reads it back. This changes the bean that trainBean holds.
            trianInfoBean.setTrainStartDate(trainBean.getStartTime() + "");
            goTrip.setArriveDay(trianInfoBean.getArriveDay());
            goTrip.setArriveTime(trianInfoBean.getArriveTime());
            goTrip.setEndStationName(trianInfoBean.getEndStationName());
            goTrip.setFromStation(trianInfoBean.getFromStationCode());
            goTrip.setFromStationName(trianInfoBean.getFromStationName());
            goTrip.setPassengers(new ArrayList<CTrainPassengersBean>());
            // The new ticket total adds the seat price once per traveller, so it equals price
            // times count. The same null-passenger check as above can abort the submit here too.
            Double orderPrice = 0d;
            if (ListUtil.isNotEmpty(trainBean.getTravellers())) {
                gtravellers = trainBean.getTravellers();
                for (int m = 0; m < gtravellers.size(); m++) {
                    CTraveller gt = gtravellers.get(m);
                    CTrainPassengersBean gtt = getTbiService().setCTrainPassengersBeanGQ(m, gt, "1");
                    if (gtt == null) {
                        return;
                    }
                    orderPrice += trainBean.getSingleTrainSit().getPriceDouble();
                    goTrip.getPassengers().add(gtt);
                }
            }

            goTrip.setTicketPrice(NumUtil.formatStr(orderPrice));
            goTrip.setRunTime(trianInfoBean.getRunTime());
            goTrip.setStartStationName(trianInfoBean.getStartStationName());
            goTrip.setStartTime(trianInfoBean.getStartTime());
            goTrip.setToStation(trianInfoBean.getToStationCode());
            goTrip.setToStationName(trianInfoBean.getToStationName());
            goTrip.setTrainCode(trianInfoBean.getTrainCode());

            // The train date comes from the start Date in yyyy-MM-dd form, while the train start
            // date comes from getStartTime as set above.
            goTrip.setTrainDate(DateUtil.date2Str(trainBean.getStartTimeDate(), "yyyy-MM-dd"));

            goTrip.setTrainNo(trianInfoBean.getTrainNo());
            goTrip.setTrainStartDate(trianInfoBean.getTrainStartDate());
            goTrip.setTrainType(trianInfoBean.getTrainType());

            trainSubmit.setGoTrip(goTrip);

            // Only the outbound seat picks are sent for a change; backSeat is not read on this
            // path.
            trainSubmit.getGoTrip().setSiteSelect(singleSeat.toString());

            trainSubmit.setOrderId(trainBean.getOrderId());
            trainSubmit.setOutOrderId(trainBean.getOutOrderId());

            // A missing policy reason stops submission, with the field's hint used as the alert
            // text.
            if (trainBean.getSingleTrainSit() != null && trainBean.getSingleTrainSit().isDisPolicy()) {
                if (Validator.isEmpty(etDispolicy.getText().toString())) {
                    DialogUtil.showAlert(ctx, etDispolicy.getHint().toString(), null);
                    return;
                }

                if (trainSubmit.getGoTrip() != null) {
                    trainSubmit.getGoTrip().setDisPolicyReason(etDispolicy.getText().toString());
                }
            }


            // Hands the assembled change request to the service; what follows depends on
            // reorderTrains.
            getTbiService().reorderTrains(trainSubmit);
        } else if (!Validator.isEmpty(trainBean.getOrderNo()) && !trainBean.getOrderNo().contains("order-")
                || !Validator.isEmpty(tv12306.getText().toString())) {
            //12306校验
            List<CTraveller> cTravellerlList = trainBean.getTravellers();
            // This branch runs when the order number is non-empty and lacks the marker, or when
            // the 12306 label has text, since && binds before || in the test. Travellers flagged
            // "2" on either check have their names joined with no separator, and any such name
            // blocks submission with a tip.
            String passagerName12306 = "";
            String passagerNameHeYan = "";
            if(ListUtil.isNotEmpty(cTravellerlList)){
                for(int i=0;i<cTravellerlList.size();i++){
                    CTraveller cTraveller = cTravellerlList.get(i);
                    if("2".equals(cTraveller.getIsHeYan())){
                        passagerNameHeYan+=cTraveller.getName();
                    }
                    if("2".equals(cTraveller.getIs12306Passager())){
                        passagerName12306+=cTraveller.getName();
                    }


                }

                // When both name lists are non-empty, the tip numbers the two messages. Otherwise
                // at most one list is non-empty, so the later assignment never overwrites the
                // earlier one.
                String tips ="";
                if(Validator.isNotEmpty(passagerName12306) && Validator.isNotEmpty(passagerNameHeYan)){
                    tips = "1、"+getString(R.string.no_12306_passager).replace("{passager}",passagerName12306)+"\n";
                    tips+= "2、"+getString(R.string.no_heyan_12306).replace("{passager}",passagerNameHeYan);
                }else{

                    if(Validator.isNotEmpty(passagerName12306)){
                        tips = getString(R.string.no_12306_passager).replace("{passager}",passagerName12306)+"\n";
                    }

                    if(Validator.isNotEmpty(passagerNameHeYan)){
                        tips = getString(R.string.no_heyan_12306).replace("{passager}",passagerNameHeYan);
                    }

                }
                if(Validator.isNotEmpty(tips)){
                    DialogUtil.showAlert(ctx,tips,null);
                    return;
                }
            }




            // The contact name, phone and mail are read from the fields at submit time, so edits
            // made after using the picker still count.
            TrainSubmit trainSubmit = new TrainSubmit();
            if (cTrainPassage == null) {
                cTrainPassage = new CTrainPassage();
            }
            if (selContact == null) {
                selContact = new CarContact();
            }
            cTrainPassage.setTel(etContactPhone.getText().toString());
            cTrainPassage.setEmail(etContactMail.getText().toString());

            cTrainPassage.setName(c_train_check_order_ticket_tv_contact.getText().toString());

            // A failure in checkTrains or checkConfig re-enables the submit button.
            if (getTbiService().checkTrains(cTrainPassage)) {
                // checkConfig fills trainSubmit's travel fields and creates its trips. It must run
                // first, because the remark and seat lines below write into those trips.
                if (checkConfig(trainSubmit)) {
                    // 添加联系人
                    TrainSubmit.ContactInfo contactInfo = new TrainSubmit.ContactInfo();

                    // The phone and mail fields override whatever the picked contact held, while
                    // the name still comes from selContact. The checks then run in order (name,
                    // phone, mail, phone format, mail format) and stop at the first alert.
                    selContact.setEmail(etContactMail.getText().toString());
                    selContact.setPhone(etContactPhone.getText().toString());
                    contactInfo.setContactName(selContact.getName());
                    contactInfo.setContactPhone(selContact.getPhone());
                    contactInfo.setContactEmail(selContact.getEmail());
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
                    if (!Validator.isMobile(selContact.getPhone())) {

                        DialogUtil.showAlert(ctx, getString(R.string.common_member_opinion_warn_phone), null);
                        return;
                    }
                    if (!Validator.isEmail(selContact.getEmail())) {

                        DialogUtil.showAlert(ctx, getString(R.string.p_travel_tailor_warn_emial), null);
                        return;
                    }
                    trainSubmit.setContactInfo(contactInfo);
                    // Both flags are the same constants on every submit that reaches this point.
                    trainSubmit.setHasTravelApply("1");
                    trainSubmit.setOrderSource("3");
                    // The same remark goes to both legs, and each leg receives its own seat
                    // buffer.
                    if (trainSubmit.getGoTrip() != null) {
                        trainSubmit.getGoTrip().setRemark(etBz.getText().toString());
                        trainSubmit.getGoTrip().setSiteSelect(singleSeat.toString());
                    }
                    if (trainSubmit.getBackTrip() != null) {
                        trainSubmit.getBackTrip().setRemark(etBz.getText().toString());
                        trainSubmit.getBackTrip().setSiteSelect(backSeat.toString());
                    }

                    if (this.trainBean != null) {
                        trainSubmit.setBusinessTripId(trainBean.getTravelNo());
                    }
                    // The order is sent only when the progress dialog fires its next listener. A
                    // non-null result moves the progress to 73 and passes the result to
                    // startCTrainService, with the 12306 credentials when an account is bound. A
                    // null result closes the dialog and re-enables the button.
                    trainConfirmProgress = new DialogTrainConfirmProgress(ctx);
                    if (this.bind12306 != null) {
                        trainConfirmProgress.setUserAndPwd(bind12306.getLoginName(), bind12306.getLogigPwd());
                    }
                    trainConfirmProgress.setData(trainBean);
                    trainConfirmProgress.show();
                    trainConfirmProgress.setOnNextListener(() -> {
                        this.getTbiService().submitTrains(trainSubmit, (result) -> {
                            if (result != null) {
                                this.trainConfirmProgress.setProgress(73);
                                this.trainConfirmProgress.setTvTextProgress(this.getString(R.string.dialog_train_save_seat_ing));
                                this.getTbiService().startCTrainService(this.trainBean,
                                        result, this.c_train_check_order_ticket_btn,
                                        this.bind12306 != null ? this.bind12306.getLoginName() : null,
                                        this.bind12306 != null ? this.bind12306.getLogigPwd() : null, this.trainConfirmProgress);
                            } else {
                                this.trainConfirmProgress.dismiss();
                                this.c_train_check_order_ticket_btn.setEnabled(true);
                            }
                        });
                    });
                } else {

                    c_train_check_order_ticket_btn.setEnabled(true);
                }

            } else {

                c_train_check_order_ticket_btn.setEnabled(true);
            }
        } else {
            noBind12306();
        }
    }


    /**
     * Puts trip and travel fields into trainSubmit and returns false to stop submission. Outside
     * change mode the travel-info view validates first, and a null result aborts. Dates, purpose,
     * project number and reason are each copied only when non-empty, while the destination is
     * always copied.
     */
    public boolean checkConfig(TrainSubmit trainSubmit) {
        TrainTripBean goTrip = new TrainTripBean();
        if (Validator.isEmpty(trainBean.getOrderNo()) || !trainBean.getOrderNo().contains("order-")) {
            CTravelInfo travelInfoToS = viewTravelInfo.checkTravelInfo();
            if (travelInfoToS == null) {
                return false;
            }
            if (Validator.isNotEmpty(startDateStr)) {
                trainSubmit.setTravelTime(startDateStr);
            }
            if (Validator.isNotEmpty(endDateStr)) {
                trainSubmit.setTravelRetTime(endDateStr);
            }

            trainSubmit.setTravelDest(travelInfoToS.getTravelDest());
            if (!TextUtils.isEmpty(travelInfoToS.getTravelPurpose())) {

                trainSubmit.setTravelPurpose(travelInfoToS.getTravelPurpose());
            }
            if (!TextUtils.isEmpty(travelInfoToS.getProjectNo())) {
                trainSubmit.setProjectNo(travelInfoToS.getProjectNo());
            }
            if (!TextUtils.isEmpty(travelInfoToS.getTravelReason())) {

                trainSubmit.setTravelReason(travelInfoToS.getTravelReason());
            }
        }

        // A fresh goTrip replaces any trip trainSubmit held and carries the 12306 login when an
        // account is bound.
        trainSubmit.setGoTrip(goTrip);


        if (this.bind12306 != null) {
            trainSubmit.getGoTrip().setUserName12306(bind12306.getLoginName());
            trainSubmit.getGoTrip().setUserPass12306(bind12306.getLogigPwd());
        }

        // Round trips get a backTrip with the same credentials, and then BeanUtil.copyField is
        // applied between backTrip and goTrip.
        if (trainBean.getTrainType() != null && trainBean.getTrainType() == TrainEnum.TrainQueryTypeEnum.GoBack.getCode()) {
            TrainTripBean backTrip = new TrainTripBean();
            if (this.bind12306 != null) {
                backTrip.setUserName12306(bind12306.getLoginName());
                backTrip.setUserPass12306(bind12306.getLogigPwd());
            }

            BeanUtil.copyField(backTrip, goTrip);

            trainSubmit.setBackTrip(backTrip);
        }


        // Both legs read the single etDispolicy field, so one reason serves both. If either
        // flagged leg finds the field empty, it shows the hint and returns false.
        if (trainBean.getSingleTrainSit() != null && trainBean.getSingleTrainSit().isDisPolicy()) {
            if (Validator.isEmpty(etDispolicy.getText().toString())) {
                DialogUtil.showAlert(ctx, etDispolicy.getHint().toString(), null);
                return false;
            }

            if (trainSubmit.getGoTrip() != null) {
                trainSubmit.getGoTrip().setDisPolicyReason(etDispolicy.getText().toString());
            }
        }
        if (trainBean.getGoBackTrainSit() != null && trainBean.getGoBackTrainSit().isDisPolicy()) {
            if (Validator.isEmpty(etDispolicy.getText().toString())) {
                DialogUtil.showAlert(ctx, etDispolicy.getHint().toString(), null);
                return false;
            }
            if (trainSubmit.getBackTrip() != null) {
                trainSubmit.getBackTrip().setDisPolicyReason(etDispolicy.getText().toString());
            }
        }

        return true;
    }

    /**
     * Unchecks every outbound box, then re-checks ourCb when one is given. Each uncheck fires the
     * listener and removes that seat from singleSeat, so when ourCb is re-checked the buffer holds
     * no other checked box's seat and the listener appends ourCb's tag. Passing null just clears
     * the grid.
     */
    public void resetSingSeat(CheckBox ourCb) {
        if (cb1SeatA.isChecked()) {
            cb1SeatA.setChecked(false);
        }
        if (cb1SeatB.isChecked()) {
            cb1SeatB.setChecked(false);
        }
        if (cb1SeatC.isChecked()) {
            cb1SeatC.setChecked(false);
        }
        if (cb1SeatD.isChecked()) {
            cb1SeatD.setChecked(false);
        }
        if (cb1SeatF.isChecked()) {
            cb1SeatF.setChecked(false);
        }
        if (cb2SeatA.isChecked()) {
            cb2SeatA.setChecked(false);
        }
        if (cb2SeatB.isChecked()) {
            cb2SeatB.setChecked(false);
        }
        if (cb2SeatC.isChecked()) {
            cb2SeatC.setChecked(false);
        }
        if (cb2SeatD.isChecked()) {
            cb2SeatD.setChecked(false);
        }
        if (cb2SeatF.isChecked()) {
            cb2SeatF.setChecked(false);
        }
        if (ourCb != null) {
            ourCb.setChecked(true);
        }
    }

    /**
     * Return-grid version of resetSingSeat, clearing backSeat through the return listener in the
     * same way.
     */
    public void resetBackSeat(CheckBox ourCb) {
        if (cb1BackSeatA.isChecked()) {
            cb1BackSeatA.setChecked(false);
        }
        if (cb1BackSeatB.isChecked()) {
            cb1BackSeatB.setChecked(false);
        }
        if (cb1BackSeatC.isChecked()) {
            cb1BackSeatC.setChecked(false);
        }
        if (cb1BackSeatD.isChecked()) {
            cb1BackSeatD.setChecked(false);
        }
        if (cb1BackSeatF.isChecked()) {
            cb1BackSeatF.setChecked(false);
        }
        if (cb2BackSeatA.isChecked()) {
            cb2BackSeatA.setChecked(false);
        }
        if (cb2BackSeatB.isChecked()) {
            cb2BackSeatB.setChecked(false);
        }
        if (cb2BackSeatC.isChecked()) {
            cb2BackSeatC.setChecked(false);
        }
        if (cb2BackSeatD.isChecked()) {
            cb2BackSeatD.setChecked(false);
        }
        if (cb2BackSeatF.isChecked()) {
            cb2BackSeatF.setChecked(false);
        }
        if (ourCb != null) {
            ourCb.setChecked(true);
        }
    }

    /**
     * Ignores any result other than RESULT_OK. Request 2001 returns travel dates, 1005 an edited
     * passenger with a certificate, and 1006 a chosen contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        // Each date updates the stored string even when empty, but the form
                        // changes only for a non-empty value.
                        startDateStr = bundle.getString("selectdateStartDate");
                        if (!Validator.isEmpty(startDateStr)) {
                            viewTravelInfo.setTravelStartDateStr(startDateStr);
                        }
                        endDateStr = bundle.getString("selectdateEndDate");
                        if (!Validator.isEmpty(endDateStr)) {
                            viewTravelInfo.setTravelEndDateStr(endDateStr);
                        }
                    }
                    break;
                case 1005:
                    // Finds the traveller whose passenger id equals the returned uid. index tracks
                    // that traveller's position so the matching passenger row can be updated.
                    if (data.hasExtra("trainPassage") && data.getSerializableExtra("trainPassage") != null) {
                        CTrainPassage passageInfo = (CTrainPassage) data.getSerializableExtra("trainPassage");
                        int index = 0;
                        if (ListUtil.isNotEmpty(trainBean.getTravellers())) {
                            for (CTraveller traveller : trainBean.getTravellers()) {
                                if (Validator.isNotEmpty(traveller.getPassagerId()) && traveller.getPassagerId().equals(passageInfo.getUid())) {
                                    if (ListUtil.isNotEmpty(traveller.getCertInfos()) ) {
                                        List<CNewCertificate> cNewCertificateList = traveller.getCertInfos();
                                        CNewCertificate newCertificateParam = passageInfo.getcCertificate();

                                        // Every existing certificate loses its check flags, any
                                        // certificate of the returned type is removed, and then
                                        // the returned certificate is appended. Types are compared
                                        // as strings, so null on both sides also counts as a
                                        // match.
                                        Iterator<CNewCertificate> iterator = cNewCertificateList.iterator();
                                        while (iterator.hasNext()) {
                                            CNewCertificate cNewCertificate = iterator.next();
                                            cNewCertificate.setCanCheck(false);
                                            cNewCertificate.setDefaultCheck(false);
                                            if (("" + newCertificateParam.getCertType()).equals(("" + cNewCertificate.getCertType()))) {
                                                iterator.remove();
                                            }
                                        }

                                        // The returned phone is appended to the traveller's
                                        // mobiles, or becomes the only entry when there are none.
                                        if (ListUtil.isNotEmpty(traveller.getMobiles())) {
                                            traveller.getMobiles().add(passageInfo.getTel());
                                        } else {
                                            List<String> strings = new ArrayList<String>();
                                            strings.add(passageInfo.getTel());
                                            traveller.setMobiles(strings);
                                        }
                                        cNewCertificateList.add(newCertificateParam);
                                    }
                                    // The row label and ID line are rewritten. Certificate type
                                    // "1" shows the name and number; any other type also shows the
                                    // name on the certificate before the number.
                                    if (c_train_check_order_ticket_ll_passenger_box.getChildCount() > 0) {
                                        View itemView = c_train_check_order_ticket_ll_passenger_box.getChildAt(index);
                                        String passengerFormat = getString(R.string.c_train_edit_passage) + "<font color='#FF5307'> " + (index + 1) + "</font>";
                                        CustomViewUtils.findViewByIdTextHtml(itemView, R.id.c_train_check_order_passenger_tv_name, passengerFormat);
                                        if ("1".equals("" + passageInfo.getcCertificate().getCertType())) {
                                            findViewByIdText(itemView, R.id.c_train_check_order_passenger_tv_id, passageInfo.getName() + " " + passageInfo.getcCertificate().getCertNo());
                                        } else {
                                            findViewByIdText(itemView, R.id.c_train_check_order_passenger_tv_id, passageInfo.getName() + " " + passageInfo.getcCertificate().getNameOnCert() + passageInfo.getcCertificate().getCertNo());
                                        }
                                    }
                                    break;
                                }
                                index++;
                            }
                        }

                    }
                    break;
                case 1006:
                    if (data.hasExtra("trainPassage") && data.getSerializableExtra("trainPassage") != null) {

                        // Replaces the contact passage wholesale and shows its name. submitClk
                        // still overwrites its phone and mail from the fields.
                        cTrainPassage = (CTrainPassage) data.getSerializableExtra("trainPassage");
                        c_train_check_order_ticket_tv_contact.setText(cTrainPassage.getName());
                    }
                    break;
            }
        }
    }

    /**
     * Drops the reported traveller and updates everything derived from the list; List.remove
     * matches by CTraveller.equals. Seats are reset for the new traverNum. If the removed
     * traveller was the selected contact, the contacts are rebuilt; otherwise that traveller's
     * CarContact form is removed from contactList. The rows are then redrawn and the service price
     * refetched, so loadPrice recomputes the totals.
     */
    @Override
    public void onCallBack(CTraveller cTraveller) {
        if (cTraveller != null && ListUtil.isNotEmpty(trainBean.getTravellers())) {
            trainBean.getTravellers().remove(cTraveller);
            traverNum = trainBean.getTravellers().size();
            initSeat();
            // The match is made by passenger id against the selected contact's id.
            if (selContact != null && cTraveller.getPassagerId().equals(selContact.getParId())) {
                initPassage();
            } else {
                CarContact carContact = new CarContact();
                carContact.setParId(cTraveller.getPassagerId());
                carContact.setName(cTraveller.getName());
                if (ListUtil.isNotEmpty(cTraveller.getMobiles())) {
                    carContact.setPhone(cTraveller.getMobiles().get(0));
                }
                if (ListUtil.isNotEmpty(cTraveller.getEmails())) {
                    carContact.setEmail(cTraveller.getEmails().get(0));
                }
                if (contactList != null) {
                    contactList.remove(carContact);
                }
            }


            c_train_check_order_ticket_tv_passenger_num.setText(trainBean.getTravellers().size() + "");

            List<CTraveller> travellerList = trainBean.getTravellers();
            int i = 0;
            c_train_check_order_ticket_ll_passenger_box.removeAllViews();
            if (ListUtil.isNotEmpty(travellerList)) {
                c_train_check_order_ticket_tv_passenger_num.setText(travellerList.size() + "");
                traverNum = travellerList.size();
                for (CTraveller traveller : travellerList) {
                    i++;
                    CustomViewUtils.addTrainPassenger(this, i, c_train_check_order_ticket_ll_passenger_box, traveller, (travellerList.size() == 1 ? true : false), this);
                }
            }
            getService();
        }

    }

 /**
  * Closes a progress dialog that is still open when the user returns to this screen.
  */
 @Override
    protected void onRestart() {
        super.onRestart();
        if(trainConfirmProgress!=null &&trainConfirmProgress.isShowing()){
            trainConfirmProgress.dismiss();
        }

    }


}
