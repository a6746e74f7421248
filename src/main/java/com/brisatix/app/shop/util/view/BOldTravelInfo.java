/*
 * Travel details section of a booking form: start and end dates, destination, purpose, project
 * number and reason, with one layout for hotel orders and another for all other order types. No
 * layout exists until setOrderTypeEnum calls init. init inflates the layout for the order type,
 * binds the views, hands them to the app service, and subscribes to RxBus for purpose and reason
 * values. Taps open date dialogs, the purpose picker or the reason screen. checkTravelInfo runs
 * the service's checks and collects the field texts into a CTravelInfo. Bus subscriptions follow
 * the window: detaching drops them and reattaching restores them.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.TraveResonBean;
import com.brisatix.app.shop.entity.common.TravelPropuseBean;
import com.brisatix.app.shop.entity.company.CTravelInfo;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.view.commonview.TravelResonActivity;
import com.brisatix.app.shop.view.dialog.RangeDateDidlog;

import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

public class BOldTravelInfo extends LinearLayout {
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_end_sub_title)
    TextView tvEndSubTitle;
    @BindView(R.id.rl_start)
    View rlStart;
    @BindView(R.id.rl_end)
    View rlEnd;
    @BindView(R.id.rl_address)
    View rlAddress;
    @BindView(R.id.tv_purpose)
    TextView tvPurpose;
    @BindView(R.id.lin_project_no)
    LinearLayout linProjectNo;
    @BindView(R.id.tv_project_no)
    EditText tvProjectNo;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.c_new_common_reserve_business)
    LinearLayout c_new_common_reserve_business;
    @BindView(R.id.c_new_common_reserve_business_ll_object)
    LinearLayout c_new_common_reserve_business_ll_object;
    @BindView(R.id.c_new_common_reserve_business_ll_reason)
    View llReason;
    @BindView(R.id.lin_travel_title)
    LinearLayout linTravelTitle;
    private TbiAppActivity ctx;
    private String travelStartDateStr;
    private String travelEndDateStr;
    /**
     * Defaults to AIR. It picks the layout in init and is passed to all three service calls here,
     * so set it through setOrderTypeEnum rather than relying on the default.
     */
    private OrderTypeEnum orderTypeEnum = OrderTypeEnum.AIR;
    /**
     * Kept so the subscriptions can be cancelled on detach or before resubscribing; null means not
     * subscribed.
     */
    private Subscription purposeSubscription;
    private Subscription reasonSubscription;

    /**
     * This constructor stores the activity, like the attribute constructor.
     * setOrderTypeEnum passes ctx to init.
     */
    public BOldTravelInfo(Context context) {
        super(context);
        ctx = (TbiAppActivity) context;
    }

    public BOldTravelInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ctx = (TbiAppActivity) context;
    }

    /**
     * Must be called before any setter that touches a view. Each call inflates another layout and
     * replaces the RxBus subscriptions.
     */
    public void setOrderTypeEnum(OrderTypeEnum orderTypeEnum) {
        this.orderTypeEnum = orderTypeEnum;
        init(ctx);
    }

    public void setTravelStartDateStr(String starTime) {
        this.travelStartDateStr = starTime;
        tvStart.setText(travelStartDateStr);
    }

    public void setTravelEndDateStr(String travelEndDateStr) {
        this.travelEndDateStr = travelEndDateStr;
        tvEnd.setText(travelEndDateStr);
    }

    public void setAddress(String address) {
        // A tag whose text is "no" blocks this setter. An absent tag becomes "null" through the
        // string concatenation and does not block.
        if ("no".equals("" + etAddress.getTag())) {
            return;
        }
        etAddress.setText(address);
    }

    public EditText getEtAddress() {
        return etAddress;
    }

    public void setVisibleTitle(int visibility) {
        linTravelTitle.setVisibility(visibility);
    }

    public void setEndTitleAndTag(String title, String tag) {
        tvEndSubTitle.setText(title);
        // Nothing in this class reads the tag stored on tvEnd.
        tvEnd.setTag(tag);
    }

    private void init(Context context) {
        ctx = (TbiAppActivity) context;
        View v = null;
        // Hotel orders use their own layout; every other order type shares one.
        if (OrderTypeEnum.HOTEL == orderTypeEnum) {
            v = LayoutInflater.from(context).inflate(R.layout.view_b_old_travel_info_hotel, this, true);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.view_b_old_travel_info, this, true);
        }
        // v is this view, because inflate attached the layout to it, so this binds this view's
        // annotated fields and click handlers.
        ButterKnife.bind(v);
        // Not focusable but clickable, so touching the reason field opens the reason screen
        // instead of the keyboard.
        etReason.setFocusable(false);
        etReason.setClickable(true);
        tvPurpose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after the change, so s is the new text. The project-number row
                // follows the new purpose.
                String word = s + "";
                // This runs on every text change, whatever sets the text, so the row follows the
                // purpose even without a bus event. The hint is built from two resource strings.
                if (word.contains("因项目")) {
                    linProjectNo.setVisibility(View.VISIBLE);
                    tvProjectNo.setHint(context.getString(R.string.please_input) + context.getString(R.string.project_no));
                } else {
                    linProjectNo.setVisibility(View.GONE);
                }
            }
        });
        // Passes the bound rows and fields, with the order type, to the service's
        // showTravelConfigShow, so this call must come after the binding above.
        ctx.getTbiService().showTravelConfigShow(orderTypeEnum, c_new_common_reserve_business, rlStart, tvStart, tvEnd, rlEnd, etAddress, rlAddress, c_new_common_reserve_business_ll_object, tvPurpose, etReason, llReason);
        subscribeBus();
    }

    private void subscribeBus() {
        // Dropping old subscriptions first keeps a second init or a reattach from delivering each
        // event twice.
        unsubscribeBus();
        purposeSubscription = RxBus.getDefault().toObservable(TravelPropuseBean.class).subscribe(new Action1<TravelPropuseBean>() {
            @Override
            public void call(TravelPropuseBean travelPropuseBean) {
                // tvPurpose is null until init has bound the views.
                if (travelPropuseBean != null && tvPurpose != null) {
                    tvPurpose.setText(travelPropuseBean.getContent());
                    // Unlike the text watcher, hiding the row here also clears the project number.
                    if (travelPropuseBean.getContent().contains("因项目")) {
                        linProjectNo.setVisibility(View.VISIBLE);
                    } else {
                        linProjectNo.setVisibility(View.GONE);
                        tvProjectNo.setText("");
                    }
                    // After updating, the TextView itself is posted on the bus for other
                    // subscribers; by then setText has already run the text watcher.
                    RxBus.getDefault().post(tvPurpose);
                }
            }
        });
        reasonSubscription = RxBus.getDefault().toObservable(TraveResonBean.class).subscribe(new Action1<TraveResonBean>() {
            @Override
            public void call(TraveResonBean traveResonBean) {
                if (traveResonBean != null && etReason != null) {
                    etReason.setText(traveResonBean.getContent());
                }
            }
        });
    }

    private void unsubscribeBus() {
        if (purposeSubscription != null) {
            purposeSubscription.unsubscribe();
            purposeSubscription = null;
        }
        if (reasonSubscription != null) {
            reasonSubscription.unsubscribe();
            reasonSubscription = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resubscribes only when the views are bound and no subscription is active, which is the
        // case after a detach. Before init nothing is bound, and init subscribes on its own.
        if (tvPurpose != null && purposeSubscription == null) {
            subscribeBus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops bus events from updating a view that is no longer in a window.
        unsubscribeBus();
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.rl_start, R.id.tv_start, R.id.tv_end, R.id.rl_end, R.id.c_new_common_reserve_business_ll_reason, R.id.tv_purpose, R.id.c_new_common_reserve_business_ll_object, R.id.et_reason})
    public void onViewClicked(View view) {
        // The start row and text open the start date dialog, the end row and text the end date
        // dialog, the reason row and field the reason screen, and the purpose text and row the
        // purpose picker.
        switch (view.getId()) {
            case R.id.rl_start:
            case R.id.tv_start:
                businessStartClk();
                break;
            case R.id.rl_end:
            case R.id.tv_end:
                businessEndClk();
                break;
            case R.id.et_reason:
                inputReason();
                break;
            case R.id.c_new_common_reserve_business_ll_reason:
                inputReason();
                break;
            case R.id.tv_purpose:
            case R.id.c_new_common_reserve_business_ll_object:
                selectPropuseClk();
                break;

        }
    }

    private void inputReason() {
        // Passes the current reason as the "reason" extra. In this class etReason gets new text
        // only from the TraveResonBean subscription.
        Intent intent = new Intent(ctx, TravelResonActivity.class);
        intent.putExtra("reason", etReason.getText().toString());
        ctx.startActivity(intent);
    }

    private void businessStartClk() {
        RangeDateDidlog selDateDialog = new RangeDateDidlog(ctx, 10, new Date().getTime());
        selDateDialog.showDateMenu(ctx.getString(R.string.c_new_hotel_reserve_business_start), new CommonCallback<String>() {
            @Override
            public void onCallBack(String result) {
                // The chosen string is kept and shown on tvStart. checkTravelInfo rereads
                // tvStart's text anyway, so the text view is what counts.
                travelStartDateStr = result;
                ValidatorUtil.setTextVal(tvStart, result);
            }
        });
    }

    private void businessEndClk() {
        RangeDateDidlog selDateDialog = new RangeDateDidlog(ctx, 10, new Date().getTime());
        selDateDialog.showDateMenu(ctx.getString(R.string.c_new_hotel_reserve_business_end), new CommonCallback<String>() {
            @Override
            public void onCallBack(String result) {
                travelEndDateStr = result;
                ValidatorUtil.setTextVal(tvEnd, result);
            }
        });
    }

    private void selectPropuseClk() {
        // Without a login config or user base info the purpose picker does not open.
        if (ctx.getTbiLoginConfig() == null || ctx.getTbiLoginConfig().getUserBaseInfo() == null) {
            return;
        }
        // Passes the purpose field, the project number row and the order type to the service's
        // getTravelPropuse.
        ctx.getTbiService().getTravelPropuse(tvPurpose, linProjectNo, orderTypeEnum);
    }

    public CTravelInfo checkTravelInfo() {
        // The service's judgeTravelConfig checks the fields for this order type; when it returns
        // false, no CTravelInfo is built and null is returned.
        boolean judge = ctx.getTbiService().judgeTravelConfig(orderTypeEnum, tvStart, tvEnd, etAddress, tvPurpose, tvProjectNo, etReason);
        if (!judge) {
            return null;
        }
        CTravelInfo cTravelInfo = new CTravelInfo();
        // hasTravel comes from the user's travel config when a login config exists, and is "0"
        // when there is none. With a login config but no user info or travel config, it stays
        // unset.
        if (ctx.getTbiLoginConfig() != null) {
            CUserBaseInfo cUserBaseInfo = ctx.getTbiLoginConfig().getUserBaseInfo();
            if (cUserBaseInfo != null && cUserBaseInfo.getTravelConfig() != null) {
                cTravelInfo.setHasTravel(cUserBaseInfo.getTravelConfig().getHasTravel());
            }
        } else {
            cTravelInfo.setHasTravel("0");
        }

        // The dates are reread from the text views, so text set outside the date dialogs also
        // counts.
        travelStartDateStr = tvStart.getText().toString();
        travelEndDateStr = tvEnd.getText().toString();
        cTravelInfo.setTravelTime(travelStartDateStr);
        cTravelInfo.setTravelRetTime(travelEndDateStr);
        // Appending "" turns the Editable or CharSequence into a String.
        cTravelInfo.setTravelDest(etAddress.getText() + "");
        cTravelInfo.setTravelPurpose(tvPurpose.getText() + "");
        cTravelInfo.setProjectNo(tvProjectNo.getText().toString());
        cTravelInfo.setTravelReason(etReason.getText() + "");
        return cTravelInfo;
    }


}
