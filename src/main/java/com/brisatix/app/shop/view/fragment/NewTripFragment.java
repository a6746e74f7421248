/*
 * Lists current trips from getNewTravels as a single page, with pull-to-load-more turned off. Each
 * journey group is flattened into a header row followed by one row per journey item, and the whole
 * list goes to the refresh helper. An RxBus subscription to AttentionEvent, opened in initView and
 * released in onDestroyView, updates a flight row's attention flag in place and rebinds only that
 * row. The first load is started by the first onResume.
 */
package com.brisatix.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.CTripAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.entity.company.JourneyWithHappeniesData;
import com.brisatix.app.shop.entity.company.PersonalJourneyWithHappenies;
import com.brisatix.app.shop.entity.company.ZqlNewTrip;
import com.brisatix.app.shop.entity.user.AttentionEvent;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.EmptyViewUtil;
import com.brisatix.app.shop.view.fragment.common.CommonTabContentFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

@ContentView(R.layout.fragment_trip)
public class NewTripFragment extends CommonTabContentFragment {
    private boolean hasResumed;
    private String type = "0";
    private CTripAdapter cTravelAdapter;
    private Subscription attentionSubscription;

    @Override
    protected void initFragment(View view, Bundle savedInstanceState) {

    }

    /**
     * A null or empty orderState leaves the bundle empty, so initView keeps the default type "0".
     */
    public static NewTripFragment newInstance(String orderState) {
        Bundle bundle = new Bundle();

        if (Validator.isNotEmpty(orderState)) {
            bundle.putString("mainOrderOrderState", orderState);
        }

        NewTripFragment fragment = new NewTripFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // A new adapter replaces cTravelAdapter on each call, and the attention handler reads
        // whichever instance was made last.
        cTravelAdapter = new CTripAdapter();
        return cTravelAdapter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The default "0" is overridden only when newInstance received a non-empty state.
        if (getArguments().containsKey("mainOrderOrderState")) {
            type = getArguments().getString("mainOrderOrderState");
        }
        super.initView(view, savedInstanceState);
        // More-loading stays off because getNewTravels takes no page number, unlike the paged
        // request in TripFragment.
        c_order_xrefreshview.setPullLoadEnable(false);
        // The subscription spans from view creation to onDestroyView, so events stop reaching the
        // list once the view is gone.
        attentionSubscription = RxBus.getDefault().toObservable(AttentionEvent.class).subscribe(new Observer<AttentionEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AttentionEvent attentionEvent) {
                if (attentionEvent != null) {
                    // Events are dropped until the refresh helper, the recycler view and the
                    // adapter all exist.
                    if (getRefreshViewUtils() != null && c_order_rv != null && cTravelAdapter != null) {
                        List list = cTravelAdapter.getList();
                        if (ListUtil.isNotEmpty(list)) {
                            // The event position indexes the flattened list, header rows included,
                            // so it must be the position of a flight row; rows whose air info is
                            // null are left unchanged.
                            JourneyWithHappeniesData history = (JourneyWithHappeniesData) list.get(attentionEvent.getPosition());
                            if (history != null) {
                                CTravel.FlightJourneyItem item = history.getAirInfo();
                                if (item != null) {
                                    item.setAttention(attentionEvent.isAttention());
                                    getRefreshViewUtils().getAdapter().notifyItemChanged(attentionEvent.getPosition());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoTripView(getContext(), c_order_xrefreshview);
    }

    @Override
    public void loadData() {
        if (getTbiAppActivity() == null || getTbiAppActivity().getTbiLoginConfig() == null || getRefreshViewUtils() == null) {
            return;
        }
        DialogUtil.showProgressByApi(getTbiAppActivity(), false);
        Observable observable = getTbiAppActivity().getBaseApplication().getApiExtService(ApiOrderService.Company.class).
                getNewTravels();

        getTbiAppActivity().Subscribe(observable, new IApiReturn<ZqlNewTrip>() {
            @Override
            public void run(ApiResult<ZqlNewTrip> e) {
                // For example, a group holding two items yields three rows in order: a header
                // dated from item 0, then item 0, then item 1.
                if (e.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    List<PersonalJourneyWithHappenies> personalJourneyWithHappeniesList = e.getContent().getPersonalJourneyWithHappeniesList();
                    if (ListUtil.isNotEmpty(personalJourneyWithHappeniesList)) {
                        List<JourneyWithHappeniesData> list = new ArrayList<>();
                        for (PersonalJourneyWithHappenies happenies : personalJourneyWithHappeniesList) {
                            JourneyWithHappeniesData pData = new JourneyWithHappeniesData();
                            pData.setEndCity(happenies.getEndCity());
                            pData.setStartCity(happenies.getStartCity());
                            // Type "5" marks a group header row, while item rows carry their own
                            // numeric type converted to a string.
                            pData.setType("5");
                            List<CTravel.PersonalJourneyListResponse> personalJourneyInfoList = happenies.getPersonalJourneyInfoList();
                            // The header takes the date of the group's first item; appending ""
                            // converts the value to a String.
                            pData.setTripDate(personalJourneyInfoList.get(0).getTravelData() + "");
                            list.add(pData);
                            for (int i = 0; i < personalJourneyInfoList.size(); i++) {
                                CTravel.PersonalJourneyListResponse response = personalJourneyInfoList.get(i);
                                JourneyWithHappeniesData data = new JourneyWithHappeniesData();
                                data.setTripDate(response.getTravelData() + "");
                                data.setOrderId(response.getOrderId());
                                data.setOrderNo(response.getOrderNo());
                                data.setType(response.getType() + "");
                                // Exactly one detail field is filled per row: air info for "1",
                                // hotel for "2", car for "4", and train info for any other value.
                                if (response.getTypeStr().equals("1")) {
                                    data.setAirInfo(response.getPersonalFlightInfos());
                                } else if (response.getTypeStr().equals("2")) {
                                    data.setHotelInfo(response.getHotel());
                                } else if (response.getTypeStr().equals("4")) {
                                    data.setCarInfo(response.getCar());
                                } else {
                                    data.setTrainInfo(response.getTrain());
                                }
                                list.add(data);
                            }
                        }
                        getRefreshViewUtils().setLoadData(list, true);
                    } else {
                        // A success with no groups passes null rather than an empty list.
                        getRefreshViewUtils().setLoadData(null, true);
                    }
                } else {
                    // On any non-success code the refresh is stopped with false, and the empty
                    // view is switched to its no-network form.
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

    @Override
    public void onDestroyView() {
        // The field is cleared afterwards, so a later view creation starts with a fresh
        // subscription.
        if (attentionSubscription != null && !attentionSubscription.isUnsubscribed()) {
            attentionSubscription.unsubscribe();
        }
        attentionSubscription = null;
        super.onDestroyView();
    }

}
