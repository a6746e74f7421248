/*
 * Company-user order re-check screen for cars: it reuses the generic CommonReCheckOrderActivity
 * with CarCheckOrderService and supplies only the user type and the layout.
 */
package com.brisatix.app.shop.view.company.car;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.service.view.service.CarCheckOrderService;
import com.brisatix.app.shop.view.commonview.car.CommonReCheckOrderActivity;

public class CReCheckOrderActivity extends CommonReCheckOrderActivity<CarCheckOrderService> {



	@Override
	public UserType getUserType() {
		return UserType.COM;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_re_check_order;
	}

}
