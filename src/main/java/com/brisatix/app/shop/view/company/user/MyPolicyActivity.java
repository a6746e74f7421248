/*
 * Shows the company's travel policies for the current user in one TextView, switched by four tabs:
 * air, hotel, train and car. initData adds the tabs, shows the air policy at once, then routes
 * each tab selection by position to the matching text from userBaseInfo. Each text is turned into
 * simple HTML, where newlines and every "。" become line breaks, and is rendered with
 * Html.fromHtml.
 */
package com.brisatix.app.shop.view.company.user;

import android.support.design.widget.TabLayout;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;

public class MyPolicyActivity extends MyActivity {


    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;

    @Override
    public int getLayout() {
        return R.layout.activity_my_policy;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        // The order of these tabs fixes positions 0 to 3 used by the switch below, so any
        // reordering must be matched there.
        tablayout.addTab(tablayout.newTab().setText(R.string.air_policy));
        tablayout.addTab(tablayout.newTab().setText(R.string.hotel_chabiao));
        tablayout.addTab(tablayout.newTab().setText(R.string.train_policy));
        tablayout.addTab(tablayout.newTab().setText(R.string.car_policy));
        // Called directly because the listener is added after the first tab is already selected
        // and receives no event for it.
        showAirPolicy();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showAirPolicy();
                        break;
                    case 1:
                        String hotelPolicy = userBaseInfo.getHotelPolicyShow();
                        // Commas become "。", so each clause ends on its own line: "A,B" becomes
                        // "A。B" here and then "A。<br/>B" in showOtherPolicy.
                        hotelPolicy = Validator.isNotEmpty(hotelPolicy) ? hotelPolicy.replace(",", "。") : hotelPolicy;
                        showOtherPolicy(hotelPolicy);
                        break;
                    case 2:
                        showOtherPolicy(userBaseInfo.getTrainPolicyShow());
                        break;
                    case 3:
                        showOtherPolicy(userBaseInfo.getCarPolicyShow());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a heading and a body for domestic and for international air policy, each only when
     * its text is non-empty; if both are empty the view shows nothing. Example: a body of "X。Y\nZ"
     * becomes "X。<br/>Y<br/>Z" inside the body font.
     */
    private void showAirPolicy() {
        if (userBaseInfo != null) {
            String airPolicy = userBaseInfo.getAirPolicyShow();
            String interAirPolicy = userBaseInfo.getInterAirPolicyShow();
            String airStr = "";
            if (Validator.isNotEmpty(userBaseInfo.getAirPolicyShow())) {
                airStr += "<font color='#333333' size='14px'>" + getString(R.string.home_air_policy) + "</font><br/>";
                airStr += "<font color='#5A5A5A' size='12'>" + airPolicy.replace("\n", "<br/>").replace("。", "。<br/>") + "</font>";
            }

            String interAirStr = "";
            if (Validator.isNotEmpty(userBaseInfo.getInterAirPolicyShow())) {
                interAirStr += "<font color='#333333' size='14'>" + getString(R.string.inter_air_policy) + "</font><br/>";
                interAirStr += "<font color='#5A5A5A' size='12'>" + interAirPolicy.replace("\n", "<br/>").replace("。", "。<br/>") + "</font>";
            }
            tvPolicy.setText(Html.fromHtml(airStr + interAirStr));

        }
    }

    private void showOtherPolicy(String str) {
        // Empty or null input is passed to Html.fromHtml as "" without the font wrapper.
        String otherStr = Validator.isNotEmpty(str) ? "<font color='#5A5A5A' size='12px'>" + str.replace("\n", "<br/>").replace("。", "。<br/>") + "</font>" : "";
        tvPolicy.setText(Html.fromHtml(otherStr));
    }
}
