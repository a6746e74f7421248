/*
 * Builds a bottom row of four travel-type buttons (flight, hotel, train, car) with separators.
 * Visibility comes from XML attributes, and each button is switched on from the logged-in user's
 * permissions. Each click first goes through jump(), which may redirect to business-order
 * selection and stop there. Otherwise, in business mode, the click either opens employee
 * selection, using the traveller list and order number from the host activity's intent, or opens
 * the plain query screen for that type. After any click that passes jump(), the host activity is
 * finished, whether or not a new screen was opened.
 */
package com.brisatix.app.shop.view.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.view.component.BaseLinearLayout;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.company.ChoiceEmployee;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.service.impl.CommonServiceImpl;
import com.brisatix.app.shop.util.view.CustomViewUtils;
import com.brisatix.app.shop.view.H5Activity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.bussinessorder.SelBussinessOrderActivity;
import com.brisatix.app.shop.view.company.car.CCarActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 标准查询界面底部组件
 */
public class CPCommonQueryBottom extends BaseLinearLayout {

    private TextView common_query_bottom_ll_air;
    private TextView common_query_bottom_ll_car;
    private TextView common_query_bottom_ll_hotel;
    private TextView common_query_bottom_ll_train;
    private View lin1;
    private View lin2;
    private View lin3;

    /**
     * Set from attribute index 1 in init() and replaceable later through setIsCom(); the click
     * handlers read it at click time, so a change made after inflation still applies.
     */
    private boolean isCom = true;//是否来自商务


