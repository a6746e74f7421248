/*
 * Flight reservation screen that reuses CFlightReserveCommonActivityV2 with the fit-policy layout
 * and runs its own subInitView step once the base onCreate has finished.
 */
package com.brisatix.app.shop.view.company;

import android.os.Bundle;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.view.company.air.CFlightReserveCommonActivityV2;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_c_flight_reserve_fit_policy)
public class COldFlightReserveActivity extends CFlightReserveCommonActivityV2 {


    @Override
    public UserType getUserType() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate, so the base class's setup is already done when it runs.
        subInitView();
    }

    private void subInitView() {

    }
}
