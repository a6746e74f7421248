/*
 * Company-user train result list; it only tells the shared CommonTrainQueryList that the user type
 * is COM.
 */
package com.brisatix.app.shop.view.company.train;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.view.commonview.train.CommonTrainQueryList;

/**
 * 企业火车票查询列表
 */
public class CTrainQueryListActivity extends CommonTrainQueryList {
	@Override
	public UserType getUserType() {
		return UserType.COM;
	}


}
