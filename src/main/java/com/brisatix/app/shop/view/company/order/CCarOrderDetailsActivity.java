/*
 * Shows a company user's car-hire order. requestData sets the title, calls clear(), and asks the
 * order service for the car details of orderNo. Its callback stops any pull-to-refresh spinner,
 * stores the result in mData and shows the formatted money as the total. It then sets orderType
 * and the button state before calling setData. initCenterContent reads mData to build a car
 * section and, unless the use status is "0", a driver section, both appended to list.
 */
package com.brisatix.app.shop.view.company.order;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.commonview.order.CommonOrderDetailsActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_common_order_details)
public class CCarOrderDetailsActivity extends CommonOrderDetailsActivity<OrderServiceImpl> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void requestData() {
        title.setTitle(getString(R.string.special_car_title_details));
        // clear() runs before the request is sent, so it takes effect even when the callback later
        // gets null.
        clear();
        getTbiService().getCarDetails(orderNo, new CommonCallback<OrderDetails>() {
            @Override
            public void onCallBack(final OrderDetails data) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                mData = data;
                // A null result still overwrites mData, but it leaves the rest of the screen
                // untouched.
                if (mData != null) {
                    // The money string is parsed with Double.valueOf, which throws on null or
                    // non-numeric text.
                    tvTotalPrice.setText(NumUtil.formatStr(Double.valueOf(data.getMoney())));
                    // orderType is assigned before initBtnStatus and setData so that both run with
                    // the car code.
                    orderType = getOrderType();
                    initBtnStatus(mData.getStatus());
                    setData();
                }
            }
        });

    }

    @Override
    protected String getOrderType() {
        return OrderTypeEnum.CAR.getCode();
    }

    @Override
    protected void initCenterContent() {
        linPrice.setClickable(false);
        carInfo.add(new CustomData(getString(R.string.dialog_common_trip_use_car_type), mData.getOrderTypeCH()));
        carInfo.add(new CustomData(getString(R.string.car_enum_car_type_plane), mData.getCarTypeCH()));
        carInfo.add(new CustomData(getString(R.string.use_car_time), mData.getStartTime()));
        carInfo.add(new CustomData(getString(R.string.use_car_address), mData
                .getStartAddress()));
        carInfo.add(new CustomData(getString(R.string.leave_car_address), mData.getEndAddress()));
        list.add(new OrderDetialsDataBean(OrderDetailsType.CAR, carInfo));

        driverInfo.add(new CustomData(getString(R.string.c_old_order_details_car_driver_name), mData.getDriverName()));
        driverInfo.add(new CustomData(getString(R.string.phone), mData.getDriverPhone()));
        driverInfo.add(new CustomData(getString(R.string.c_old_order_details_car_driver_number), mData.getCarNumber()));
        // Driver rows are always built, but the section is only listed when the use status is not
        // "0". A null use status throws here.
        if (!mData.getUseStatus().equals("0")) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.DRIVER, driverInfo));
        }
    }

}
