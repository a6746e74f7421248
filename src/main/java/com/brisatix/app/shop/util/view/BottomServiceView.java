/*
 * Shows a service hotline at the bottom of a screen and offers to dial it on tap. The attribute
 * constructor reads service_flag from XML; init then builds four ServiceBean entries (air, hotel,
 * train, car) from the company phone data in the login config, and setData picks the one matching
 * the flag, storing its number and showing it in tv_zj. A tap opens a confirm dialog with the
 * stored number, and a false result from that dialog starts the dialer. The context must be a
 * TbiAppActivity.
 */
package com.brisatix.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.common.ServiceBean;
import com.brisatix.app.shop.entity.user.CompanyPhone;

import java.util.ArrayList;
import java.util.List;

//底部服务电话控件
public class BottomServiceView extends LinearLayout {
    private TextView tvZj;
    private TextView tvPhone;
    private TextView tvWorkDay;
    private TextView tvOffDay;
    private TextView tvDefaultPhone;
    private LinearLayout linConfigPhone;
    private View view;
    /**
     * Holds the number for the chosen platform; setData adds at most one and the click handler
     * reads only index 0. Stays empty without company phone data or when the flag matches none of
     * the four names.
     */
    private List<String> phoneStr = new ArrayList<>();
    /**
     * Read from the service_flag XML attribute; null with the one-argument constructor, so no
     * number is stored then.
     */
    private String flag;

    public BottomServiceView(Context context) {
        super(context);
        init(context);
    }


    public BottomServiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomServiceView);
        flag = ta.getString(R.styleable.BottomServiceView_service_flag);
        // A TypedArray must be recycled once its values are read.
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the layout root's own layout params are not applied;
        // addView below attaches it to this container.
        view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_service, null);
        tvZj = (TextView) view.findViewById(R.id.tv_zj);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvWorkDay = (TextView) view.findViewById(R.id.tv_work_day);
        tvOffDay = (TextView) view.findViewById(R.id.tv_off_day);
        tvDefaultPhone = (TextView) view.findViewById(R.id.tv_default_phone);
        linConfigPhone = (LinearLayout) view.findViewById(R.id.lin_config_phone);

        List<ServiceBean> serviceBeans = new ArrayList<>();
        LoginConfig loginConfig = ((TbiAppActivity) context).getTbiLoginConfig();
        // Without company phone data no beans are built and setData is skipped, leaving the
        // layout's default text and an empty phoneStr.
        if (loginConfig != null && loginConfig.getUserBaseInfo() != null && loginConfig.getUserBaseInfo().getCorpBsaeInfo() != null) {
            CompanyPhone companyPhone = loginConfig.getUserBaseInfo().getCorpBsaeInfo();

            ServiceBean airServiceBean = new ServiceBean();
            airServiceBean.setPhoneNum(companyPhone.getAirHotline());
            airServiceBean.setPlatform("air");
            serviceBeans.add(airServiceBean);

            ServiceBean hotelServiceBean = new ServiceBean();
            hotelServiceBean.setPhoneNum(companyPhone.getHotelHotline());
            hotelServiceBean.setPlatform("hotel");
            serviceBeans.add(hotelServiceBean);

            ServiceBean trainServiceBean = new ServiceBean();
            trainServiceBean.setPhoneNum(companyPhone.getTrainHotline());
            trainServiceBean.setPlatform("train");
            serviceBeans.add(trainServiceBean);

            ServiceBean carServiceBean = new ServiceBean();
            carServiceBean.setPhoneNum(companyPhone.getCarHotline());
            carServiceBean.setPlatform("car");
            serviceBeans.add(carServiceBean);

            if (context != null) {
                setData(context, serviceBeans);
            }
        }
        // Added whether or not a number was found.
        addView(view);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any number is stored do nothing.
                if (phoneStr.size() > 0) {
                    DialogUtil.showAlertCusTitlelW80((Activity) context, context.getString(R.string.tishi), phoneStr.get(0), context.getString(R.string.c_old_order_details_btn_cancel_order), getResources().getColor(R.color.tt_orange), context.getString(R.string.common_hotel_call), getResources().getColor(R.color.base_main_txt), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean v) {
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call itself.
                            if (!v) {
                                Intent phoneIntent = new Intent(
                                        "android.intent.action.DIAL");
                                phoneIntent.setData(Uri.parse("tel:"
                                        + phoneStr.get(0)));
                                context.startActivity(phoneIntent);
                            }
                        }
                    });
                }
            }
        });

    }


    /**
     * Each branch looks up its platform and shows the service_bottom_zj string followed by the
     * number, e.g. flag "hotel" stores the hotel hotline and shows that prefix plus the hotline.
     */
    private void setData(Context context, List<ServiceBean> serviceBeans) {
        if ("air".equals(flag)) {
            ServiceBean airServiceBean = findByName("air", serviceBeans);
            if (airServiceBean == null) {
                view.setVisibility(View.GONE);
                return;
            }

            if (airServiceBean != null) {
                phoneStr.add(airServiceBean.getPhoneNum());
                ValidatorUtil.setTextVal(tvZj, context.getString(R.string.service_bottom_zj) + airServiceBean.getPhoneNum());
            }
        } else if ("hotel".equals(flag)) {
            ServiceBean hoteServiceBean = findByName("hotel", serviceBeans);
            if (hoteServiceBean == null) {
                view.setVisibility(View.GONE);
                return;
            }

            if (hoteServiceBean != null) {
                phoneStr.add(hoteServiceBean.getPhoneNum());
                ValidatorUtil.setTextVal(tvZj, context.getString(R.string.service_bottom_zj) + hoteServiceBean.getPhoneNum());
            }
        } else if ("train".equals(flag)) {
            ServiceBean trainServiceBean = findByName("train", serviceBeans);
            if (trainServiceBean == null) {
                view.setVisibility(View.GONE);
                return;
            }

            if (trainServiceBean != null) {
                phoneStr.add(trainServiceBean.getPhoneNum());
                ValidatorUtil.setTextVal(tvZj, context.getString(R.string.service_bottom_zj) + trainServiceBean.getPhoneNum());
            }
        } else if ("car".equals(flag)) {
            ServiceBean carServiceBean = findByName("car", serviceBeans);
            if (carServiceBean == null) {
                view.setVisibility(View.GONE);
                return;
            }

            if (carServiceBean != null) {
                phoneStr.add(carServiceBean.getPhoneNum());
                ValidatorUtil.setTextVal(tvZj, context.getString(R.string.service_bottom_zj) + carServiceBean.getPhoneNum());
            }
        }
    }

    /**
     * Starts from a placeholder bean carrying the name, which the first bean with an equal
     * platform replaces, so a bean is returned even for an unknown name. An empty number, found or
     * not, becomes the cus_server_phone string, e.g. a company without a car hotline shows that
     * fallback under flag "car".
     */
    private ServiceBean findByName(String name, List<ServiceBean> serviceBeans) {
        ServiceBean serviceBean = new ServiceBean();
        serviceBean.setPlatform(name);
        for (ServiceBean bean : serviceBeans) {
            if (bean.getPlatform().equals(name)) {
                serviceBean = bean;
                break;
            }
        }
        if (Validator.isEmpty(serviceBean.getPhoneNum())) {
            serviceBean.setPhoneNum(getContext().getString(R.string.cus_server_phone));
        }
        return serviceBean;
    }

}