    public CPCommonQueryBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_query_bottom_btn;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {

        common_query_bottom_ll_air = (TextView)CustomViewUtils.findViewById(this,R.id.common_query_bottom_ll_air);
        lin1=CustomViewUtils.findViewById(this,R.id.lin1);
        common_query_bottom_ll_train =(TextView) CustomViewUtils.findViewById(this,R.id.common_query_bottom_ll_train);
        lin2=CustomViewUtils.findViewById(this,R.id.lin2);
        common_query_bottom_ll_hotel =(TextView) CustomViewUtils.findViewById(this,R.id.common_query_bottom_ll_hotel);
        lin3=CustomViewUtils.findViewById(this,R.id.lin3);
        common_query_bottom_ll_car =(TextView) CustomViewUtils.findViewById(this,R.id.common_query_bottom_ll_car);

        // Attribute indexes as used below: 0 car, 1 business mode, 2 flight, 3 hotel, 4 train.
        // Each defaults to true, so an attribute left out of the XML keeps its button shown.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cp_common_query_bottom);
        boolean c_is_air = ta.getBoolean(2, true);
        boolean c_is_hotel = ta.getBoolean(3, true);
        boolean c_is_train = ta.getBoolean(4, true);
        boolean c_is_car = ta.getBoolean(0, true);
         isCom =ta.getBoolean(1, true);
        ta.recycle();
        // A hidden button also hides one separator: flight hides lin1, hotel hides lin2, and both
        // train and car hide lin3.
        if(!c_is_air)
        {
            common_query_bottom_ll_air.setVisibility(GONE);
            lin1.setVisibility(GONE);
        }
        if(!c_is_hotel)
        {
            common_query_bottom_ll_hotel.setVisibility(GONE);
            lin2.setVisibility(GONE);

        }
        if(!c_is_train)
        {
            common_query_bottom_ll_train.setVisibility(GONE);
            lin3.setVisibility(GONE);

        }
        if(!c_is_car)
        {
            common_query_bottom_ll_car.setVisibility(GONE);
            lin3.setVisibility(GONE);
        }
        // Permissions only switch buttons on here. A button whose permission is missing keeps the
        // enabled state it already had, and with no login config no button is touched.
        if(TbiApplication.getInstance().getLoginConfig()!=null) {
            LoginConfig loginConfig= (LoginConfig) TbiApplication.getInstance().getLoginConfig();
            if (loginConfig.getUserBaseInfo().isPermission(Permission.Flight)) {
                common_query_bottom_ll_air.setEnabled(true);
            }
            if (loginConfig.getUserBaseInfo().isPermission(Permission.Hotel)) {
                common_query_bottom_ll_hotel.setEnabled(true);
            }
            if (loginConfig.getUserBaseInfo().isPermission(Permission.Train)) {
                common_query_bottom_ll_train.setEnabled(true);
            }
            if (loginConfig.getUserBaseInfo().isPermission(Permission.Car)) {
                common_query_bottom_ll_car.setEnabled(true);
            }
        }

        common_query_bottom_ll_air.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // When jump() has already started business-order selection it returns false, so
                // this handler neither navigates nor finishes the activity itself.
                if(!jump(Permission.Flight)) return;
                if (isCom) {
                    // getTravellers() re-reads the intent on each call, so the check and the
                    // argument see the same extra. A non-null list goes to employee selection
                    // together with the orderNo extra, which may itself be null.
                    if (getTravellers() != null) { // 商务 改签或者添加同行人
                        CommonServiceImpl.ChoiceEmplyeeHref(Permission.Flight, getActivity(), getOrderNo(), getTravellers(), null);
                    } else { // 旅游
                        getActivity().toActivityNoClear(CAirplaneQueryActivity.class);
                    }
                }
                // Reached whether isCom is true or false, so with isCom false a click just closes
                // the current screen.
                getActivity().finish();
            }
        });

        common_query_bottom_ll_hotel.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Same flow as the flight button, with Permission.Hotel and H5Activity as the
                // plain screen.
                if(!jump(Permission.Hotel)) return;
                if (isCom) {
                    if (getTravellers() != null) { // 商务 改签或者添加同行人
                        CommonServiceImpl.ChoiceEmplyeeHref(Permission.Hotel, getActivity(), getOrderNo(), getTravellers(), null);
                    } else { // 旅游
                        getActivity().toActivityNoClear(H5Activity.class);
                    }
                }
                getActivity().finish();
            }
        });

        common_query_bottom_ll_train.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Same flow as the flight button, with Permission.Train and CTrainQueryActivity.
                if(!jump(Permission.Train)) return;
                if (isCom) {
                    if (getTravellers() != null) { // 商务 改签或者添加同行人
                        CommonServiceImpl.ChoiceEmplyeeHref(Permission.Train, getActivity(), getOrderNo(), getTravellers(), null);
                    } else { // 旅游
                        getActivity().toActivityNoClear(CTrainQueryActivity.class);
                    }
                }
                getActivity().finish();
            }
        });

        common_query_bottom_ll_car.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Same flow as the flight button, with Permission.Car and CCarActivity.
                if(!jump(Permission.Car)) return;
                if (isCom) {
                    if (getTravellers() != null) { // 商务 改签或者添加同行人
                        CommonServiceImpl.ChoiceEmplyeeHref(Permission.Car, getActivity(), getOrderNo(), getTravellers(), null);
                    } else { // 旅游
                        getActivity().toActivityNoClear(CCarActivity.class);
                    }
                }
                getActivity().finish();
            }
        });
    }
    /**
     * 是否跳转
     */
    private  boolean jump(Permission permission)
    {


        // The host activity is cast to TbiAppActivity, so this component only works inside one.
        // With no user info or no company info, no business-order step is needed and the click
        // proceeds.
        CUserBaseInfo c_user=((TbiAppActivity)getActivity()).getUserBaseInfo();
        if (c_user  == null||c_user.getCorpBsaeInfo()==null) {
            return true;
        }
        // "1".equals(...) treats a null flag as not required. When required, the activity stack is
        // cleared back to main before the selection screen starts, and the button's type travels
        // as its value in the cMainFragmentType extra.
        if("1".equals(c_user.getCorpBsaeInfo().getHasBusinessTripForm()))
        {
            ((TbiAppActivity)getActivity()).getTbiApplication().
                    clearActivityByMain();
            Intent cintent = new Intent(getActivity()
                    , SelBussinessOrderActivity.class);
            cintent.putExtra("cMainFragmentType", permission.getValue());
            getActivity().startActivity(cintent);

            return false;
        }else {
            return true;
        }


    }

    /**
     * 获取同行人列表
     */
    private List<CTraveller> getTravellers() {
        Intent intent = getActivity().getIntent();
        // The choiceEmployeeBean extra is cast to ChoiceEmployee and its new travellers are
        // returned. An absent extra yields null, which the click handlers use to pick the plain
        // query screen.
        Serializable data = intent.getSerializableExtra("choiceEmployeeBean");
        if (data != null) {
            return ((ChoiceEmployee)data).getcNewTravellers();
        }
        return null;
    }

    /**
     * 获取原订单号
     */
    private String getOrderNo() {
        Intent intent = getActivity().getIntent();
        // Null when the launching intent carries no orderNo extra; it is passed unchanged to
        // employee selection.
        String orderNo = intent.getStringExtra("orderNo");
        return orderNo;
    }

    public void setIsCom(boolean isCom){
       this.isCom = isCom;
    }



}
