/*
 * Lists business-trip orders for a company user, paged and pull-to-refresh, so the user can pick
 * one for a given product. initView turns the product type passed in the intent into a numeric
 * orderType before the shared refresh setup runs. loadData then sends that type with the corporate
 * code and the current page to the service, and hands the trip list to the refresh helper.
 */
package com.brisatix.app.shop.view.company.bussinessorder;

import android.view.View;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.SelectBussinessOrderAdapter;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyCommonRefreshActivity;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrderList;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripOrderRequest;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;

public class SelBussinessOrderActivity extends MyCommonRefreshActivity<OrderServiceImpl> {
    private BusinessTripOrderRequest request;
    private String typeMod;
    /**
     * Holds the numeric code sent to the service; it is fixed once in initView.
     */
    private String orderType;//出行类型 1机票 2酒店 3.火车 4.汽车

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sel_bussiness_order;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which matches none of the constants, so it falls through to
        // "4", the same as any other unknown type.
        typeMod = getIntent().getStringExtra("cMainFragmentType");
        if(Permission.Hotel.getValue().equals(typeMod)){
            orderType = "2";
        }else if(Permission.Flight.getValue().equals(typeMod)){
            orderType = "1";
        }else if(Permission.Train.getValue().equals(typeMod)){
            orderType = "3";
        }else{
            orderType = "4";
        }
        // orderType is assigned before the superclass setup runs, so every request that loadData
        // builds carries it.
        super.initView();
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        return new SelectBussinessOrderAdapter(this, typeMod);
    }

    @Override
    protected void loadData() {
        // One request object is reused across pages and refreshes; only the corporate code, type,
        // page number and size are rewritten on each load.
        if (request == null) {
            request = new BusinessTripOrderRequest();
        }
        if (userBaseInfo != null) {
            request.setCorpCode(userBaseInfo.getCorpCode());
        }
        request.setOrderType(orderType);
        // The page number and size are sent as strings, built by concatenating with an empty
        // string.
        request.setNum("" + getRefreshViewUtils().getCurPage());
        request.setSize("" + getRefreshViewUtils().getPageCount());
        getTbiService().passBussinessOrderList(request, new CommonCallback<BusinessOrderList>() {
            @Override
            public void onCallBack(BusinessOrderList data) {
                // A null response and an empty trip list are handled the same way: null is passed
                // to the refresh helper.
                if (data != null && ListUtil.isNotEmpty(data.getTripList()))
                {
                    getRefreshViewUtils().setLoadData(data.getTripList(), true);
                } else {
                    getRefreshViewUtils().setLoadData(null, true);
                }
            }
        });
    }
}
