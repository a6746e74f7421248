/*
 * Company-user insurance screen; xUtils injects its layout through ContentView and binds the
 * rv_insurance_content list to rvInsuranceContent.
 */
package com.brisatix.app.shop.view.company.order;

import android.support.v7.widget.RecyclerView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_insurance)
public class InsuranceActivity extends BaseCommonActivity {

    @ViewInject(R.id.rv_insurance_content)
    RecyclerView rvInsuranceContent;


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
