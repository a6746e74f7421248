/*
 * Company-user train search screen: it gives the shared query activity TrainQueryListService as
 * its service type, reports the COM user type and applies the defaultBar3 status-bar style.
 */
package com.brisatix.app.shop.view.company.train;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.service.view.service.TrainQueryListService;
import com.brisatix.app.shop.view.commonview.train.CommonTrainQueryActivity;

public class CTrainQueryActivity extends CommonTrainQueryActivity<TrainQueryListService> {


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

}
