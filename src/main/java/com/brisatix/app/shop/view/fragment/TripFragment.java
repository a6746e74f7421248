/*
 * Shows a paged list of trips from the company order service, either current trips for type "0" or
 * history for any other type. The type is re-read from the arguments on every loadData. The page
 * number comes from the refresh helper's current page. Each response's journeyInfos go straight to
 * a single, lazily created CTravelAdapter. The first load is started by the first onResume, and a
 * failed request switches the empty view to its no-network form.
 */
package com.brisatix.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.CTravelAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.util.view.EmptyViewUtil;
import com.brisatix.app.shop.view.fragment.common.CommonTabContentFragment;

import org.xutils.view.annotation.ContentView;

import rx.Observable;

@ContentView(R.layout.fragment_trip)
public class TripFragment extends CommonTabContentFragment {
    private boolean hasResumed;
    private String type = "0";
    private CTravelAdapter cTravelAdapter;

    @Override
    protected void initFragment(View view, Bundle savedInstanceState) {

    }

    public static TripFragment newInstance(String orderState) {
        Bundle bundle = new Bundle();

        if (Validator.isNotEmpty(orderState)) {
            bundle.putString("mainOrderOrderState", orderState);
        }

        TripFragment fragment = new TripFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // The adapter is created once and reused, so repeated calls return the same instance.
        if (cTravelAdapter == null) {
            cTravelAdapter = new CTravelAdapter(this);
        }
        return cTravelAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoTripView(getContext(), c_order_xrefreshview);
    }

    @Override
    public void loadData() {
        // The method returns without showing progress when the activity, its login config or the
        // refresh helper is missing.
        if (getTbiAppActivity() == null || getTbiAppActivity().getTbiLoginConfig() == null || getRefreshViewUtils() == null)
            return;

        DialogUtil.showProgressByApi(getTbiAppActivity(), false);

        Observable observable;
        // A null or empty orderState given to newInstance leaves no argument, so type stays "0".
        if (getArguments().containsKey("mainOrderOrderState")) {
            type = getArguments().getString("mainOrderOrderState");
        }
        // For example, newInstance("0") or newInstance(null) requests getTravels for the current
        // page, while newInstance("1") requests getHistoryTravels with the same page and the fixed
        // second argument "24".
        if ("0".equals(type)) {
            observable = getTbiAppActivity().getBaseApplication().getApiExtService(ApiOrderService.Company.class).
                    getTravels(getRefreshViewUtils().getCurPage() + "");
        } else {
            observable = getTbiAppActivity().getBaseApplication().getApiExtService(ApiOrderService.Company.class).
                    getHistoryTravels(getRefreshViewUtils().getCurPage() + "", "24");
        }
        getTbiAppActivity().Subscribe(observable, new IApiReturn<CTravel>() {
            @Override
            public void run(ApiResult<CTravel> e) {
                if (e.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    // Null or empty journeyInfos are passed on as null rather than an empty list.
                    if (ListUtil.isNotEmpty(e.getContent().getJourneyInfos())) {
                        getRefreshViewUtils().setLoadData(e.getContent().getJourneyInfos(), true);
                    } else {
                        getRefreshViewUtils().setLoadData(null, true);
                    }
                } else {
                    // On any non-success code the refresh is stopped with false, and the empty
                    // view shows its no-network form.
                    if (c_order_xrefreshview != null) {
                        c_order_xrefreshview.stopRefresh(false);
                    }
                    if (c_order_xrefreshview != null) {
                        EmptyViewUtil.setNoWifi(c_order_xrefreshview.getEmptyView(), true);
                        c_order_xrefreshview.enableEmptyView(true);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasResumed is false only before the first onResume, so the automatic reload runs once and
        // later resumes keep the loaded rows.
        if (!hasResumed) {
            getRefreshViewUtils().reLoad();
        }
        hasResumed = true;
    }

}
