/*
 * Company-user train selection screen; it only gives the shared activity TrainQueryListService as
 * its service type and reports the COM user type.
 */
package com.brisatix.app.shop.view.company.train;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.service.view.service.TrainQueryListService;
import com.brisatix.app.shop.view.commonview.train.CommonTrainChooseActivity;

public class CTrainChooseActivity extends CommonTrainChooseActivity<TrainQueryListService> {


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
